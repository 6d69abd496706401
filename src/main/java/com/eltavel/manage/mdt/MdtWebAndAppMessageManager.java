/*
 * Sends multi-expert consultation notices to ordering doctors, experts, hospital admins and the
 * patient's linked users, using app push (youmengPushDataByUserId), in-app push (goEasyPushData),
 * SMS (aliSmsPush) and mini-program subscribe messages. Each event method loads the people
 * involved and resolves each recipient hospital's app code. It then builds one payload and reuses
 * it across recipients, overwriting the user id and a shared extra-field map before every send.
 * Every SMS path runs the same chain: improveBaseAliSmsReqVO fills phone and sender fields,
 * getUcConfigurationVO fetches the app's "sms" configuration, and getSignCodeDoc and
 * getClientCodeDoc parse its nested clientCode JSON into the signature and SMS app code. Every
 * event method is @Async, and most log failures and rethrow them as PushInfoException.
 */
package com.eltavel.manage.mdt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.HxgyPushCenterEnum;
import com.eltavel.enums.HxgyPushCodeIntegerEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.exception.PushInfoException;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.manage.consultation.RemoteManage;
import com.eltavel.manage.consultation.ShortMessageManager;
import com.eltavel.pojo.bo.GoEasyPushDataBo;
import com.eltavel.pojo.bo.YouMengPushDataBo;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.httppojo.PushSubscribeMessageReqVO;
import com.eltavel.pojo.httppojo.UcWxAuthReqVo;
import com.eltavel.pojo.vo.consultation.req.BaseAliSmsReqVO;
import com.eltavel.pojo.vo.consultation.req.UcConfigurationReqVO;
import com.eltavel.pojo.vo.consultation.res.ClientCodeVO;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.SmsClientCode;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.ProgramUtils;
import com.eltavel.util.PushInfoManagerUtils;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.vo.UcConfigurationVO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * 会诊服务移动端推送管理类
 **/
