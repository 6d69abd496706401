/*
 * Exposes HTTP endpoints that start payment for a consultation order and receive payment-provider
 * callbacks. It also passes QR-code, offline-query, bill, refund and refund-callback requests to
 * OrderPayManage. Before a trade starts, the code loads the consultation and its extend record and
 * allows payment only when the status is at or below UN_PAY or equals CANCEL. Both callbacks find
 * the order by its view id, skip orders their status shows as already handled, and call
 * payNotifyCommon to mark the order WAITING and the extend record paid. After that they create a
 * chat group and send SMS and in-app notices inside a try block that only logs failures.
 */
package com.eltavel.controller.consultation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.enums.HxgyPayStatusEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.PayStateEnum;
import com.eltavel.enums.PayStatusEnum;
import com.eltavel.enums.TradeTypeEnum;
import com.eltavel.exception.PushInfoException;
import com.eltavel.manage.consultation.AggregationPayManage;
import com.eltavel.manage.consultation.ConsultationManager;
import com.eltavel.manage.consultation.OrderPayManage;
import com.eltavel.manage.consultation.ShortMessageManager;
import com.eltavel.manage.consultation.WebAndAppMessageManager;
import com.eltavel.manage.mdt.MdtWebAndAppMessageManager;
import com.eltavel.pojo.bo.pay.PayNotify;
import com.eltavel.pojo.dto.pay.BusinessBillsParamVo;
import com.eltavel.pojo.dto.pay.PayNotifyReqVO;
import com.eltavel.pojo.dto.pay.PayOrderDtoReq;
import com.eltavel.pojo.dto.pay.RefundCallbackVo;
import com.eltavel.pojo.dto.pay.RefundVo;
import com.eltavel.pojo.dto.pay.RequestOfflineOederQueryVO;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMerchantConfigEntity;
import com.eltavel.pojo.entity.consultation.ConsultationPayInfoEntity;
import com.eltavel.pojo.entity.consultation.ServiceMerchantConfigEntity;
import com.eltavel.pojo.entity.consultation.ServicePayBillEntity;
import com.eltavel.pojo.vo.consultation.res.QrCodeResVO;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationMerchantConfigService;
import com.eltavel.service.cosultation.ConsultationPayInfoService;
import com.eltavel.service.cosultation.ServiceMerchantConfigService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.SignUtil;
import com.eltavel.util.UniqueKeyGenerator;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Extends BaseResponse so that the unqualified success(...) and error(...) calls below resolve to
 * its helpers.
 */
@Api(tags = "会诊支付接口")
@RestController
@RequestMapping(value = "/api/order/pay", produces = "application/json;charset=UTF-8")
public class OrderPayController extends BaseResponse {
    private static final Logger log = LoggerFactory.getLogger(OrderPayController.class);
    @Autowired
    private ConsultationManager consultationManager;
    @Autowired
    private OrderPayManage orderPayManage;
    @Autowired
    private CommonService commonService;
    @Autowired
    private ConsultationPayInfoService consultationPayInfoService;
    @Autowired
    private ShortMessageManager shortMessageManager;
    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;
    @Autowired
    private ConsultationMerchantConfigService consultationMerchantConfigService;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private AggregationPayManage aggregationPayManage;
    @Autowired
    private MdtConsultationService mdtConsultationService;
    @Autowired
    private MdtWebAndAppMessageManager mdtWebAndAppMessageManager;
    @Autowired
    private ServiceMerchantConfigService serviceMerchantConfigService;


