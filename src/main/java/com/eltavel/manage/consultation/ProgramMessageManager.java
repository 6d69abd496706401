/*
 * Sends WeChat mini-program subscription messages to a patient at four points of a remote
 * consultation: order placed, expert accepted, order cancelled and consultation finished. Each
 * push method first resolves the app code from the order's doctor hospital through getAppCode. It
 * then posts to the configuration center through getUcConfigurationVO with type weChatApplets and
 * pulls the client code out with getClientCode. Next it fills a data map keyed by template field,
 * looks up the patient's user IDs for that app code, resolves each user's openId and sends one
 * push per user through ProgramUtils. The push methods are @Async, so when called through the
 * Spring proxy they run off the caller's thread.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.exception.PushInfoException;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.httppojo.PushSubscribeMessageReqVO;
import com.eltavel.pojo.httppojo.UcWxAuthReqVo;
import com.eltavel.pojo.vo.consultation.req.UcConfigurationReqVO;
import com.eltavel.pojo.vo.consultation.res.ClientCodeVO;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.ProgramUtils;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.vo.UcConfigurationVO;

import java.text.ParseException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @Description 远程会诊跳转小程序消息推送
 **/
@Service
public class ProgramMessageManager {
    private static final Logger log = LoggerFactory.getLogger(ProgramMessageManager.class);

    @Autowired
    private ProgramUtils programUtils;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private ConsultationService consultationService;

    /**
     * 获取小程序推送需要的信息
     */
    @Autowired
    private IhospitalApiClient ihospitalApiClient;

    /**
     * Supplies the base address that getUcConfigurationVO appends its path to; since the appended
     * path has no leading slash, the configured address must end with one for the joined URL to be
     * well formed.
     */
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * 根据会诊订单ID 得到小程序推送app_code
     */
    public String getAppCode(Long orderId){
        // When no order is found, the app code stays the empty string and the hospital API is not
        // called.
        ConsultationEntity order = consultationService.queryConsultationEntityById(orderId);
        String code = "";
        if(Objects.nonNull(order)){
            BaseDTO baseDTO = new BaseDTO();
            // The hospital used is the ordering doctor's hospital, narrowed from Long to int
            // because BaseDTO takes an int ID.
            baseDTO.setId(order.getDoctorHospitalId().intValue());
            // The app code is whatever the data field of the hospital API response carries.
            code =ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
        }
        return code;
    }

