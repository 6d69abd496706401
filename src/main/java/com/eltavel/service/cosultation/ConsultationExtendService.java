package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.vo.consultation.res.UserRefundRespVo;

import java.util.List;

public interface ConsultationExtendService {

    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    ConsultationExtendEntity queryById(Long id);

    /**
     * 新增数据
     *
     * @param consultationExtendEntity 实例对象
     * @return 实例对象
     */
    ConsultationExtendEntity insert(ConsultationExtendEntity consultationExtendEntity);

    /**
     * 修改数据
     *
     * @param consultationExtendEntity 实例对象
     * @return 实例对象
     */
    ConsultationExtendEntity update(ConsultationExtendEntity consultationExtendEntity);

    /**
     * 保存图文问诊扩展数据
     */
    boolean save(ConsultationExtendEntity consultationExtendEntity);

    /**
     * The order id comes last, after the three close fields. Both ids are Long, so swapped
     * arguments still compile.
     */
    int updateCloseIdAndCloseTypeAndCloseReason(Long closedId, Integer closedType, String closedReason, Long orderId);


    ConsultationExtendEntity queryByConsultationId(Long orderId);

    int afreshAudit(Integer qualified, String remark, String operator, Long consultationId);

    /**
     * Takes the order id first and the receipt String second, the same shape as
     * updateAliReceiptPay.
     */
    int updateWechatReceiptPay(Long orderId, String wechatReceiptPay);

    int updateAliReceiptPay(Long orderId, String aliReceiptPay);

    int updateVideoTimeByOrder(Long orderId, String videoTime);

    int updateQualifiedByOrderId(Long orderId, Integer qualified);

    /**
     * These three lookups return different shapes: entities, Strings and Long ids.
     */
    List<ConsultationExtendEntity> getNotVideoLengthOrder();

    List<String> getNotVideoLengthOrUrlOrder();

    List<Long> getNotRoomOrder();

    int updateRefundReason(Long consultationId, String refundReason);

    UserRefundRespVo userGetRefundStatusConsultation(Long orderId);
}
