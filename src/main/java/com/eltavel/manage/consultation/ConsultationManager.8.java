/*
 * Places a patient-initiated consultation order for a doctor and returns a result map with "code",
 * "msg" and, on success, "viewId". It first asks the cloud account client for the doctor's second
 * audit and stops early when that call succeeds with data. Otherwise it loads doctor, patient and
 * hospital details through the remote helpers and inserts a patient case record. It then saves the
 * consultation with that case's id and inserts the extended record keyed by the saved
 * consultation's id, so the three inserts must run in this order.
 */
package com.eltavel.manage.consultation;

import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.ICloudAccountApiClient;
import com.eltavel.pojo.bo.PatientCaseInfoDTO;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.vo.consultation.WechatConsultationVO;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UniqueKeyGenerator;
import com.garretro.api.pojo.vo.DoctorAuditVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.ebaiyihui.framework.response.BaseResponse;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private PatientInfoRemote patientInfoRemote;
    @Autowired
    private RemoteManage remoteManage;
    @Autowired
    private PatientCaseInfoService patientCaseInfoService;
    @Autowired
    private ICloudAccountApiClient iCloudAccountApiClient;
    @Autowired
    private ConsultationExtendService consultationExtendService;


    /**
     * Builds every record from the request plus remote lookups. Besides the early return, it
     * reports failure only when a saved id comes back null; exceptions from remote calls or date
     * parsing propagate to the caller.
     */
    public Map<String, String> patientAddOrder(WechatConsultationVO wechatConsultationVO){
        Map<String, String> map = new HashMap<>();
        // Placeholder only: it is replaced by a generated id before it is ever put in the map.
        Long viewId = 0L;
        DoctorEntityInfoVO doctorEntityInfoVO = remoteManage.getDoctorDetailById(wechatConsultationVO.getDoctorId());
        //判断接诊医生是否已易桐认证、二审认证
        BaseResponse<DoctorAuditVO> doctorAuditVOBaseResponse = iCloudAccountApiClient.getSecondAudit(wechatConsultationVO.getDoctorId().toString());
        // The order is refused only when the audit call returns the success code and a non-null
        // body; any other code, or a null body, lets the order continue.
        if(doctorAuditVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue())){//已认证
            if(doctorAuditVOBaseResponse.getData() != null){//二审认证
                map.put("code",ReturnCodeEnum.FAILURE.getValue());
                map.put("msg","ErrMsgConstant.ERROR_ORDER");
                return map;
            }
        }
        // The patient is looked up within the doctor's organization, so the doctor must be loaded
        // first. Its name and ID-card number feed both the case and the extended record.
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(wechatConsultationVO.getPatientId(), doctorEntityInfoVO.getOrganId().longValue());
        log.info("patientInfoRespVO:{}",patientInfoRespVO);
        QueryOrganDetailVO doctorHospital = remoteManage.getHospitalDetailById(doctorEntityInfoVO.getOrganId().longValue());
        // 这里会添加一份病例资料，让医生可以查到是哪个病例患者的会诊
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
        // Text fields the request leaves null are stored as empty strings instead of null.
        patientCaseInfoVO.setCaseName("");
        patientCaseInfoVO.setUserId(wechatConsultationVO.getUserId());
        patientCaseInfoVO.setMainSuit(wechatConsultationVO.getMainSuit() != null ? wechatConsultationVO.getMainSuit() : "");
        patientCaseInfoVO.setFamilyHistory(StringUtil.isNotEmpty(wechatConsultationVO.getFamilyHistory()) ? wechatConsultationVO.getFamilyHistory() : "");
        patientCaseInfoVO.setMedicationHistory(StringUtil.isNotEmpty(wechatConsultationVO.getMedicationHistory()) ? wechatConsultationVO.getMedicationHistory() : "");
        patientCaseInfoVO.setPatientName(patientInfoRespVO.getName());
        patientCaseInfoVO.setHospitalName(doctorHospital.getOrganName());
        patientCaseInfoVO.setDoctorName(doctorEntityInfoVO.getName());
        patientCaseInfoVO.setDoctorId(doctorEntityInfoVO.getId());
        patientCaseInfoVO.setDeptDetailId(doctorEntityInfoVO.getHospitalDeptId().longValue());
        patientCaseInfoVO.setDeptDetailName(doctorEntityInfoVO.getHospitalDeptName());
        patientCaseInfoVO.setCaseType(PatientCaseInfoDTO.CONSULTATION_TYPE);
        // File ids are stored as one comma-joined string, e.g. [12, 34] becomes "12,34"; with a
        // null or empty list normalImages stays unset.
        if(CollectionUtils.isNotEmpty(wechatConsultationVO.getOssFileIds())){
            List<Long> list = wechatConsultationVO.getOssFileIds();
            List<String> strings = new ArrayList<>();
            for (Long aLong : list) {
                strings.add(aLong.toString());
            }
            String normalImages =  String.join(",", strings);
            patientCaseInfoVO.setNormalImages(normalImages);
        }
        patientCaseInfoVO.setPastHistory("");
        patientCaseInfoVO.setPresentHistory("");
        patientCaseInfoVO.setHospitalId(doctorEntityInfoVO.getOrganId().longValue());
        patientCaseInfoVO.setPrimaryDiagno(wechatConsultationVO.getPrimaryDiagno() !=null ? wechatConsultationVO.getPrimaryDiagno() : "");
        patientCaseInfoVO.setConsultAim( wechatConsultationVO.getConsultAim() != null ? wechatConsultationVO.getConsultAim() : "");
        // The numeric patient id is fixed at 0; the request's patient id is kept only as a string
        // in patientViewId.
        patientCaseInfoVO.setPatientId(0L);
        patientCaseInfoVO.setPatientViewId(wechatConsultationVO.getPatientId().toString());
        patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);
        ConsultationEntity consultationEntity = new ConsultationEntity();
        ConsultationExtendEntity consultationExtendEntity = new ConsultationExtendEntity();
        LocalDate today = LocalDate.now();
        // The request's "age" field holds a birth date in yyyy-MM-dd form; any other format throws
        // a DateTimeParseException.
        LocalDate birthday = LocalDate.from(DateTimeFormatter.ofPattern("yyyy-MM-dd").parse(wechatConsultationVO.getAge()));
        // Counts whole completed years. For a birthday 30 years ago tomorrow, the result is 29.
        Long age = ChronoUnit.YEARS.between(birthday, today);
        //计算年龄
        consultationExtendEntity.setPatientAge(age.intValue());
        consultationExtendEntity.setPatientSex(wechatConsultationVO.getSex());
        consultationExtendEntity.setPatientIdCard(patientInfoRespVO.getCredNo());
        consultationExtendEntity.setPatientPhone(wechatConsultationVO.getMobileNumber());
        // Copies same-named properties from the request first, so every setter after this line
        // overrides a copied value rather than being overwritten by it.
        BeanUtils.copyProperties(wechatConsultationVO, consultationEntity);

        consultationEntity.setCaseId(patientCaseInfoVO.getId());
        // The dynamic id is the case id as text, e.g. case 57 gives "57".
        consultationEntity.setDynamicId(patientCaseInfoVO.getId().toString());
        // The same generated id is stored on the consultation and returned to the caller as
        // "viewId".
        viewId = UniqueKeyGenerator.generateViewId();
        consultationEntity.setViewId(viewId.toString());
        consultationExtendEntity.setInitiatorType(ConsultationConstant.TYPE_INITIATOR_PATIENT);
        consultationEntity.setTencentRong(0);
        consultationEntity.setDoctorId(doctorEntityInfoVO.getId());
        consultationEntity.setDoctorName(doctorEntityInfoVO.getName());
        consultationExtendEntity.setDoctorPhone(doctorEntityInfoVO.getRegisterMobile());
        consultationEntity.setDoctorDepId(doctorEntityInfoVO.getHospitalDeptId().longValue());
        consultationEntity.setDoctorDepName(doctorEntityInfoVO.getHospitalDeptName());
        consultationEntity.setDoctorHospitalId(doctorEntityInfoVO.getOrganId().longValue());
        // The app code is looked up from the doctor's organization id, the same organization used
        // for the hospital details.
        String accompanyAppCode = remoteManage.getAppCodeByHospitalId(doctorEntityInfoVO.getOrganId());
        consultationEntity.setAccompanyAppCode(accompanyAppCode);
        consultationEntity.setDoctorHosName(doctorHospital.getOrganName());
        // Every new order starts in the NEW_APPLY status.
        consultationEntity.setStatus(OrderStatusEnum.NEW_APPLY.getValue());
        consultationEntity.setPatientSignature(wechatConsultationVO.getPatientSignature());
        consultationEntity.setPatientName(patientInfoRespVO.getName());
        consultationExtendEntity.setUserPhone(wechatConsultationVO.getUserPhone());
        // 保存会诊记录
        ConsultationEntity consultation = consultationService.saveConsultation(consultationEntity);
        consultationExtendEntity.setConsultationId(consultation.getId());
        consultationExtendEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
        consultationExtendEntity.setPatientNo(wechatConsultationVO.getPatientNo());
        // New orders are stored with qualified set to the invalid status, while the extended
        // record itself is marked valid.
        consultationExtendEntity.setQualified(BaseStatusEnum.STATUS_INVALID.getValue());
        ConsultationExtendEntity extendEntity = consultationExtendService.insert(consultationExtendEntity);
        // Success needs both inserts to return an id. A null on either gives the server-error
        // code, but records already written are left in place.
        if (consultation.getId() != null && extendEntity.getId() != null) {
            map.put("code", ReturnCodeEnum.SUCCEED.getValue().toString());
            map.put("msg", ReturnCodeEnum.SUCCEED.getDisplay());
            map.put("viewId", viewId.toString());
            return map;
        } else {
            map.put("code", ReturnCodeEnum.CONSULTATION_SERVER_ERROR.getValue().toString());
            map.put("msg", "下单出错");
            return map;
        }
    }




}
