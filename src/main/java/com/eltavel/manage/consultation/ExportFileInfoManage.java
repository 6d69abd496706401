/*
 * Turns consultation orders into Word documents (consent form, application form and consultation
 * report) by filling string maps that are handed with a .ftl template name to WordUtils. Each
 * capsulate method loads the consultation and its extend record by id. It takes medical text from
 * the remote dynamic-medical client when the order's dynamicId is longer than 10 characters, and
 * otherwise from the local case record. It then fills the template keys, and returns an empty map
 * if either record is missing. Single exports write the document straight to the HTTP response,
 * or, for the report, return an OSS address. Batch exports parse a comma-separated id list, write
 * each document into a fresh folder under /tmp and zip that folder to the response.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.RelationShipEnum;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.FileUtils;
import com.eltavel.util.RandomUtil;
import com.eltavel.util.StringUtil;
import com.eltavel.util.WordUtils;
import com.eltavel.util.ZipUtils;
import com.garretro.api.pojo.vo.basedata.organization.QueryOrganDetailVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; the returnSucceed call that wraps the report result in exportReport comes
 * from the BaseController superclass.
 */
@Service
public class ExportFileInfoManage extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ExportFileInfoManage.class);

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private PatientCaseInfoService patientCaseInfoService;
    @Autowired
    private ConsultationReportService consultationReportService;

    /**
     * Used only in capsulateReport, to look up the expert hospital's organ name for the report's
     * headHospitalName field.
     */
    @Autowired
    private RemoteManage remoteManage;

    /**
     * Remote source of medical detail JSON, queried only for consultations whose dynamicId is
     * non-empty and longer than 10 characters.
     */
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;

    /**
     * Map key under which each capsulate method stores the output document name; the export calls
     * read it back to name the file, and it is null when the map is empty.
     */
    public static final String FILE_NAME = "FILE_NAME";
    /**
     * 导出知情同意书
     *
     * @param id
     * @param response
     */
    public void exportAgreeWord(Long id, HttpServletResponse response) {
        // If the consultation or its extend record is missing, the map comes back empty, so
        // FILE_NAME and appCode are both null here.
        Map<String, String> dataMap = capsulateAgreeWord(id);
        try {
            // The consultation's accompanyAppCode, stored under appCode, selects agreeWord2.ftl
            // only for this exact value; any other value, including null from an empty map, uses
            // agreeWord.ftl.
            if ("SDFYY".equals(dataMap.get("appCode")))
                WordUtils.exportMillCertificateWord(response, dataMap, "agreeWord2.ftl", dataMap.get(FILE_NAME));
            else
                WordUtils.exportMillCertificateWord(response, dataMap, "agreeWord.ftl", dataMap.get(FILE_NAME));
        } catch (IOException e) {
            // The IOException is only logged, so the caller gets no exception and no error value
            // back.
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 封装知情同意书数据
     *
     * @param id
     * @return
     */
    private Map<String, String> capsulateAgreeWord(Long id) {
        // Keys put here are the placeholder names expected by the consent templates; nothing is
        // added unless both records below are found.
        Map<String, String> dataMap = new HashMap<>();
        // 查询会诊订单数据
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(id);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(id);
        // Both the order and its extend record are needed, because the fields below read from
        // each; if either lookup returns null the empty map is returned.
        if (consultationEntity != null && consultationExtendEntity != null) {
            String primaryDiagno = "";
            String medicalDetail = "";
            // Source rule for the diagnosis: a dynamicId of 11 or more characters goes to the
            // remote client; a null, empty or shorter dynamicId falls through to the local case
            // record found by caseId.
            if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10) {
                PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
                patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
                BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
                // The detail is taken only when the response code is the string "1" and data is
                // present; otherwise medicalDetail stays empty and the diagnosis ends up empty.
                if (response.getCode().equals("1") && Objects.nonNull(response.getData())) {
                    medicalDetail = response.getData().getMedicalDetail();
                }
                JSONObject json = JSONObject.parseObject(medicalDetail);
                // The parse can give null (for example when no detail was returned), so an empty
                // object is used and the loop below finds no keys.
                if (json == null) {
                    json = new JSONObject();
                }
                Set<String> sets = json.keySet();
                for (String str : sets) {
                    // Keys are matched without regard to case, so "primaryDiagno", "PrimaryDiagno"
                    // and "PRIMARYDIAGNO" all count; if several are present, the one iterated last
                    // wins.
                    if ("primaryDiagno".equalsIgnoreCase(str)) {
                        primaryDiagno = json.get(str).toString();
                    }
                }
                // Placed only in this branch; the else branch sets the same key from the case
                // record, using an empty string for a blank diagnosis.
                dataMap.put("primary_diagno", primaryDiagno);
            } else {
                //查询电子病历数据
                PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
                // 诊断
                dataMap.put("primary_diagno", StringUtil.isBlank(patientCaseInfoEntity.getPrimaryDiagno()) ? "" : patientCaseInfoEntity.getPrimaryDiagno());
            }

            // from_hospital and from_hosp below both carry the requesting doctor's hospital, so
            // the template can use either placeholder.
            dataMap.put("from_hospital", consultationEntity.getDoctorHosName());

            // 病人姓名
            dataMap.put("name", consultationEntity.getPatientName());
            // 申请科室
            dataMap.put("from_dept", consultationEntity.getDoctorDepName());
            // 年龄
            dataMap.put("age", String.valueOf(consultationExtendEntity.getPatientAge()));
            // 性别
            dataMap.put("sex", (consultationExtendEntity.getPatientSex().equals(1) ? "男" : "女"));
            // 电话
            dataMap.put("mobile_number", consultationExtendEntity.getPatientPhone());
            // 申请医院
            dataMap.put("from_hosp", consultationEntity.getDoctorHosName());
            // 目标医院
            dataMap.put("f_hosp", consultationEntity.getExpertHosName());
            // f_hosp, f_hospi and to_hospital all hold the expert hospital name, one per
            // placeholder the consent templates may use.
            dataMap.put("f_hospi", consultationEntity.getExpertHosName());
            dataMap.put("to_hospital", consultationEntity.getExpertHosName());
            // 签名
            dataMap.put("sign", WordUtils.getImgUrlToBase64(consultationEntity.getPatientSignature()));
            // 签名与患者关系
            dataMap.put("relation_ship", RelationShipEnum.getByValue(consultationEntity.getPatientSignerRelationship()) == null ? "其他" : RelationShipEnum.getByValue(consultationEntity.getPatientSignerRelationship()).getDisplay());
            // 签名时间
            dataMap.put("date", DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));
            // File name is viewId, an underscore and the patient name, passed through toFileName;
            // for example viewId "C12" with patient "A/B" gives "C12_A_B".
            dataMap.put(FILE_NAME, toFileName(consultationEntity.getViewId() + "_" + consultationEntity.getPatientName()));
            // Read back by the export callers to choose between the two consent templates.
            dataMap.put("appCode", consultationEntity.getAccompanyAppCode());
        }
        return dataMap;
    }

    /**
     * 导出申请单
     *
     * @param id
     * @param response
     */
    public void exportApplyWord(Long id, HttpServletResponse response) {
        // An empty map (missing order or extend record) still reaches the export call below, with
        // a null file name.
        Map<String, String> dataMap = capsulateApplyWord(id);
        try {
            // Only one application template exists, so unlike the consent export there is no
            // app-code switch.
            WordUtils.exportMillCertificateWord(response, dataMap, "importConsultationApplyWord.ftl", dataMap.get(FILE_NAME));
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }

    }

    /**
     * 封装申请单数据
     *
     * @param id
     * @return
     */

    private Map<String, String> capsulateApplyWord(Long id) {
        // Same lookup and source selection as the consent form, but eight medical fields are
        // extracted instead of one.
        Map<String, String> dataMap = new HashMap<>();
        // 查询会诊订单数据
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(id);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(id);
        if (consultationEntity != null && consultationExtendEntity != null) {
            String mainSuit = "";
            String pastHistory = "";
            String presentHistory = "";
            String familyHistory = "";
            String medicationHistory = "";
            String primaryDiagno = "";
            String consultAim = "";
            String advice = "";
            String medicalDetail = "";
            // 11 or more characters in dynamicId means the remote JSON detail; anything shorter
            // means the local case record by caseId.
            if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10) {
                PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
                patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
                BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
                // Any response code other than "1", or missing data, leaves medicalDetail empty,
                // so every medical field below stays an empty string.
                if (response.getCode().equals("1") && Objects.nonNull(response.getData())) {
                    medicalDetail = response.getData().getMedicalDetail();
                }
                JSONObject json = JSONObject.parseObject(medicalDetail);
                if (json == null) {
                    json = new JSONObject();
                }
                Set<String> sets = json.keySet();
                // Each key is compared without case against eight field names; JSON keys matching
                // none of them are ignored, and fields absent from the JSON keep their empty
                // default.
                for (String str : sets) {
                    if ("mainSuit".equalsIgnoreCase(str)) {
                        mainSuit = json.get(str).toString();
                    }
                    if ("pastHistory".equalsIgnoreCase(str)) {
                        pastHistory = json.get(str).toString();
                    }
                    if ("presentHistory".equalsIgnoreCase(str)) {
                        presentHistory = json.get(str).toString();
                    }
                    if ("familyHistory".equalsIgnoreCase(str)) {
                        familyHistory = json.get(str).toString();
                    }
                    if (("medicationHistory").equalsIgnoreCase(str)) {
                        medicationHistory = json.get(str).toString();
                    }
                    if ("primaryDiagno".equalsIgnoreCase(str)) {
                        primaryDiagno = json.get(str).toString();
                    }
                    if ("consultAim".equalsIgnoreCase(str)) {
                        consultAim = json.get(str).toString();
                    }
                    if ("advice".equalsIgnoreCase(str)) {
                        advice = json.get(str).toString();
                    }
                }
                // 主诉
                dataMap.put("mainsuit", mainSuit);
                // 既往史
                dataMap.put("past_history", pastHistory);
                // 现病史
                dataMap.put("present_history", presentHistory);
                // 家族史
                dataMap.put("family_history", familyHistory);
                // 服药史
                dataMap.put("medication_history", medicationHistory);
                // 诊断
                dataMap.put("primary_diagno", primaryDiagno);
                // 会诊目的
                dataMap.put("consult_aim", consultAim);
                // 治疗意见
                dataMap.put("advice", advice);
            } else {
                //查询电子病历数据
                PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
                // 主诉
                mainSuit = StringUtil.isBlank(patientCaseInfoEntity.getMainSuit()) ? "" : patientCaseInfoEntity.getMainSuit().replace(">", "&gt;").replace("<", "&lt;");
                // In the local-record branch only the chief complaint has '>' and '<' replaced
                // with &gt; and &lt;, for example "BP>140" becomes "BP&gt;140"; the other fields
                // and the remote branch values are stored as they are.
                dataMap.put("mainsuit", mainSuit);
                // 既往史
                dataMap.put("past_history", StringUtil.isBlank(patientCaseInfoEntity.getPastHistory()) ? "" : patientCaseInfoEntity.getPastHistory());
                // 现病史
                dataMap.put("present_history", StringUtil.isBlank(patientCaseInfoEntity.getPresentHistory()) ? "" : patientCaseInfoEntity.getPresentHistory());
                // 家族史
                dataMap.put("family_history", StringUtil.isBlank(patientCaseInfoEntity.getFamilyHistory()) ? "" : patientCaseInfoEntity.getFamilyHistory());
                // 服药史
                dataMap.put("medication_history", StringUtil.isBlank(patientCaseInfoEntity.getMedicationHistory()) ? "" : patientCaseInfoEntity.getMedicationHistory());
                // 诊断
                dataMap.put("primary_diagno", StringUtil.isBlank(patientCaseInfoEntity.getPrimaryDiagno()) ? "" : patientCaseInfoEntity.getPrimaryDiagno());
                // 会诊目的
                dataMap.put("consult_aim", patientCaseInfoEntity.getConsultAim());
                // 治疗意见
                dataMap.put("advice", StringUtil.isBlank(patientCaseInfoEntity.getTreatAdvice()) ? "" : patientCaseInfoEntity.getTreatAdvice());
            }

            // 会诊类型
            dataMap.put("type", OrderTypeEnum.TYPE_VEDIO.getValue().equals(consultationEntity.getType()) ? "视频会诊" : "图文会诊");
            // 申请时间
            dataMap.put("date", DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));

            // 病人姓名
            dataMap.put("name", consultationEntity.getPatientName());
            // 性别
            dataMap.put("sex", (consultationExtendEntity.getPatientSex().equals(1) ? "男" : "女"));
            // 年龄
            dataMap.put("age", String.valueOf(consultationExtendEntity.getPatientAge()));
            // 电话
            dataMap.put("mobile_number", consultationExtendEntity.getPatientPhone());
            // 身份证号
            dataMap.put("id_card", consultationExtendEntity.getPatientIdCard());
            // 申请人医院
            dataMap.put("from_hospital", consultationEntity.getDoctorHosName());
            // 申请人科室
            dataMap.put("from_dept", consultationEntity.getDoctorDepName());
            // 申请人
            dataMap.put("from_doctor", consultationEntity.getDoctorName());
            // 会诊医院
            dataMap.put("to_hospital", consultationEntity.getExpertHosName());
            // 会诊科室
            dataMap.put("to_dept", consultationEntity.getExpertDeptName());
            // 会诊人
            dataMap.put("to_doctor", consultationEntity.getExpertName());
            // Logs the signature address before choosing how to fill the sign field.
            log.info("consultationEntity.getPatientSignature():{}",consultationEntity.getPatientSignature());
            // An empty signature puts an empty string in the map without calling
            // getImgUrlToBase64; otherwise the image at that address is stored as Base64 text.
            if(StringUtil.isEmpty(consultationEntity.getPatientSignature())){
                dataMap.put("sign", "");
            }else{
                // 患者签名
                dataMap.put("sign", WordUtils.getImgUrlToBase64(consultationEntity.getPatientSignature()));
            }

            // Same naming scheme as the consent form: viewId, underscore, patient name, with path
            // separator characters replaced.
            dataMap.put(FILE_NAME, toFileName(consultationEntity.getViewId() + "_" + consultationEntity.getPatientName()));
        }
        return dataMap;
    }

    /**
     * 导出会诊报告
     *
     * @param id
     * @param response
     * @return 图片报告为空时为word文件的OSS地址,否则为图片压缩包的OSS地址
     */
    public ResultInfo<String> exportReport(Long id, HttpServletResponse response) {
        // If the Word export below throws, ossUrl stays empty and the method still returns a
        // success result carrying the empty string.
        String ossUrl = "";
        //1 判断图片报告是否为空
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(id);
        // The report is found by the order's viewId, not by the consultation id.
        ConsultationReportEntity consultationReportEntity = consultationReportService
                .queryConsultationReportEntityByViewId1(consultationEntity.getViewId());
        // A missing report record or an empty photoReport means a Word report is generated from
        // capsulateReport; otherwise the uploaded report images are zipped instead.
        if (Objects.isNull(consultationReportEntity) || StringUtil.isEmpty(consultationReportEntity.getPhotoReport())) {
            Map<String, String> dataMap = capsulateReport(id);
            try {
                // 导出word
                ossUrl = WordUtils.exportMillCertificateReportWord(dataMap, "report.ftl", dataMap.get(FILE_NAME));
            } catch (IOException e) {
                log.error(e.getMessage(), e);
            }
        } else {
            //2 构建文件夹
            String wordPath = "/tmp/" + UUID.randomUUID();
            log.info("会诊报告文件夹的名称是:{}", wordPath);
            String zipPath = "/tmp/" + UUID.randomUUID();
            log.info("会诊报告压缩包的名称是:{}", zipPath);
            File file = new File(wordPath);
            // mkdir creates one level only, so /tmp itself must already exist.
            if (!file.exists()) {
                file.mkdir();
            }
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                zipFile.mkdir();
            }
            String photoReport = consultationReportEntity.getPhotoReport();
            // photoReport holds one image address or several joined by commas; a comma selects the
            // multi-image loop.
            if (photoReport.contains(",")) {
                log.info("=====多张图片====");
                List<String> strings = Arrays.asList(consultationReportEntity.getPhotoReport().split(",")).stream().collect(Collectors.toList());
                for (String s : strings) {
                    // Each image name includes RandomUtil.getRandom() so several images from one
                    // order get distinct names. The extension is cut from the whole photoReport
                    // after its last '.', so every image takes the last address's extension; for
                    // example "a.png,b.jpg" gives "jpg" for both.
                    FileUtils.writeImgeUrlToDir(s, toFileName(consultationEntity.getViewId() + "_" + RandomUtil.getRandom() + consultationEntity.getPatientName()), toFileName(consultationReportEntity.getPhotoReport().substring(consultationReportEntity.getPhotoReport().lastIndexOf(".") + 1)), wordPath);
                }
            } else {
                log.info("=====单张图片====");
                // A single image is named viewId_patientName with no random part.
                FileUtils.writeImgeUrlToDir(photoReport, toFileName(consultationEntity.getViewId() + "_" + consultationEntity.getPatientName()), toFileName(consultationReportEntity.getPhotoReport().substring(consultationReportEntity.getPhotoReport().lastIndexOf(".") + 1)), wordPath);
            }
            log.info("=====oss上传开是====");
            // The image folder is zipped under a timestamp name (yyyyMMddHHmmss), and the returned
            // address becomes the result.
            ossUrl = ZipUtils.saveReportZip(wordPath, zipPath, DateTimeUtil.formatTime(new Date(), "yyyyMMddHHmmss"));
        }
        return returnSucceed(ossUrl, "ok");
    }

    /**
     * 封装会诊报告word数据
     *
     * @param id
     * @return
     */
    private Map<String, String> capsulateReport(Long id) {
        // Builds the report template map; like the other capsulate methods it stays empty unless
        // both the order and its extend record exist.
        Map<String, String> dataMap = new HashMap<>();
        // 查询会诊订单数据
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(id);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(id);
        if (consultationEntity != null && consultationExtendEntity != null) {
            String mainSuit = "";
            String medicalDetail = "";
            // Only the chief complaint is needed for the report; it comes from the remote JSON or
            // from the local case record, under the same 10-character dynamicId rule.
            if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10) {
                PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
                patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
                BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
                if (response.getCode().equals("1") && Objects.nonNull(response.getData())) {
                    medicalDetail = response.getData().getMedicalDetail();
                }
                JSONObject json = JSONObject.parseObject(medicalDetail);
                if (json == null) {
                    json = new JSONObject();
                }
                Set<String> sets = json.keySet();
                for (String str : sets) {
                    if ("mainSuit".equalsIgnoreCase(str)) {
                        mainSuit = json.get(str).toString();
                    }
                }
                // 主诉
                dataMap.put("mainsuit", mainSuit);
            } else {
                //查询电子病历数据
                PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
                // 主诉
                mainSuit = StringUtil.isBlank(patientCaseInfoEntity.getMainSuit()) ? "" : patientCaseInfoEntity.getMainSuit().replace(">", "&gt;").replace("<", "&lt;");
                // In this branch the chief complaint is escaped for '>' and '<', as in the
                // application form.
                dataMap.put("mainsuit", mainSuit);
            }

            // 查询会诊报告
            ConsultationReportEntity consultationReportEntity = consultationReportService
                    .queryConsultationReportEntityByViewId1(consultationEntity.getViewId());
            // 订单编号
            dataMap.put("order_view_id", consultationEntity.getViewId());

            // 病人姓名
            dataMap.put("name", consultationEntity.getPatientName());
            // 病人性别
            dataMap.put("sex", (consultationExtendEntity.getPatientSex().equals(1) ? "男" : "女"));
            // 病人年龄
            dataMap.put("age", String.valueOf(consultationExtendEntity.getPatientAge()));
            // 病人电话
            dataMap.put("mobile_number", StringUtil.isBlank(consultationExtendEntity.getPatientPhone()) ? ""
                    : consultationExtendEntity.getPatientPhone());
            // 病人身份证
            dataMap.put("id_card", consultationExtendEntity.getPatientIdCard());
            // 申请医院
            dataMap.put("from_hospital", consultationEntity.getDoctorHosName());
            // 申请人科室
            dataMap.put("from_dept", consultationEntity.getDoctorDepName());
            // 申请人
            dataMap.put("from_doctor", consultationEntity.getDoctorName());
            // 会诊医院
            dataMap.put("to_hospital", consultationEntity.getExpertHosName());
            // 会诊医院
            dataMap.put("f_hosp", consultationEntity.getExpertHosName());
            // 会诊科室
            dataMap.put("to_dept", consultationEntity.getExpertDeptName());
            // 会诊人
            dataMap.put("to_doctor", consultationEntity.getExpertName());

            // 会诊类型
            dataMap.put("type", OrderTypeEnum.TYPE_VEDIO.getValue().equals(consultationEntity.getType()) ? "视频会诊" : "图文会诊");
            // 会诊开始时间
            dataMap.put("begin_time", StringUtil.isBlank(consultationEntity.getBeginTime()) ? ""
                    : consultationEntity.getBeginTime());
            // 会诊结束时间
            dataMap.put("finish_time", StringUtil.isBlank(consultationEntity.getFinishTime()) ? ""
                    : consultationEntity.getFinishTime());

            // Without a report record the opinion, date and both signature fields are set to empty
            // strings, so the template still gets every key.
            if (consultationReportEntity == null) {
                // 会诊意见
                dataMap.put("opinion", "");
                // 会诊时间
                dataMap.put("date", "");
                // 会诊人签名
                dataMap.put("sign", "");
                // 专家签名
                dataMap.put("expert_sign", "");
            } else {
                // 会诊意见
                dataMap.put("opinion", StringUtil.isBlank(consultationReportEntity.getTreatPlan()) ? ""
                        : consultationReportEntity.getTreatPlan());
                // 会诊时间
                dataMap.put("date", DateTimeUtil.formatTime(consultationReportEntity.getCreateTime(), "yyyy-MM-dd"));
                // 会诊人签名
                dataMap.put("sign", StringUtil.isBlank(consultationReportEntity.getSignature()) ? ""
                        : WordUtils.getImgUrlToBase64(consultationReportEntity.getSignature()));
                // 专家签名
                dataMap.put("expert_sign", StringUtil.isBlank(consultationReportEntity.getSignature()) ? ""
                        : WordUtils.getImgUrlToBase64(consultationReportEntity.getSignature()));

            }
            // A null or zero expert hospital id skips the remote lookup and uses a fixed default
            // head hospital name; any other id is resolved through remoteManage and its organ name
            // is used.
            if (consultationEntity.getExpertHospitalId() == null || consultationEntity.getExpertHospitalId() == 0L) {
                dataMap.put("headHospitalName", "示例健康服务集团");
            } else {
                QueryOrganDetailVO queryOrganDetailVO = remoteManage.getHospitalDetailById(consultationEntity.getExpertHospitalId());
                log.info("根据医院ID获取医院数据,数据:{}", queryOrganDetailVO);
                dataMap.put("headHospitalName", queryOrganDetailVO.getOrganName());
            }
            // Report files use the same viewId_patientName name, so in a batch two orders for one
            // patient still differ by viewId.
            dataMap.put(FILE_NAME, toFileName(consultationEntity.getViewId() + "_" + consultationEntity.getPatientName()));
        }
        return dataMap;
    }

    /**
     * 插叙批量导出会诊报告
     *
     * @param orderIds
     * @param response
     */
    public void batchExportReportWord(String orderIds, HttpServletResponse response) {
        // Parses the id list: input with a comma is split, each part trimmed and parsed, so "12,
        // 15" gives 12 and 15 and "12," gives just 12 because split drops trailing empty parts.
        // Input without a comma adds one id only if non-empty, so an empty string leaves the list
        // empty.
        List<Long> ids  = new ArrayList<>();
        if(orderIds.contains(",")){
			ids = Arrays.asList(orderIds.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
		}else if (StringUtil.isNotEmpty(orderIds)){
            ids.add(Long.parseLong(orderIds));
        }
        // With no ids nothing is created and nothing is written to the response.
        if (CollectionUtils.isNotEmpty(ids)) {
            String wordPath = "/tmp/" + UUID.randomUUID();
            log.info("会诊报告文件夹的名称是:{}", wordPath);
            String zipPath = "/tmp/" + UUID.randomUUID();
            log.info("会诊报告压缩包的名称是:{}", zipPath);
            File file = new File(wordPath);
            if (!file.exists()) {
                file.mkdir();
            }
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                zipFile.mkdir();
            }
            // Each order goes through the same choice as exportReport: a Word report rendered into
            // wordPath, or its uploaded images copied there, so one archive can mix both kinds.
            for (Long aLong : ids) {
                ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(aLong);
                ConsultationReportEntity consultationReportEntity = consultationReportService
                        .queryConsultationReportEntityByViewId1(consultationEntity.getViewId());
                if (Objects.isNull(consultationReportEntity) || StringUtil.isEmpty(consultationReportEntity.getPhotoReport())) {
                    Map<String, String> dataMap = capsulateReport(aLong);
                    try {
                        // 导出word
                        WordUtils.exportWordToPath(dataMap, "report.ftl", wordPath, dataMap.get(FILE_NAME));
                    } catch (IOException e) {
                        // A failed order is logged and skipped; the rest of the batch continues.
                        log.error(e.getMessage(), e);
                    }
                } else {
                    if (consultationReportEntity.getPhotoReport().contains(",")) {
                        List<String> strings = Arrays.asList(consultationReportEntity.getPhotoReport().split(",")).stream().collect(Collectors.toList());
                        for (String s : strings) {
                            FileUtils.writeImgeUrlToDir(s, toFileName(consultationEntity.getViewId() + "_" + RandomUtil.getRandom() + consultationEntity.getPatientName()), toFileName(consultationReportEntity.getPhotoReport().substring(consultationReportEntity.getPhotoReport().lastIndexOf(".") + 1)), wordPath);
                        }
                    } else {
                        FileUtils.writeImgeUrlToDir(consultationReportEntity.getPhotoReport(), toFileName(consultationEntity.getViewId() + "_" + consultationEntity.getPatientName()), toFileName(consultationReportEntity.getPhotoReport().substring(consultationReportEntity.getPhotoReport().lastIndexOf(".") + 1)), wordPath);
                    }
                }
            }
            // The folder is zipped and streamed to the response under a timestamp name, rather
            // than uploaded as in exportReport.
            ZipUtils.saveZip(wordPath, zipPath, DateTimeUtil.formatTime(new Date(), "yyyyMMddHHmmss"), response);
        }
    }

    /**
     * 批量导出申请单
     *
     * @param orderIds
     * @param response
     */
    public void batchExportApplyWord(String orderIds, HttpServletResponse response) {
        // Parses ids like batchExportReportWord, with one difference: input without a comma is
        // always passed to Long.parseLong, with no check for emptiness first.
        List<Long> ids  = new ArrayList<>();
        if(orderIds.contains(",")){
            ids = Arrays.asList(orderIds.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        }else{
            ids.add(Long.parseLong(orderIds));
        }
        if (CollectionUtils.isNotEmpty(ids)) {
            String wordPath = "/tmp/" + UUID.randomUUID();
            log.info("文件夹的名称是:{}", wordPath);
            String zipPath = "/tmp/" + UUID.randomUUID();
            log.info("压缩包的名称是:{}", zipPath);
            File file = new File(wordPath);
            if (!file.exists()) {
                file.mkdir();
            }
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                zipFile.mkdir();
            }
            // Only application forms are exported, one Word file per order, all into the shared
            // folder.
            for (Long aLong : ids) {
                Map<String, String> dataMap = capsulateApplyWord(aLong);
                try {
                    WordUtils.exportWordToPath(dataMap, "importConsultationApplyWord.ftl", wordPath, dataMap.get(FILE_NAME));
                } catch (IOException e) {
                    // A failing order is logged and the loop moves on to the next id.
                    log.error(e.getMessage(), e);
                }
            }
            // The zip of all forms is written to the response, named by the current time.
            ZipUtils.saveZip(wordPath, zipPath, DateTimeUtil.formatTime(new Date(), "yyyyMMddHHmmss"), response);
        }

    }

    /**
     * Batch consent export: renders a consent form per order into a temporary folder, zips it to
     * the response, then removes both temporary folders.
     */
    public void batchAgreeWord(String orderIds, HttpServletResponse response) {
        // Same id parsing as batchExportApplyWord; input without a comma is parsed directly as one
        // id.
        List<Long> ids  = new ArrayList<>();
        if(orderIds.contains(",")){
            ids = Arrays.asList(orderIds.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        }else{
            ids.add(Long.parseLong(orderIds));
        }
        if (CollectionUtils.isNotEmpty(ids)) {
            String wordPath = "/tmp/" + UUID.randomUUID();
            String zipPath = "/tmp/" + UUID.randomUUID();
            File file = new File(wordPath);
            if (!file.exists()) {
                file.mkdir();
            }
            File zipFile = new File(zipPath);
            if (!zipFile.exists()) {
                zipFile.mkdir();
            }
            for (Long aLong : ids) {
                Map<String, String> dataMap = capsulateAgreeWord(aLong);
                try {
                    // The template is chosen per order, so one batch can mix agreeWord.ftl and
                    // agreeWord2.ftl documents.
                    if ("SDFYY".equals(dataMap.get("appCode")))
                        WordUtils.exportWordToPath(dataMap, "agreeWord2.ftl", wordPath, dataMap.get(FILE_NAME));
                    else
                        WordUtils.exportWordToPath(dataMap, "agreeWord.ftl", wordPath, dataMap.get(FILE_NAME));
                } catch (IOException e) {
                    log.error(e.getMessage(), e);
                }
            }
            // Unlike the other batch exports, a zip failure is caught and logged here instead of
            // propagating.
            try {
                ZipUtils.saveZip(wordPath, zipPath, DateTimeUtil.formatTime(new Date(), "yyyyMMddHHmmss"), response);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            } finally {
                try {
                    // Fully qualified because the imported com.eltavel.util.FileUtils has the same
                    // simple name. The finally block deletes both folders whether or not the zip
                    // succeeded.
                    org.apache.tomcat.util.http.fileupload.FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    log.error("batchAgreeWord", e);
                }
                // Deleted separately so a failure removing the first folder does not stop removal
                // of the second.
                try {
                    org.apache.tomcat.util.http.fileupload.FileUtils.deleteDirectory(zipFile);
                } catch (IOException e) {
                    log.error("batchAgreeWord", e);
                }
            }
        }
    }

    /**
     * Explicit ids take priority; only when ids is empty are the orders selected by doctor, search
     * text, type, date range and the WAITING status.
     */
    public void doctorExportReport(Long docId, String search, Integer type, String beginTime, String endTime, String ids, HttpServletResponse response) {
        if(StringUtil.isNotEmpty(ids)){
            batchExportReportWord(ids, response);
        }else{
            // Date-only bounds are widened to whole days: a "yyyy-MM-dd" begin gets " 00:00:00"
            // and an end gets " 23:59:59"; empty values are passed on unchanged.
            beginTime = StringUtil.isNotEmpty(beginTime) ? beginTime + " 00:00:00" : beginTime;
            endTime = StringUtil.isNotEmpty(endTime) ? endTime + " 23:59:59" : endTime;
            List<ConsultationEntity> consultationEntityList = consultationService.queryConsultationEntityList(docId, search, type, beginTime, endTime, OrderStatusEnum.WAITING.getValue());
            // The matched ids are joined with commas for batchExportReportWord; no matches give an
            // empty string, and that export then writes nothing.
            String orderIds = String.join(",", consultationEntityList.stream().map(c -> c.getId().toString()).collect(Collectors.toList()));
            batchExportReportWord(orderIds, response);
        }
    }

    /**
     * Replaces backslash, forward slash and NUL characters with '_', so a name or extension stays
     * one path segment; for example "A/B\C" becomes "A_B_C". Null is returned as null.
     */
    private static String toFileName(String name) {
        return name == null ? null : name.replaceAll("[\\\\/\\x00]", "_");
    }
}
