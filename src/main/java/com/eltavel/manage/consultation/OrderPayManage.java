/*
 * Drives payment for remote consultation orders against external payment services: it creates
 * trades, fetches QR code and mini-program prepay data, closes other open trades, records card
 * receipts, queries offline orders and bills, and issues and settles refunds. Most flows load the
 * consultation and its extension record by order id or view id. They resolve the hospital's app
 * code through the hospital API client, look up merchant settings by that code, then post a
 * request and unwrap the reply. RestTemplate carries the pay-core and gateway calls, while
 * HttpUtils.doPost carries JSON posts whose replies hold code, data and msg. The aggregation and
 * refund flows sign their request bodies with a per-merchant apply key before sending.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.PayChannelEnum;
import com.eltavel.enums.PayMethodEnum;
import com.eltavel.enums.PayStateEnum;
import com.eltavel.enums.PayStatusEnum;
import com.eltavel.enums.ReceiptTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.pojo.bo.pay.CustomerRequest;
import com.eltavel.pojo.bo.pay.GoodsRequest;
import com.eltavel.pojo.bo.pay.TradeCreateReqDto;
import com.eltavel.pojo.bo.pay.UnifiedOrder;
import com.eltavel.pojo.dto.pay.BusinessBillsParamVo;
import com.eltavel.pojo.dto.pay.CreateOrderDto;
import com.eltavel.pojo.dto.pay.PayOrderDtoReq;
import com.eltavel.pojo.dto.pay.RefundCallbackVo;
import com.eltavel.pojo.dto.pay.RefundHttpVo;
import com.eltavel.pojo.dto.pay.RefundVo;
import com.eltavel.pojo.dto.pay.RequestOfflineOederQueryVO;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMerchantConfigEntity;
import com.eltavel.pojo.entity.consultation.ConsultationPayInfoEntity;
import com.eltavel.pojo.entity.consultation.ServiceMerchantConfigEntity;
import com.eltavel.pojo.entity.consultation.ServicePayBillEntity;
import com.eltavel.pojo.vo.consultation.AggregationPayVo;
import com.eltavel.pojo.vo.consultation.AggregationPayWxVo;
import com.eltavel.pojo.vo.consultation.DiscountVo;
import com.eltavel.pojo.vo.consultation.req.ReceiptVO;
import com.eltavel.pojo.vo.consultation.res.QrCodeResVO;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationMerchantConfigService;
import com.eltavel.service.cosultation.ConsultationPayInfoService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.ServiceMerchantConfigService;
import com.eltavel.service.cosultation.ServicePayBillService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.MapUtil;
import com.eltavel.util.SignUtil;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.dto.BaseDTO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.json.XML;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

/**
 * Spring service whose only fields are the logger and injected collaborators, so concurrent calls
 * share nothing but those services and the RestTemplate.
 */
@Service
public class OrderPayManage  {
    private static final Logger log = LoggerFactory.getLogger(OrderPayManage.class);

    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private IhospitalApiClient ihospitalApiClient;
    /**
     * Used for the pay-core trade create and close calls and the gateway unified-order call; the
     * other remote calls go through HttpUtils.doPost instead.
     */
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private ConsultationPayInfoService consultationPayInfoService;

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;
    @Autowired
    private ConsultationMerchantConfigService consultationMerchantConfigService;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private CommonService commonService;
    @Autowired
    private ServiceMerchantConfigService serviceMerchantConfigService;
    @Autowired
    private ServicePayBillService servicePayBillService;
    /**
     * Receives the refund callback and the order in refundCallback, after this class has saved the
     * extension record as refunded.
     */
    @Autowired
    private AggregationPayManage aggregationPayManage;


