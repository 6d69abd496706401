/*
 * Checks and records the notifications an aggregated payment platform sends for consultation
 * orders, one method for payments and one for refunds. Both methods find the merchant config by
 * the notification's applyId and build a service code of the form appCode_ORGAN_YCHZ. They then
 * check the signature against the merchant's applyKey and, only when it holds, insert one
 * ServicePayBillEntity. The payment method runs asynchronously under @Async, while the refund
 * method runs on the caller's thread. The refund method reads an existing bill for the order, so
 * the payment bill has to be stored before a refund arrives.
 */
package com.eltavel.manage.consultation;

import com.eltavel.pojo.dto.pay.PayNotifyAggregationVo;
import com.eltavel.pojo.dto.pay.PayNotifyReqVO;
import com.eltavel.pojo.dto.pay.RefundCallbackVo;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ServiceMerchantConfigEntity;
import com.eltavel.pojo.entity.consultation.ServicePayBillEntity;
import com.eltavel.service.cosultation.ServiceMerchantConfigService;
import com.eltavel.service.cosultation.ServicePayBillService;
import com.eltavel.util.SignUtil;
import com.eltavel.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 聚合支付相关业务处理层
 *
 **/
@Service
public class AggregationPayManage {
    private static final Logger log = LoggerFactory.getLogger(AggregationPayManage.class);

    @Autowired
    private RemoteManage remoteManage;

    @Autowired
    private ServiceMerchantConfigService serviceMerchantConfigService;

    @Autowired
    private ServicePayBillService servicePayBillService;

    /**
     * 聚合支付回调
     *
     * @param payNotifyReqVO 回调参数
     * @param order          订单信息
     */
    @Async
    public void aggregationPayCallback(PayNotifyReqVO payNotifyReqVO, ConsultationEntity order) {
        log.info("支付账单——聚合支付回调参数payNotifyReqVO：{}；", payNotifyReqVO);
        // The hospital id is narrowed to int for the lookup. The resulting appCode is stored on
        // the payment bill and becomes the first segment of its service code.
        String appCode = remoteManage.getAppCodeByHospitalId(order.getDoctorHospitalId().intValue());
        log.info("支付账单——appCode：{}；", appCode);
        // Each notification names its merchant by applyId, and that merchant's applyKey is the
        // secret used for the signature check below.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigService.selectByApplyId(payNotifyReqVO.getApplyId());
        log.info("支付账单——serviceMerchantConfigEntity：{}；", serviceMerchantConfigEntity);
        // The organ name is the uppercased pinyin of the doctor's hospital name. It is stored on
        // the bill and forms the middle of the service code. For example, appCode A1 and organ
        // name XYZ give A1_XYZ_YCHZ.
        String organName = StringUtil.convertHanzi2Pinyin(order.getDoctorHosName(), false).toUpperCase();
        String serviceCode = appCode + "_" + organName + "_YCHZ";
        // The signature is checked over this copy rather than over the request object, so only the
        // fields copied here take part. A field added to the request but not copied below stays
        // unset here.
        PayNotifyAggregationVo payNotifyAggregationVo = new PayNotifyAggregationVo();
        payNotifyAggregationVo.setReturnCode(payNotifyReqVO.getReturnCode());
        payNotifyAggregationVo.setReturnMsg(payNotifyReqVO.getReturnMsg());
        payNotifyAggregationVo.setResultCode(payNotifyReqVO.getResultCode());
        payNotifyAggregationVo.setErrCode(payNotifyReqVO.getErrCode());
        payNotifyAggregationVo.setErrCodeDes(payNotifyReqVO.getErrCodeDes());
        payNotifyAggregationVo.setPayChannel(payNotifyReqVO.getPayChannel());
        payNotifyAggregationVo.setServiceCode(payNotifyReqVO.getServiceCode());
        payNotifyAggregationVo.setDealTradeNo(payNotifyReqVO.getDealTradeNo());
        payNotifyAggregationVo.setOutTradeNo(payNotifyReqVO.getOutTradeNo());
        payNotifyAggregationVo.setTotalAmount(payNotifyReqVO.getTotalAmount());
        payNotifyAggregationVo.setPayTime(payNotifyReqVO.getPayTime());
        payNotifyAggregationVo.setTradeNo(payNotifyReqVO.getTradeNo());
        payNotifyAggregationVo.setMchCode(payNotifyReqVO.getMchCode());
        payNotifyAggregationVo.setMchId(payNotifyReqVO.getMchId());
        payNotifyAggregationVo.setMchName(payNotifyReqVO.getMchName());
        payNotifyAggregationVo.setNotifyResultStr(payNotifyReqVO.getNotifyResultStr());
        payNotifyAggregationVo.setAttach(payNotifyReqVO.getAttach());
        payNotifyAggregationVo.setRemake(payNotifyReqVO.getRemake());
        payNotifyAggregationVo.setSign(payNotifyReqVO.getSign());
        payNotifyAggregationVo.setApplyId(payNotifyReqVO.getApplyId());
        log.info("支付账单——payNotifyAggregationVo：{}；", payNotifyAggregationVo);
        Map<String, String> map = SignUtil.getKeyAndValue(payNotifyAggregationVo);
        Boolean signValid = SignUtil.checkSign(map, serviceMerchantConfigEntity.getApplyKey());
        log.info("支付账单——验签结果bool：{}；", signValid);
        // A bad signature is only logged. No bill is written, and nothing is reported back to the
        // caller because the method is void and asynchronous.
        if (signValid) {
            ServicePayBillEntity servicePayBillEntity = new ServicePayBillEntity();
            // Status 3 marks a payment bill, and the refund method writes 6 instead. The order
            // amount and the deal amount both take the notified total.
            servicePayBillEntity.setStatus(3);
            servicePayBillEntity.setAppCode(appCode);
            servicePayBillEntity.setOrganName(organName);
            servicePayBillEntity.setWorkServiceCode("YCHZ");
            servicePayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            servicePayBillEntity.setPayChannel(payNotifyAggregationVo.getPayChannel());
            servicePayBillEntity.setTradeTime(payNotifyAggregationVo.getPayTime());
            servicePayBillEntity.setTradeNo(payNotifyAggregationVo.getTradeNo());
            servicePayBillEntity.setOutTradeNo(payNotifyAggregationVo.getOutTradeNo());
            servicePayBillEntity.setTradeStatus("SUCCESS");
            servicePayBillEntity.setOrderAmount(payNotifyAggregationVo.getTotalAmount());
            servicePayBillEntity.setDealAmount(payNotifyAggregationVo.getTotalAmount());
            // Unlike the refund path, the appCode in this service code comes from the remote
            // hospital lookup and not from the merchant config.
            servicePayBillEntity.setServiceCode(serviceCode);
            servicePayBillEntity.setDealTradeNo(payNotifyAggregationVo.getDealTradeNo());
            log.info("支付账单——聚合支付回调数据保存servicePayBillEntity：{}；", servicePayBillEntity);
            servicePayBillService.insert(servicePayBillEntity);
        }
    }