    /**
     * Returns the trade number and merchant ids a client needs to start a WeChat-type payment,
     * after saving a pay-info row with status 1. An absent orderId defaults to 0, and a missing
     * consultation or extend record gives an error.
     */
    @GetMapping("/paymentParameters")
    public BaseResponse<Map<String, String>> paymentParameters(@RequestParam(value = "orderId", defaultValue = "0") Long orderId) {
        ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(orderId);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(orderId);
        if (consultationEntity == null || consultationExtendEntity == null) {
            return error("订单号参数错误");
        }
        // Payable states are a status at or below UN_PAY or exactly CANCEL. intValue() is used for
        // the CANCEL test because == on two Integer objects compares references, not values.
        if (consultationEntity.getStatus() <= OrderStatusEnum.UN_PAY.getValue() || consultationEntity.getStatus().intValue() == OrderStatusEnum.CANCEL.getValue().intValue()) {
            Map<String, String> map = new HashMap<>();
            String appCode = orderPayManage.getAppCode(orderId);
            // The merchant config is looked up by the upper-cased app code of the order, so the
            // same code in any letter case maps to one config.
            ConsultationMerchantConfigEntity consultationMerchantConfigEntity = consultationMerchantConfigService.getByAppCode(appCode.toUpperCase());
            log.info("根据appCode:{},取到的商户号是:{},取到的业务系统编号是:{}", appCode, consultationMerchantConfigEntity.getMerchantSeq(), consultationMerchantConfigEntity.getBizSysSeq());
            // The returned trade number is the key that ties this pay-info row to the later
            // payNotify callback, which finds it with selectByTradeNo(dealSeq).
            String tradeNo = orderPayManage.createOrderTrade(consultationEntity.getId(), consultationMerchantConfigEntity.getMerchantSeq(), consultationMerchantConfigEntity.getBizSysSeq());
            ConsultationPayInfoEntity infoEntity = new ConsultationPayInfoEntity();
            infoEntity.setViewId(UniqueKeyGenerator.generateViewId());
            infoEntity.setTradeType(TradeTypeEnum.TYPE_WEIXIN.getValue());
            // Total and pay price are both the extend record's price; no discount is applied on
            // this path.
            infoEntity.setTotalPrice(consultationExtendEntity.getPrice());
            infoEntity.setPayPrice(consultationExtendEntity.getPrice());
            infoEntity.setStatus(1);//发起支付
            // The order view id is stored as a Long, so parseLong throws NumberFormatException if
            // the consultation's view id is not numeric.
            infoEntity.setOrderViewId(Long.parseLong(consultationEntity.getViewId()));
            infoEntity.setOrderType(consultationEntity.getType());
            infoEntity.setTradeNo(tradeNo);
            infoEntity.setMerchantSeq(consultationMerchantConfigEntity.getMerchantSeq());
            infoEntity.setBizsysSeq(consultationMerchantConfigEntity.getBizSysSeq());
            consultationPayInfoService.insert(infoEntity);
            map.put("dealSeq", tradeNo);
            map.put("merchantSeq", consultationMerchantConfigEntity.getMerchantSeq());
            map.put("bizSysSeq", consultationMerchantConfigEntity.getBizSysSeq());
            return success(map);
        }
        return error("已支付过或已取消的不能支付");

    }