@Service
public class MdtWebAndAppMessageManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(MdtWebAndAppMessageManager.class);

    /**
     * 短信应用编码
     */
    public static final String SMSAPPCODE = "";
    /**
     * 短信发送用户类型
     */
    public static final Integer USER = 0;
    /**
     * Written to userType on every SMS request this class builds, both through
     * improveBaseAliSmsReqVO and directly in photoConsultationFromAdminToReport, so all SMS here
     * are sent as doctor-type messages, experts included.
     */
    public static final Integer DOCTOR = 1;

    /**
     * Loads the order by view id for the SMS builders, which read the patient name, doctor name
     * and application channel from it.
     */
    @Autowired
    private ConsultationService consultationService;

    /**
     * Maps a doctor or expert id to the user-centre user id that app and in-app pushes are
     * addressed to.
     */
    @Autowired
    private UserCenterRemote userCenterRemote;

    /**
     * Sink for every outbound message: youmengPushDataByUserId for app push, goEasyPushData for
     * in-app push and aliSmsPush for SMS, each keyed by the recipient's app code.
     */
    @Autowired
    private PushInfoManagerUtils pushInfoManagerUtils;

    /**
     * Sends the new-order SMS to the ordering doctor by order view id alone; called after the
     * expert loop in addOrderSendMessageToPatient and conditionally in pushToDoctor.
     */
    @Autowired
    private ShortMessageManager shortMessageManager;

    /**
     * pushToDoctor uses this lookup only to decide whether the new-order SMS is sent.
     */
    @Autowired
    private PatientInfoRemote patientInfoRemote;

    /**
     * Backs getAppCode, the app-code lookup used for app and in-app pushes; the SMS paths resolve
     * the same hospital through remoteManage.getAppCodeByHospitalId instead.
     */
    @Autowired
    private IhospitalApiClient ihospitalApiClient;

    /**
     * Supplies the patient sex and age that appear in the pushToDoctor message text.
     */
    @Autowired
    private ConsultationExtendService consultationExtendService;

    /**
     * Base address of the remote services; paths are appended with no separator added in front, as
     * in base + appCode + "/permissions/..." and base + "cloud/doctoruser/...", so both URLs rely
     * on the base ending with a separator.
     */
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * Gives the SMS paths the app code for a hospital and the doctor detail whose registerMobile
     * becomes the SMS phone number.
     */
    @Autowired
    private RemoteManage remoteManage;

    /**
     * Source of an order's expert rows (ConsultationMdtEntity), used to join expert names into
     * message text and to fan out sends to every expert of an order.
     */
    @Autowired
    private MdtConsultationService mdtConsultationService;

    /**
     * Handles the mini-program side of expertAcceptPush: the patient-to-user mapping, the openId
     * lookup and the subscribe-message send.
     */
    @Autowired
    private ProgramUtils programUtils;


    /**
     * @param hospitalId
     * @return java.lang.String
     * @description 根据hospitalid获取appCode
     */
    public String getAppCode(Long hospitalId) {
        // The request DTO carries the id as an int, so the Long is narrowed with intValue. An id
        // above Integer.MAX_VALUE wraps, e.g. 2147483648L becomes -2147483648, and a null id
        // throws NullPointerException before any remote call.
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(hospitalId.intValue());
        // The data field of the response is taken as the app code; callers use it both as the
        // routing key for pushes and as a URL path segment.
        return ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
    }

    /**
     * 点击下单流程，通知会诊所有对应的管理员推送消息
     *
     * @param consultationEntity
     * @param list
     */
    @Async
    public void applyOrderToNodeAdminUser(ConsultationEntity consultationEntity, List<ConsultationMdtEntity> list) {
        // Runs only for orders still waiting for distribution that have at least one expert row.
        // Any other status, or an empty or null list, returns without sending anything.
        if (OrderStatusEnum.WAIT_DISTRIBUTION.getValue().equals(consultationEntity.getStatus()) && CollectionUtils.isNotEmpty(list)) {
            try {
                // Records app codes already handled, so each expert hospital's admins are fetched
                // and pushed at most once per call. Example: rows whose hospitals resolve to app
                // codes X, X, Y trigger two admin lookups, one for X and one for Y.
                List<String> appCpdeList = new ArrayList<>();
                for (ConsultationMdtEntity consultationMdtEntity : list) {
                    String expertAppCode = getAppCode(consultationMdtEntity.getExpertHospitalId());
                    // The URL is base address + app code +
                    // "/permissions/user/role/findalladminuserid". It is built and logged for
                    // every row, including repeated app codes that are then skipped.
                    String expertUrl = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                            .append(expertAppCode).append("/").append("permissions/user/role/findalladminuserid").toString();
                    log.info("请求地址：{},请求参数：{}", expertUrl, expertAppCode);
                    if(!appCpdeList.contains(expertAppCode)){
                        Map<String, String> data = new HashMap<>();
                        data.put("appCode", expertAppCode);
                        // The admin lookup is a GET with appCode as its only parameter; the raw
                        // JSON text goes to pushMsgToAdmin, which does all the parsing.
                        String resExpertData = HttpUtils.get(expertUrl, data);

                        log.info("------------------------------权限管理获取的管理员ID-------------------:{}", resExpertData);
                        //全院管理员
                        pushMsgToAdmin(resExpertData,consultationEntity);
                    }
                    appCpdeList.add(expertAppCode);
                }
            } catch (Exception e) {
                log.error(e.getMessage(),e);
                // Any failure from the app-code lookup, the HTTP call or JSON parsing ends the
                // whole loop, so hospitals after the failing row get no admin push; the error is
                // logged and rethrown as PushInfoException.
                throw new PushInfoException(e.getMessage());
            }
        }
    }

    /**
     * Pushes the new-pending-order notice to each admin user id in the response. The body must
     * carry a code equal, ignoring case, to ReturnCodeEnum.SUCCEED's value and a non-blank data
     * field that parses as a JSON array of strings; otherwise nothing is sent. Text that is not
     * JSON makes parseObject throw, and the caller turns that into PushInfoException.
     */
    private void pushMsgToAdmin(String resData,ConsultationEntity consultationEntity) {
        if (ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(JSON.parseObject(resData).getString("code")) && StringUtil.isNotBlank(JSON.parseObject(resData).getString("data"))) {
            // The data field is read back as text and re-parsed as a string list, one user id per
            // entry; e.g. data ["12","34"] gives two pushes, and [] gives none.
            List<String> strings = JSONArray.parseArray(JSON.parseObject(resData).getString("data"), String.class);
            if (CollectionUtils.isNotEmpty(strings)) {
                for (String userId : strings) {
                    // A fresh payload is built per admin, unlike the event methods below that
                    // reuse one payload and map across recipients.
                    YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
                    youMengPushDataBo.setType("ychzMdt");
                    // The admin text is fixed; the specific order is identified only through the
                    // extra fields added by fillExtraMap.
                    youMengPushDataBo.setText("系统新增了待分配订单，请及时处理");
                    youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.PUSH_NODE_ADMIN_NEW.getValue());
                    youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                    youMengPushDataBo.setTitle(HxgyPushCenterEnum.PUSH_NODE_ADMIN_NEW.getDisplay());
                    youMengPushDataBo.setTicker("");
                    youMengPushDataBo.setType("ychzMdt");
                    Map<String, String> map = new HashMap<>();
                    map.put("content", youMengPushDataBo.getText());
                    // fillExtraMap rewrites content with the same text and adds the order's view
                    // id, status, type and id, so status, type and id must be non-null here.
                    fillExtraMap(map, youMengPushDataBo, consultationEntity);
                    youMengPushDataBo.setExtra(map);
                    GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
                    goEasyPushDataBo.setUserId(userId);
                    goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.PUSH_NODE_ADMIN_NEW.getValue());
                    // The whole payload is serialized into the in-app body; admins get only the
                    // in-app channel, with no youmengPushDataByUserId call.
                    goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                    // Routed by the order's accompanyAppCode, not by the expert hospital app code
                    // that was used to find these admins.
                    pushInfoManagerUtils.goEasyPushData(consultationEntity.getAccompanyAppCode(), goEasyPushDataBo);
                }
            }
        }
    }

    /**
     * Writes the five order keys into the caller's map, replacing earlier values, so a map reused
     * across recipients always carries the current order fields while keys the caller added, such
     * as pushCode and applyAccepts, are kept. toString on status, type or id throws
     * NullPointerException when any of them is null.
     */
    private void fillExtraMap(Map<String, String> map, YouMengPushDataBo youMengPushDataBo, ConsultationEntity consultationEntity) {
        map.put("content", youMengPushDataBo.getText());
        map.put("orderViewId", consultationEntity.getViewId());
        map.put("orderStatus", consultationEntity.getStatus().toString());
        map.put("orderType", consultationEntity.getType().toString());
        map.put("orderId", consultationEntity.getId().toString());
    }

    /**
     * 点击下单流程，通知专家（app及短信）
     *
     * @param consultationEntity
     * @param list
     */
    @Async
    public void addOrderSendMessageToPatient(ConsultationEntity consultationEntity, List<ConsultationMdtEntity> list) {
        // One extra-field map is shared by every expert in the loop; each pass rewrites the same
        // keys with the same values, so all experts get identical extras.
        Map<String, String> map = new HashMap<>();
        // Any type other than the video value is labelled with the image-and-text display name, so
        // a video order reads as video in the text and every other type as image-and-text.
        int orderType = consultationEntity.getType().equals(OrderTypeEnum.TYPE_VEDIO.getValue()) ? OrderTypeEnum.TYPE_VEDIO.getValue() : OrderTypeEnum.TYPE_TUWEN.getValue();
        try {
            log.info("下单完成开始给相关的人员发送app=============");
            //推送app客户端
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // The text names the patient and the ordering doctor's hospital, department and name;
            // a null among them is concatenated as the word null.
            youMengPushDataBo.setText("患者" + consultationEntity.getPatientName() + "," + consultationEntity.getDoctorHosName() + consultationEntity.getDoctorDepName() + consultationEntity.getDoctorName() + "向您发起一个" + OrderTypeEnum.getByValue(orderType).getDisplay() + "申请,请及时处理");
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.MTD_MNEW_ORDER.getValue().toString());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setType("ychzMdt");
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.MTD_MNEW_ORDER.getDisplay());
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.MTD_MNEW_ORDER.getValue().toString());
            // Per expert: look up the user id, resolve the app code, send the app push, then the
            // in-app push, then the SMS. An empty list sends no expert messages but the doctor SMS
            // after the loop still goes out; a null list throws and is rethrown as
            // PushInfoException.
            for (ConsultationMdtEntity consultationMdtEntity : list) {
                DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationMdtEntity.getExpertId());
                String expertAppCode = getAppCode(consultationMdtEntity.getExpertHospitalId());
                // The payload object is reused, so setting userId here before sending and
                // serializing is what addresses each copy to the current expert.
                youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
                map.put("pushCode", HxgyPushCodeIntegerEnum.MTD_MNEW_ORDER.getCode().toString());
                map.put("applyAccepts", "2");
                fillExtraMap(map,youMengPushDataBo,consultationEntity);
                youMengPushDataBo.setExtra(map);
                // custom holds the same map as a JSON string, taken after fillExtraMap so it
                // includes the order keys.
                youMengPushDataBo.setCustom(JSON.toJSONString(map));
                pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBo);
                // The body is a JSON snapshot of the payload at this point, so later changes to
                // youMengPushDataBo do not alter a body already handed over.
                goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
                pushInfoManagerUtils.goEasyPushData(expertAppCode,goEasyPushDataBo);
                // Called on this instance rather than through the Spring proxy, so with
                // proxy-based @Async it runs on the current thread, and a PushInfoException from
                // it stops the loop and lands in the catch below.
                videoConsultationApplyToExpert(consultationMdtEntity.getViewId(),consultationMdtEntity);
            }
            // Sent once, after every expert has been notified; skipped when any expert step
            // throws.
            shortMessageManager.newConsultationToDoctor(consultationEntity.getViewId());
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
        log.info("==========下单发送推送完成==========");
    }

    /**
     * @param orderViewId
     * @description 视频下单申请会诊专家短信
     */
    @Async
    public void videoConsultationApplyToExpert(String orderViewId,ConsultationMdtEntity consultationMdtEntity) {
        try {
            consultationService.selectByViewId(orderViewId);
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            // Fixed template for this SMS; the parameter map set below stays empty, so the
            // template receives no variables.
            baseAliSmsReqVO.setTemplateCode("SMS_152505111");
            // Sets the phone from the expert's registerMobile, sender type DOCTOR and SDK type;
            // the SMS app code it sets is replaced below by the configured client code.
            improveBaseAliSmsReqVO(baseAliSmsReqVO,consultationMdtEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);
            // The SMS path resolves the expert hospital's app code through remoteManage, passing
            // the id narrowed to int.
            String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationMdtEntity.getExpertHospitalId().intValue());
            // Loads the "sms" configuration of that app; its clientCode JSON yields both the
            // doctor signature and the SMS client code used for the send.
            UcConfigurationVO configurationVO = getUcConfigurationVO(expertAppCode, "sms");
            String signCodeExp = getSignCodeDoc(configurationVO);
            String clientCode=getClientCodeDoc(configurationVO);
            baseAliSmsReqVO.setSmsAppCode(clientCode);
            pushInfoManagerUtils.aliSmsPush(expertAppCode,baseAliSmsReqVO,signCodeExp);

        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * @param consultationEntity （会诊订单）
     * @description 专家接诊后（小程序）推送专家接诊
     */
    @Async
    public void expertAcceptPush(ConsultationEntity consultationEntity, String acceptTime) throws ParseException {
        try {
            // Sends the mini-program subscribe message telling every user linked to the patient
            // that an expert has accepted the order.
            log.info("============进入小程序接诊推送==============");
            // Everything here is routed by the ordering doctor's hospital app code, including the
            // patient-user lookup and the openId lookup.
            String appCode = getAppCode(consultationEntity.getDoctorHospitalId());
            PushSubscribeMessageReqVO pushSubscribeMessageReqVO = new PushSubscribeMessageReqVO();
            //拿到配置表里面的clientCode
            UcConfigurationVO configurationVO = getUcConfigurationVO(appCode, "weChatApplets");
            String clientCode = getClientCode(configurationVO);
            pushSubscribeMessageReqVO.setClientCode(clientCode);
            //模板Code
            pushSubscribeMessageReqVO.setTemplateCode("doctor_received_remind");
            //跳转地址
            pushSubscribeMessageReqVO.setPage("");
            //要发送的模板内容
            Map<String, Map<String, Object>> data = new LinkedHashMap<>();
            //模板内容，备注
            Map<String, Object> map = new HashMap<>();
            // Each template field is a map with a single "value" entry; the LinkedHashMap keeps
            // the fields in insertion order: remake, projectName, patientName, expertName, time.
            map.put("value", "专家已接诊,请耐心等待会诊完成");
            data.put("remake", map);
            //模板内容，项目名称
            Map<String, Object> map1 = new HashMap<>();
            map1.put("value", "远程会诊");
            data.put("projectName", map1);
            //模板内容，患者姓名
            Map<String, Object> map2 = new HashMap<>();
            map2.put("value", consultationEntity.getPatientName());
            data.put("patientName", map2);
            //模板内容，专家姓名
            Map<String, Object> map3 = new HashMap<>();
            // Falls back to the order's MDT rows when the order has no expert name. Example: rows
            // for experts A and B give "A,B"; with no rows the order's own empty or null name is
            // used unchanged.
            if (StringUtil.isEmpty(consultationEntity.getExpertName())) {
                List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.getConsultationMdtListByOrderViewId(consultationEntity.getViewId());
                if (CollectionUtils.isNotEmpty(consultationMdtEntityList)) {
                    String expertName = consultationMdtEntityList.stream().map(ConsultationMdtEntity::getExpertName).collect(Collectors.joining(","));
                    map3.put("value", expertName);
                }else {
                    map3.put("value", consultationEntity.getExpertName());
                }
            } else {
                map3.put("value", consultationEntity.getExpertName());
            }
            data.put("expertName", map3);
            //模板内容，接诊时间
            Map<String, Object> map4 = new HashMap<>();
            // chinaTime may throw ParseException for an acceptTime it cannot parse; that is the
            // only exception type caught below, so other failures propagate unwrapped.
            map4.put("value", DateTimeUtil.chinaTime(acceptTime));
            data.put("time", map4);
            //获取患者对应的用户，再取微信小程序openId
            List<String> userIdList = programUtils.getUserIdList(consultationEntity.getPatientId(), appCode);
            if (!org.springframework.util.CollectionUtils.isEmpty(userIdList)){
                for (String userId : userIdList) {
                    UcWxAuthReqVo ucWxAuthReqVo = new UcWxAuthReqVo();
                    // The openId lookup filters on status 1 and userType 0, the same value as the
                    // USER constant, and returns the recipient for this user.
                    ucWxAuthReqVo.setStatus(1);
                    ucWxAuthReqVo.setUserId(userId);
                    //查询用户
                    ucWxAuthReqVo.setUserType(0);
                    String openId=programUtils.getWxOpenId(ucWxAuthReqVo,appCode);
                    // The request object is shared across users, so each iteration overwrites
                    // openId before sending; data is the same map every time.
                    pushSubscribeMessageReqVO.setOpenId(openId);
                    //设置模板内容
                    pushSubscribeMessageReqVO.setData(data);
                    log.info("============pushSubscribeMessageReqVO:{}", pushSubscribeMessageReqVO);
                    log.info("============小程序接诊推送开始==============");
                    programUtils.ProgramPush(pushSubscribeMessageReqVO, appCode);
                    log.info("============小程序接诊推送结束==============");
                }
            }
        } catch (ParseException e) {
            // Only ParseException from the time conversion reaches here; it is logged and rethrown
            // as PushInfoException.
            log.error("小程序推送异常{}",e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * Fetches one app's configuration of a given type from the cloud user centre by JSON POST. It
     * never returns null: when the call fails, the body is not JSON or data is blank, the freshly
     * created empty UcConfigurationVO is returned and the error is only logged, so the null checks
     * in the parsing helpers never trigger for its results.
     */
    public UcConfigurationVO getUcConfigurationVO(String appCode, String type) {
        //请求云端用户中心接口
        UcConfigurationVO ucConfigurationVO = new UcConfigurationVO();
        StringBuffer url =new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        url = url.append("cloud/doctoruser/configuration/getdetail");
        UcConfigurationReqVO ucConfigurationReqVO = new UcConfigurationReqVO();
        ucConfigurationReqVO.setAppCode(appCode);
        ucConfigurationReqVO.setType(type);
        log.info("获取clientCode的请求url是:{}====参数是:{}", url, JSON.toJSONString(ucConfigurationReqVO));
        String resData = "";
        try {
            resData = HttpUtils.post(url.toString(), JSON.toJSONString(ucConfigurationReqVO));
            log.info("调用云端用户中心返回的数据:{}", resData);
            // Parses the outer body, then re-parses its data text into UcConfigurationVO.
            if (StringUtil.isNotBlank(JSONObject.parseObject(resData).getString("data"))) {
                ucConfigurationVO = JSONObject.parseObject(JSONObject.parseObject(resData).getString("data"), UcConfigurationVO.class);
            }
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
        return ucConfigurationVO;
    }

    /**
     * Reads the VO's clientCode field as a nested JSON string and returns the clientCode inside
     * it; e.g. {"clientCode":"abc"} gives "abc". A null VO gives an empty string.
     */
    public String getClientCode(UcConfigurationVO ucConfigurationVO) {
        String clientCode = "";
        if (ucConfigurationVO != null) {
            String code = ucConfigurationVO.getClientCode();
            ClientCodeVO codeVO = JSONObject.parseObject(code, ClientCodeVO.class);
            clientCode = codeVO.getClientCode();
        }
        return clientCode;
    }


    /**
     * @param orderEntity
     * @description 会诊开始后（推送医生和专家）
     */
    @Async
    public void startConsultationSendMessage(ConsultationEntity orderEntity) {
        // Notifies the ordering doctor by app and in-app push, the experts by SMS, then the
        // experts by app and in-app push, in that order.
        log.info("推送_开始视频======================");
        try {
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(orderEntity.getDoctorId());
            List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.getConsultationMdtListByOrderViewId(orderEntity.getViewId());
            // Expert names joined with commas, e.g. "A,B"; stays empty when the order has no MDT
            // rows.
            String expertName = "";
            if(CollectionUtils.isNotEmpty(consultationMdtEntityList)){
                expertName = consultationMdtEntityList.stream().map(ConsultationMdtEntity::getExpertName).collect(Collectors.joining(","));
            }
            Map<String, String> map = new HashMap<>();
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            youMengPushDataBo.setText("您与患者" + orderEntity.getPatientName() + ","+"专家"+expertName+ "的" + "视频会诊已开始" + ",请立即进入会诊聊天室参与会议。");
            // Orders from the second-opinion hybrid channel get meeting wording instead of
            // consultation wording; a null channel throws NullPointerException, rethrown as
            // PushInfoException.
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == orderEntity.getApplicationChannels().intValue()) {
                youMengPushDataBo.setText("您与患者" + orderEntity.getPatientName() + ","+"专家"+expertName+ "的" + "视频会议已开始" + ",请立即进入会议聊天室参与会议。");
            }
                youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setType("ychzMdt");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            //扩展字段
            map.put("pushCode", HxgyPushCodeIntegerEnum.BEFORE_ORDER_BEGIN.getCode().toString());
            // applyAccepts is "1" for the doctor's copy here and "2" in the expert loop, the same
            // split the other event methods use for doctor and expert recipients.
            map.put("applyAccepts", "1");
            fillExtraMap(map,youMengPushDataBo,orderEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            String doctorAppCode = getAppCode(orderEntity.getDoctorHospitalId());
            pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode, youMengPushDataBo);
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            // The body is serialized before the text is reworded for experts, so the doctor's
            // in-app message keeps the doctor wording.
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getValue());
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);
            // The expert SMS goes out before the expert app pushes; called on this instance, so
            // with proxy-based @Async a failure there stops the app pushes to experts.
            consultationStartedToExpert(orderEntity.getViewId(),consultationMdtEntityList);
            //发送app推送
            youMengPushDataBo.setText("您与患者" + orderEntity.getPatientName() + ","+"医生"+orderEntity.getDoctorName()+ "的" + "视频会诊已到开始时间" + ",请立即进入会诊聊天室开始会诊直播。");
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == orderEntity.getApplicationChannels().intValue()) {
                youMengPushDataBo.setText("您与患者" +orderEntity.getPatientName() + ","+"医生"+orderEntity.getDoctorName() + "的" + "视频会议已到开始时间" + ",请立即进入会议聊天室开始会议直播。");
            }
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getDisplay());
            youMengPushDataBo.setTicker("");
            // Map keys are overwritten for each expert, switching applyAccepts to "2" while the
            // order keys stay the same.
            if(CollectionUtils.isNotEmpty(consultationMdtEntityList)){
                for (ConsultationMdtEntity consultationMdtEntity :consultationMdtEntityList) {
                    DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationMdtEntity.getExpertId());
                    youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
                    map.put("pushCode", HxgyPushCodeIntegerEnum.BEFORE_ORDER_BEGIN.getCode().toString());
                    map.put("applyAccepts", "2");
                    fillExtraMap(map,youMengPushDataBo,orderEntity);
                    youMengPushDataBo.setExtra(map);
                    youMengPushDataBo.setCustom(JSON.toJSONString(map));
                    String expertAppCode = getAppCode(consultationMdtEntity.getExpertHospitalId());
                    pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBo);
                    goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                    goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getValue());
                    goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(expertAppCode,goEasyPushDataBo);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
    }


    /**
     * @param orderViewId
     * @description 会诊开始后（短信推送专家）
     */
    @Async
    public void consultationStartedToExpert(String orderViewId, List<ConsultationMdtEntity> consultationMdtEntityList) {
        try {
            // Loads the order for the channel check and for the patient and doctor names used as
            // template parameters.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152289971");
            // Hybrid-channel orders switch to their own template code; any other channel keeps the
            // default.
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == consultationEntity.getApplicationChannels().intValue()) {
                baseAliSmsReqVO.setTemplateCode("yyht_yysj");
            }
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            //推送专家(医生)
            if (CollectionUtils.isNotEmpty(consultationMdtEntityList)) {
                for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                    // The request object is shared, so this refreshes phone, sender type and SDK
                    // type for the current expert before each send.
                    improveBaseAliSmsReqVO(baseAliSmsReqVO,consultationMdtEntity.getExpertId());
                    Map<String, String> map = new HashMap<>();
                    // Parameter keys here are lowercase patientname and doctorname, while the
                    // report reminders use patientName and doctorName.
                    map.put("patientname", consultationEntity.getPatientName());
                    map.put("doctorname", consultationEntity.getDoctorName());
                    baseAliSmsReqVO.setParams(map);
                    String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationMdtEntity.getExpertHospitalId().intValue());
                    UcConfigurationVO configurationVO = getUcConfigurationVO(expertAppCode, "sms");
                    String signCodeExp = getSignCodeDoc(configurationVO);
                    String clientCode=getClientCodeDoc(configurationVO);
                    // Replaces the SMS app code set by improveBaseAliSmsReqVO; it has to follow
                    // that call, or the configured client code would be overwritten.
                    baseAliSmsReqVO.setSmsAppCode(clientCode);
                    pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO, signCodeExp);
                }
            }
        } catch (Exception e) {
            // Logged at info level, then rethrown as PushInfoException.
            log.info(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
    }

    private void improveBaseAliSmsReqVO(BaseAliSmsReqVO baseAliSmsReqVO, Long doctorId) {
        // Looks up the doctor's registered mobile as the SMS phone; if getDoctorDetailById returns
        // null this throws NullPointerException inside the caller's try.
        String phone = remoteManage.getDoctorDetailById(doctorId).getRegisterMobile();
        baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
        baseAliSmsReqVO.setPhone(phone);
        baseAliSmsReqVO.setUserType(DOCTOR);
        baseAliSmsReqVO.setAppSdkType("ali");
    }


    /**
     * Parses the VO's clientCode JSON into SmsClientCode and returns signCode.doctorCode, the
     * signature used for SMS to doctors and experts alike. A null VO gives an empty string; JSON
     * without a signCode object throws NullPointerException.
     */
    public String getSignCodeDoc(UcConfigurationVO configurationVO) {
        String signCode = "";
        if (configurationVO != null) {
            String code = configurationVO.getClientCode();
            SmsClientCode smsClientCode = JSONObject.parseObject(code, SmsClientCode.class);
            signCode = smsClientCode.getSignCode().getDoctorCode();
        }
        return signCode;
    }

    /**
     * @param orderEntity
     * @return void
     * @description 会诊开始后（短信推送医生）
     */
    @Async
    public void consultationStartedToDoctor(ConsultationEntity orderEntity) {
        try {
            String expertName = "";
            // Expert names joined with commas fill the expertname parameter; it stays empty when
            // the order has no MDT rows.
            List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.getConsultationMdtListByOrderViewId(orderEntity.getViewId());
            if(CollectionUtils.isNotEmpty(consultationMdtEntityList)){
                expertName =   consultationMdtEntityList.stream().map(ConsultationMdtEntity::getExpertName).collect(Collectors.joining(","));
            }
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            // Default template, replaced by the hybrid-channel template when the channel matches.
            baseAliSmsReqVO.setTemplateCode("SMS_152208306");
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == orderEntity.getApplicationChannels().intValue()) {
                baseAliSmsReqVO.setTemplateCode("yyht_kstx");
            }
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            // The recipient is the ordering doctor, not an expert, so the phone and the app code
            // come from the doctor and the doctor's hospital.
            improveBaseAliSmsReqVO(baseAliSmsReqVO,orderEntity.getDoctorId());
            Map<String, String> map = new HashMap<>();
            map.put("patientname", orderEntity.getPatientName());
            map.put("expertname", expertName);
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(orderEntity.getDoctorHospitalId().intValue());
            UcConfigurationVO configurationVO = getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            String clientCode=getClientCodeDoc(configurationVO);
            baseAliSmsReqVO.setSmsAppCode(clientCode);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO, signCodeDoc);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }

    }

    @Async
    public void remindExpertWriteReportNews(String orderViewId, Long expertId) {
        log.info("推送_会诊报告_提醒专家填写会诊报告========================");
        // Fetched outside the try, so a failure in this lookup propagates unwrapped; the row must
        // exist, since its expert hospital id routes the app push below.
        ConsultationMdtEntity consultationMdtEntity = mdtConsultationService.selectByOrderviewIdDoctorId(orderViewId, expertId);
        try {
            ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
            DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(expertId);
            Map<String, String> map = new HashMap<>();
            // The channel is compared as strings here: the hybrid channel reminds every expert of
            // the order by SMS, any other channel only this expert.
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.toString().equals(consultationEntity.getApplicationChannels().toString())) {
                //短信
                List<ConsultationMdtEntity> consultationMdtEntitys = mdtConsultationService.selectByViewIdList(orderViewId);
                expertConsultationReport(consultationEntity.getViewId(), consultationMdtEntitys);
            } else expertConsultationReportNews(consultationEntity.getViewId(), consultationMdtEntity);

            // App and in-app pushes go only to the expert given by expertId, whichever SMS branch
            // ran.
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            youMengPushDataBo.setText("您与患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorName() + "医生的会诊已完成,请及时填写并提交会诊报告。");
            if(ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == consultationEntity.getApplicationChannels().intValue()) {
                youMengPushDataBo.setText("您与患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorName() + "医生的会议已完成,请及时填写并提交会议报告。");
            }
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.REMIND_EXPERTS_REPORT.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setType("ychzMdt");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.REMIND_EXPERTS_REPORT.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
            //扩展字段
            map.put("pushCode", HxgyPushCodeIntegerEnum.REMIND_EXPERTS_REPORT.getCode().toString());
            map.put("applyAccepts", "2");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The app code comes from this order-and-expert MDT row's expert hospital.
            String expertAppCode = getAppCode(consultationMdtEntity.getExpertHospitalId());
            pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBo);
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.REMIND_EXPERTS_REPORT.getValue());
            goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(expertAppCode,goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * @param orderViewId
     * @return void
     * @description 提醒专家填写会诊报告（短信）
     */
    @Async
    public void expertConsultationReportNews(String orderViewId, ConsultationMdtEntity consultationMdtEntity) {
        try {
            // Single-expert report reminder: loads the order for its channel and names, then sends
            // one SMS to the row's expert.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_164155640");
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == consultationEntity.getApplicationChannels().intValue()) {
                baseAliSmsReqVO.setTemplateCode("yyht_jshz");
            }
            improveBaseAliSmsReqVO(baseAliSmsReqVO,consultationMdtEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            // Parameters use the camelCase keys patientName and doctorName.
            map.put("patientName", consultationEntity.getPatientName());
            map.put("doctorName", consultationEntity.getDoctorName());
            baseAliSmsReqVO.setParams(map);
            String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationMdtEntity.getExpertHospitalId().intValue());
            UcConfigurationVO configurationVO = getUcConfigurationVO(expertAppCode, "sms");
            String signCodeExp = getSignCodeDoc(configurationVO);
            String clientCode=getClientCodeDoc(configurationVO);
            baseAliSmsReqVO.setSmsAppCode(clientCode);
            pushInfoManagerUtils.aliSmsPush(expertAppCode,baseAliSmsReqVO,signCodeExp);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * @param orderViewId
     * @return void
     * @description 提醒所有会诊专家填写会诊报告（短信）
     */
    @Async
    public void expertConsultationReport(String orderViewId, List<ConsultationMdtEntity> consultationMdtEntitys) {
        try {
            // Multi-expert version: parameters are built once and shared by every send; only
            // phone, app code, signature and client code change per expert.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_164155640");
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == consultationEntity.getApplicationChannels().intValue()) {
                baseAliSmsReqVO.setTemplateCode("yyht_jshz");
            }
            Map<String, String> map = new HashMap<>();
            map.put("patientName", consultationEntity.getPatientName());
            map.put("doctorName", consultationEntity.getDoctorName());
            baseAliSmsReqVO.setParams(map);

            // An empty list sends nothing; a null list throws NullPointerException, rethrown as
            // PushInfoException.
            if(!consultationMdtEntitys.isEmpty()){
                for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntitys){
                    improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationMdtEntity.getExpertId());
                    String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationMdtEntity.getExpertHospitalId().intValue());
                    UcConfigurationVO configurationVO = getUcConfigurationVO(expertAppCode, "sms");
                    String signCodeExp = getSignCodeDoc(configurationVO);
                    String clientCode = getClientCodeDoc(configurationVO);
                    baseAliSmsReqVO.setSmsAppCode(clientCode);
                    pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO, signCodeExp);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
    }


    /**
     * Parses the same nested JSON as getSignCodeDoc and returns its top-level clientCode, which
     * callers store as the SMS app code; the SMS paths therefore parse the configuration twice,
     * once per helper. A null VO gives an empty string.
     */
    public String getClientCodeDoc(UcConfigurationVO configurationVO) {
        String clientCode = "";
        if (configurationVO != null) {
            String code = configurationVO.getClientCode();
            SmsClientCode smsClientCode = JSONObject.parseObject(code, SmsClientCode.class);
            clientCode = smsClientCode.getClientCode();
        }
        return clientCode;
    }


    /**
     * @param consultationEntity  consultationEntity
     * @param consultationMdtEntityList
     * @return void
     * @description 视频会诊开始会诊提醒
     */
    @Async
    public void videoConsultationFromAdminToReport(ConsultationEntity consultationEntity, List<ConsultationMdtEntity> consultationMdtEntityList) {
        try {
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            // Fixed template with an empty parameter map, sent to each expert row in turn.
            baseAliSmsReqVO.setTemplateCode("SMS_152505120");
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);
            for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                // Sets the phone and sender fields for the current expert; the client code set two
                // lines later replaces its SMS app code.
                improveBaseAliSmsReqVO(baseAliSmsReqVO,consultationMdtEntity.getExpertId());
                String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationMdtEntity.getExpertHospitalId().intValue());
                UcConfigurationVO configurationVO = getUcConfigurationVO(expertAppCode, "sms");
                String signCodeExp = getSignCodeDoc(configurationVO);
                baseAliSmsReqVO.setSmsAppCode(getClientCodeDoc(configurationVO));
                pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO, signCodeExp);
            }
        } catch (Exception e) {
            // Rethrown as PushInfoException without logging in this method.
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * @param consultationEntity 会诊订单
     * @description 图文会诊开始会诊提醒
     */
    @Async
    public void photoConsultationFromAdminToReport(ConsultationEntity consultationEntity, List<ConsultationMdtEntity> consultationMdtEntityList) {
        try {
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            // Sender type and SDK type are set once here instead of through
            // improveBaseAliSmsReqVO; only the phone and the app-code-dependent fields change per
            // expert.
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_152505121");
            baseAliSmsReqVO.setUserType(DOCTOR);
            baseAliSmsReqVO.setAppSdkType("ali");
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);
            for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationMdtEntity.getExpertHospitalId().intValue());
                // The phone is the expert's registered mobile, read directly from remoteManage.
                String phone = remoteManage.getDoctorDetailById(consultationMdtEntity.getExpertId()).getRegisterMobile();
                baseAliSmsReqVO.setPhone(phone);
                UcConfigurationVO configurationVO = getUcConfigurationVO(doctorAppCode, "sms");
                String signCodeExp = getSignCodeDoc(configurationVO);
                baseAliSmsReqVO.setSmsAppCode(getClientCodeDoc(configurationVO));
                pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO, signCodeExp);
            }
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
    }


    /**
     * @param consultationEntity
     * @description 管理员执行分配
     */
    @Async
    public void hospitalManageOrderDistributionSendMessage(ConsultationEntity consultationEntity, List<ConsultationMdtEntity> consultationMdtEntityList) {
        try {
            // The order is logged before anything else; a null order fails here and is rethrown as
            // PushInfoException.
            log.info("订单数据====================="+consultationEntity.toString());
            Integer orderType =consultationEntity.getType();
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
            //扩展字段
            Map<String, String> map = new HashMap<>();
            // The switch unboxes the Integer type, so a null type throws. Case 4 sends video
            // wording and case 5 image-and-text wording; any other type sends nothing.
            switch (orderType) {
                case 4:
                    //app推送视频
                    YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
                    // The doctor's copy names the order's own expert fields (hospital, department,
                    // name), not the MDT rows.
                    youMengPushDataBo.setText("您申请的视频会诊已分配" + consultationEntity.getExpertHosName() + consultationEntity.getExpertDeptName() + consultationEntity.getExpertName() + "专家,请做好准备。");
                    youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getValue());
                    youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                    youMengPushDataBo.setDescription("");
                    youMengPushDataBo.setPlayAction("");
                    youMengPushDataBo.setType("ychzMdt");
                    youMengPushDataBo.setTitle(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getDisplay());
                    youMengPushDataBo.setTicker("");
                    youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
                    //扩展字段
                    map.put("pushCode", HxgyPushCodeIntegerEnum.MTD_VIDEO_ORDER_DISTRIBUTED.getCode().toString());
                    map.put("applyAccepts", "1");
                    fillExtraMap(map,youMengPushDataBo,consultationEntity);
                    youMengPushDataBo.setExtra(map);
                    youMengPushDataBo.setCustom(JSON.toJSONString(map));
                    String doctorVideoAppcode = getAppCode(consultationEntity.getDoctorHospitalId());
                    pushInfoManagerUtils.youmengPushDataByUserId(doctorVideoAppcode, youMengPushDataBo);
                    GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
                    // The doctor's body is serialized before the text is reworded for experts.
                    goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                    goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getValue());
                    goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(doctorVideoAppcode, goEasyPushDataBo);
                    //app推送会诊专家（视频）
                    log.info("推送_专家分配(视频)_会诊专家短信=====================");
                    // The same payload and map are reused for the experts, with userId and
                    // applyAccepts "2" set per expert in the loop.
                    youMengPushDataBo.setText("管理员为您分配了患者" + consultationEntity.getPatientName() + "," + consultationEntity.getDoctorHosName() + consultationEntity.getDoctorDepName() + consultationEntity.getDoctorName() + "医生的会诊,请查看详情。");
                    youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getValue());
                    youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                    youMengPushDataBo.setDescription("");
                    youMengPushDataBo.setPlayAction("");
                    youMengPushDataBo.setTitle(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getDisplay());
                    youMengPushDataBo.setTicker("");
                    for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                        DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationMdtEntity.getExpertId());
                        youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
                        map.put("pushCode", HxgyPushCodeIntegerEnum.MTD_VIDEO_ORDER_DISTRIBUTED.getCode().toString());
                        map.put("applyAccepts", "2");
                        fillExtraMap(map,youMengPushDataBo,consultationEntity);
                        youMengPushDataBo.setExtra(map);
                        youMengPushDataBo.setCustom(JSON.toJSONString(map));
                        String expertVideoAppCode = getAppCode(consultationMdtEntity.getExpertHospitalId());
                        pushInfoManagerUtils.youmengPushDataByUserId(expertVideoAppCode, youMengPushDataBo);
                        goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                        goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getValue());
                        goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
                        pushInfoManagerUtils.goEasyPushData(expertVideoAppCode,goEasyPushDataBo);
                    }
                    break;
                case 5:
                    //app推送图文
                    YouMengPushDataBo youMengPushDataBo1 = new YouMengPushDataBo();
                    // The image-and-text branch repeats the video flow with its own payload, its
                    // own push codes and text that mentions the 24-hour window.
                    youMengPushDataBo1.setText("您申请的图文会诊已分配" + consultationEntity.getExpertHosName() + consultationEntity.getExpertDeptName() + consultationEntity.getExpertName() + "专家,专家接诊后立即开始,持续24小时,请耐心等候专家接诊。");
                    youMengPushDataBo1.setBusiCode(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getValue());
                    youMengPushDataBo1.setBusiStyle(youMengPushDataBo1.getText());
                    youMengPushDataBo1.setDescription("");
                    youMengPushDataBo1.setPlayAction("");
                    youMengPushDataBo1.setType("ychzMdt");
                    youMengPushDataBo1.setTitle(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getDisplay());
                    youMengPushDataBo1.setTicker("");
                    youMengPushDataBo1.setUserId(doctorInfoRespVO.getUserId());
                    //扩展字段
                    map.put("pushCode", HxgyPushCodeIntegerEnum.MTD_PHOTO_ORDER_DISTRIBUTED.getCode().toString());
                    map.put("applyAccepts", "1");
                    fillExtraMap(map,youMengPushDataBo1,consultationEntity);
                    youMengPushDataBo1.setExtra(map);
                    youMengPushDataBo1.setCustom(JSON.toJSONString(map));
                    String doctorTuwenAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
                    pushInfoManagerUtils.youmengPushDataByUserId(doctorTuwenAppCode, youMengPushDataBo1);
                    GoEasyPushDataBo goEasyPushDataBo1 = new GoEasyPushDataBo();
                    goEasyPushDataBo1.setBody(JSON.toJSONString(youMengPushDataBo1));
                    goEasyPushDataBo1.setBusiCode(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getValue());
                    goEasyPushDataBo1.setUserId(doctorInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(doctorTuwenAppCode, goEasyPushDataBo1);
                    //app推送会诊专家（图文）
                    youMengPushDataBo1.setText("管理员为您分配了患者" + consultationEntity.getPatientName() + "," + consultationEntity.getDoctorHosName() + consultationEntity.getDoctorDepName() + consultationEntity.getDoctorName() + "医生的图文会诊,请做查看详情。");
                    youMengPushDataBo1.setBusiCode(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getValue());
                    youMengPushDataBo1.setBusiStyle(youMengPushDataBo1.getText());
                    youMengPushDataBo1.setDescription("");
                    youMengPushDataBo1.setPlayAction("");
                    youMengPushDataBo1.setTitle(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getDisplay());
                    youMengPushDataBo1.setTicker("");
                    for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                        DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationMdtEntity.getExpertId());
                        youMengPushDataBo1.setUserId(expertInfoRespVO.getUserId());
                        map.put("pushCode", HxgyPushCodeIntegerEnum.MTD_PHOTO_ORDER_DISTRIBUTED.getCode().toString());
                        map.put("applyAccepts", "2");
                        fillExtraMap(map,youMengPushDataBo1,consultationEntity);
                        youMengPushDataBo1.setExtra(map);
                        youMengPushDataBo1.setCustom(JSON.toJSONString(map));
                        String expertTuwenAppCode = getAppCode(consultationMdtEntity.getExpertHospitalId());
                        pushInfoManagerUtils.youmengPushDataByUserId(expertTuwenAppCode, youMengPushDataBo1);
                        goEasyPushDataBo1.setBody(JSON.toJSONString(youMengPushDataBo1));
                        goEasyPushDataBo1.setBusiCode(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getValue());
                        goEasyPushDataBo1.setUserId(expertInfoRespVO.getUserId());
                        pushInfoManagerUtils.goEasyPushData(expertTuwenAppCode,goEasyPushDataBo1);
                    }
                    break;
            }
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * @param consultationEntity
     * @description 患者添加会诊（推送给陪诊医生）
     */
    @Async
    public void pushToDoctor(ConsultationEntity consultationEntity) {
        Map<String, String> map = new HashMap<>();
        // The doctor, extension and patient lookups run outside the try, so their failures
        // propagate unwrapped.
        DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(), consultationEntity.getDoctorHospitalId());

        try {
            //发送下单成功短信
            if (patientInfoRespVO != null) {
                // The new-order SMS is sent only when the patient record is found; the app pushes
                // go out either way.
                shortMessageManager.newConsultationToDoctor(consultationEntity.getViewId());
            }
            //发送APP推送消息
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // Sex 1 is written as 男 and any other value as 女, e.g. 0 or 2 both give 女; a null sex
            // throws NullPointerException.
            String sex = consultationExtendEntity.getPatientSex().equals(1) ? "男" : "女";
            // The age is inserted as returned; a null age prints as the word null.
            youMengPushDataBo.setText("患者" + consultationEntity.getPatientName() + "," + sex + "，" + consultationExtendEntity.getPatientAge() + "岁，向您发来一个会诊申请，邀请您帮忙申请并一同参与专家会诊，请立即处理");
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.PATIENT_ADD_ORDER.getValue().toString());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setType("ychzMdt");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.PATIENT_ADD_ORDER.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            //扩展字段
            map.put("pushCode", HxgyPushCodeIntegerEnum.PATIENT_ADD_ORDER.getCode().toString());
            map.put("applyAccepts", "1");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            String doctorAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
            pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode, youMengPushDataBo);
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.PATIENT_ADD_ORDER.getValue().toString());
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(doctorAppCode,goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new PushInfoException(e.getMessage());
        }
        // Logged only when every step above succeeds.
        log.info("给陪诊医生发送短信成功=============");
    }
}