    /**
     * 聚合支付回调（退款）
     *
     * @param refundCallbackVo 退款回调参数
     * @param consultationEntity         订单信息
     */
    public void aggregationRefundCallback(RefundCallbackVo refundCallbackVo, ConsultationEntity consultationEntity) {
        log.info("支付账单——退款支付回调参数refundCallbackVo：{}；", refundCallbackVo);
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigService.selectByApplyId(refundCallbackVo.getApplyId());
        log.info("支付账单——退款支付回调serviceMerchantConfigEntity：{}；", serviceMerchantConfigEntity);
        // The bills are matched by the order's viewId used as outTradeNo, which is the payment
        // bill the other method inserts. An empty list makes get(0) throw. This lookup happens
        // before the signature check, so it runs even for notifications that fail it.
        List<ServicePayBillEntity> servicePayBillEntityList =  servicePayBillService.selectByOutTradeNo(consultationEntity.getViewId());
        ServicePayBillEntity servicePayBillEntity = servicePayBillEntityList.get(0);
        String organName = StringUtil.convertHanzi2Pinyin(consultationEntity.getDoctorHosName(), false).toUpperCase();
        // For refunds the appCode comes from the merchant config, not from the hospital lookup
        // used for payments.
        String serviceCode = serviceMerchantConfigEntity.getAppCode() + "_" + organName + "_YCHZ";
        // The refund notification object is signed as received, with no field-by-field copy.
        Map<String, String> map = SignUtil.getKeyAndValue(refundCallbackVo);
        Boolean signValid = SignUtil.checkSign(map, serviceMerchantConfigEntity.getApplyKey());
        if (signValid) {
            ServicePayBillEntity refundPayBillEntity = new ServicePayBillEntity();
            // Status 6 marks a refund bill. It keeps the original payment's trade time and trade
            // number and adds the refund's own time, amount and number.
            refundPayBillEntity.setStatus(6);
            refundPayBillEntity.setRemark("");
            refundPayBillEntity.setAppCode(serviceMerchantConfigEntity.getAppCode());
            refundPayBillEntity.setOrganName(organName);
            refundPayBillEntity.setWorkServiceCode("YCHZ");
            refundPayBillEntity.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());
            refundPayBillEntity.setPayChannel(refundCallbackVo.getPayChannel());
            refundPayBillEntity.setTradeTime(servicePayBillEntity.getTradeTime());
            refundPayBillEntity.setTradeNo(servicePayBillEntity.getTradeNo());
            refundPayBillEntity.setOutTradeNo(refundCallbackVo.getOutTradeNo());
            refundPayBillEntity.setTradeStatus("SUCCESS");
            refundPayBillEntity.setOrderAmount(refundCallbackVo.getTotalAmount());
            refundPayBillEntity.setDealAmount(refundCallbackVo.getTotalAmount());
            // The platform's refundNo fills both refundNo and outRefundNo.
            refundPayBillEntity.setRefundNo(refundCallbackVo.getRefundNo());
            refundPayBillEntity.setOutRefundNo(refundCallbackVo.getRefundNo());
            refundPayBillEntity.setRefundTime(refundCallbackVo.getRefundTime());
            refundPayBillEntity.setRefundAmount(refundCallbackVo.getRefundMoney());
            refundPayBillEntity.setServiceCode(serviceCode);
            refundPayBillEntity.setDealTradeNo(refundCallbackVo.getDealTradeNo());
            log.info("支付账单——退款支付回调数据保存refundPayBillEntity：{}；", refundPayBillEntity);
            servicePayBillService.insert(refundPayBillEntity);
        }
    }
}