    /**
     * 获取配置中心对应小程序信息
     */
    public UcConfigurationVO getUcConfigurationVO(String appCode, String type){
        // Starts as an empty object, so a failed call or a response without data still returns
        // this object rather than the parsed one.
        UcConfigurationVO ucConfigurationVO = new UcConfigurationVO();
        StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        url = url.append("cloud/doctoruser/configuration/getdetail");
        UcConfigurationReqVO ucConfigurationReqVO = new UcConfigurationReqVO();
        ucConfigurationReqVO.setAppCode(appCode);
        ucConfigurationReqVO.setType(type);
        log.info("获取clientCode的请求url是:{}====参数是:{}",url, JSON.toJSONString(ucConfigurationReqVO));
        String resData ="";
        try {
            // Any exception from the HTTP post or from the JSON parsing below is caught and
            // logged, leaving the empty object as the result.
            resData = HttpUtils.post(url.toString(), JSON.toJSONString(ucConfigurationReqVO));
            log.info("调用云端用户中心返回的数据:{}",resData);
            // The response is an envelope whose data field holds the configuration as JSON text;
            // only a non-blank data string is deserialized into UcConfigurationVO.
            if(StringUtil.isNotBlank(JSONObject.parseObject(resData).getString("data"))){
                ucConfigurationVO = JSONObject.parseObject(JSONObject.parseObject(resData).getString("data"),UcConfigurationVO.class);
            }
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
      return ucConfigurationVO;
    }

    /**
     * 配置中心的clientCode解析
     */
    public String getClientCode(UcConfigurationVO ucConfigurationVO){
        // Stays empty when the configuration is null or when parsing its clientCode yields no
        // object.
        String clientCode = "";
        if(Objects.nonNull(ucConfigurationVO)){
            // The configuration's clientCode field is itself a JSON string, so it is parsed a
            // second time into ClientCodeVO to reach the inner clientCode value.
            String code = ucConfigurationVO.getClientCode();
            ClientCodeVO codeVO = JSONObject.parseObject(code,ClientCodeVO.class);
            if(Objects.nonNull(codeVO)){
                clientCode = codeVO.getClientCode();
            }
        }
        return clientCode;
    }

    /**
     * 远程会诊患者下单推送 application_success_notify
     */
    @Async
    public void patientOrderPush(ConsultationEntity consultationEntity){
        log.info("============进入小程序下单推送==============");
        // The steps run in this order because the configuration request needs the app code and the
        // client code is read from that configuration; an empty app code is still passed on to the
        // configuration call.
        String appCode = getAppCode(consultationEntity.getId());
        PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
        UcConfigurationVO configurationVO = getUcConfigurationVO(appCode,"weChatApplets");
        String clientCode = getClientCode(configurationVO);
        pushSubscribeMessageReqVO.setClientCode(clientCode);
        pushSubscribeMessageReqVO.setTemplateCode("application_success_notify");
        // Every push built in this class leaves the page empty.
        pushSubscribeMessageReqVO.setPage("");
        // A LinkedHashMap keeps the template fields in insertion order; each field maps to a
        // one-entry map that holds its text under the key value.
        Map<String, Map<String,Object>> data = new LinkedHashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("value","远程会诊");
        data.put("projectName",map);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("value", DateTimeUtil.chinaTime(consultationEntity.getCreateTime()));
        data.put("time",map1);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("value",consultationEntity.getPatientName());
        data.put("patientName",map2);
        Map<String, Object> map3 = new HashMap<>();
        map3.put("value",consultationEntity.getDoctorName());
        data.put("doctorName",map3);
        Map<String, Object> map4 = new HashMap<>();
        map4.put("value","您已确认会诊知情同意书并申请成功");
        data.put("remake",map4);

        // User IDs are looked up by patient and app code; when the list is null or empty, nothing
        // is pushed.
        List<String> userIdList = programUtils.getUserIdList(consultationEntity.getPatientId(),appCode);
        if(!CollectionUtils.isEmpty(userIdList)){
            for(String userId : userIdList){
                UcWxAuthReqVo ucWxAuthReqVo = new UcWxAuthReqVo();
                // Status 1 and user type 0 are the fixed query values passed to getWxOpenId for
                // every recipient in this class.
                ucWxAuthReqVo.setStatus(1);
                ucWxAuthReqVo.setUserId(userId);
                ucWxAuthReqVo.setUserType(0);
                String openId = programUtils.getWxOpenId(ucWxAuthReqVo ,appCode);
                // One request object is reused for every user. Only the openId changes between
                // iterations and the same data map is set each time, so each ProgramPush call
                // sends the shared content to the current user's openId.
                pushSubscribeMessageReqVO.setOpenId(openId);
                pushSubscribeMessageReqVO.setData(data);
                programUtils.ProgramPush(pushSubscribeMessageReqVO ,appCode);
            }
        }

    }

    /**
     * 远程专家接诊推送 doctor_received_remind
     */
    @Async
    public void expertAcceptPush(ConsultationEntity consultationEntity, String acceptTime) throws ParseException {

        // Only ParseException is caught and converted; runtime exceptions from the lookups or
        // pushes leave the method unchanged.
        try {
            log.info("============进入小程序接诊推送==============");
            String appCode = getAppCode(consultationEntity.getId());
            PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
            UcConfigurationVO configurationVO = getUcConfigurationVO(appCode,"weChatApplets");
            String clientCode = getClientCode(configurationVO);
            pushSubscribeMessageReqVO.setClientCode(clientCode);
            pushSubscribeMessageReqVO.setTemplateCode("doctor_received_remind");
            pushSubscribeMessageReqVO.setPage("");
            Map<String, Map<String,Object>> data = new LinkedHashMap<>();
            Map<String, Object> map = new HashMap<>();
            map.put("value","专家已接诊,请耐心等待会诊完成");
            // Here remake is inserted first, and the LinkedHashMap keeps that position in the data
            // sent.
            data.put("remake",map);
            Map<String, Object> map1 = new HashMap<>();
            map1.put("value","远程会诊");
            data.put("projectName",map1);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("value",consultationEntity.getPatientName());
            data.put("patientName",map2);
            Map<String, Object> map3 = new HashMap<>();
            map3.put("value",consultationEntity.getExpertName());
            data.put("expertName",map3);
            Map<String, Object> map4 = new HashMap<>();
            // The acceptance time is a string supplied by the caller and is reformatted for
            // display by DateTimeUtil.chinaTime.
            map4.put("value", DateTimeUtil.chinaTime(acceptTime));
            data.put("time",map4);

            List<String> userIdList = programUtils.getUserIdList(consultationEntity.getPatientId(),appCode);
            if(!CollectionUtils.isEmpty(userIdList)){
                for(String userId : userIdList){
                    UcWxAuthReqVo ucWxAuthReqVo = new UcWxAuthReqVo();
                    ucWxAuthReqVo.setStatus(1);
                    ucWxAuthReqVo.setUserId(userId);
                    ucWxAuthReqVo.setUserType(0);
                    String openId = programUtils.getWxOpenId(ucWxAuthReqVo ,appCode);
                    pushSubscribeMessageReqVO.setOpenId(openId);
                    pushSubscribeMessageReqVO.setData(data);
                    programUtils.ProgramPush(pushSubscribeMessageReqVO ,appCode);
                }
            }
        } catch (ParseException e) {
            log.error("expertAcceptPush {}", e);
            // The ParseException is logged and rethrown as PushInfoException. Because the method
            // is @Async and returns void, when it runs through the Spring proxy this exception
            // goes to Spring's async uncaught-exception handling, not to the caller.
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * 取消订单推送 order_cancel_notify
     */
    @Async
    public void cancelOrderPush(ConsultationEntity consultationEntity ,ConsultationExtendEntity consultationExtendEntity , String closeTime) throws ParseException {
        // The price comes from the extension entity the caller passes in, whereas finishOrderPush
        // loads that entity itself.
        try {
            log.info("============进入小程序取消订单推送==============");
            String appCode = getAppCode(consultationEntity.getId());
            PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
            UcConfigurationVO configurationVO =  getUcConfigurationVO(appCode,"weChatApplets");
            String clientCode = getClientCode(configurationVO);
            pushSubscribeMessageReqVO.setClientCode(clientCode);
            pushSubscribeMessageReqVO.setTemplateCode("order_cancel_notify");
            pushSubscribeMessageReqVO.setPage("");
            Map<String, Map<String,Object>> data = new LinkedHashMap<>();
            Map<String, Object> map = new HashMap<>();
            map.put("value","远程会诊");
            data.put("projectName",map);
            Map<String, Object> map1 = new HashMap<>();
            // The price is shown with a currency sign and unit; for example, a price of 120 gives
            // ￥120元.
            map1.put("value","￥"+consultationExtendEntity.getPrice()+"元");
            data.put("price",map1);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("value",DateTimeUtil.chinaTime(closeTime));
            data.put("closeTime",map2);
            Map<String, Object> map3 = new HashMap<>();
            // The patient is shown the order's view ID rather than its entity ID.
            map3.put("value",consultationEntity.getViewId());
            data.put("orderViewId",map3);
            Map<String, Object> map4 = new HashMap<>();
            map4.put("value","已退款,退款将在2天内入账至您的支付账号");
            data.put("remake",map4);

            List<String> userIdList = programUtils.getUserIdList(consultationEntity.getPatientId(),appCode);
            if(!CollectionUtils.isEmpty(userIdList)){
                for(String userId : userIdList){
                    UcWxAuthReqVo ucWxAuthReqVo = new UcWxAuthReqVo();
                    ucWxAuthReqVo.setStatus(1);
                    ucWxAuthReqVo.setUserId(userId);
                    ucWxAuthReqVo.setUserType(0);
                    String openId = programUtils.getWxOpenId(ucWxAuthReqVo ,appCode);
                    pushSubscribeMessageReqVO.setOpenId(openId);
                    pushSubscribeMessageReqVO.setData(data);
                    programUtils.ProgramPush(pushSubscribeMessageReqVO ,appCode);
                }
            }
        } catch (ParseException e) {
            log.error("cancelOrderPush {}", e);
            // Same conversion as in expertAcceptPush: logged, then rethrown as PushInfoException
            // through the async path.
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * Loads the consultation extension by consultation ID to get the price, so that record must be
     * found for the price field to be built.
     */
    @Async
    /**
     * 结束会诊通知  server_finished_notify
     */
    public void finishOrderPush(ConsultationEntity consultationEntity) throws ParseException {

        try {
            log.info("============进入小程序完成会诊推送==============");
            String appCode = getAppCode(consultationEntity.getId());
            ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
            PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
            UcConfigurationVO configurationVO = getUcConfigurationVO(appCode,"weChatApplets");
            String clientCode = getClientCode(configurationVO);
            pushSubscribeMessageReqVO.setClientCode(clientCode);
            pushSubscribeMessageReqVO.setTemplateCode("server_finished_notify");
            pushSubscribeMessageReqVO.setPage("");
            Map<String, Map<String,Object>> data = new LinkedHashMap<>();
            Map<String, Object> map = new HashMap<>();
            map.put("value","远程会诊");
            data.put("projectName",map);
            Map<String, Object> map1 = new HashMap<>();
            // The time field shows the order's finish time as formatted by DateTimeUtil.chinaTime.
            map1.put("value",DateTimeUtil.chinaTime(consultationEntity.getFinishTime()));
            data.put("time",map1);
            Map<String, Object> map2 = new HashMap<>();
            map2.put("value","￥"+consultationExtendEntity.getPrice()+"元");
            data.put("price",map2);
            Map<String, Object> map3 = new HashMap<>();
            map3.put("value","本次远程会诊服务已完成");
            data.put("remake",map3);

            List<String> userIdList = programUtils.getUserIdList(consultationEntity.getPatientId(),appCode);
            if(!CollectionUtils.isEmpty(userIdList)){
                for(String userId : userIdList){
                    UcWxAuthReqVo ucWxAuthReqVo = new UcWxAuthReqVo();
                    ucWxAuthReqVo.setStatus(1);
                    ucWxAuthReqVo.setUserId(userId);
                    ucWxAuthReqVo.setUserType(0);
                    String openId = programUtils.getWxOpenId(ucWxAuthReqVo ,appCode);
                    pushSubscribeMessageReqVO.setOpenId(openId);
                    pushSubscribeMessageReqVO.setData(data);
                    programUtils.ProgramPush(pushSubscribeMessageReqVO ,appCode);
                }
            }
        } catch (ParseException e) {
            log.error("finishOrderPush {}", e);
            // Same conversion as the other push methods: logged, then rethrown as
            // PushInfoException through the async path.
            throw new PushInfoException(e.getMessage());
        }
    }

}
