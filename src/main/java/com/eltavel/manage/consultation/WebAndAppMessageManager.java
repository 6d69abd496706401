/*
 * Sends consultation notifications to referring doctors, experts and platform administrators over
 * several channels. The channels are app push through
 * PushInfoManagerUtils.youmengPushDataByUserId, web socket push through goEasyPushData, direct iOS
 * and Android pushes through AppWebPushUtil, and text messages through ShortMessageManager. Each
 * public method handles one consultation event. It maps doctor ids to push user ids through
 * UserCenterRemote, builds a YouMengPushDataBo with its text, title and business code, and
 * attaches an extra map filled by fillExtraMap. It then resolves the recipient hospital's app code
 * with getAppCode and sends. In most methods the web payload is the JSON of the app payload, so
 * both channels carry the same text and extra data. Every public method except getAppCode is
 * @Async, and instances hold no state besides the injected collaborators.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.dao.consultation.ConsultationMdtMapper;
import com.eltavel.enums.HxgyPushCenterEnum;
import com.eltavel.enums.HxgyPushCodeIntegerEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.exception.PushInfoException;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.pojo.bo.GoEasyPushDataBo;
import com.eltavel.pojo.bo.YouMengPushDataBo;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.DoctorBillInfoEntity;
import com.eltavel.pojo.mdt.vo.PushConfigurationDetailVO;
import com.eltavel.pojo.mdt.vo.UmPushMsgAndroidReqVO;
import com.eltavel.pojo.mdt.vo.UmPushMsgIOSReqVo;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.UserLastLoginDeviceRespVo;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.util.AppWebPushUtil;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.PushInfoManagerUtils;
import com.eltavel.util.PushParamUtil;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class WebAndAppMessageManager extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(WebAndAppMessageManager.class);
    /**
     * Loads the ConsultationEntity in the methods that receive only an order id or view id
     * (orderExpertAcceptSendMessage, saveUpdateConsultationReportSendMessage,
     * consultationReportInspectSendMessage, remindExpertWriteReportNews). The other methods take
     * the entity from their caller.
     */
    @Autowired
    private ConsultationService consultationService;

    /**
     * Maps a doctor id to the DoctorInfoRespVO whose userId addresses every app and web push here.
     * The administrators in pushMsgToAdmin are the exception, because their user ids come straight
     * from the permissions service response.
     */
    @Autowired
    private UserCenterRemote userCenterRemote;


    @Autowired
    private PushInfoManagerUtils pushInfoManagerUtils;

    /**
     * Every call to it passes only the consultation view id, plus the rejection reason in one
     * case. The text-message content is therefore built by that manager from the order, not from
     * the push texts composed here.
     */
    @Autowired
    private ShortMessageManager shortMessageManager;

    /**
     * Used only by pushToDoctor, and there only as a null check that decides whether the text
     * message is sent.
     */
    @Autowired
    private PatientInfoRemote patientInfoRemote;

    /**
     * Used only by getAppCode to turn a hospital id into the app code that every push call needs.
     */
    @Autowired
    private IhospitalApiClient ihospitalApiClient;

    /**
     * Used only by pushToDoctor to read the patient's sex and age for the message text.
     */
    @Autowired
    private ConsultationExtendService consultationExtendService;

    /**
     * Supplies the base address that applyOrderToNodeAdminUser prefixes to the administrator
     * lookup path.
     */
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;
    /**
     * Used only by pushToDoctorWhenJoinRoom to find the invited doctor's organ id, which decides
     * that doctor's app code.
     */
    @Autowired
    private RemoteManage remoteManage;
    /**
     * Returns the per-expert rows of an order by view id. The refund and second-opinion methods
     * notify every expert listed there rather than only the single expertId on the consultation.
     */
    @Autowired
    private ConsultationMdtMapper consultationMdtMapper;

    /**
     * Resolves a hospital's app code through the ihospital API. The Long id is narrowed with
     * intValue, so ids outside the int range wrap, and a null id throws. The response data is
     * returned as is; null data yields a null app code, which is passed on to the push utilities.
     */
    public String getAppCode(Long hospitalId) {
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(hospitalId.intValue());
        return ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
    }

    /**
     * Copies the message text and the order's view id, status, type and id into the extra map,
     * overwriting any earlier values under those five keys. The content entry is read from the bo
     * at call time, so it must be called after setText. Where a method reuses one bo for a second
     * recipient, it calls this again after the new text. status, type and id are converted with
     * toString, so a null in any of them throws a NullPointerException.
     */
    private void fillExtraMap(Map<String,String> map, YouMengPushDataBo youMengPushDataBo,ConsultationEntity consultationEntity) {
        // Callers put pushCode and, where used, applyAccepts into the same map before this call.
        // Those keys are left as they are, so the map ends up holding them plus these five
        // entries.
        map.put("content",youMengPushDataBo.getText());
        map.put("orderViewId",consultationEntity.getViewId());
        map.put("orderStatus",consultationEntity.getStatus().toString());
        map.put("orderType",consultationEntity.getType().toString());
        map.put("orderId",consultationEntity.getId().toString());
    }


    /**
     * 下单完成后推送消息给专家
     *
     * @param consultationEntity
     */
    @Async
    public void addOrderSendMessageToPatient(ConsultationEntity consultationEntity) {
        //查询专家信息
        DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId());
        // One map serves as the extra data and as the source of the custom JSON string. Here it
        // belongs to the single expert push only.
        Map<String, String> map = new HashMap<>();
        // Collapses the order type to one of two display values. For example, a video order keeps
        // TYPE_VEDIO, while any other type value, not only the image-text one, falls to
        // TYPE_TUWEN. As a result, getByValue below always finds a display name. This block and
        // the expert lookup above sit outside the try, so a null type or a failed lookup
        // propagates unwrapped.
        int orderType;
        if (consultationEntity.getType().equals(OrderTypeEnum.TYPE_VEDIO.getValue())) {
            orderType = OrderTypeEnum.TYPE_VEDIO.getValue();
        } else {
            orderType = OrderTypeEnum.TYPE_TUWEN.getValue();
        }

        // Everything from here to the text messages is inside the try. Any failure is logged and
        // rethrown as PushInfoException, and the completion log at the end is then skipped.
        try {
            // ****************八【医护工】新订单消息提醒推送****************
            log.info("下单完成开始给相关的人员发送app=============" );

            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // Message to the expert naming the patient, the requesting doctor's hospital,
            // department and name, and the consultation kind chosen above. Any null part is
            // concatenated as the word null rather than failing.
            youMengPushDataBo.setText("患者" + consultationEntity.getPatientName()
                    + "," + consultationEntity.getDoctorHosName() + consultationEntity.getDoctorDepName() + consultationEntity.getDoctorName()
                    + "向您发起一个" + OrderTypeEnum.getByValue(orderType).getDisplay() + "申请,"
                    + "请及时处理。");
            // The app payload's business code, the web payload's business code and the title all
            // come from NEW_ORDER. The pushCode in the extra map comes from the parallel
            // HxgyPushCodeIntegerEnum entry. The receiving clients therefore see matching codes on
            // both channels.
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.NEW_ORDER.getValue().toString());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.NEW_ORDER.getDisplay());
            // The push is addressed by the user-center user id of the consultation's expert, not
            // by the expert's doctor id.
            youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
            //配置额外数据
            map.put("pushCode", HxgyPushCodeIntegerEnum.NEW_ORDER.getCode().toString());
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            // The custom field is a JSON snapshot of the map taken now. It holds pushCode plus the
            // five order fields written by fillExtraMap.
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The app code is resolved from the expert's hospital, and the same code is used for
            // both the app and the web push below. If the lookup returns null data, a null code is
            // passed on.
            String expertAppCode = getAppCode(consultationEntity.getExpertHospitalId());
            // app推送
            pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBo);
            // webSocket推送
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            // The web body is the full app payload serialized as JSON, so the web client receives
            // the text, codes and extra map in one string. The two text-message calls that follow
            // run only if both pushes returned without throwing.
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.NEW_ORDER.getValue().toString());
            goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(expertAppCode, goEasyPushDataBo);
            // 短信推送(医护工系统)
            shortMessageManager.newConsultationToDoctor(consultationEntity.getViewId());
            // ****************五【视频专家】新订单提醒推送消息给专家****************
            shortMessageManager.videoConsultationApplyToExpert(consultationEntity.getViewId());
        } catch (Exception e) {
            // Only the message text is handed to PushInfoException. The full stack trace survives
            // only in this log line.
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
        // Reached only when every push and text message above succeeded.
        log.info("==========下单发送推送完成==========");
    }


    /**
     * Notifies both parties after an expert accepts an order, with separate flows for the two
     * consultation types handled in the switch. The three lookups (order, doctor, expert) run
     * first inside the try. If any of them fails, no message of either type is sent.
     */
    @Async
    public void orderExpertAcceptSendMessage(Long orderId, String acceptTimeStr, String consultationDate, String consultationTime) {
        log.info("推送_专家接诊=====================");
        try {
            // Reads the order fresh by id instead of trusting caller state, so the texts below
            // reflect the stored names, dates and hospitals.
            ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(orderId);
            // The type is an Integer, and the switch below unboxes it, so a null type throws
            // inside the try and surfaces as PushInfoException.
            Integer orderType = consultationEntity.getType();
            Map<String, String> map = new HashMap<>();
            //查询医生信息
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
            //查询专家信息
            DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId());
            // Only the values 4 and 5 produce messages; any other type falls to the empty default.
            // Within each case the text messages go out before the app pushes, so a failing
            // text-message call stops all later pushes.
            switch (orderType) {
                // The log line and message texts mark this branch as the video consultation flow.
                case 4:
                    log.info("接诊_视频推送");
                    // ****************  [短信] 视频 - 专家接诊后会诊医生接收到的提醒消息  ****************
                    // ****************  [短信] 视频 - 专家接诊会诊申请-服务号提醒消息  ****************
                    shortMessageManager.expertHaveAcceptApply(consultationEntity.getViewId());
                    // This text-message call and the one above both take only the view id. The
                    // expert-facing text message is sent later, between the doctor push and the
                    // expert push.
                    shortMessageManager.videoConsultationAccept(consultationEntity.getViewId());
                    // ****************  七【视频 - 医生】[App+Web]视频 - 专家接诊后会诊医生接收到的提醒消息  ****************
                    log.info("接诊_视频推送_陪诊医生_APP====================");
                    YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
                    // The video text takes the date and time from the stored entity. The
                    // consultationDate and consultationTime parameters are used only by the other
                    // branch.
                    youMengPushDataBo.setText(consultationEntity.getExpertName() + "专家已接受您的视频会诊邀请,"
                            + "请于" + consultationEntity.getConsultationDate() + " " + consultationEntity.getConsultationTime() + "准时参加,谢谢!");

                    youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.AGREE_ORDER.getValue().toString());
                    youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                    youMengPushDataBo.setDescription("");
                    youMengPushDataBo.setPlayAction("");
                    youMengPushDataBo.setTicker("");
                    youMengPushDataBo.setTitle(HxgyPushCenterEnum.AGREE_ORDER.getDisplay());
                    // The first recipient in this branch is the referring doctor, addressed by the
                    // user id looked up from the consultation's doctor id.
                    youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
                    map.put("pushCode", HxgyPushCodeIntegerEnum.AGREE_ORDER.getCode().toString());
                    // pushCode is put before fillExtraMap, so the map holds both the code and the
                    // order fields when it is serialized into custom.
                    fillExtraMap(map,youMengPushDataBo,consultationEntity);
                    youMengPushDataBo.setExtra(map);
                    youMengPushDataBo.setCustom(JSON.toJSONString(map));
                    // The doctor's push goes to the app of the doctor's hospital. The expert's
                    // push below uses the expert's hospital, because the two may sit under
                    // different app codes.
                    String doctorVideoAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
                    // app推送（会诊医生）
                    pushInfoManagerUtils.youmengPushDataByUserId(doctorVideoAppCode, youMengPushDataBo);
                    // webSocket推送（会诊医生）
                    GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
                    // The web body serializes the bo in its doctor state, before it is reused for
                    // the expert.
                    goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                    goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.AGREE_ORDER.getValue().toString());
                    goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(doctorVideoAppCode, goEasyPushDataBo);
                    // ****************  五【视频 - 专家】[App+Web]视频会诊 -  专家接诊会诊申请-专家APP消息通知  ****************
                    // ****************  [短信] 视频 - 专家接诊会诊申请-服务号提醒消息  ****************
                    shortMessageManager.videoConsultationApplyToExpert(consultationEntity.getViewId());
                    // The same bo is reused for the expert. The text, busiStyle, blank fields,
                    // title and user id are all set again. The extra map and custom string are
                    // rebuilt below, so the content entry follows the new text.
                    youMengPushDataBo.setText("您已接受" + consultationEntity.getPatientName() + ","
                            + consultationEntity.getDoctorHosName() + consultationEntity.getDoctorDepName() + consultationEntity.getDoctorName() + "医生发起视频会诊申请。");
                    youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.AGREE_ORDER.getValue().toString());
                    youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                    youMengPushDataBo.setDescription("");
                    youMengPushDataBo.setPlayAction("");
                    youMengPushDataBo.setTitle(HxgyPushCenterEnum.AGREE_ORDER.getDisplay());
                    youMengPushDataBo.setTicker("");
                    youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
                    // This is the same map instance already attached to the doctor bo.
                    // fillExtraMap overwrites its entries in place, and custom is serialized again
                    // from the updated values.
                    map.put("pushCode", HxgyPushCodeIntegerEnum.AGREE_ORDER.getCode().toString());
                    fillExtraMap(map,youMengPushDataBo,consultationEntity);
                    youMengPushDataBo.setExtra(map);
                    youMengPushDataBo.setCustom(JSON.toJSONString(map));
                    // A separate app code lookup for the expert's hospital. It is a second remote
                    // call even when both hospitals share a code.
                    String expertVideoAppCode = getAppCode(consultationEntity.getExpertHospitalId());
                    // app推送（专家端）
                    pushInfoManagerUtils.youmengPushDataByUserId(expertVideoAppCode, youMengPushDataBo);
                    // webSocket推送（专家端）
                    log.info("接诊_视频推送_陪诊医生_web====================");
                    // The web bo is also reused. The body is re-serialized from the expert version
                    // of the app bo, and the user id switches to the expert.
                    goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                    goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.AGREE_ORDER.getValue().toString());
                    goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(expertVideoAppCode, goEasyPushDataBo);
                    break;
                // The log line and texts mark this branch as the image-text consultation flow. It
                // has the same order of steps as the video branch, but different text-message
                // calls and wording.
                case 5:
                    log.info("接诊_图文推送");
                    // ****************  [短信] 图文 - 专家接诊后会诊医生接收到的提醒消息  ****************
                    // ****************  [短信] 图文 - 专家接诊会诊申请-专家提醒消息  ****************
                    shortMessageManager.expertHaveAcceptApply(consultationEntity.getViewId());
                    shortMessageManager.photoConsultationAccept(consultationEntity.getViewId());
                    // ****************  七【图文 - 医生】[App+Web]图文 - 专家接诊后会诊医生接收到的提醒消息  ****************
                    // 专家接诊会诊申请消息提醒
                    YouMengPushDataBo youMengPushDataBoTuwen = new YouMengPushDataBo();
                    // Unlike the video branch, this text uses the consultationDate and
                    // consultationTime parameters passed in by the caller.
                    youMengPushDataBoTuwen.setText(consultationEntity.getExpertName() + "专家已接受您的图文会诊邀请,"
                            + "请于" + consultationDate + " " + consultationTime + "准时参加,谢谢!");
                    youMengPushDataBoTuwen.setBusiCode(HxgyPushCenterEnum.AGREE_ORDER.getValue().toString());
                    youMengPushDataBoTuwen.setBusiStyle(youMengPushDataBoTuwen.getText());
                    youMengPushDataBoTuwen.setDescription("");
                    youMengPushDataBoTuwen.setPlayAction("");
                    youMengPushDataBoTuwen.setTitle(HxgyPushCenterEnum.AGREE_ORDER.getDisplay());
                    youMengPushDataBoTuwen.setTicker("");
                    youMengPushDataBoTuwen.setUserId(doctorInfoRespVO.getUserId());
                    map.put("pushCode", HxgyPushCodeIntegerEnum.AGREE_ORDER.getCode().toString());
                    // fillExtraMap runs after the doctor text is set, so the content entry carries
                    // this doctor-facing text.
                    fillExtraMap(map,youMengPushDataBoTuwen,consultationEntity);
                    youMengPushDataBoTuwen.setExtra(map);
                    youMengPushDataBoTuwen.setCustom(JSON.toJSONString(map));
                    // The app code comes from the doctor's hospital, as in the video branch.
                    String doctorTuwenAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
                    // app推送（会诊医生）
                    pushInfoManagerUtils.youmengPushDataByUserId(doctorTuwenAppCode, youMengPushDataBoTuwen);
                    log.info("接诊_视频推送_陪诊医生_web====================");
                    // webSocket推送（会诊医生）
                    GoEasyPushDataBo goEasyPushDataBoTuwen = new GoEasyPushDataBo();
                    // The body is serialized from the doctor version of the bo before it is
                    // rewritten for the expert.
                    goEasyPushDataBoTuwen.setBody(JSON.toJSONString(youMengPushDataBoTuwen));
                    goEasyPushDataBoTuwen.setBusiCode(HxgyPushCenterEnum.AGREE_ORDER.getValue().toString());
                    goEasyPushDataBoTuwen.setUserId(doctorInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(doctorTuwenAppCode, goEasyPushDataBoTuwen);
                    // ****************五【图文 - 专家】[App+Web]图文会诊 -  专家接诊会诊申请-专家通知  ****************
                    // ****************  [短信] 图文 - 专家接诊会诊申请-专家提醒消息  ****************
                    shortMessageManager.photoConsultationApplyToExpert(consultationEntity.getViewId());
                    log.info("接诊_视频推送_专家_APP====================");
                    // acceptTimeStr is used only here. It is inserted as the end time of the
                    // 24-hour image-text session, so the caller must pass the already computed end
                    // time, not the acceptance moment.
                    youMengPushDataBoTuwen.setText(consultationEntity.getExpertName() + "专家接受您的图文会诊邀请,会诊已在进行中,将于" + acceptTimeStr
                            + "结束,持续24小时.请立即参与会议。");
                    youMengPushDataBoTuwen.setBusiCode(HxgyPushCenterEnum.AGREE_ORDER.getValue().toString());
                    youMengPushDataBoTuwen.setBusiStyle(youMengPushDataBoTuwen.getText());
                    youMengPushDataBoTuwen.setDescription("");
                    youMengPushDataBoTuwen.setPlayAction("");
                    youMengPushDataBoTuwen.setTitle(HxgyPushCenterEnum.AGREE_ORDER.getDisplay());
                    youMengPushDataBoTuwen.setTicker("");
                    // The bo is switched to the expert's user id. Every other displayed field is
                    // set again above, so no doctor-facing text carries over.
                    youMengPushDataBoTuwen.setUserId(expertInfoRespVO.getUserId());
                    map.put("pushCode", HxgyPushCodeIntegerEnum.AGREE_ORDER.getCode().toString());
                    // The map is the same one used for the doctor push, refreshed in place with
                    // the expert text as content.
                    fillExtraMap(map,youMengPushDataBoTuwen,consultationEntity);
                    youMengPushDataBoTuwen.setExtra(map);
                    youMengPushDataBoTuwen.setCustom(JSON.toJSONString(map));
                    // Resolved separately for the expert's hospital, as in the video branch.
                    String expertTuwenAppCode = getAppCode(consultationEntity.getExpertHospitalId());
                    // app推送（专家端）
                    pushInfoManagerUtils.youmengPushDataByUserId(expertTuwenAppCode, youMengPushDataBoTuwen);
                    log.info("接诊_视频推送_陪诊医生_web===========");
                    // webSocket推送（专家端）
                    goEasyPushDataBoTuwen.setBody(JSON.toJSONString(youMengPushDataBoTuwen));
                    goEasyPushDataBoTuwen.setBusiCode(HxgyPushCenterEnum.AGREE_ORDER.getValue().toString());
                    goEasyPushDataBoTuwen.setUserId(expertInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(expertTuwenAppCode, goEasyPushDataBoTuwen);
                    break;
                // Order types other than the two handled cases return without sending anything and
                // without logging.
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures inside the switch, including remote-call and conversion errors, end up here
            // and stop the remaining pushes.
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * Tells the referring doctor that the expert finished the consultation report. It sends the
     * text message first, then an app push and a web push addressed to the doctor. The expert gets
     * nothing from this method. The order is loaded by id inside the try, so a failed load is also
     * wrapped in PushInfoException.
     */
    @Async
    public void saveUpdateConsultationReportSendMessage(Long id) {
        log.info("推送_会诊报告====================");
        try {
            ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(id);
            Integer orderType = consultationEntity.getType();
            //查询医生信息
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
            // ****************  [短信] 视频&图文 - 专家会诊后会诊报告填写完成通知  ****************
            shortMessageManager.reportHaveSubmitToDoctor(consultationEntity.getViewId());
            Map<String, String> map = new HashMap<>();
            // ****************《【APP&第三方】专家会诊后会诊报告填写完成提醒 - 所有会诊类型》  ****************
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // The text names the expert as the report author. The push itself goes to the doctor
            // looked up from the consultation's doctor id.
            youMengPushDataBo.setText("专家会诊报告完成." + consultationEntity.getExpertName() + "已完成会诊报告的填写,请及时查看和确认。");
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.SAVE_CONSULTATION_OPINION.getValue().toString());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.SAVE_CONSULTATION_OPINION.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            map.put("pushCode", HxgyPushCodeIntegerEnum.SAVE_CONSULTATION_OPINION.getCode().toString());
            // fillExtraMap adds the current order status to the extra map, so the client receives
            // whatever status the stored order has at this moment.
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // Both channels use the app code of the doctor's hospital.
            String doctorAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
            // app推送（医生端）
            pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode, youMengPushDataBo);
            // webSocket推送（医生端）
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.SAVE_CONSULTATION_OPINION.getValue().toString());
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * Notifies both parties after an administrator assigns an expert. The referring doctor is told
     * which expert was assigned, and the expert is told which patient and doctor they now serve.
     * Both user lookups run before the switch, so an order of an unhandled type still costs two
     * remote calls.
     */
    @Async
    public void hospitalManageOrderDistributionSendMessage(ConsultationEntity consultationEntity) {
        try {
            // The entity is logged in full before any lookup, which records the input even when a
            // later step fails.
            log.info("订单数据====================="+consultationEntity.toString());
            Integer orderType = consultationEntity.getType();
            //查询医生信息
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
            //查询专家信息
            DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            // As in the accept flow, only types 4 and 5 send anything, and a null type throws when
            // the switch unboxes it.
            switch (orderType) {
                case 4:
                    // ****************  六【视频 - 医生】[HxgyApp+Web]视频 - 专家分配后会诊医生接收到的提醒消息，用于填写复述病史等  ****************
                    YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
                    // The doctor-facing video text names the assigned expert's hospital,
                    // department and name.
                    youMengPushDataBo.setText("您申请的视频会诊已分配" + consultationEntity.getExpertHosName() + consultationEntity.getExpertDeptName() + consultationEntity.getExpertName()
                            + "专家,请做好准备。");
                    // Here the business code is passed as the enum value directly, without the
                    // toString used by some other methods in this class.
                    youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getValue());
                    youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                    youMengPushDataBo.setDescription("");
                    youMengPushDataBo.setPlayAction("");
                    youMengPushDataBo.setTitle(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getDisplay());
                    youMengPushDataBo.setTicker("");
                    youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
                    // The pushCode entry comes from the VIDEO_ORDER_DISTRIBUTED entry of the
                    // integer code enum, matching the business code.
                    map.put("pushCode", HxgyPushCodeIntegerEnum.VIDEO_ORDER_DISTRIBUTED.getCode().toString());
                    fillExtraMap(map,youMengPushDataBo,consultationEntity);
                    youMengPushDataBo.setExtra(map);
                    youMengPushDataBo.setCustom(JSON.toJSONString(map));
                    // The doctor's push uses the app code of the doctor's hospital.
                    String doctorVideoAppcode = getAppCode(consultationEntity.getDoctorHospitalId());
                    // app推送（会诊医生）
                    pushInfoManagerUtils.youmengPushDataByUserId(doctorVideoAppcode, youMengPushDataBo);
                    // webSocket推送（会诊医生）
                    GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
                    // The doctor version of the bo is serialized here, before the text is replaced
                    // for the expert.
                    goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                    goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getValue());
                    goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(doctorVideoAppcode, goEasyPushDataBo);
                    log.info("推送_专家分配(视频)_会诊专家短信=====================");
                    // ****************  五【视频 - 专家】[App+Web]视频会诊 -  管理员分配会诊申请-专家APP消息通知  ****************
                    youMengPushDataBo.setText("管理员为您分配了患者" + consultationEntity.getPatientName() +
                            "," + consultationEntity.getDoctorHosName() + consultationEntity.getDoctorDepName() + consultationEntity.getDoctorName() + "医生的会诊,请查看详情。");
                    // The second half of the video case reuses both bos for the expert. All
                    // displayed fields and the user id are set again, and the map and custom
                    // string are refreshed after the new text.
                    youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getValue());
                    youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                    youMengPushDataBo.setDescription("");
                    youMengPushDataBo.setPlayAction("");
                    youMengPushDataBo.setTitle(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getDisplay());
                    youMengPushDataBo.setTicker("");
                    youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
                    map.put("pushCode", HxgyPushCodeIntegerEnum.VIDEO_ORDER_DISTRIBUTED.getCode().toString());
                    fillExtraMap(map,youMengPushDataBo,consultationEntity);
                    youMengPushDataBo.setExtra(map);
                    youMengPushDataBo.setCustom(JSON.toJSONString(map));
                    // The expert's app code comes from the expert hospital, which the
                    // administrator's assignment decides.
                    String expertVideoAppCode = getAppCode(consultationEntity.getExpertHospitalId());
                    // app推送（会诊专家）
                    pushInfoManagerUtils.youmengPushDataByUserId(expertVideoAppCode, youMengPushDataBo);
                    // webSocket推送（会诊专家）
                    goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                    goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_DISTRIBUTED.getValue());
                    goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(expertVideoAppCode, goEasyPushDataBo);
                    break;
                // Image-text branch. It has the same two-recipient order as the video branch, with
                // the PHOTO_ORDER_DISTRIBUTED codes.
                case 5:
                    // ****************  六【图文 - 医生】[App+Web]图文 - 专家分配后会诊医生接收到的提醒消息  ****************
                    // 专家分配会诊申请消息提醒
                    YouMengPushDataBo youMengPushDataBoTuwen = new YouMengPushDataBo();
                    // This text tells the doctor that the session starts once the expert accepts
                    // and lasts 24 hours. It repeats the duration also used in the accept message.
                    youMengPushDataBoTuwen.setText("您申请的图文会诊已分配" + consultationEntity.getExpertHosName() + consultationEntity.getExpertDeptName() + consultationEntity.getExpertName()
                            + "专家,专家接诊后立即开始,持续24小时,请耐心等候专家接诊。");
                    youMengPushDataBoTuwen.setBusiCode(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getValue());
                    youMengPushDataBoTuwen.setBusiStyle(youMengPushDataBoTuwen.getText());
                    youMengPushDataBoTuwen.setDescription("");
                    youMengPushDataBoTuwen.setPlayAction("");
                    youMengPushDataBoTuwen.setTitle(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getDisplay());
                    youMengPushDataBoTuwen.setTicker("");
                    youMengPushDataBoTuwen.setUserId(doctorInfoRespVO.getUserId());
                    map.put("pushCode", HxgyPushCodeIntegerEnum.PHOTO_ORDER_DISTRIBUTED.getCode().toString());
                    fillExtraMap(map,youMengPushDataBoTuwen,consultationEntity);
                    youMengPushDataBoTuwen.setExtra(map);
                    youMengPushDataBoTuwen.setCustom(JSON.toJSONString(map));
                    // The doctor's hospital app code, as in the video branch.
                    String doctorTuwenAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
                    // app推送（会诊医生）
                    pushInfoManagerUtils.youmengPushDataByUserId(doctorTuwenAppCode, youMengPushDataBoTuwen);
                    // webSocket推送（会诊医生）
                    GoEasyPushDataBo goEasyPushDataBoTuwen = new GoEasyPushDataBo();
                    goEasyPushDataBoTuwen.setBody(JSON.toJSONString(youMengPushDataBoTuwen));
                    goEasyPushDataBoTuwen.setBusiCode(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getValue());
                    goEasyPushDataBoTuwen.setUserId(doctorInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(doctorTuwenAppCode, goEasyPushDataBoTuwen);
                    // ****************  五【图文 - 专家】[App+Web]图文会诊 -  管理员分配会诊申请-专家通知  ****************
                    youMengPushDataBoTuwen.setText("管理员为您分配了患者" + consultationEntity.getPatientName() +
                            "," + consultationEntity.getDoctorHosName() + consultationEntity.getDoctorDepName() + consultationEntity.getDoctorName() + "医生的图文会诊,请做查看详情。");
                    // The bo is reused for the expert, with every displayed field and the user id
                    // replaced.
                    youMengPushDataBoTuwen.setBusiCode(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getValue());
                    youMengPushDataBoTuwen.setBusiStyle(youMengPushDataBoTuwen.getText());
                    youMengPushDataBoTuwen.setDescription("");
                    youMengPushDataBoTuwen.setPlayAction("");
                    youMengPushDataBoTuwen.setTitle(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getDisplay());
                    youMengPushDataBoTuwen.setTicker("");
                    youMengPushDataBoTuwen.setUserId(expertInfoRespVO.getUserId());
                    map.put("pushCode", HxgyPushCodeIntegerEnum.PHOTO_ORDER_DISTRIBUTED.getCode().toString());
                    fillExtraMap(map,youMengPushDataBoTuwen,consultationEntity);
                    youMengPushDataBoTuwen.setExtra(map);
                    youMengPushDataBoTuwen.setCustom(JSON.toJSONString(map));
                    // The expert's hospital app code is used for both of the expert's pushes.
                    String expertTuwenAppCode = getAppCode(consultationEntity.getExpertHospitalId());
                    // app推送（专家）
                    pushInfoManagerUtils.youmengPushDataByUserId(expertTuwenAppCode, youMengPushDataBoTuwen);
                    // webSocket推送（专家）
                    goEasyPushDataBoTuwen.setBody(JSON.toJSONString(youMengPushDataBoTuwen));
                    goEasyPushDataBoTuwen.setBusiCode(HxgyPushCenterEnum.PHOTO_ORDER_DISTRIBUTED.getValue());
                    goEasyPushDataBoTuwen.setUserId(expertInfoRespVO.getUserId());
                    pushInfoManagerUtils.goEasyPushData(expertTuwenAppCode, goEasyPushDataBoTuwen);
                    break;
                // Other type values send nothing.
                default:
                    break;
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }


    /**
     * Alerts the referring doctor that a patient filed a consultation request. A text message is
     * sent only when the patient record exists, while the app and web pushes are always attempted.
     * The three lookups run before the try. A failure there, or a null result that is dereferenced
     * later outside the try, propagates unwrapped and the completion log is skipped.
     */
    @Async
    public void pushToDoctor(ConsultationEntity consultationEntity) {
        // The extra map is built once and used for the single doctor push.
        Map<String, String> map = new HashMap<>();
        //查询医生信息
        DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
        //补充下订单扩展信息
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        // The patient record is looked up with the doctor's hospital id as the second argument.
        // Its only use is the null test below.
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(), consultationEntity.getDoctorHospitalId());
        // Text-message, app and web steps are all inside this try, so a failure in any of them
        // stops the ones after it.
        try {
            // 八【医护工】患者隐私信息被填写，推送消息提醒
            if (patientInfoRespVO != null) {
                //推送短信
                shortMessageManager.newConsultationToDoctor(consultationEntity.getViewId());
            }
            // 推送App消息
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // Any stored sex other than 1, including 0 or 2, produces the second label. A null sex
            // throws a NullPointerException, and a null extend record throws before this.
            String sex = consultationExtendEntity.getPatientSex().equals(1) ? "男" : "女";
            // The age is concatenated as stored, so a null age appears as the text null.
            youMengPushDataBo.setText("患者" + consultationEntity.getPatientName() + ","
                    +sex+"，"+consultationExtendEntity.getPatientAge()+"岁，"
                    + "向您发来一个会诊申请，邀请您帮忙申请并一同参与专家会诊，请立即处理。");
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.PATIENT_ADD_ORDER.getValue().toString());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.PATIENT_ADD_ORDER.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            //配置额外数据
            map.put("pushCode", HxgyPushCodeIntegerEnum.PATIENT_ADD_ORDER.getCode().toString());
            // applyAccepts is 1 here, the value this class uses on pushes to the referring doctor.
            // The expert-side pushes in the cancel, refund, review and reminder methods use 2.
            map.put("applyAccepts","1");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The app code comes from the doctor's hospital, matching the hospital passed to the
            // patient lookup above.
            String doctorAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
            // app推送
            pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode, youMengPushDataBo);
            // webSocket推送
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.PATIENT_ADD_ORDER.getValue().toString());
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
        // Logged only after both pushes succeed, even though the text message above may not have
        // been sent.
        log.info("给陪诊医生发送短信成功=============");
    }

    /**
     * Announces that a video consultation has started. The order of steps is doctor app and web
     * push, then the expert text message, then the expert app and web push. If the doctor push
     * fails, the expert hears nothing.
     */
    @Async
    public void startConsultationSendMessage(ConsultationEntity consultationEntity) {
        log.info("推送_开始视频======================");
        try {
            //查询医生信息
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
            //查询专家信息
            DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            // 【HxgyApp】会诊开始，医生APP消息推送消息提醒
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // The doctor-facing text names the patient and the expert and asks the doctor to enter
            // the chat room.
            youMengPushDataBo.setText("您与患者" + consultationEntity.getPatientName() + ",专家" + consultationEntity.getExpertName() + "的视频会诊已开始,请立即进入会诊聊天室参与会议。");
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            // The map starts with the doctor push's code and order fields. The later put of the
            // same pushCode just overwrites it with the identical value.
            map.put("pushCode", HxgyPushCodeIntegerEnum.BEFORE_ORDER_BEGIN.getCode().toString());
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The doctor's hospital app code serves both doctor-side channels.
            String doctorAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
            // app推送（医生端）
            pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode, youMengPushDataBo);
            // webSocket推送（医生端）
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getValue());
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            // The web bo for the doctor is sent here and then reused for the expert below.
            pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);

            // 会诊开始，'服务号'消息提醒专家
            shortMessageManager.consultationStartedToExpert(consultationEntity.getViewId());
            // 八【APP】- 会诊开始，专家APP消息推送消息提醒
            youMengPushDataBo.setText("您与患者" + consultationEntity.getPatientName() + ",医生" + consultationEntity.getDoctorName() + "的视频会诊已到开始时间,请立即进入会诊聊天室开始会诊直播。");
            //校验是否是第二意见模式
            if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.toString().equals(consultationEntity.getApplicationChannels().toString())) {
                // For orders whose application channel matches the second-opinion hybrid constant,
                // the word for consultation is swapped for the one for meeting. Both sides are
                // compared as strings, so a null applicationChannels throws a NullPointerException
                // inside the try.
                youMengPushDataBo.setText("您与患者" + consultationEntity.getPatientName() + ",医生" + consultationEntity.getDoctorName() + "的视频会议已到开始时间,请立即进入会议聊天室开始会议直播。");
            }
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getDisplay());
            youMengPushDataBo.setTicker("");
            // The bo switches to the expert. Everything shown to the expert is set again above, so
            // nothing from the doctor text remains.
            youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
            map.put("pushCode", HxgyPushCodeIntegerEnum.BEFORE_ORDER_BEGIN.getCode().toString());
            // Refreshes the shared map after the final expert text is chosen, so the content entry
            // matches whichever variant was picked.
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The expert's own hospital app code is used for both expert channels.
            String expertAppCode = getAppCode(consultationEntity.getExpertHospitalId());
            // app推送（专家端）
            pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBo);
            // webSocket推送（专家端）
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.BEFORE_ORDER_BEGIN.getValue());
            goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(expertAppCode, goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * Notifies the doctor and then the expert that an order was cancelled, each with the caller's
     * reason. Both user lookups happen inside the try, so a missing user is logged and wrapped
     * like any other failure.
     */
    @Async
    public void cancellationOfConsultationSendMessage(ConsultationEntity consultationEntity, String cancelReason) {
        // The order id and reason are logged before anything is sent, so the input is traceable
        // even if the pushes fail.
        log.info("===========取消订单推送开始=========订单id是:" + consultationEntity.getId() + "取消的原因是:" + cancelReason);
        try {
            //查询医生信息
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
            //查询专家信息
            DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId());
            // 七 【HxgyApp + 会管理】申请取消推送
            Map<String, String> map = new HashMap<>();
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // The reason is appended verbatim, and a null reason shows as the text null.
            youMengPushDataBo.setText("很抱歉，您有一个会诊申请已取消，原因:" + cancelReason);
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.CANCEL_ORDER.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            // The type is set only once. Because the bo is reused, the expert push below carries
            // the same type value.
            youMengPushDataBo.setType("ychzMdt");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.CANCEL_ORDER.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            map.put("pushCode", HxgyPushCodeIntegerEnum.CANCEL_ORDER.getCode().toString());
            // The doctor-side push carries applyAccepts 1. The expert half overwrites it with 2 in
            // the same map.
            map.put("applyAccepts","1");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The doctor's hospital app code is used for the doctor's app and web pushes.
            String doctorAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
            pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode, youMengPushDataBo);
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.CANCEL_ORDER.getValue());
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);
            // ****************五【视频&图文&MDT - 专家】[APP+Web]申请取消/申请退款消息通知》  ****************
            youMengPushDataBo.setText("很抱歉，您有一个会诊申请已取消，原因:" + cancelReason);
            // The expert half reuses the doctor bo. The text is the same cancellation sentence,
            // and the user id is switched to the expert.
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.CANCEL_ORDER.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.CANCEL_ORDER.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
            map.put("pushCode", HxgyPushCodeIntegerEnum.CANCEL_ORDER.getCode().toString());
            // Overwrites the doctor's value of 1 in the shared map before custom is serialized
            // again.
            map.put("applyAccepts","2");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The expert's hospital app code is used for the expert's app and web pushes.
            String expertAppCode = getAppCode(consultationEntity.getExpertHospitalId());
            pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBo);
            // webSocket推送
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.CANCEL_ORDER.getValue());
            goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(expertAppCode, goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
        log.info("==========取消订单推送完成==========");
        log.info("===========取消最后的出口==========");
    }

    /**
     * Notifies the doctor and every expert listed for the order that it was refunded. Instead of
     * youmengPushDataByUserId, the app channel looks up each recipient's last login device and
     * pushes straight to iOS or Android through AppWebPushUtil. The web channel still goes through
     * goEasyPushData.
     */
    @Async
    public void refundOfConsultationSendMessage(ConsultationEntity consultationEntity, String refundReason) {
        log.info("===========取消订单推送开始=========订单id是:" + consultationEntity.getId() + "取消的原因是:" + refundReason);
        try {
            //查询医生信息
            DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
            // The per-expert rows are loaded by view id before anything is sent. An empty list
            // means only the doctor is notified.
            List<ConsultationMdtEntity> consultationMdtEntityList = consultationMdtMapper.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
            // 七 【HxgyApp + 会管理】申请退款推送
            Map<String, String> map = new HashMap<>();
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            youMengPushDataBo.setText("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.REFUND_ORDER.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setType("ychzMdt");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            map.put("pushCode", HxgyPushCodeIntegerEnum.REFUND_ORDER.getCode().toString());
            // applyAccepts 1 goes with the doctor-side payload, which is used here only as the web
            // body.
            map.put("applyAccepts","1");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The doctor's app code is needed only for the web push, because the app push below
            // bypasses the app code.
            String doctorAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
            //按医生最近登录的设备类型推送
            UserLastLoginDeviceRespVo userLastLoginDeviceRespVoDb = PushParamUtil.getDocUserDeviceToken(doctorInfoRespVO.getUserId(), Short.valueOf("1"));
            // The device type must equal IOS or ANDROID exactly, including case. Any other value
            // skips the app push but still leads to the web push. A null device record or device
            // type throws a NullPointerException.
            if (userLastLoginDeviceRespVoDb.getDeviceType().equals("IOS")) {
                // The configuration is looked up by four fixed keys, and only its client code is
                // used, to address the push.
                PushConfigurationDetailVO pushConfig = PushParamUtil.getPushConfig("YYHT", "youmengPush", "doctor", "IOS");
                UmPushMsgIOSReqVo iosPush = new UmPushMsgIOSReqVo();
                iosPush.setBusiCode(HxgyPushCenterEnum.REFUND_ORDER.getValue());
                iosPush.setTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                iosPush.setUserId(doctorInfoRespVO.getUserId());
                iosPush.setClientCode(pushConfig.getClientCode());
                // The push targets the device number from the last login record, so only the
                // device the doctor last logged in with is reached.
                iosPush.setDeviceTokens(userLastLoginDeviceRespVoDb.getDeviceNumber());
                iosPush.setTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                iosPush.setDescription("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                iosPush.setBody("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                iosPush.setBusiStyle("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                iosPush.setSubTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                // The iOS extra carries only pushCode, not the order fields that the web body
                // contains.
                Map mapDb = new HashMap();
                mapDb.put("pushCode", HxgyPushCodeIntegerEnum.REFUND_ORDER.getCode().toString());
                iosPush.setExtra(mapDb);
                AppWebPushUtil.pushIOSMessage(iosPush);
            }
            // The platform key passed to the configuration lookup is spelled Android, while the
            // device type check uses ANDROID.
            if (userLastLoginDeviceRespVoDb.getDeviceType().equals("ANDROID")) {
                PushConfigurationDetailVO pushConfig = PushParamUtil.getPushConfig("YYHT", "youmengPush", "doctor", "Android");
                UmPushMsgAndroidReqVO androidPush = new UmPushMsgAndroidReqVO();
                androidPush.setBusiCode(HxgyPushCenterEnum.REFUND_ORDER.getValue());
                androidPush.setTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                androidPush.setUserId(doctorInfoRespVO.getUserId());
                androidPush.setClientCode(pushConfig.getClientCode());
                androidPush.setDeviceTokens(userLastLoginDeviceRespVoDb.getDeviceNumber());
                androidPush.setText("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                androidPush.setDescription("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                androidPush.setTicker(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                Map mapDb = new HashMap();
                mapDb.put("pushCode", HxgyPushCodeIntegerEnum.REFUND_ORDER.getCode().toString());
                androidPush.setExtra(mapDb);
                AppWebPushUtil.pushAndroidMessage(androidPush);
            }

            // The web push to the doctor carries the youmeng bo serialized with the doctor-side
            // map, regardless of which device branch ran.
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.REFUND_ORDER.getValue());
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);
            // ****************五【视频&图文&MDT - 专家】[APP+Web]申请取消/申请退款消息通知》  ****************
            youMengPushDataBo.setText("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
            // The experts' text and codes are set once before the loop, because they are the same
            // for every expert.
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.REFUND_ORDER.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
            youMengPushDataBo.setTicker("");
            // The map is switched to the expert-side values once, and every expert's web body is
            // serialized from it.
            map.put("pushCode", HxgyPushCodeIntegerEnum.REFUND_ORDER.getCode().toString());
            map.put("applyAccepts","2");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // Resolved once from the consultation's expert hospital and used for every listed
            // expert's web push, whatever hospital each expert belongs to.
            String expertAppCode = getAppCode(consultationEntity.getExpertHospitalId());
            //遍历推送
            for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                // Each listed expert costs two remote calls, the user lookup and the device
                // lookup. A failure on one expert stops the loop for the rest.
                DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationMdtEntity.getExpertId());
                UserLastLoginDeviceRespVo userLastLoginDeviceRespVo = PushParamUtil.getDocUserDeviceToken(expertInfoRespVO.getUserId(), Short.valueOf("1"));
                // The same device branching as for the doctor applies, with the user id and device
                // number of the current expert.
                if (userLastLoginDeviceRespVo.getDeviceType().equals("IOS")) {
                    PushConfigurationDetailVO pushConfig = PushParamUtil.getPushConfig("YYHT", "youmengPush", "doctor", "IOS");
                    UmPushMsgIOSReqVo iosPush = new UmPushMsgIOSReqVo();
                    iosPush.setBusiCode(HxgyPushCenterEnum.REFUND_ORDER.getValue());
                    iosPush.setTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                    iosPush.setUserId(expertInfoRespVO.getUserId());
                    iosPush.setClientCode(pushConfig.getClientCode());
                    iosPush.setDeviceTokens(userLastLoginDeviceRespVo.getDeviceNumber());
                    iosPush.setTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                    iosPush.setDescription("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                    iosPush.setBody("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                    iosPush.setBusiStyle("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                    iosPush.setSubTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                    Map mapDb = new HashMap();
                    mapDb.put("pushCode", HxgyPushCodeIntegerEnum.REFUND_ORDER.getCode().toString());
                    iosPush.setExtra(mapDb);
                    AppWebPushUtil.pushIOSMessage(iosPush);
                }

                if (userLastLoginDeviceRespVo.getDeviceType().equals("ANDROID")) {
                    // The Android payload duplicates the refund reason into text and description
                    // and uses the refund title as ticker.
                    PushConfigurationDetailVO pushConfig = PushParamUtil.getPushConfig("YYHT", "youmengPush", "doctor", "Android");
                    UmPushMsgAndroidReqVO androidPush = new UmPushMsgAndroidReqVO();
                    androidPush.setBusiCode(HxgyPushCenterEnum.REFUND_ORDER.getValue());
                    androidPush.setTitle(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                    androidPush.setUserId(expertInfoRespVO.getUserId());
                    androidPush.setClientCode(pushConfig.getClientCode());
                    androidPush.setDeviceTokens(userLastLoginDeviceRespVo.getDeviceNumber());
                    androidPush.setText("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                    androidPush.setDescription("很抱歉，您有一个会诊申请已退款，原因:" + refundReason);
                    androidPush.setTicker(HxgyPushCenterEnum.REFUND_ORDER.getDisplay());
                    Map mapDb = new HashMap();
                    mapDb.put("pushCode", HxgyPushCodeIntegerEnum.REFUND_ORDER.getCode().toString());
                    androidPush.setExtra(mapDb);
                    AppWebPushUtil.pushAndroidMessage(androidPush);
                }
                // webSocket推送
                goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                // The web bo from the doctor push is reused. Only the user id changes per expert,
                // and the body is re-serialized from the unchanged youmeng bo.
                goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.REFUND_ORDER.getValue());
                goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
                pushInfoManagerUtils.goEasyPushData(expertAppCode, goEasyPushDataBo);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
        log.info("==========退款订单推送完成==========");
        log.info("===========退款最后的出口==========");
    }

    /**
     * Sends a new-order notice for a second-opinion order to every expert row of the order. Each
     * expert gets a direct iOS or Android push chosen by their last login device, plus a web push.
     * The app code comes from each row's own expert hospital.
     */
    @Async
    public void secondConsultationSendMessage(ConsultationEntity consultationEntity) {
        log.info("===========第二意见-下单推送开始=========订单id是:" + consultationEntity.getId());
        try {
            // An empty row list ends the method with no pushes and no error.
            List<ConsultationMdtEntity> consultationMdtEntityList = consultationMdtMapper.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
            //查询专家信息
            for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                // Each iteration looks up the expert user, the device and the app code. A failure
                // for one expert stops the pushes to all later experts.
                DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationMdtEntity.getExpertId());
                UserLastLoginDeviceRespVo userLastLoginDeviceRespVo = PushParamUtil.getDocUserDeviceToken(expertInfoRespVO.getUserId(), Short.valueOf("1"));
                //推送给专家
                String doctorAppCode = getAppCode(consultationMdtEntity.getExpertHospitalId());
                // As in the refund flow, only the exact device types IOS and ANDROID get an app
                // push. Any other type still gets the web push at the end of the iteration.
                if (userLastLoginDeviceRespVo.getDeviceType().equals("IOS")) {
                    PushConfigurationDetailVO pushConfig = PushParamUtil.getPushConfig("YYHT", "youmengPush", "doctor", "IOS");
                    UmPushMsgIOSReqVo iosPush = new UmPushMsgIOSReqVo();
                    iosPush.setBusiCode(HxgyPushCenterEnum.SECOND_NEW_ORDER.getValue());
                    iosPush.setTitle(HxgyPushCenterEnum.SECOND_NEW_ORDER.getDisplay());
                    iosPush.setUserId(expertInfoRespVO.getUserId());
                    iosPush.setClientCode(pushConfig.getClientCode());
                    iosPush.setDeviceTokens(userLastLoginDeviceRespVo.getDeviceNumber());
                    // The body wording depends on the order type. Video orders get the
                    // video-meeting sentence, and every other type gets the image-text sentence. A
                    // null type throws when it is unboxed.
                    iosPush.setTitle(HxgyPushCenterEnum.SECOND_NEW_ORDER.getDisplay());
                    //视频
                    if (OrderTypeEnum.TYPE_VEDIO.getValue().intValue() == consultationEntity.getType().intValue()) {
                        iosPush.setDescription("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个视频会议申请,请及时处理");
                        iosPush.setBody("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个视频会议申请,请及时处理");
                        iosPush.setBusiStyle("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个视频会议申请,请及时处理");
                    } else {
                        iosPush.setDescription("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个图文会议申请,请及时处理");
                        iosPush.setBody("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个图文会议申请,请及时处理");
                        iosPush.setBusiStyle("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个图文会议申请,请及时处理");
                    }
                    iosPush.setSubTitle(HxgyPushCenterEnum.SECOND_NEW_ORDER.getDisplay());
                    // Unlike the refund extras, these also carry the order view id, so the app can
                    // open the order from the push.
                    Map mapDb = new HashMap();
                    mapDb.put("pushCode", HxgyPushCodeIntegerEnum.SECOND_NEW_ORDER.getCode().toString());
                    mapDb.put("orderViewId", consultationEntity.getViewId());
                    iosPush.setExtra(mapDb);
                    AppWebPushUtil.pushIOSMessage(iosPush);
                }

                // The Android branch picks its wording by the same type test as the iOS branch
                // above.
                if (userLastLoginDeviceRespVo.getDeviceType().equals("ANDROID")) {
                    PushConfigurationDetailVO pushConfig = PushParamUtil.getPushConfig("YYHT", "youmengPush", "doctor", "Android");
                    UmPushMsgAndroidReqVO androidPush = new UmPushMsgAndroidReqVO();

                    androidPush.setBusiCode(HxgyPushCenterEnum.SECOND_NEW_ORDER.getValue());
                    androidPush.setTitle(HxgyPushCenterEnum.SECOND_NEW_ORDER.getDisplay());
                    androidPush.setUserId(expertInfoRespVO.getUserId());
                    androidPush.setClientCode(pushConfig.getClientCode());
                    androidPush.setDeviceTokens(userLastLoginDeviceRespVo.getDeviceNumber());

                    //视频
                    if (OrderTypeEnum.TYPE_VEDIO.getValue().intValue() == consultationEntity.getType().intValue()) {
                        androidPush.setText("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个视频会议申请,请及时处理");
                        androidPush.setDescription("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个视频会议申请,请及时处理");
                    } else {
                        androidPush.setText("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个图文会议申请,请及时处理");
                        androidPush.setDescription("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() + "科室" + consultationEntity.getDoctorName() + "医生向你发起一个图文会议申请,请及时处理");
                    }
                    // The ticker shows the second-opinion new-order title, while text and
                    // description carry the full sentence.
                    androidPush.setTicker(HxgyPushCenterEnum.SECOND_NEW_ORDER.getDisplay());
                    Map mapDb = new HashMap();
                    mapDb.put("pushCode", HxgyPushCodeIntegerEnum.SECOND_NEW_ORDER.getCode().toString());
                    mapDb.put("orderViewId", consultationEntity.getViewId());
                    androidPush.setExtra(mapDb);
                    AppWebPushUtil.pushAndroidMessage(androidPush);
                }

                // 七 【HxgyApp + 会管理】推送
                Map<String, String> map = new HashMap<>();
                // A fresh map and bo are built per expert, so no value leaks from one expert's
                // payload into the next.
                YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
                // The same sentence as the device push, with the video or image-text word chosen
                // inline by the same type comparison.
                youMengPushDataBo.setText("患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorHosName() + "医院" + consultationEntity.getDoctorDepName() +
                        "科室" + consultationEntity.getDoctorName() + "医生向你发起一个"
                        + (OrderTypeEnum.TYPE_VEDIO.getValue().intValue() == consultationEntity.getType().intValue() ? "视频" : "图文") + "会议申请,请及时处理");
                youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.NEW_ORDER.getValue());
                youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                youMengPushDataBo.setDescription("");
                youMengPushDataBo.setPlayAction("");
                // The type value differs from the one set by the cancel and refund pushes.
                youMengPushDataBo.setType("ychzdeyj");
                youMengPushDataBo.setTitle(HxgyPushCenterEnum.NEW_ORDER.getDisplay());
                youMengPushDataBo.setTicker("");
                youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
                map.put("pushCode", HxgyPushCodeIntegerEnum.NEW_ORDER.getCode().toString());
                // Expert-side value, as in the other expert notifications.
                map.put("applyAccepts", "2");
                fillExtraMap(map, youMengPushDataBo, consultationEntity);
                youMengPushDataBo.setExtra(map);
                youMengPushDataBo.setCustom(JSON.toJSONString(map));
                // Only a web push is sent from this bo, because the app channel was handled by the
                // device-specific pushes above. It uses the app code of this row's expert
                // hospital.
                GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
                goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.NEW_ORDER.getValue());
                goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
                pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
        log.info("==========退款订单推送完成==========");
        log.info("===========退款最后的出口==========");
    }

    /**
     * Tells the expert that the consultation report was rejected, with the reviewer's reason. A
     * text message is sent first, then an app push and a web push. The order is loaded by view id
     * inside the try.
     */
    @Async
    public void consultationReportInspectSendMessage(String orderViewId, String reason) {
        log.info("推送_会诊报告_审核========================");
        try {
            ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
            //查询专家信息
            DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            // ****************两《APP&第三方】&[短信] 专家会诊报告审核-不通过 - 所有会诊类型（包含专家）》  ****************
            // ****************[短信] 专家会诊报告审核-不通过 - 所有会诊类型（包含专家）》  ****************
            shortMessageManager.expertConsultationReportRefused(consultationEntity.getViewId(), reason);
            // ****************[App] 专家会诊报告审核-不通过 - 所有会诊类型（包含专家）》  ****************
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // The reason is concatenated verbatim, and a null reason appears as the text null.
            youMengPushDataBo.setText("通知：很抱歉，您有一个会诊报告审核未通过，原因:" + reason + "。请您及时查看报告详情");
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.REPORT_CHECK_FAILED.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.REPORT_CHECK_FAILED.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
            map.put("pushCode", HxgyPushCodeIntegerEnum.REPORT_CHECK_FAILED.getCode().toString());
            // Expert-side value, because only the expert is notified here.
            map.put("applyAccepts","2");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The expert's hospital app code is used for both channels.
            String expertAppCode = getAppCode(consultationEntity.getExpertHospitalId());
            pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBo);

            // ****************  [Web] 专家会诊报告审核-不通过 - 所有会诊类型（包含专家）》  ****************
            // webSocket推送
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            // The body is the serialized app payload, so the web client receives the reason inside
            // the text.
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.REPORT_CHECK_FAILED.getValue());
            goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(expertAppCode, goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }
    /**
     * Sends the reminder that a video consultation begins in one hour, first to the doctor and
     * then to the expert. The user lookups run before the try, so their failures are not wrapped
     * in PushInfoException. The expert half is skipped when the order has no expert assigned.
     */
    @Async
    public void pushAheadMessage(ConsultationEntity consultationEntity) {
        // 获取相关人员信息
        DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getDoctorId());
        // The expert lookup runs before the guard below, so it is attempted even when the order
        // has no expert.
        DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId());
        Map<String, String> map = new HashMap<>();
        try {
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // The doctor and expert texts are identical. Both name the patient and the expert and
            // mention the one-hour lead time.
            youMengPushDataBo.setText("与患者" + consultationEntity.getPatientName() + ",专家" + consultationEntity.getExpertName() + "的视频会诊将于1小时后开始，请准时参加会议，并保证网络状况良好。");
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_REMIND.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.VIDEO_ORDER_REMIND.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            //配置额外数据
            map.put("pushCode", HxgyPushCodeIntegerEnum.VIDEO_ORDER_REMIND.getCode().toString());
            // Doctor-side value, changed to 2 in the same map before the expert push.
            map.put("applyAccepts","1");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The doctor's hospital app code is used for the doctor's two pushes.
            String doctorAppCode = getAppCode(consultationEntity.getDoctorHospitalId());
            // app推送
            pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode, youMengPushDataBo);
            // webSocket推送
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_REMIND.getValue());
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);
            // An expert id of null or 0 means no expert push. The method returns normally after
            // the doctor push, with no log and no exception.
            if (consultationEntity.getExpertId() == null || consultationEntity.getExpertId() == 0) {
                return;
            }
            // A separate bo is used for the expert, so the doctor payload already serialized into
            // the web body is unaffected.
            YouMengPushDataBo youMengPushDataBoExpert = new YouMengPushDataBo();
            youMengPushDataBoExpert.setText("与患者" + consultationEntity.getPatientName() + ",专家" + consultationEntity.getExpertName() + "的视频会诊将于1小时后开始，请准时参加会议，并保证网络状况良好。");
            youMengPushDataBoExpert.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_REMIND.getValue());
            youMengPushDataBoExpert.setBusiStyle(youMengPushDataBoExpert.getText());
            youMengPushDataBoExpert.setDescription("");
            youMengPushDataBoExpert.setPlayAction("");
            youMengPushDataBoExpert.setTitle(HxgyPushCenterEnum.VIDEO_ORDER_REMIND.getDisplay());
            youMengPushDataBoExpert.setTicker("");
            youMengPushDataBoExpert.setUserId(expertInfoRespVO.getUserId());
            //配置额外数据
            map.put("pushCode", HxgyPushCodeIntegerEnum.VIDEO_ORDER_REMIND.getCode().toString());
            // The shared map switches to the expert-side value before the expert custom string is
            // serialized.
            map.put("applyAccepts","2");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBoExpert.setExtra(map);
            youMengPushDataBoExpert.setCustom(JSON.toJSONString(map));
            // The expert's hospital app code is used for both expert channels.
            String expertAppCode = getAppCode(consultationEntity.getExpertHospitalId());
            // app推送
            pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBoExpert);
            // webSocket推送
            GoEasyPushDataBo goEasyPushDataBoExpert = new GoEasyPushDataBo();
            goEasyPushDataBoExpert.setBody(JSON.toJSONString(youMengPushDataBoExpert));
            goEasyPushDataBoExpert.setBusiCode(HxgyPushCenterEnum.VIDEO_ORDER_REMIND.getValue());
            goEasyPushDataBoExpert.setUserId(expertInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(expertAppCode, goEasyPushDataBoExpert);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }
    /**
     * Reminds the expert to write the report once the consultation is over. The service-account or
     * text message goes first, then an app push and a web push. The order is loaded by view id
     * inside the try.
     */
    @Async
    public void remindExpertWriteReportNews(String orderViewId) {
        log.info("推送_会诊报告_提醒专家填写会诊报告========================");
        try {
            ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
            //查询专家信息
            DoctorInfoRespVO expertInfoRespVO = userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            // ****************  【服务号&短信】所有会诊类型- 会诊提醒写入会诊报告  ****************
            shortMessageManager.expertConsultationReportNews(consultationEntity.getViewId());
            // 【APP】- 会诊提醒写入会诊报告
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // The text names the patient and the referring doctor so the expert can identify the
            // consultation.
            youMengPushDataBo.setText("您与患者" + consultationEntity.getPatientName() + "、" + consultationEntity.getDoctorName() + "医生的会诊已完成,请及时填写并提交会诊报告。");
            youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.REMIND_EXPERTS_REPORT.getValue());
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setDescription("");
            youMengPushDataBo.setPlayAction("");
            youMengPushDataBo.setTitle(HxgyPushCenterEnum.REMIND_EXPERTS_REPORT.getDisplay());
            youMengPushDataBo.setTicker("");
            youMengPushDataBo.setUserId(expertInfoRespVO.getUserId());
            map.put("pushCode", HxgyPushCodeIntegerEnum.REMIND_EXPERTS_REPORT.getCode().toString());
            // Expert-side value, because only the expert receives this.
            map.put("applyAccepts","2");
            fillExtraMap(map,youMengPushDataBo,consultationEntity);
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The expert's hospital app code is used for both channels.
            String expertAppCode = getAppCode(consultationEntity.getExpertHospitalId());
            // app推送
            pushInfoManagerUtils.youmengPushDataByUserId(expertAppCode, youMengPushDataBo);
            // webSocket推送
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
            goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.REMIND_EXPERTS_REPORT.getValue());
            goEasyPushDataBo.setUserId(expertInfoRespVO.getUserId());
            pushInfoManagerUtils.goEasyPushData(expertAppCode, goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * 医生入账消息app推送
     * @param doctorInfoRespVO
     * @param billInfoEntity
     */
    @Async
    public void verifyYoumengDoctorBillInfo(DoctorInfoRespVO doctorInfoRespVO,DoctorBillInfoEntity billInfoEntity, Long doctorHospitalId) {
        try {
            YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
            // This business code is a fixed string, not an enum value, and no pushCode or order
            // fields are added. The client receives only content and applyAccepts in the extra
            // data.
            youMengPushDataBo.setBusiCode("yc_doctor_bill");
            youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            youMengPushDataBo.setTicker("康联通");
            youMengPushDataBo.setTitle("康联通");
            // The amount is concatenated through its string form. A null amount would show as the
            // text null, and no currency formatting is applied.
            youMengPushDataBo.setText("您有一笔新的入账，共计￥"+billInfoEntity.getActualMoney()+"，点击账户管理查看入账详情。");
            Map<String,String> map = new HashMap<>();
            // fillExtraMap is not used here because the message concerns a bill rather than an
            // order.
            map.put("content", youMengPushDataBo.getText());
            map.put("applyAccepts","1");
            youMengPushDataBo.setExtra(map);
            youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
            youMengPushDataBo.setCustom(JSON.toJSONString(map));
            // The hospital id is passed in by the caller instead of coming from an order. A null
            // id throws in getAppCode, inside the try.
            String doctorAppCode = getAppCode(doctorHospitalId);
            // app推送
            pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode, youMengPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }
    /**
     * 医生入账消息webSocket推送
     * @param doctorInfoRespVO
     * @param billInfoEntity
     */
    @Async
    public void verifyGoeasyDoctorBillInfo(DoctorInfoRespVO doctorInfoRespVO,DoctorBillInfoEntity billInfoEntity, Long doctorHospitalId) {
        // Sends the web counterpart of the bill notice. Unlike the order pushes, the body is the
        // plain sentence, not a serialized app payload. Callers must invoke both bill methods to
        // reach both channels.
        try {
            // webSocket推送
            GoEasyPushDataBo goEasyPushDataBo = new GoEasyPushDataBo();
            goEasyPushDataBo.setBusiCode("yc_doctor_bill");
            goEasyPushDataBo.setUserId(doctorInfoRespVO.getUserId());
            goEasyPushDataBo.setBody("您有一笔新的入账，共计￥"+billInfoEntity.getActualMoney()+"，点击账户管理查看入账详情。");
            String doctorAppCode = getAppCode(doctorHospitalId);
            pushInfoManagerUtils.goEasyPushData(doctorAppCode, goEasyPushDataBo);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * Invites one named doctor into a running video room, by app push only. Nothing here is
     * wrapped in a try, so a lookup failure or an invalid doctorId propagates as is.
     */
    @Async
    public void pushToDoctorWhenJoinRoom(ConsultationEntity consultationEntity,String doctorId) {
        // 视频会诊中，医生进入聊天室后，邀请指定医生一起加入
        YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
        // The text names the consultation's own doctor as the one already in the room. The
        // recipient is the doctor given by the doctorId parameter.
        youMengPushDataBo.setText("医生"+consultationEntity.getDoctorName()+"已经进入了视频，邀请您也一起加入视频会诊");
        youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.INVITE_JOIN_ROOM.getValue());
        youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
        youMengPushDataBo.setDescription("");
        youMengPushDataBo.setPlayAction("");
        youMengPushDataBo.setTitle(HxgyPushCenterEnum.INVITE_JOIN_ROOM.getDisplay());
        youMengPushDataBo.setTicker("");
        // doctorId arrives as a string and is parsed twice, here and below. A non-numeric value
        // throws NumberFormatException before anything is sent.
        DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(Long.parseLong(doctorId));
        youMengPushDataBo.setUserId(doctorInfoRespVO.getUserId());
        Map<String, String> map = new HashMap<>();
        map.put("pushCode", HxgyPushCodeIntegerEnum.INVITE_JOIN_ROOM.getCode().toString());
        // applyAccepts 1 marks this as a doctor-side push.
        map.put("applyAccepts","1");
        fillExtraMap(map,youMengPushDataBo,consultationEntity);
        youMengPushDataBo.setExtra(map);
        youMengPushDataBo.setCustom(JSON.toJSONString(map));
        // The recipient's organ id decides the app code, because the invited doctor may belong to
        // another hospital than the consultation's doctor.
        DoctorEntityInfoVO doctorEntityInfoVO = remoteManage.getDoctorDetailById(Long.parseLong(doctorId));
        // The organ id is converted through its string form into a Long. A null organ id throws a
        // NullPointerException.
        String doctorAppCode = getAppCode(Long.parseLong(doctorEntityInfoVO.getOrganId().toString()));
        // Only the app channel is used, and no web push follows.
        pushInfoManagerUtils.youmengPushDataByUserId(doctorAppCode,youMengPushDataBo);
    }

    /**
     * 待分配订单推送到平台管理员
     * @param consultationEntity
     */
    @Async
    public void applyOrderToNodeAdminUser(ConsultationEntity consultationEntity){

        //只针对待分配状态的订单进行推送管理员
         if(OrderStatusEnum.WAIT_DISTRIBUTION.getValue().equals(consultationEntity.getStatus()) && !consultationEntity.getExpertHospitalId().equals(0L)){
             // Reached only for orders still waiting for distribution whose expert hospital id is
             // not 0. The check runs outside this try, so a null expert hospital id throws
             // unwrapped.
             try {
                 // The expert hospital's app code serves twice, as a path segment of the lookup
                 // URL and as the appCode query parameter.
                 String expertAppCode = getAppCode(consultationEntity.getExpertHospitalId());

                 //远程调用权限管理，获取管理员userid地址
                 String expertUrl =new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append(expertAppCode).append("/").append("permissions/user/role/findalladminuserid").toString();
                 // The URL is built as base address, then app code, then a slash, then the fixed
                 // permissions path. For example, base B and code c1 give B followed by
                 // c1/permissions/user/role/findalladminuserid, so any separator between base and
                 // code must already end the base address.
                 log.info("请求地址：{},请求参数：{expertAppCode}", expertUrl,expertAppCode);
                 Map<String, String> data = new HashMap<>();
                 data.put("appCode",expertAppCode);
                 // A synchronous GET on the async executor thread. Its raw response string is
                 // logged and handed on unparsed.
                 String resExpertData=HttpUtils.get(expertUrl,data);
                 // pushMsgToAdmin decides whether anything is sent. A response that is not success
                 // sends nothing and does not throw.
                 log.info("------------------------------权限管理获取的管理员ID-------------------:{}",resExpertData);

                 //推送给对应的管理员
                 pushMsgToAdmin(resExpertData,consultationEntity);
             } catch (Exception e) {
                 log.error(e.getMessage(), e);
                 throw new PushInfoException(e.getMessage());
             }
         }
    }

    /**
     * Parses the permissions response and sends one web push per administrator user id found in
     * its data array. No app push is sent, and the push user id is the returned string itself,
     * with no user-center lookup.
     */
    private void pushMsgToAdmin(String resData,ConsultationEntity consultationEntity) {
        // The code field must match the success code ignoring case, and data must not be blank.
        // Otherwise the method returns silently. A non-JSON response fails in parseObject, and the
        // caller wraps that failure.
        if (ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(JSON.parseObject(resData).getString("code"))
                && StringUtil.isNotBlank(JSON.parseObject(resData).getString("data"))) {
            // The data string is parsed again as a list of strings. The response is parsed three
            // times in all, each time from the raw text.
            List<String> strings = JSONArray.parseArray(JSON.parseObject(resData).getString("data"), String.class);
            // An empty array sends nothing.
            if (CollectionUtils.isNotEmpty(strings)) {
                for (String userId : strings) {

                    //推送消息
                    YouMengPushDataBo youMengPushDataBo = new YouMengPushDataBo();
                    // Each administrator gets the same fixed sentence. The payload varies only in
                    // the web user id.
                    youMengPushDataBo.setText("系统新增了待分配订单，请及时处理");
                    youMengPushDataBo.setBusiCode(HxgyPushCenterEnum.PUSH_NODE_ADMIN_NEW.getValue());
                    youMengPushDataBo.setBusiStyle(youMengPushDataBo.getText());
                    youMengPushDataBo.setTitle(HxgyPushCenterEnum.PUSH_NODE_ADMIN_NEW.getDisplay());
                    youMengPushDataBo.setTicker("");
                    // Content is put before fillExtraMap, which then overwrites it with the same
                    // text. Order fields are added, but no pushCode or applyAccepts.
                    Map<String, String> map = new HashMap<>();
                    map.put("content",youMengPushDataBo.getText());
                    fillExtraMap(map,youMengPushDataBo,consultationEntity);
                    youMengPushDataBo.setExtra(map);

                    //webSocket推送
                    GoEasyPushDataBo goEasyPushDataBo=new GoEasyPushDataBo();
                    // The web message is addressed by the administrator id from the response.
                    goEasyPushDataBo.setUserId(userId);
                    goEasyPushDataBo.setBusiCode(HxgyPushCenterEnum.PUSH_NODE_ADMIN_NEW.getValue());
                    goEasyPushDataBo.setBody(JSON.toJSONString(youMengPushDataBo));
                    // The app code comes from the order's accompany app code, not from the expert
                    // app code used to find the administrators. The two may differ.
                    pushInfoManagerUtils.goEasyPushData(consultationEntity.getAccompanyAppCode(),goEasyPushDataBo);
                }
            }
        }
    }
}