    /**
     * Payment callback that answers with the plain strings success or fail. bizDealSeq carries the
     * order view id, and dealSeq carries the trade number created by paymentParameters.
     */
    @PostMapping("/payNotify")
    public String payNotify(@RequestBody PayNotify payNotify) {
        log.info("======进入支付回调====" + "业务编号是:" + payNotify.getBizDealSeq());
        log.info("====回调取到的全部值是:" + payNotify.toString());
        String orderViewId = payNotify.getBizDealSeq();
        ConsultationEntity order = consultationManager.getByViewId(orderViewId);
        // A status at or above WAITING means an earlier notice already processed this order, so a
        // repeated notice returns fail without changing data.
        if (order.getStatus() >= OrderStatusEnum.WAITING.getValue()) {
            return "fail";
        }
        // Only notices of type paid (case-insensitive) whose result type matches the PAY_SUCCESS
        // display text go on; every other notice returns fail.
        if (payNotify != null && payNotify.getNotifyType().equalsIgnoreCase("paid")) {
            if (!payNotify.getResultType().equalsIgnoreCase(HxgyPayStatusEnum.PAY_SUCCESS.getDisplay())) {
                //非支付成功状态不处理
                return "fail";
            }
            // The order's pay time here is the server's current time; the provider's paymentTime
            // goes only onto the pay-info row below.
            payNotifyCommon(order, DateTimeUtil.formatTime(new Date(),"yyyy-MM-dd HH:mm:ss"));
            ConsultationPayInfoEntity payInfoEntity = consultationPayInfoService.selectByTradeNo(payNotify.getDealSeq());
            payInfoEntity.setBankTradeNo(payInfoEntity.getBankTradeNo());
            payInfoEntity.setPaymentTime(payNotify.getPaymentTime());
            // Status 2 marks the pay-info row paid, following status 1 set when paymentParameters
            // started the trade.
            payInfoEntity.setStatus(2);//支付成功
            consultationPayInfoService.update(payInfoEntity);
            // The trade is closed only after the order, extend and pay-info updates, using the
            // order id and the same trade number.
            orderPayManage.closeTrade(order.getId(), payNotify.getDealSeq());//关闭交易
            // Group creation and notices run after the payment state is saved. Any exception here
            // is only logged, and the callback still answers success.
            try {
                //创建群组
                if(order.getTencentRong().toString().equals("1")){
                    //创建群组
                    commonService.creatRongCloudGroup(order.getId());
                }
                if(order.getTencentRong().toString().equals("2"))
                {
                    //创建群组
                    commonService.tencentCreatRongCloudGroup(order);
                }
                // Video orders send the video SMS to the expert; every other type sends the photo
                // SMS.
                if(order.getType().intValue() == OrderTypeEnum.TYPE_VEDIO.getValue().intValue()){
                    //发送短信
                    shortMessageManager.videoConsultationApplyToExpert(orderViewId);
                }else{
                    //发送短信
                    shortMessageManager.photoConsultationApplyToExpert(orderViewId);
                }
                //发送通知消息
                webAndAppMessageManager.addOrderSendMessageToPatient(order);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            log.info("------>订单编号:{}支付回调成功", payNotify.getBizDealSeq());
        } else {
            return "fail";
        }
        return "success";
    }


    /**
     * Applies the same payable-state rule as paymentParameters, written as its negation, then
     * hands the request and both loaded records to OrderPayManage and returns its response
     * unchanged.
     */
    @ApiOperation("创建支付交易")
    @PostMapping("/createTrade")
    public BaseResponse<JSONObject> createTradeAggregation(@RequestBody PayOrderDtoReq payOrderDtoReq) {
        log.info("创建支付交易请求参数payOrderDtoReq:{}", payOrderDtoReq);
        ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(payOrderDtoReq.getOrderId());
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(payOrderDtoReq.getOrderId());
        if (consultationEntity == null || consultationExtendEntity == null) {
            return error("没有此订单");
        }
        if (consultationEntity.getStatus() > OrderStatusEnum.UN_PAY.getValue() && consultationEntity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue()) {
            return error("此订单已取消或是已支付");
        }
        return orderPayManage.createTradeAggregation(payOrderDtoReq, consultationEntity, consultationExtendEntity);
    }

    /**
     * Aggregation payment callback. The transaction rolls back on any exception except
     * PushInfoException, so a PushInfoException leaving the method keeps the order and extend
     * updates committed.
     */
    @PostMapping("/callback/payNotify")
    @Transactional(rollbackFor = Exception.class,
            noRollbackFor = PushInfoException.class)
    public BaseResponse<String> callBackPayNotifyAggregation(@RequestBody PayNotifyReqVO payNotifyReqVO) {
        log.info("======>>进入了支付回调,回调的信息是:{}",payNotifyReqVO.toString());
        // returnCode and resultCode must both equal the SUCCESS value; otherwise the FAIL value is
        // returned as an error and nothing is written.
        if (PayStatusEnum.SUCCESS.getValue().equals(payNotifyReqVO.getReturnCode()) && PayStatusEnum.SUCCESS.getValue().equals(payNotifyReqVO.getResultCode())) {
            log.info("====订单支付成功，支付信息是:{}",payNotifyReqVO.toString());
            ConsultationEntity order = consultationManager.getByViewId(payNotifyReqVO.getOutTradeNo());
            // An order past UN_PAY and not CANCEL was handled by an earlier notice. The reply is
            // still success, so the repeat is acknowledged without changes.
            if (order.getStatus() > OrderStatusEnum.UN_PAY.getValue() && order.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue()) {
                //已处理过的订单不再重复处理
                return BaseResponse.success(PayStatusEnum.SUCCESS.getValue());
            }
            ServiceMerchantConfigEntity merchantConfig = serviceMerchantConfigService.selectByApplyId(payNotifyReqVO.getApplyId());
            // The signature is checked against the applyKey of the merchant config found by the
            // notice's applyId. An unknown applyId or a signature mismatch returns FAIL and
            // changes nothing.
            if (merchantConfig == null || !SignUtil.checkSign(SignUtil.getKeyAndValue(payNotifyReqVO), merchantConfig.getApplyKey())) {
                //验签失败的通知不处理
                return BaseResponse.error(PayStatusEnum.FAIL.getValue());
            }
            // Here the pay time comes from the notice's payTime, formatted as yyyy-MM-dd HH:mm:ss.
            payNotifyCommon(order, DateTimeUtil.formatTime(payNotifyReqVO.getPayTime(), "yyyy-MM-dd HH:mm:ss"));
            aggregationPayManage.aggregationPayCallback(payNotifyReqVO, order);
            // applicationChannels picks the group path: 30 or below uses the regular RongCloud or
            // Tencent groups, and above 30 uses only the Tencent MDT group. Exceptions from any
            // group or notice call are logged and do not change the success reply.
            try {
                //创建群组
                if(order.getApplicationChannels() <= 30)
                {
                    if(order.getTencentRong().toString().equals("1")){
                        //创建群组
                        commonService.creatRongCloudGroup(order.getId());
                    }
                    // For Tencent groups the group is created first, then the group message is
                    // pushed.
                    if(order.getTencentRong().toString().equals("2"))
                    {
                        //创建群组
                        commonService.tencentCreatRongCloudGroup(order);

                        //推送群消息
                        commonService.tencentPushGroupMsg(order);

                    }
                }
                // Above 30 only tencentRong 2 does anything, so a value of 1 creates no group on
                // this path.
                if(order.getApplicationChannels() > 30)
                {
                    if(order.getTencentRong().toString().equals("2"))
                    {
                        //创建群组
                        commonService.tencentMdtGroup(order);

                        //推送群消息
                        commonService.tencentPushGroupMdtMsg(order);
                    }

                }

                // MDT records for the order view id decide who is notified. With none, the expert
                // gets a video or photo SMS and the patient the regular notice. With any, only the
                // MDT notice is sent, and it receives the list.
                List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(order.getViewId());
                if(consultationMdtEntityList == null || consultationMdtEntityList.size() == 0){
                    if(order.getType().intValue() == OrderTypeEnum.TYPE_VEDIO.getValue().intValue()){
                        //发送短信
                        shortMessageManager.videoConsultationApplyToExpert(order.getViewId());
                    }else{
                        //发送短信
                        shortMessageManager.photoConsultationApplyToExpert(order.getViewId());
                    }
                    //发送通知消息
                    webAndAppMessageManager.addOrderSendMessageToPatient(order);
                }else{
                    //发送通知消息
                    mdtWebAndAppMessageManager.addOrderSendMessageToPatient(order,consultationMdtEntityList);
                }

            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            log.info("------>订单编号:{}支付回调成功", payNotifyReqVO.getOutTradeNo());
            return BaseResponse.success(PayStatusEnum.SUCCESS.getValue());
        }
        return BaseResponse.error(PayStatusEnum.FAIL.getValue());
    }

    /**
     * Shared by both callbacks. It sets the order to WAITING with the given pay time, then stores
     * the extend record's price text as the WeChat receipt and sets the pay state to
     * HAS_PAY_STATE. It writes without checking status, so callers check first.
     */
    private void payNotifyCommon(ConsultationEntity order, String payTime) {
        // Setting WAITING is what makes the status check in payNotify reject later notices for
        // this order.
        order.setStatus(OrderStatusEnum.WAITING.getValue());
        order.setPayTime(payTime);
        consultationManager.updateConsultation(order);
        ConsultationExtendEntity extendEntity = consultationExtendService.queryByConsultationId(order.getId());
        extendEntity.setWechatReceipt(extendEntity.getPrice().toString());
        extendEntity.setPayState(PayStateEnum.HAS_PAY_STATE.getValue());
        consultationExtendService.update(extendEntity);
    }

    /**
     * Issues payment QR-code info only when the order's status equals UN_PAY exactly. Unlike
     * paymentParameters, a CANCEL order is refused here.
     */
    @GetMapping("/getPayQRCodeInfo")
    public BaseResponse<QrCodeResVO> getPayQRCodeInfoAggregation(@RequestParam(value = "orderViewId", defaultValue = "") String orderViewId) {
        ConsultationEntity consultationEntity = consultationManager.getByViewId(orderViewId);
        if (consultationEntity == null) {
            return error("订单不存在!");
        }

        //待支付状态才可以调用
        if (OrderStatusEnum.UN_PAY.getValue().equals(consultationEntity.getStatus())) {
            return orderPayManage.getPayQRCodeInfoAggregation(consultationEntity);
        }
        return error("订单不是待支付状态，不允许支付!");
    }

    /**
     * Logs the request and passes it unchanged to OrderPayManage.
     */
    @PostMapping("/offline_order_query")
    public BaseResponse<JSONObject> queryOfflineOrder(@RequestBody RequestOfflineOederQueryVO reqVo) {
        log.info("======进入线下查询订单接口====入参是:{}", reqVo);
        return orderPayManage.queryOfflinePayOrder(reqVo);
    }

    /**
     * startTime and endTime are epoch milliseconds. They are formatted as yyyy-MM-dd HH:mm:ss in
     * the server's default time zone and set on the same request object before it is passed on.
     */
    @ApiOperation("业务账单获取")
    @PostMapping("/queryBusinessBills")
    public BaseResponse<List<ServicePayBillEntity>> queryBusinessBills(@RequestBody BusinessBillsParamVo businessBillsParamVo) {
        log.info("======业务账单获取接口====入参是:{}", businessBillsParamVo);
        // A new SimpleDateFormat is made per call because that class is not thread-safe and
        // controller methods run concurrently.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String end = sdf.format(new Date(businessBillsParamVo.getEndTime()));
        String star = sdf.format(new Date(businessBillsParamVo.getStartTime()));
        businessBillsParamVo.setStartTimeStr(star);
        businessBillsParamVo.setEndTimeStr(end);
        return orderPayManage.queryBusinessBills(businessBillsParamVo);
    }

    /**
     * Refund request and refund callback both pass the body straight to OrderPayManage and return
     * its response.
     */
    @ApiOperation("退款")
    @PostMapping("/refund")
    public BaseResponse<Object> refund(@RequestBody RefundVo refundVo)
    {
        return orderPayManage.refund(refundVo);
    }

    @ApiOperation("退款回调")
    @PostMapping("/refundCallback")
    public BaseResponse<String> refundCallback(@RequestBody RefundCallbackVo refundCallbackVo)
    {
        return orderPayManage.refundCallback(refundCallbackVo);
    }
}
