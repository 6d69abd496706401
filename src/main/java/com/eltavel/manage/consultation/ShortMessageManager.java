/*
 * Builds and sends template-based SMS notifications about consultations to referring doctors,
 * experts and patients. Each sender loads or receives the consultation data and fills a
 * BaseAliSmsReqVO with a template code, recipient phone, user type and template parameters. It
 * then resolves an app code from a hospital id through RemoteManage, reads that app's "sms"
 * configuration through ProgramMessageManager to pick a signature, and hands everything to
 * PushInfoManagerUtils.aliSmsPush. Most senders get the phone, the DOCTOR user type and the
 * default app code from improveBaseAliSmsReqVO, so fields set before that call are overwritten and
 * fields set after it are the ones sent. The senders are @Async, so when called through the Spring
 * proxy they run off the caller's thread and their exceptions never reach the caller.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.controller.BaseController;
import com.eltavel.exception.PushInfoException;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.DoctorBillInfoEntity;
import com.eltavel.pojo.vo.consultation.req.BaseAliSmsReqVO;
import com.eltavel.pojo.vo.consultation.res.SmsClientCode;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.PushInfoManagerUtils;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.vo.UcConfigurationVO;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class ShortMessageManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ShortMessageManager.class);

    /**
     * Default SMS app code. improveBaseAliSmsReqVO puts it on each request, and so do the four
     * senders that fill the request by hand. verifyDoctorBillInfo uses its own literal instead,
     * and the two expertSecond senders replace it with the client code from the hospital's sms
     * configuration.
     */
    public static final String SMSAPPCODE = "";
    /**
     * User-type value for patient recipients. It is only what gets sent where
     * improveBaseAliSmsReqVO does not run afterwards, because that helper always sets DOCTOR.
     */
    public static final Integer USER = 0;
    /**
     * User-type value for doctor and expert recipients, set by improveBaseAliSmsReqVO and directly
     * by the senders that address a doctor without that helper.
     */
    public static final Integer DOCTOR = 1;

    @Autowired
    private PushInfoManagerUtils pushInfoManagerUtils;
    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private UserCenterRemote userCenterRemote;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    /**
     * Source of both the recipient's registered mobile (getDoctorDetailById) and the app code for
     * a hospital id (getAppCodeByHospitalId); every sender calls the latter.
     */
    @Autowired
    private RemoteManage remoteManage;
    /**
     * Supplies the per-app configuration, read with type "sms", whose client-code JSON carries the
     * doctor and patient signatures and the client code.
     */
    @Autowired
    private ProgramMessageManager programMessageManager;

    /**
     * Gives the MDT expert rows of an order. The two expertSecond senders message each row, and
     * doctorHaveSubmitApply uses the rows to build expert names.
     */
    @Autowired
    private MdtConsultationService mdtConsultationService;

    //获取短信签名
    public String getSignCodeDoc(UcConfigurationVO configurationVO) {
        // Returns the doctor-side signature from the configuration's client-code JSON. A null
        // configuration skips parsing and returns the initial value unchanged.
        String signCode = "";
        if (configurationVO != null) {
            String code = configurationVO.getClientCode();
            // The JSON is parsed again on every call, with no caching. It must contain a signCode
            // object, because the next line dereferences it, and anything thrown lands in the
            // calling sender's catch block.
            SmsClientCode smsClientCode = JSONObject.parseObject(code, SmsClientCode.class);
            // Experts also receive this doctor-side signature; there is no separate expert entry
            // in the configuration.
            signCode = smsClientCode.getSignCode().getDoctorCode();
        }
        return signCode;
    }

    //获取短信appCode
    public String getClientCodeDoc(UcConfigurationVO configurationVO) {
        // Same parsing as getSignCodeDoc, but it returns the top-level clientCode. Only the two
        // expertSecond senders use it, to replace the default app code.
        String clientCode = "";
        if (configurationVO != null) {
            String code = configurationVO.getClientCode();
            SmsClientCode smsClientCode = JSONObject.parseObject(code, SmsClientCode.class);
            clientCode = smsClientCode.getClientCode();
        }
        return clientCode;
    }

    /**
     * Patient-side counterpart of getSignCodeDoc, reading signCode.patientCode. A null
     * configuration returns the initial value. applySubmittedToUser is the only sender that calls
     * it.
     */
    public String getSignCodePat(UcConfigurationVO configurationVO) {
        String signCode = "";
        if (configurationVO != null) {
            String code = configurationVO.getClientCode();
            SmsClientCode smsClientCode = JSONObject.parseObject(code, SmsClientCode.class);
            signCode = smsClientCode.getSignCode().getPatientCode();
        }
        return signCode;
    }

    @Async
    public void newConsultationToDoctor(String orderViewId) {
        try {
            // Notifies the referring doctor of a new order. The consultation is loaded by its
            // public view id, and the extend row is then loaded by the consultation's internal id
            // to get sex and age.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
            // A missing consultation or extend row throws inside the try and ends as a
            // PushInfoException, so no message is sent.
            ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152213161");
            // improveBaseAliSmsReqVO with the doctor id makes the recipient the referring doctor's
            // registered mobile.
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            // A sex code equal to 1 becomes 男; every other value, such as 0 or 2, becomes 女. A
            // null sex code throws before the message is built.
            String sex = consultationExtendEntity.getPatientSex().equals(1) ? "男" : "女";
            Map<String, String> map = new HashMap<>();
            map.put("patientname", consultationEntity.getPatientName());
            map.put("sex", sex);
            // Age is sent in its toString form, so an age of 45 goes out as "45".
            map.put("age", consultationExtendEntity.getPatientAge().toString());
            baseAliSmsReqVO.setParams(map);
            // The app code comes from the doctor's hospital, with the stored id narrowed by
            // intValue. The same code selects the sms configuration and is passed to aliSmsPush,
            // so the signature always belongs to the sending app.
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // The exception is logged with its stack trace and rethrown as PushInfoException
            // carrying only the message. Because the method is @Async and void, the rethrown
            // exception goes to Spring's async uncaught-exception handler, not to the caller.
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void videoConsultationAccept(String orderViewId) {
        try {
            // Tells the referring doctor that the expert accepted a video consultation, quoting
            // the expert and the scheduled slot.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152289907");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            // The time parameter is the stored date and time joined by one space and sent as is,
            // without parsing or reformatting.
            String time = consultationEntity.getConsultationDate() + " " + consultationEntity.getConsultationTime();
            Map<String, String> map = new HashMap<>();
            map.put("expertname", consultationEntity.getExpertName());
            map.put("time", time);
            baseAliSmsReqVO.setParams(map);

            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void photoConsultationAccept(String orderViewId) {
        try {
            // Tells the referring doctor that the expert accepted a photo consultation. Unlike the
            // video variant, the quoted time is shifted forward.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152505054");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            String time = consultationEntity.getConsultationDate() + " " + consultationEntity.getConsultationTime();
            // The joined date and time is parsed with pattern yyyy-MM-dd HH:mm:ss, so the stored
            // pieces must fit that shape, including seconds.
            Date date = DateTimeUtil.parseTime(time, "yyyy-MM-dd HH:mm:ss");
            // One day is added and the result is reformatted with the same pattern. A slot at
            // 09:30:00 on day D is therefore sent as day D plus one at 09:30:00.
            String dateTimeStr = DateTimeUtil.formatTime(DateTimeUtil.addDay(date, 1), "yyyy-MM-dd HH:mm:ss");

            Map<String, String> map = new HashMap<>();
            map.put("expertname", consultationEntity.getExpertName());
            map.put("time", dateTimeStr);
            baseAliSmsReqVO.setParams(map);

            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void consultationExpertChanged(String orderViewId) {
        try {
            // Tells the referring doctor that the expert changed. Both names are read from the
            // consultation as stored when this async task runs, so the change must already be
            // persisted for the new expert name to appear.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152213163");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            Map<String, String> map = new HashMap<>();
            map.put("doctorname", consultationEntity.getDoctorName());
            map.put("expertname", consultationEntity.getExpertName());
            baseAliSmsReqVO.setParams(map);

            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void consultationStartToDoctor(ConsultationEntity consultationEntity, String expertName) {
        try {
            // Unlike most senders, it takes the consultation and the expert name from the caller
            // and does no lookup by view id.
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152505059");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            Map<String, String> map = new HashMap<>();
            map.put("patientname", consultationEntity.getPatientName());
            // The expert name is the caller-supplied argument, not the consultation's own expert
            // name field.
            map.put("expertname", expertName);
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            // Failures here are only logged, never rethrown.
            log.error("会诊开始一小时提醒通知(医生)失败", e);
        }
    }

    @Async
    public void consultationStartedToDoctor(ConsultationEntity consultationEntity) {
        try {
            // Same shape as consultationStartToDoctor, but the expert name comes from the
            // consultation itself. Failures are again only logged.
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152208306");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            Map<String, String> map = new HashMap<>();
            map.put("patientname", consultationEntity.getPatientName());
            map.put("expertname", consultationEntity.getExpertName());
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    @Async
    public void videoConsultationFromAdminToDoctor(ConsultationEntity consultationEntity) {
        try {
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            // improveBaseAliSmsReqVO sets the app code again just below, and its value is the one
            // sent.
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_152505063");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            Map<String, String> map = new HashMap<>();
            // The request carries an empty parameter map; no consultation fields are filled into
            // the template.
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            // Only the message is logged, without the stack trace, before rethrowing.
            log.error(e.getMessage());
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void photoConsultationFromAdminToDoctor(String orderViewId) {
        try {
            // Photo counterpart of videoConsultationFromAdminToDoctor. This one loads the
            // consultation by view id instead of receiving the entity.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152505067");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void reportHaveSubmitToDoctor(String orderViewId) {
        try {
            // Tells the referring doctor that the expert submitted a report; only the expert's
            // name is passed to the template.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152289922");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            Map<String, String> map = new HashMap<>();
            map.put("expertname", consultationEntity.getExpertName());
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeDoc = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeDoc);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void videoConsultationApplyToExpert(String orderViewId) {
        try {
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152505111");
            // Expert-side senders address the expert: the helper receives the expert id, so the
            // expert's registered mobile becomes the recipient.
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);
            // The app code, and therefore the configuration and signature, comes from the expert's
            // hospital rather than the doctor's.
            String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getExpertHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
            // Uses the doctor-side signature read from the expert hospital's configuration.
            String signCodeExp = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void photoConsultationApplyToExpert(String orderViewId) {
        try {
            // Photo counterpart of videoConsultationApplyToExpert, with the same expert-side
            // phone, hospital and signature resolution and an empty parameter map.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152289964");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);
            String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getExpertHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
            String signCodeExp = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void consultationStartToExpert(ConsultationEntity consultationEntity, List<ConsultationMdtEntity> mdtList) {
        try {
            // Sends one message per MDT row, each with that row's expert id and hospital; an empty
            // list sends nothing. The try surrounds the whole loop, so an exception for one expert
            // stops the loop, the remaining experts receive nothing, and the error is only logged.
            for (ConsultationMdtEntity entity : mdtList) {
                BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
                baseAliSmsReqVO.setTemplateCode("SMS_152505116");
                improveBaseAliSmsReqVO(baseAliSmsReqVO, entity.getExpertId());
                // An initial capacity of 16 equals HashMap's default, so the argument does not
                // change behaviour.
                Map<String, String> map = new HashMap<>(16);
                // Patient and doctor names come from the shared consultation, so every expert
                // receives the same text.
                map.put("patientname", consultationEntity.getPatientName());
                map.put("doctorname", consultationEntity.getDoctorName());
                baseAliSmsReqVO.setParams(map);
                // The app code and signature are resolved for each expert, so experts from
                // different hospitals each get their own app's signature.
                String expertAppCode = remoteManage.getAppCodeByHospitalId(entity.getExpertHospitalId().intValue());
                //获取短信签名
                UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
                String signCodeExp = getSignCodeDoc(configurationVO);
                pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);
            }
        } catch (Exception e) {
            log.error("视频会诊开始前一小时提醒通知(专家)失败", e);
        }
    }

    @Async
    public void consultationStartedToExpert(String orderViewId) {
        try {
            // Tells the single expert of the consultation that it has started, sending patient and
            // doctor names.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152289971");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            map.put("patientname", consultationEntity.getPatientName());
            map.put("doctorname", consultationEntity.getDoctorName());
            baseAliSmsReqVO.setParams(map);
            String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getExpertHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
            String signCodeExp = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);
        } catch (Exception e) {
            // Logged at info level, with the stack trace, before the exception is rethrown.
            log.info(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void videoConsultationFromAdminToReport(ConsultationEntity consultationEntity) {
        try {
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_152505120");
            // Addresses the consultation's expert and uses the expert hospital's app code, with an
            // empty parameter map.
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);

            String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getExpertHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
            String signCodeExp = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);
        } catch (Exception e) {
            // Rethrown without being logged first, so this failure is visible only to the async
            // exception handler.
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void photoConsultationFromAdminToReport(ConsultationEntity consultationEntity) {
        try {
            userCenterRemote.getUserIdByDoctorId(consultationEntity.getExpertId()).getUserId();

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            // Fills the request by hand instead of calling improveBaseAliSmsReqVO, setting app
            // code, template, DOCTOR type and SDK type explicitly.
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_152505121");
            baseAliSmsReqVO.setUserType(DOCTOR);
            baseAliSmsReqVO.setAppSdkType("ali");
            //设置电话号码
            String phone = remoteManage.getDoctorDetailById(consultationEntity.getExpertId()).getRegisterMobile();
            baseAliSmsReqVO.setPhone(phone);
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);
            // The app code and signature come from the referring doctor's hospital, even though
            // the recipient is the expert.
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCodeExp = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCodeExp);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void expertConsultationReportRefused(String orderViewId, String reason) {
        try {
            // Tells the expert that the report was refused.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_155370905");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            // The caller's reason is forwarded unchanged; a null reason is stored as null, which
            // HashMap permits.
            map.put("reason", reason);
            baseAliSmsReqVO.setParams(map);
            String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getExpertHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
            String signCodeExp = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void expertConsultationReportNews(String orderViewId) {
        try {
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            // Set again by improveBaseAliSmsReqVO two steps later, which supplies the value that
            // is sent.
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_164155640");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getExpertId());
            Map<String, String> map = new HashMap<>();
            // These parameter keys are camel-case (patientName, doctorName), unlike the lower-case
            // keys of most other templates. The keys are the names the template is filled with, so
            // their exact spelling matters.
            map.put("patientName", consultationEntity.getPatientName());
            map.put("doctorName", consultationEntity.getDoctorName());
            baseAliSmsReqVO.setParams(map);
            String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getExpertHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
            String signCodeExp = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }


    @Async
    public void expertSecondVideoConsultationNews(String orderViewId){
        try {
            // The recipients are every MDT expert row of the order; the consultation's own expert
            // field is not consulted. An empty list sends nothing.
            List<ConsultationMdtEntity> consultationMdtEntityList=mdtConsultationService.getConsultationMdtListByOrderViewId(orderViewId);

            // The try surrounds the loop, so the first failing expert aborts the remaining sends
            // and the exception is rethrown.
            for (ConsultationMdtEntity consultationMdtEntity:consultationMdtEntityList){
                BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
                // A placeholder value that the helper resets and the configuration's client code
                // finally replaces.
                baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
                baseAliSmsReqVO.setTemplateCode("yyht_sphz");
                improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationMdtEntity.getExpertId());
                String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationMdtEntity.getExpertHospitalId().intValue());
                //获取短信签名
                UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
                String signCodeExp = getSignCodeDoc(configurationVO);
                // The client code is read from the same configuration as the signature. If that
                // configuration is null, getClientCodeDoc returns its initial value and that value
                // is sent as the app code.
                String clientCode = getClientCodeDoc(configurationVO);
                //设置appCode
                baseAliSmsReqVO.setSmsAppCode(clientCode);
                pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);
            }

        }catch (Exception e){
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void expertSecondMsgConsultationNews(String orderViewId){
        try {
            // Same flow as expertSecondVideoConsultationNews, including the app-code override
            // order and the loop-wide try, but with a different template code.
            List<ConsultationMdtEntity> consultationMdtEntityList=mdtConsultationService.getConsultationMdtListByOrderViewId(orderViewId);

            for (ConsultationMdtEntity consultationMdtEntity:consultationMdtEntityList){
                BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
                baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
                baseAliSmsReqVO.setTemplateCode("yyht_twhz");
                improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationMdtEntity.getExpertId());
                String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationMdtEntity.getExpertHospitalId().intValue());
                //获取短信签名
                UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(expertAppCode, "sms");
                String signCodeExp = getSignCodeDoc(configurationVO);
                String clientCode = getClientCodeDoc(configurationVO);
                //设置appCode
                baseAliSmsReqVO.setSmsAppCode(clientCode);
                pushInfoManagerUtils.aliSmsPush(expertAppCode, baseAliSmsReqVO,signCodeExp);

            }
        }catch (Exception e){
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * Patient-side signature via getSignCodePat; the recipient is the patient phone from the
     * consultation's extend row, with user type USER.
     */
    @Async
    public void applySubmittedToUser(String orderViewId) {
        try {
            // Loads the consultation by view id; a missing one throws inside the try and ends as a
            // PushInfoException.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_153995160");
            baseAliSmsReqVO.setUserType(USER);
            // The phone comes from the extend row looked up by the consultation's internal id. No
            // improveBaseAliSmsReqVO call follows, so USER and this phone are what is sent.
            baseAliSmsReqVO.setPhone(consultationExtendService.queryByConsultationId(consultationEntity.getId()).getPatientPhone());

            baseAliSmsReqVO.setAppSdkType("ali");
            Map<String, String> map = new HashMap<>();
            map.put("doctorName", consultationEntity.getDoctorName());
            baseAliSmsReqVO.setParams(map);
            // The app code still comes from the referring doctor's hospital; only the signature
            // switches to the patient side.
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCode = getSignCodePat(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCode);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void doctorHaveSubmitApply(ConsultationEntity consultationEntity) {
        try {
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_156465082");
            baseAliSmsReqVO.setUserType(USER);
            baseAliSmsReqVO.setAppSdkType("ali");
            // This helper runs after setUserType(USER), so the request ends with user type DOCTOR
            // and the referring doctor's mobile as the recipient.
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());

            Map<String, String> map = new HashMap<>();
            // An empty expert name means the consultation has no single expert, so the names are
            // gathered from the MDT rows instead.
            if (StringUtil.isEmpty(consultationEntity.getExpertName())) {
                // The entity's own viewId serves as the order view id for the MDT lookup.
                List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.getConsultationMdtListByOrderViewId(consultationEntity.getViewId());
                if (CollectionUtils.isNotEmpty(consultationMdtEntityList)) {
                    // The MDT expert names are joined with commas in list order, so rows named A
                    // and B give "A,B" and a single row gives just its name.
                    String expertName = consultationMdtEntityList.stream().map(ConsultationMdtEntity::getExpertName).collect(Collectors.joining(","));
                    map.put("expertName", expertName);
                } else {
                    // With no MDT rows, the consultation's own expert-name value is passed through
                    // unchanged.
                    map.put("expertName", consultationEntity.getExpertName());
                }
            } else {
                map.put("expertName", consultationEntity.getExpertName());
            }

            map.put("doctorName", consultationEntity.getDoctorName());
            // The hospital name is the referring doctor's hospital, matching the hospital used for
            // the app code.
            map.put("hospitalName", consultationEntity.getDoctorHosName());
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCode = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCode);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void expertHaveAcceptApply(String orderViewId) {
        try {
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_153990171");
            baseAliSmsReqVO.setUserType(USER);
            baseAliSmsReqVO.setAppSdkType("ali");
            // As in doctorHaveSubmitApply, the helper runs after setUserType(USER) and replaces it
            // with DOCTOR and the referring doctor's mobile.
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            // Date and time are joined by a space without reformatting, and the key is "date", not
            // the "time" used by the accept senders.
            String time = consultationEntity.getConsultationDate() + " " + consultationEntity.getConsultationTime();
            Map<String, String> map = new HashMap<>();
            map.put("expertname", consultationEntity.getExpertName());
            map.put("date", time);
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCode = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCode);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void remindUserWatchReport(String orderViewId) {
        try {
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_153995162");
            baseAliSmsReqVO.setUserType(USER);
            baseAliSmsReqVO.setAppSdkType("ali");
            // The helper again overrides the USER type and sets the referring doctor's mobile as
            // the recipient.
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            Map<String, String> map = new HashMap<>();
            map.put("expertname", consultationEntity.getExpertName());
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCode = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCode);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void remindUserSignName(ConsultationEntity consultationEntity, String patientPhone) {
        try {
            // The consultation is used only for the doctor's hospital id; everything else comes
            // from the caller.
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_153990172");
            baseAliSmsReqVO.setUserType(USER);
            baseAliSmsReqVO.setAppSdkType("ali");
            // The caller supplies the phone, and no helper runs afterwards, so USER and this phone
            // are sent.
            baseAliSmsReqVO.setPhone(patientPhone);
            Map<String, String> map = new HashMap<>();
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            // Uses the doctor-side signature from the doctor hospital's configuration, although
            // the recipient is a patient.
            String signCode = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCode);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void cancelConsultationApply(String orderViewId, String reason) {
        try {

            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
            // The extend row supplies the patient phone; if either lookup fails, no message is
            // sent and a PushInfoException is thrown.
            ConsultationExtendEntity extendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());

            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
            baseAliSmsReqVO.setTemplateCode("SMS_155275066");
            baseAliSmsReqVO.setUserType(USER);
            baseAliSmsReqVO.setAppSdkType("ali");
            // The recipient is the patient. No helper call follows, so USER stays in place.
            baseAliSmsReqVO.setPhone(extendEntity.getPatientPhone());
            Map<String, String> map = new HashMap<>();
            // The caller's cancellation reason is forwarded unchanged as the only template
            // parameter.
            map.put("reason", reason);
            baseAliSmsReqVO.setParams(map);
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCode = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCode);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void cancelConsultationToDoctor(String orderViewId) {
        try {
            // Doctor-side cancellation notice. The consultation supplies just the doctor id for
            // the recipient and the hospital for the app code, and no parameter map is set.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
            BaseAliSmsReqVO baseAliSmsReqVO = new BaseAliSmsReqVO();
            baseAliSmsReqVO.setTemplateCode("SMS_145595379");
            improveBaseAliSmsReqVO(baseAliSmsReqVO, consultationEntity.getDoctorId());
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getDoctorHospitalId().intValue());
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCode = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, baseAliSmsReqVO,signCode);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    @Async
    public void verifyDoctorBillInfo(DoctorBillInfoEntity billInfoEntity, String phone, Integer doctorHospitalId) {
        try {
            // Reads no consultation at all: the caller passes the bill, the recipient phone and
            // the hospital id.
            Map<String, String> params = new HashMap<>();
            // The amount is sent in the toString form of the bill's actual-money value; a null
            // amount throws before anything is built.
            params.put("money", billInfoEntity.getActualMoney().toString());

            BaseAliSmsReqVO aliSmsSendPatientInfoReqVO = new BaseAliSmsReqVO();
            aliSmsSendPatientInfoReqVO.setAppSdkType("ali");
            // A fixed app-code literal is used rather than SMSAPPCODE. With no doctor id available
            // for improveBaseAliSmsReqVO, the remaining fields are set by hand.
            aliSmsSendPatientInfoReqVO.setSmsAppCode("EHOS_BYH");

            aliSmsSendPatientInfoReqVO.setTemplateCode("SMS_152208307");
            aliSmsSendPatientInfoReqVO.setUserType(ShortMessageManager.DOCTOR);
            aliSmsSendPatientInfoReqVO.setPhone(phone);
            if (params != null) {
                aliSmsSendPatientInfoReqVO.setParams(params);
            }

            // The hospital id is already an Integer and is passed directly, with no intValue
            // narrowing.
            String doctorAppCode = remoteManage.getAppCodeByHospitalId(doctorHospitalId);
            //获取短信签名
            UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(doctorAppCode, "sms");
            String signCode = getSignCodeDoc(configurationVO);
            pushInfoManagerUtils.aliSmsPush(doctorAppCode, aliSmsSendPatientInfoReqVO,signCode);
            // Logged only after aliSmsPush returns without throwing.
            log.info("================入账短信推送完成=============");
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw new PushInfoException(e.getMessage());
        }
    }

    /**
     * Shared filler for doctor and expert recipients. It looks up the registered mobile for the
     * given id and sets phone, default app code, DOCTOR user type and SDK type "ali". Because it
     * overwrites all four fields, a sender needing a different app code, user type or phone must
     * set it after this call, as the expertSecond senders do.
     */
    private void improveBaseAliSmsReqVO(BaseAliSmsReqVO baseAliSmsReqVO, Long doctorId) {
        // Expert senders pass an expert id here and get that expert's mobile. A failed lookup
        // throws into the calling sender's catch block before any field is set.
        String phone = remoteManage.getDoctorDetailById(doctorId).getRegisterMobile();
        baseAliSmsReqVO.setSmsAppCode(SMSAPPCODE);
        baseAliSmsReqVO.setPhone(phone);
        baseAliSmsReqVO.setUserType(DOCTOR);
        baseAliSmsReqVO.setAppSdkType("ali");
    }

}