    /**
     * 创建交易订单
     *
     * @param orderId 业务订单id
     * @return 交易号
     */
    public String createOrderTrade(Long orderId, String merchantSeq, String bizsysSeq) {
        // Both records must exist: the order supplies the expert, the patient and the view id, and
        // the extension supplies the price; a missing one surfaces as a NullPointerException
        // below.
        ConsultationEntity order = consultationService.queryConsultationEntityById(orderId);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(orderId);
        String tradeNo = "";
        getAppCode(orderId);

        // The pay-core base address is expected to end with a slash, because the path is appended
        // directly: a base ending in "/" gives base + "trade/create".
        String url = remoteCallAddressConfig.getPayCoreAddress() + "trade/create";

        TradeCreateReqDto tradeCreateReqDto = new TradeCreateReqDto();
        tradeCreateReqDto.setMerchantSeq(merchantSeq);
        CustomerRequest customerRequest = new CustomerRequest();
        // The customer block carries the expert, while the top-level customer sequence set below
        // carries the patient id.
        customerRequest.setBizCustomerSeq(order.getExpertId().toString());
        customerRequest.setName(order.getExpertName());
        customerRequest.setMobile("");
        tradeCreateReqDto.setCustomerRequest(customerRequest);
        tradeCreateReqDto.setBizCustomerSeq(order.getPatientId().toString());
        tradeCreateReqDto.setBizSysSeq(bizsysSeq);
        tradeCreateReqDto.setBizDealSeq(order.getViewId());
        // The amount actually paid and the single goods line both use the extension price, so one
        // consultation is billed as quantity 1 at that price.
        tradeCreateReqDto.setActuallyPaid(consultationExtendEntity.getPrice());
        List<GoodsRequest> goodsRequestList = new ArrayList<>();
        GoodsRequest goodsRequest = new GoodsRequest();
        goodsRequest.setBizGoodsSeq(order.getPatientName() + "的会诊订单");
        goodsRequest.setBizGoodsSeq(order.getPatientId().toString());
        goodsRequest.setName("远程会诊订单");
        goodsRequest.setQuantity(1);
        goodsRequest.setGoodsPrice(consultationExtendEntity.getPrice());
        goodsRequest.setUnit("例");
        goodsRequestList.add(goodsRequest);
        tradeCreateReqDto.setGoodsRequestList(goodsRequestList);

        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.add("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        HttpEntity<TradeCreateReqDto> tradeCreateReqDtoHttpEntity = new HttpEntity<>(tradeCreateReqDto, httpHeaders);
        // Serialises the whole HttpEntity, headers included, only for the log line; RestTemplate
        // sends the request from the entity itself.
        String reqStr = JSONObject.toJSONString(tradeCreateReqDtoHttpEntity);
        log.info("=====创建交易url:" + url + "======发送的json串是:" + reqStr);
        ResponseEntity<String> stringResponseEntity = restTemplate.exchange(url, HttpMethod.POST, tradeCreateReqDtoHttpEntity, String.class);
        // Success needs three checks in turn: HTTP 200 with a non-empty body, then returnCode 200
        // with status "Success" in any case, then a non-empty data string, which is returned as
        // the trade number. Each failure throws a RuntimeException that carries the raw response.
        if (stringResponseEntity.getStatusCodeValue() == HttpStatus.OK.value() && StringUtil.isNotEmpty(stringResponseEntity.getBody())) {
            log.info("调用返回的信息是:" + stringResponseEntity.toString());
            String bodyStr = stringResponseEntity.getBody();
            JSONObject responseJson = JSONObject.parseObject(bodyStr);
            log.info("=====创建交易返回的信息是:" + responseJson);
            if (responseJson.getInteger("returnCode").equals(200) && responseJson.getString("status").equalsIgnoreCase("Success")) {
                if (StringUtil.isNotEmpty(responseJson.getString("data"))){
                    tradeNo = responseJson.getString("data");
                }else{
                    throw new RuntimeException("取交易号时错误，msg:" + stringResponseEntity.toString());
                }
            } else {
                throw new RuntimeException("取交易号时错误，msg:" + stringResponseEntity.toString());
            }
        } else {
            throw new RuntimeException("创建交易时出错，msg:" + stringResponseEntity.toString());
        }
        return tradeNo;

    }



    /***
     *获取支付二维码
     * @param tradeNo
     * @return
     */
    public String payQRcode(String tradeNo, Long orderId) {
        // Passing an empty openId makes getPayInfo request a NATIVE code-URL payment rather than a
        // JSAPI one.
        return getPayInfo(tradeNo,orderId,"");
    }

    /**
     * 支付二维码
     *
     * @param orderId
     * @return
     */
    public String byhPayQrCode(Long orderId) {
        // Both records are handed to createTrade; the request fixes channel QR_CODE and method
        // WECHAT_PAY, so createTrade takes its NATIVE branch.
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(orderId);
        ConsultationExtendEntity extendEntity = consultationExtendService.queryByConsultationId(orderId);
        PayOrderDtoReq payOrderDtoReq = new PayOrderDtoReq();
        payOrderDtoReq.setOrderId(orderId);
        payOrderDtoReq.setPayChannel(PayChannelEnum.QR_CODE.getValue());
        payOrderDtoReq.setPayMethod(PayMethodEnum.WECHAT_PAY.getValue());
        BaseResponse<JSONObject> jsonObjectBaseResponse = createTrade(payOrderDtoReq, consultationEntity, extendEntity);
        // On a SUCCEED code, the data object's codeUrl is returned as the QR content. Any other
        // code becomes a RuntimeException carrying the message, including createTrade's fallback
        // error after an IOException.
        if (ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(jsonObjectBaseResponse.getCode())) {
            return jsonObjectBaseResponse.getData().getString("codeUrl");
        } else {
            throw new RuntimeException("创建支付二维码出错,错误信息:" + jsonObjectBaseResponse.getMsg());
        }
    }

    public String byhPayQrCodeAggregation(Long orderId){
        // Builds the same request as byhPayQrCode but routes it through createTradeAggregation,
        // whose QR_CODE branch posts a signed AggregationPayVo to the prepayment endpoint.
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(orderId);
        ConsultationExtendEntity extendEntity = consultationExtendService.queryByConsultationId(orderId);
        PayOrderDtoReq payOrderDtoReq = new PayOrderDtoReq();
        payOrderDtoReq.setOrderId(orderId);
        payOrderDtoReq.setPayChannel(PayChannelEnum.QR_CODE.getValue());
        payOrderDtoReq.setPayMethod(PayMethodEnum.WECHAT_PAY.getValue());
        BaseResponse<JSONObject> jsonObjectBaseResponse = createTradeAggregation(payOrderDtoReq, consultationEntity, extendEntity);
        if (ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(jsonObjectBaseResponse.getCode())) {
            return jsonObjectBaseResponse.getData().getString("codeUrl");
        } else {
            throw new RuntimeException("创建支付二维码出错,错误信息:" + jsonObjectBaseResponse.getMsg());
        }

    }

    /**
     * Returns the empty string when no order matches, so callers that upper-case the result then
     * look up merchant config with "".
     */
    public String getAppCode(Long orderId){
        ConsultationEntity order = consultationService.queryConsultationEntityById(orderId);
        String code = "";
        if(order != null){
            BaseDTO baseDTO = new BaseDTO();
            // The hospital id is narrowed with intValue, so an id above Integer.MAX_VALUE would
            // wrap to a different int.
            baseDTO.setId(order.getDoctorHospitalId().intValue());
           code = ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
            log.info("获取节点code:{}",code);
        }
        return code;
    }

    /**
     * 获取支付二维码
     * @param tradeNo
     * @return
     */
    public String getPayInfo(String tradeNo,Long orderId,String openId) {
        String qrcode = "";
        UnifiedOrder unifiedOrder = new UnifiedOrder();
        unifiedOrder.setDealSeq(tradeNo);
        // A non-empty openId selects a JSAPI payment for that user; a null or empty openId selects
        // NATIVE, which yields a code URL.
        if (StringUtil.isNotEmpty(openId)){
            unifiedOrder.setDealType("JSAPI");
            unifiedOrder.setOpenId(openId);
        }else{
            unifiedOrder.setDealType("NATIVE");
        }

        String appCode =  getAppCode(orderId);
        // Merchant config is keyed by the upper-cased app code; if none matches, the log line
        // below throws a NullPointerException.
        ConsultationMerchantConfigEntity consultationMerchantConfigEntity = consultationMerchantConfigService.getByAppCode(appCode.toUpperCase());
        log.info("根据appCode:{},取到的商户号是:{},取到的业务系统编号是:{}",appCode,consultationMerchantConfigEntity.getMerchantSeq(),consultationMerchantConfigEntity.getBizSysSeq());
        unifiedOrder.setMerchantSeq(consultationMerchantConfigEntity.getMerchantSeq());
        unifiedOrder.setBizSysSeq(consultationMerchantConfigEntity.getBizSysSeq());
        // The same four fields go both in the query string and in the body map. Example: bizSysSeq
        // B1, dealSeq T9, dealType NATIVE and merchantSeq M2 produce
        // "weixin/unifiedOrder?bizSysSeq=B1&dealSeq=T9&dealType=NATIVE&merchantSeq=M2" after the
        // gateway base.
        String url = remoteCallAddressConfig.getPayGateWayAddress() + "weixin/unifiedOrder?bizSysSeq=" + unifiedOrder.getBizSysSeq() + "&dealSeq=" + unifiedOrder.getDealSeq() + "&dealType=" + unifiedOrder.getDealType() + "&merchantSeq=" + unifiedOrder.getMerchantSeq() + "";
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.add("Authorization", "YOUR_AUTHORIZATION_TOKEN");
        Map<String, String> map = MapUtil.beanToMap(unifiedOrder);
        HttpEntity<Map<String, String>> unifiedOrderHttpEntity = new HttpEntity<>(map, httpHeaders);
        String reqStr = JSONObject.toJSONString(unifiedOrderHttpEntity);
        log.info("====去拿二维码的时候的url:" + url + "=====请求参数是:" + reqStr);
        ResponseEntity<String> stringResponseXml = restTemplate.exchange(url, HttpMethod.POST, unifiedOrderHttpEntity, String.class);
        // The gateway answers in XML; org.json's XML.toJSONObject makes the root element
        // ResultTemplate a key of the resulting object, which is why that key is read next.
        org.json.JSONObject jsonObjectResponse = XML.toJSONObject(stringResponseXml.getBody());
        org.json.JSONObject jsonObject = jsonObjectResponse.getJSONObject("ResultTemplate");
        // Requires returnCode 200, status "Success" in any case and a data element; the codeUrl
        // inside data is returned as the QR content.
        if (jsonObject != null && jsonObject.getInt("returnCode") == 200 && jsonObject.getString("status").equalsIgnoreCase("Success") && jsonObject.getJSONObject("data")!=null) {
            log.info("======获取二维码返回的信息是:" + jsonObject.getJSONObject("data").toString());
            qrcode = jsonObject.getJSONObject("data").getString("codeUrl");
        } else {
            throw new RuntimeException("调用获取二维码出错,msg:" + stringResponseXml.toString());
        }

        return qrcode;
    }

    /**
     * 关闭交易
     * @param orderId
     * @param tradeNo
     */
    public void closeTrade(Long orderId,String tradeNo){
        getAppCode(orderId);

        // The view id must parse as a long, because pay records are looked up by the numeric view
        // id together with the order type.
        ConsultationEntity order = consultationService.queryConsultationEntityById(orderId);
        String url = remoteCallAddressConfig.getPayCoreAddress() + "trade/close";
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.add("Authorization", "YOUR_AUTHORIZATION_TOKEN");

        List<ConsultationPayInfoEntity> payInfoEntities = consultationPayInfoService.getPayInfoListByOrderIdAndType(Long.parseLong(order.getViewId()), order.getType());
        if (CollectionUtils.isNotEmpty(payInfoEntities)){
            for (ConsultationPayInfoEntity payInfoEntity : payInfoEntities){
                // Every recorded trade for the order except tradeNo is closed, so only the trade
                // still in use stays open. With a null tradeNo the equals test fails for every
                // record, so all of them are closed.
                if (!payInfoEntity.getTradeNo().equals(tradeNo)){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("dealSeq",payInfoEntity.getTradeNo());
                    HttpEntity<JSONObject> stringHttpEntity = new HttpEntity<>(jsonObject,httpHeaders);

                    ResponseEntity<String> stringResponseEntity = restTemplate.exchange(url, HttpMethod.POST, stringHttpEntity, String.class);
                    if (stringResponseEntity.getStatusCodeValue() == HttpStatus.OK.value() && StringUtil.isNotEmpty(stringResponseEntity.getBody())) {
                        String bodyStr = stringResponseEntity.getBody();
                        JSONObject responseJson = JSONObject.parseObject(bodyStr);
                        log.info("=====关闭交易时返回的信息:" + responseJson);
                        // Only a returnCode of 200 marks the local record closed with status -1. A
                        // non-200 HTTP status, an empty body or another code leaves the record
                        // untouched, and the loop continues without throwing.
                        if (responseJson.getInteger("returnCode").equals(200)) {
                            //更新订单状态为已关闭
                            consultationPayInfoService.updateStatusByTradeNo(-1,payInfoEntity.getTradeNo());
                        }
                    }

                }
            }

        }

    }

    public BaseResponse<JSONObject> createTrade(PayOrderDtoReq payOrderDtoReq,ConsultationEntity  consultationEntity, ConsultationExtendEntity consultationExtendEntity){
        // The pay channel picks the payType. WX_XCX gives JSAPI with the request's openId as user
        // sign, QR_CODE gives NATIVE, and anything else, null included, gives APP; all three post
        // to the same create-order path.
        String appCode = getAppCode(payOrderDtoReq.getOrderId());
        ConsultationMerchantConfigEntity consultationMerchantConfigEntity = consultationMerchantConfigService.getByAppCode(appCode.toUpperCase());
        log.info("根据appCode:{},取到的瑞科支付系统的商户号是:{},取到的瑞科支付系统的业务系统编号是:{}", appCode, consultationMerchantConfigEntity.getByhMerchantSeq(), consultationMerchantConfigEntity.getByhSysSeq());

        CreateOrderDto createOrderDto = new CreateOrderDto();
        createOrderDto.setMchCode(consultationMerchantConfigEntity.getByhMerchantSeq());
        // The order's view id is the merchant-side trade number, and the extension price fills
        // both total and actual amount, so no discount is applied here.
        createOrderDto.setOutTradeNo(consultationEntity.getViewId());
        createOrderDto.setTotalAmount(consultationExtendEntity.getPrice());
        createOrderDto.setActuallyAmount(consultationExtendEntity.getPrice());
        createOrderDto.setServiceCode(consultationMerchantConfigEntity.getByhSysSeq());
        //订单描述
        createOrderDto.setProductInfo("远程会诊订单");
        createOrderDto.setPayChannel(PayMethodEnum.WECHAT_PAY.getValue());
        String url = null;
        if (PayChannelEnum.WX_XCX.getValue().equalsIgnoreCase(payOrderDtoReq.getPayChannel())) {
            //微信JSAPI支付
            createOrderDto.setUserSign(payOrderDtoReq.getOpenId());
            createOrderDto.setPayType("JSAPI");
            url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append("payment/trade/create-order").toString();
        } else if (PayChannelEnum.QR_CODE.getValue().equalsIgnoreCase(payOrderDtoReq.getPayChannel())) {
            //二维码支付
            createOrderDto.setPayType("NATIVE");
            url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append("payment/trade/create-order").toString();
        } else {
            //APP支付
            createOrderDto.setPayType("APP");
            url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append("payment/trade/create-order").toString();

        }
        try {
            log.info("预支付的请求url是:{}=========请求参数是:{}", url, JSON.toJSONString(createOrderDto));
            String respStr = HttpUtils.doPost(url, JSON.toJSONString(createOrderDto), Consts.UTF_8.name(), ContentType.APPLICATION_JSON.getMimeType());
            log.info("请求预支付的响应结果是:{}", respStr);
            String code = JSON.parseObject(respStr).getString("code");
            // Returns success only when code equals SUCCEED and data is a JSON object; otherwise
            // the remote msg is passed back as an error. An IOException during the post falls
            // through to the generic prepay failure error.
            if (ReturnCodeEnum.SUCCEED.getValue().equals(code) && !(JSON.parseObject(respStr).getJSONObject("data")==null) ) {
                return BaseResponse.success(JSON.parseObject(respStr).getJSONObject("data"));
            }
            return BaseResponse.error(JSON.parseObject(respStr).getString("msg"));
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        return BaseResponse.error("预支付请求失败");

    }

    public BaseResponse<JSONObject> createTradeAggregation(PayOrderDtoReq payOrderDtoReq, ConsultationEntity consultationEntity, ConsultationExtendEntity consultationExtendEntity){
        // Looks up the service-level merchant table rather than the consultation one used by
        // createTrade; the merchantSeq serves as both mch code and service code on the base
        // request.
        String appCode = getAppCode(payOrderDtoReq.getOrderId());
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigService.selectByAppCode(appCode.toUpperCase());
        log.info("根据appCode:{},取到的瑞科支付系统的商户号是:{},取到的瑞科支付系统的业务系统编号是:{}", appCode, serviceMerchantConfigEntity.getMerchantSeq());

        CreateOrderDto createOrderDto = new CreateOrderDto();
        createOrderDto.setMchCode(serviceMerchantConfigEntity.getMerchantSeq());
        createOrderDto.setOutTradeNo(consultationEntity.getViewId());
        createOrderDto.setTotalAmount(consultationExtendEntity.getPrice());
        createOrderDto.setActuallyAmount(consultationExtendEntity.getPrice());
        createOrderDto.setServiceCode(serviceMerchantConfigEntity.getMerchantSeq());
        //订单描述
        createOrderDto.setProductInfo("远程会诊订单");
        createOrderDto.setUserSign(payOrderDtoReq.getOpenId());
        createOrderDto.setPayChannel(PayMethodEnum.WECHAT_PAY.getValue());
        String url = null;
        AggregationPayVo aggregationPayVo = new AggregationPayVo();
        AggregationPayWxVo aggregationPayWxVo = new AggregationPayWxVo();
        // The channel is tested here to build the body and again in the try block to choose which
        // body to send, so both chains must stay in step. QR_CODE and WX_XCX post to the pay HTTP
        // address, while other channels post the unsigned CreateOrderDto to the remote call
        // address.
        if (PayChannelEnum.WX_XCX.getValue().equalsIgnoreCase(payOrderDtoReq.getPayChannel())) {
            //微信JSAPI支付
            aggregationPayWxVo = AggregationPayWx(createOrderDto,appCode,consultationEntity);
            log.info("聚合支付创建aggregationPayWxVo：{}",aggregationPayWxVo);
            url = new StringBuffer(remoteCallAddressConfig.getPayHttpAddress() + "/trade/create-order").toString();
            log.info("聚合支付创建请求路径url：{}",url);
        } else if (PayChannelEnum.QR_CODE.getValue().equalsIgnoreCase(payOrderDtoReq.getPayChannel())) {
            //二维码支付
            aggregationPayVo = this.AggregationPay(createOrderDto,appCode,consultationEntity);

            log.info("聚合支付创建aggregationPayVo：{}",aggregationPayVo);
            // Unlike the pay-core paths, this path starts with its own slash, so a base of
            // "<base>" gives "<base>/qr_code/prepayment".
            url = new StringBuffer(remoteCallAddressConfig.getPayHttpAddress() + "/qr_code/prepayment").toString();
            log.info("聚合支付创建请求路径url：{}",url);
        } else {
            //APP支付
            createOrderDto.setPayType("APP");
            url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append("payment/trade/create-order").toString();

        }
        try {
            String respStr = "";
            if (PayChannelEnum.QR_CODE.getValue().equalsIgnoreCase(payOrderDtoReq.getPayChannel())){
                log.info("预聚合支付的请求url是:{}=========请求参数是:{}", url, JSON.toJSONString(aggregationPayVo));
                respStr = HttpUtils.doPost(url, JSON.toJSONString(aggregationPayVo), Consts.UTF_8.name(), ContentType.APPLICATION_JSON.getMimeType());
            }else if (PayChannelEnum.WX_XCX.getValue().equalsIgnoreCase(payOrderDtoReq.getPayChannel())){
                log.info("预聚合支付微信小程序的请求url是:{}=========请求参数是:{}", url, JSON.toJSONString(aggregationPayWxVo));
                respStr = HttpUtils.doPost(url, JSON.toJSONString(aggregationPayWxVo), Consts.UTF_8.name(), ContentType.APPLICATION_JSON.getMimeType());
            }else {

                log.info("预支付的请求url是:{}=========请求参数是:{}", url, JSON.toJSONString(createOrderDto));
                respStr = HttpUtils.doPost(url, JSON.toJSONString(createOrderDto), Consts.UTF_8.name(), ContentType.APPLICATION_JSON.getMimeType());
            }


            log.info("请求预支付的响应结果是:{}", respStr);
            String code = JSON.parseObject(respStr).getString("code");
            // Maps the result as createTrade does: SUCCEED with a data object is success, any
            // other reply returns the remote msg, and an IOException gives the generic prepay
            // failure.
            if (ReturnCodeEnum.SUCCEED.getValue().equals(code) && !(JSON.parseObject(respStr).getJSONObject("data")==null) ) {
                return BaseResponse.success(JSON.parseObject(respStr).getJSONObject("data"));
            }
            return BaseResponse.error(JSON.parseObject(respStr).getString("msg"));
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        return BaseResponse.error("预支付请求失败");


    }

    /**
     * 获取支付二维码(新)
     * @param consultationEntity
     * @return
     */
    public BaseResponse<QrCodeResVO> getPayQRCodeInfo(ConsultationEntity consultationEntity) {
        // The price comes from the extension record, not from the payment reply, and is returned
        // beside the code URL.
        ConsultationExtendEntity extendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        String qrCode = byhPayQrCodeAggregation(consultationEntity.getId());
        QrCodeResVO qrCodeResVO = new QrCodeResVO();
        qrCodeResVO.setQrCode(qrCode);
        qrCodeResVO.setPrice(extendEntity.getPrice());
        return BaseResponse.success(qrCodeResVO);
    }

    /**
     * 获取支付二维码(新) 聚合
     * @param consultationEntity
     * @return
     */
    public BaseResponse<QrCodeResVO> getPayQRCodeInfoAggregation(ConsultationEntity consultationEntity) {
        // Builds the same response as getPayQRCodeInfo, from byhPayQrCodeAggregation and the
        // extension price.
        ConsultationExtendEntity extendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        String qrCode = byhPayQrCodeAggregation(consultationEntity.getId());
        QrCodeResVO qrCodeResVO = new QrCodeResVO();
        qrCodeResVO.setQrCode(qrCode);
        qrCodeResVO.setPrice(extendEntity.getPrice());
        return BaseResponse.success(qrCodeResVO);
    }

    /**
     * 刷卡支付
     */
    public BaseResponse<String> receiptPay(ReceiptVO receiptVO) {
        // Orders are found by view id here, not by primary key; an unknown view id returns an
        // error before anything is written.
        ConsultationEntity consultationEntity = consultationService.selectByViewId(receiptVO.getOrderViewId());
        if (consultationEntity == null) {
            return BaseResponse.error("订单不存在");
        }

        // Any receipt type other than WECHAT_PAY, null included, is recorded as an Alipay receipt.
        if (ReceiptTypeEnum.WECHAT_PAY.getValue().equals(receiptVO.getReceiptType())) {
            //微信刷卡
            consultationExtendService.updateWechatReceiptPay(consultationEntity.getId(), receiptVO.getReceiptNumber());
        } else {
            //支付宝刷卡
            consultationExtendService.updateAliReceiptPay(consultationEntity.getId(), receiptVO.getReceiptNumber());
        }
        // The receipt number is stored whatever the status, but only an unpaid order moves to
        // WAITING with a pay time. A repeated call on an order already past UN_PAY therefore
        // changes only the stored receipt.
        if (OrderStatusEnum.UN_PAY.getValue().equals(consultationEntity.getStatus())) {
            consultationEntity.setStatus(OrderStatusEnum.WAITING.getValue());
            // The pay time is stored as a string of the current time in the "yyyy-MM-dd HH:mm:ss"
            // pattern.
            consultationEntity.setPayTime( DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss"));
            consultationService.updateConsultationEntity(consultationEntity);

            try {
                // A tencentRong value of 1 creates the chat group through one call and 2 through
                // the other, while other values create none. Any failure is only logged, so the
                // paid status already saved stays in place.
                if (consultationEntity.getTencentRong().toString().equals("1")){
                    commonService.creatRongCloudGroup(consultationEntity.getId());
                }
                if (consultationEntity.getTencentRong().toString().equals("2")){
                    commonService.tencentCreatRongCloudGroup(consultationEntity);
                }
            }catch (Exception e){
                log.error(e.getMessage(),e);
            }
        }
        return BaseResponse.success("成功");
    }

    /**
     * 线下查询订单
     *
     * @param reqVo
     * @return
     */
    public BaseResponse<JSONObject> queryOfflinePayOrder(RequestOfflineOederQueryVO reqVo) {
        // Forwards the query body unchanged to the remote offline query path and maps the reply
        // the same way as the prepay calls.
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append("payment/trade/offline_order_query").toString();
        try {
            log.info("线下查询订单的请求url是:{}=========请求参数是:{}", url, JSON.toJSONString(reqVo));
            String respStr = HttpUtils.doPost(url, JSON.toJSONString(reqVo), Consts.UTF_8.name(), ContentType.APPLICATION_JSON.getMimeType());
            log.info("线下查询订单的响应结果是:{}", respStr);
            String code = JSON.parseObject(respStr).getString("code");
            if (ReturnCodeEnum.SUCCEED.getValue().equals(code) && !(JSON.parseObject(respStr).getJSONObject("data")==null) ) {
                return BaseResponse.success(JSON.parseObject(respStr).getJSONObject("data"));
            }
            return BaseResponse.error(JSON.parseObject(respStr).getString("msg"));
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        return BaseResponse.error("线下查询订单失败");
    }

    /**
     * 聚合扫码支付
     * @param createOrderDto
     * @return
     */
    @Async
    public AggregationPayVo  AggregationPay(CreateOrderDto createOrderDto,String appCode, ConsultationEntity consultationEntity){
        // Merchant config supplies the apply code and the signing key; if none matches, the later
        // calls on it throw a NullPointerException.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigService.selectByAppCode(appCode);
        log.info("serviceMerchantConfigEntity:{}",serviceMerchantConfigEntity);

        StringBuffer serviceCode = new StringBuffer();
        String organName = StringUtil.convertHanzi2Pinyin(consultationEntity.getDoctorHosName(), false).toUpperCase();
        // The service code joins the app code, the upper-cased pinyin of the doctor's hospital
        // name and the suffix YCHZ with underscores. For example, app code "AB" with pinyin
        // "ZHONGXIN" gives "AB_ZHONGXIN_YCHZ".
        serviceCode.append(appCode).append("_").append(organName).append("_").append("YCHZ");

        AggregationPayVo aggregationPayVo = new AggregationPayVo();
        aggregationPayVo.setPayChannel(createOrderDto.getPayChannel());
        aggregationPayVo.setPayType("JSAPI");
        aggregationPayVo.setMchCode(createOrderDto.getMchCode());
        aggregationPayVo.setServiceCode(serviceCode.toString());
        aggregationPayVo.setUserSign(createOrderDto.getUserSign());
        aggregationPayVo.setOutTradeNo(createOrderDto.getOutTradeNo());
        aggregationPayVo.setTotalAmount(createOrderDto.getTotalAmount());
        aggregationPayVo.setActuallyAmount(createOrderDto.getActuallyAmount());
        aggregationPayVo.setProductInfo(createOrderDto.getProductInfo());
        aggregationPayVo.setDiscountVo(new DiscountVo());
        aggregationPayVo.setAuthCode("");
        // A fresh 32-character nonce per request, set before signing so the signature covers it.
        aggregationPayVo.setNonceStr(StringUtil.getRandomString(32));
        // Payment results are posted back to the payNotify callback path under the configured
        // callback base.
        aggregationPayVo.setPayNotifyUrl(remoteCallAddressConfig.getPayCallbackAddress() + "/cloud/consultation/api/order/pay/callback/payNotify");
        aggregationPayVo.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());

        String[] str = new String[]{};
        // The signature is computed from the fields already set, using the merchant's apply key
        // and an empty string array. It must be computed last, because a field changed afterwards
        // would no longer match the sign.
        Map<String,String> map = SignUtil.getKeyAndValue(aggregationPayVo);
        String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey(), str);
        aggregationPayVo.setSign(sign);
        log.info("aggregationPayVo:{}",aggregationPayVo);
        return aggregationPayVo;
    }

    /**
     * 聚合微信小程序支付
     * @param createOrderDto
     * @param appCode
     * @return
     */

    @Async
    public AggregationPayWxVo  AggregationPayWx(CreateOrderDto createOrderDto, String appCode, ConsultationEntity consultationEntity){

        // Built the same way as AggregationPay, except that the mch code comes straight from the
        // merchant config rather than from the passed DTO.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigService.selectByAppCode(appCode);
        log.info("serviceMerchantConfigEntity:{}",serviceMerchantConfigEntity);

        StringBuffer serviceCode = new StringBuffer();
        String organName = StringUtil.convertHanzi2Pinyin(consultationEntity.getDoctorHosName(), false).toUpperCase();
        serviceCode.append(appCode).append("_").append(organName).append("_").append("YCHZ");
        AggregationPayWxVo aggregationPayWxVo = new AggregationPayWxVo();
        aggregationPayWxVo.setPayChannel(createOrderDto.getPayChannel());
        aggregationPayWxVo.setPayType("JSAPI");
        aggregationPayWxVo.setMchCode(serviceMerchantConfigEntity.getMerchantSeq());
        aggregationPayWxVo.setServiceCode(serviceCode.toString());
        aggregationPayWxVo.setUserSign(createOrderDto.getUserSign());
        aggregationPayWxVo.setOutTradeNo(createOrderDto.getOutTradeNo());
        aggregationPayWxVo.setTotalAmount(createOrderDto.getTotalAmount());
        aggregationPayWxVo.setActuallyAmount(createOrderDto.getActuallyAmount());
        aggregationPayWxVo.setProductInfo(createOrderDto.getProductInfo());
        aggregationPayWxVo.setDiscountVo(new DiscountVo());
        aggregationPayWxVo.setAuthCode("");
        aggregationPayWxVo.setNonceStr(StringUtil.getRandomString(32));
        aggregationPayWxVo.setPayNotifyUrl(remoteCallAddressConfig.getPayCallbackAddress() + "/cloud/consultation/api/order/pay/callback/payNotify");
        aggregationPayWxVo.setApplyCode(serviceMerchantConfigEntity.getMerchantSeq());

        String[] str = new String[]{};
        // Signed like the QR body, over the fields set so far with the merchant's apply key; sign
        // is set only after the map is built.
        Map<String,String> map = SignUtil.getKeyAndValue(aggregationPayWxVo);
        String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey(), str);
        aggregationPayWxVo.setSign(sign);
        log.info("aggregationPayWxVo:{}",aggregationPayWxVo);
        return aggregationPayWxVo;
    }

    /**
     * 查询业务账单
     * @param businessBillsParamVo
     * @return
     */
    public BaseResponse<List<ServicePayBillEntity>> queryBusinessBills(BusinessBillsParamVo businessBillsParamVo){
        // A null or empty result is replaced with a new empty list, so callers always get a
        // success with a non-null list.
        List<ServicePayBillEntity> list = servicePayBillService.queryBusinessBills(businessBillsParamVo);
        if(CollectionUtils.isNotEmpty(list)){
            return BaseResponse.success(list);
        }
        return BaseResponse.success(new ArrayList<>());
    }

    /**
     * 云会诊管理后台退款
     * @param refundVo
     * @return
     */
    public BaseResponse<Object> refund(RefundVo refundVo) {
        // Both lookups use the order view id: the consultation here and the pay bills below. A
        // missing order or a missing bill returns "退款失败" before any remote call.
        ConsultationEntity consultationEntity = consultationService.selectByViewId(refundVo.getOrderViewId());
        if (consultationEntity == null) {
            return BaseResponse.error("退款失败");
        }
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());

        List<ServicePayBillEntity> servicePayBillEntityList = servicePayBillService.selectByOutTradeNo(refundVo.getOrderViewId());
        if (CollectionUtils.isEmpty(servicePayBillEntityList)) {
            return BaseResponse.error("退款失败");
        }
        // Only the first bill is used; its app code selects the merchant signing key, and its
        // channel, apply code and trade numbers fill the refund request.
        ServicePayBillEntity servicePayBillEntity = servicePayBillEntityList.get(0);
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigService.selectByAppCode(servicePayBillEntity.getAppCode());
        RefundHttpVo refundHttpVo = new RefundHttpVo();
        refundHttpVo.setPayChannel(servicePayBillEntity.getPayChannel());
        refundHttpVo.setMchCode(servicePayBillEntity.getApplyCode());
        refundHttpVo.setOutTradeNo(servicePayBillEntity.getOutTradeNo());
        refundHttpVo.setDealTradeNo(servicePayBillEntity.getDealTradeNo());
        // Total and refund amount both equal the extension price, so every refund made here is for
        // the full amount.
        refundHttpVo.setTotalAmount(consultationExtendEntity.getPrice());
        refundHttpVo.setRefundAmount(consultationExtendEntity.getPrice());
        refundHttpVo.setNonceStr(StringUtil.getRandomString(32));
        // The refund outcome is posted to the configured callback base plus the refundCallback
        // path.
        refundHttpVo.setRefundNotifyUrl(remoteCallAddressConfig.getPayCallbackAddress() +  "/cloud/consultation/api/order/pay/refundCallback");
        refundHttpVo.setApplyCode(servicePayBillEntity.getApplyCode());

        String[] str = new String[]{};
        // Signed after all other fields are set, with the apply key of the merchant looked up from
        // the bill's app code.
        Map<String,String> map = SignUtil.getKeyAndValue(refundHttpVo);
        String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey(), str);
        refundHttpVo.setSign(sign);

        String url = remoteCallAddressConfig.getPayHttpAddress() + "/trade/refund";
        String respStr = "";
        log.info("退款请求url是:{} http请求参数是:{}",url,JSON.toJSONString(refundHttpVo));
        try {
            // Any exception from the post is logged and swallowed, leaving respStr empty. The null
            // check below then yields a null code, so the method returns the failure instead of
            // throwing.
            respStr = HttpUtils.doPost(url, JSON.toJSONString(refundHttpVo), Consts.UTF_8.name(), ContentType.APPLICATION_JSON.getMimeType());
        } catch (Exception e) {
            log.error("refund",e);
        }
        log.info("退款请求http请求返回:{}",respStr);

        //请求成功
        JSONObject respJson = JSON.parseObject(respStr);
        String code = respJson == null ? null : respJson.getString("code");
        // Only a SUCCEED code reports success. This method changes no local state; refundCallback
        // marks the order as refunded.
        if (ReturnCodeEnum.SUCCEED.getValue().equals(code)) {
            return BaseResponse.success("退款成功");
        }

        return BaseResponse.error("退款失败");
    }

    /**
     * 退款回调
     * @param refundCallbackVo
     * @return
     */
    public BaseResponse<String> refundCallback(RefundCallbackVo refundCallbackVo) {
        // Any return code other than SUCCESS is logged and answered with the FAIL value, and the
        // order is left unchanged.
        if(!PayStatusEnum.SUCCESS.getValue().equals(refundCallbackVo.getReturnCode())){
            //退款失败
            log.error("订单退款失败：{}",refundCallbackVo.getOutTradeNo());
            return BaseResponse.error(PayStatusEnum.FAIL.getValue());
        }

        // The out trade number in the callback is taken as the order view id, matching the value
        // sent in the refund request.
        ConsultationEntity consultationEntity = consultationService.selectByViewId(refundCallbackVo.getOutTradeNo());
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        //退款成功
        consultationExtendEntity.setPayState(PayStateEnum.PAY_REFUND.getValue());
        consultationExtendService.update(consultationExtendEntity);
        aggregationPayManage.aggregationRefundCallback(refundCallbackVo,consultationEntity);

        return BaseResponse.success(PayStatusEnum.SUCCESS.getValue());
    }
}
