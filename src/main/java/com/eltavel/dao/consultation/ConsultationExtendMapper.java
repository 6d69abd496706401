/*
 * Declares MyBatis statements for the extension record kept beside a consultation. It can be
 * looked up by its own id or by consultation id. Updates are keyed by order id and set close
 * details, audit result, receipt numbers, video time, qualification and refund fields. Each @Param
 * string is the placeholder name the mapped SQL reads. Methods returning int report affected rows,
 * so 0 means no row matched.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.vo.consultation.res.UserRefundRespVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ConsultationExtendMapper {

    /**
     * Takes the extension row's own id, whereas queryByConsultationId takes the consultation id;
     * both return null on no match.
     */
    ConsultationExtendEntity queryById(Long id);

    int insert(ConsultationExtendEntity consultationExtendEntity);

    int update(ConsultationExtendEntity consultationExtendEntity);

    ConsultationExtendEntity queryByConsultationId(Long id);

    /**
     * The consultation id comes last, after the three close values, so argument order matters when
     * several are null.
     */
    int updateCloseIdAndCloseTypeAndCloseReason(@Param("closeId")Long closeId,@Param("closeType") Integer closeType,@Param("closeReason") String closeReason,@Param("consultationId") Long consultationId);


    int afreshAudit(@Param("qualified")Integer qualified, @Param("remark")String remark, @Param("operator")String operator, @Param("orderId")Long orderId);

    /**
     * updateAliReceiptPay takes the identical pair; only its mapped statement decides where
     * receiptNo is written.
     */
    int updateWechatReceiptPay(@Param("orderId")Long orderId,@Param("receiptNo") String receiptNo);

    int updateAliReceiptPay(@Param("orderId")Long orderId,@Param("receiptNo") String receiptNo);

    int updateVideoTimeByOrder(@Param("orderId")Long orderId,@Param("videoTime") String videoTime);

    int updateQualifiedByOrderId(@Param("orderId")Long orderId,@Param("qualified") Integer qualified);

    List<ConsultationExtendEntity> getNotVideoLengthOrder();

    List<String> getNotVideoLengthOrUrlOrder();

    List<Long> getNotRoomOrder();

    List<ConsultationExtendEntity> queryByConsultationIds(@Param("idList")List<Long> idList);

    // 包装退款信息
    int updateRefundReason(@Param("orderId")Long orderId,@Param("refundReason") String refundReason,@Param("isRefund") int isRefund,@Param("applyRefundTime") String applyRefundTime,@Param("status") Integer status);

    /**
     * Returns null when no row matches and throws if several rows match the order id.
     */
    UserRefundRespVo selectUserRefundStatusConsultation(@Param("orderId")Long orderId);
}
