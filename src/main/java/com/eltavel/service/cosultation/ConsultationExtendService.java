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


    ConsultationExtendEntity queryByConsultationId(Long id);

    int afreshAudit(Integer reviewResult, String rejectReason, String rejectDescription, Long id);

    /**
     * Takes the record id first and a String second, the same shape as updateAliReceiptPay.
     */
    int updateWechatReceiptPay(Long id, String id1);

    int updateAliReceiptPay(Long id, String receiptPayUrl);

    int updateVideoTimeByOrder(Long orderId, String videoTime);

    int updateQualifiedByOrderId(Long orderId, Integer qualified);

    /**
     * These three lookups return different shapes: entities, Strings and Long ids.
     */
    List<ConsultationExtendEntity> getNotVideoLengthOrder();

    List<String> getNotVideoLengthOrUrlOrder();

    List<Long> getNotRoomOrder();

    int updateRefundReason(Long id, String refundReason);

    UserRefundRespVo userGetRefundStatusConsultation(Long orderId);
}
