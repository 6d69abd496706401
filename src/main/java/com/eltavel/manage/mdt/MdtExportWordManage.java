/*
 * Builds Word documents, and for reports also image files, for consultation orders and sends them
 * to an HTTP response as one zip; for a single order it returns the string given back by
 * WordUtils.exportMillCertificateReportWord. The three batch methods share one path: make two
 * UUID-named directories under /tmp, look up the consultation, its extension row and its MDT rows
 * for each order view id, fill a string map through exportWorldData, render an .ftl template into
 * the word directory, then pass both directories to ZipUtils.saveZip with a yyyyMMddHHmmss name.
 * exportWorldData is the one place that maps entity fields to template keys, so every template
 * reads the same key set. Fields hold only injected services and a constant, and each call works
 * in its own fresh directories.
 */
package com.eltavel.manage.mdt;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.PatientSignerRelationshipEnum;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.mdt.vo.ExportApplyVo;
import com.eltavel.pojo.mdt.vo.ExportConsultationReportVo;
import com.eltavel.pojo.mdt.vo.ExportInformedConsentVo;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.RandomUtil;
import com.eltavel.util.StringUtil;
import com.eltavel.util.WordUtils;
import com.eltavel.util.ZipUtils;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.tomcat.util.http.fileupload.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service so the autowired services and the remote client below are
 * injected; callers supply the servlet response that each zip is written to.
 */
@Service
public class MdtExportWordManage extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(MdtExportWordManage.class);

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private MdtConsultationService mdtConsultationService;

    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    @Autowired
    private ConsultationReportService consultationReportService;

    /**
     * Remote client used only by exportWorldData, and only when a consultation carries a dynamic
     * id longer than 10 characters.
     */
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;

    /**
     * 生成的word文档名称
     */
    public static final String FILE_NAME = "FILE_NAME";

    /**
     * Writes one application form per MDT row of each order, or a single form with blank expert
     * and report fields when the order has no MDT rows, all from importConsultationApplyWord.ftl,
     * then zips the lot. A null or empty id list does nothing and writes nothing to the response.
     * A failure rendering one document is logged and the loop goes on, so the zip holds whatever
     * did render.
     */
    public void moreApplicationForm(ExportApplyVo exportApplyVo, HttpServletResponse response){
        List<String> orderViewIdList = exportApplyVo.getOrderViewIdList();
        if (CollectionUtils.isNotEmpty(orderViewIdList)){
            //文件夹的名称
            String wordPath = "/tmp/world" + UUID.randomUUID() + "/";
            log.info("文件夹的名称是:{}",wordPath);
            //压缩包的名称
            String zipPath = "/tmp/zip" + UUID.randomUUID() + "/";
            log.info("压缩包的名称是:{}",zipPath);
            // mkdir creates only the last path element, so this relies on /tmp existing; the UUID
            // keeps concurrent exports in separate directories.
            File file =new File(wordPath);
            if(!file.exists()){
                file.mkdir();
            }
            File zipFile = new File(zipPath);
            if(!zipFile.exists()){
                zipFile.mkdir();
            }
            // Each view id must resolve to a consultation, because its id and view id drive the
            // two lookups that follow.
            for (String orderViewId : orderViewIdList){
                ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
                // With no MDT rows the map is built with a null MDT entity, which leaves
                // to_hospital, to_dept, to_doctor, opinion, data and expert_sign as empty strings.
                if (CollectionUtils.isEmpty(consultationMdtEntityList)) {
                    Map<String, String> dataMap = exportWorldData(consultationEntity,consultationExtendEntity,null);
                    try {
                        // The file name is a random prefix plus the FILE_NAME entry; for view id
                        // 1001 and patient name a/b the entry is 1001_a_b, and the prefix keeps
                        // several MDT rows of one order from sharing a name.
                        WordUtils.exportWordToPath(dataMap, "importConsultationApplyWord.ftl",wordPath,RandomUtil.getRandom()+dataMap.get(FILE_NAME));
                    } catch (IOException e) {
                        log.error(e.getMessage(),e);
                    }
                    // Skips the per-MDT loop, so an order without MDT rows yields exactly one
                    // document.
                    continue;
                }
                for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                    Map<String, String> dataMap = exportWorldData(consultationEntity,consultationExtendEntity, consultationMdtEntity);
                    try {
                        WordUtils.exportWordToPath(dataMap, "importConsultationApplyWord.ftl",wordPath,RandomUtil.getRandom()+dataMap.get(FILE_NAME));
                    } catch (IOException e) {
                        log.error(e.getMessage(),e);
                    }
                }
            }
            // The zip is named with the 14-digit yyyyMMddHHmmss stamp of the moment it is built;
            // any exception from saveZip propagates to the caller here.
            ZipUtils.saveZip(wordPath, zipPath, DateTimeUtil.formatTime(new Date(),"yyyyMMddHHmmss"),response);
        }

    }

    /**
     * Same flow as moreApplicationForm but renders informed consent forms, choosing the template
     * per order from its accompany app code. Errors while zipping are logged rather than thrown,
     * and both temporary directories are deleted afterwards whatever happened.
     */
    public void moreInformedConsent(ExportInformedConsentVo exportInformedConsentVo,HttpServletResponse response){
        List<String> orderViewIdList = exportInformedConsentVo.getOrderViewIdList();
        if (CollectionUtils.isNotEmpty(orderViewIdList)){
            //文件夹的名称
            String wordPath = "/tmp/world" + UUID.randomUUID() + "/";
            //压缩包的名称
            String zipPath = "/tmp/zip" + UUID.randomUUID() + "/";
            File file =new File(wordPath);
            if(!file.exists()){
                file.mkdir();
            }
            File zipFile = new File(zipPath);
            if(!zipFile.exists()){
                zipFile.mkdir();
            }
            for (String orderViewId : orderViewIdList){
                ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
                if (CollectionUtils.isEmpty(consultationMdtEntityList)) {
                    Map<String, String> dataMap = exportWorldData(consultationEntity,consultationExtendEntity,null);
                    try {
                        // Calling equals on the literal means a null app code simply selects
                        // agreeWord.ftl.
                        if ("SDFYY".equals(consultationEntity.getAccompanyAppCode())){
                            WordUtils.exportWordToPath(dataMap, "agreeWord2.ftl",wordPath,RandomUtil.getRandom()+dataMap.get(FILE_NAME));
                        }else {
                            WordUtils.exportWordToPath(dataMap, "agreeWord.ftl",wordPath,RandomUtil.getRandom()+dataMap.get(FILE_NAME));
                        }
                    } catch (IOException e) {
                        log.error(e.getMessage(),e);
                    }
                    continue;
                }
                for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                    Map<String, String> dataMap = exportWorldData(consultationEntity,consultationExtendEntity, consultationMdtEntity);
                    try {
                        if ("SDFYY".equals(consultationEntity.getAccompanyAppCode())){
                            WordUtils.exportWordToPath(dataMap, "agreeWord2.ftl",wordPath,RandomUtil.getRandom()+dataMap.get(FILE_NAME));
                        }else {
                            WordUtils.exportWordToPath(dataMap, "agreeWord.ftl",wordPath,RandomUtil.getRandom()+dataMap.get(FILE_NAME));
                        }
                    } catch (IOException e) {
                        log.error("=======导出知情同意书文件错误=======");
                        log.error(e.getMessage(), e);
                    }

                }
            }
            // Catching here lets the finally block run its cleanup and lets the method return
            // normally even when the zip could not be written.
            try {
                ZipUtils.saveZip(wordPath, zipPath, DateTimeUtil.formatTime(new Date(),"yyyyMMddHHmmss"),response);
            } catch (Exception e) {
                log.error("=======导出知情同意书压缩包错误=======");
                log.error(e.getMessage(), e);
            }
            finally {
                try {
                    // Runs after the zip step even when it failed. This removes this call's
                    // documents from its own directory so they are not left there after the
                    // export.
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    log.error("moreInformedConsent", e);
                }
                // The zip directory is removed as well; a failed deletion of either directory is
                // only logged, so it never masks the export result.
                try {
                    FileUtils.deleteDirectory(zipFile);
                } catch (IOException e) {
                    log.error("moreInformedConsent", e);
                }

            }
        }
    }

    /**
     * Exports the report for every MDT row whose status equals MDT_UP_REPORT. A report that has
     * photoReport URLs is downloaded as image files into the word directory; otherwise one
     * document is rendered from report.ftl. Rows with any other status add nothing, and the
     * directory names here have no trailing slash, unlike the other batch methods.
     */
    public void moreConsultationReport(ExportConsultationReportVo exportConsultationReportVo,HttpServletResponse response){
        List<String> orderViewIdList = exportConsultationReportVo.getOrderViewIdList();
        if (CollectionUtils.isNotEmpty(orderViewIdList)){
            //文件夹的名称
            String wordPath = "/tmp/"+UUID.randomUUID();
            log.info("会诊报告文件夹的名称是:{}",wordPath);
            //压缩包的名称
            String zipPath = "/tmp/"+UUID.randomUUID();
            log.info("会诊报告压缩包的名称是:{}",zipPath);
            File file =new File(wordPath);
            if(!file.exists()){
                file.mkdir();
            }
            File zipFile = new File(zipPath);
            if(!zipFile.exists()){
                zipFile.mkdir();
            }
            for (String orderViewId : orderViewIdList) {
                ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
                // There is no fallback document in this method, so an order whose MDT rows are
                // absent or not yet reported adds no file to the zip.
                for (ConsultationMdtEntity consultationMdtEntity : consultationMdtEntityList) {
                    // Comparing intValue results avoids comparing two Integer objects by identity.
                    if (consultationMdtEntity.getStatus().intValue() != OrderStatusEnum.MDT_UP_REPORT.getValue().intValue()){
                        continue;
                    }
                    ConsultationReportEntity consultationReportEntity = consultationReportService.queryByMdtViewId(consultationMdtEntity.getViewId());
                    // A non-empty photoReport takes precedence: when present, no Word document is
                    // rendered for this row.
                    if (consultationReportEntity != null && StringUtil.isNotEmpty(consultationReportEntity.getPhotoReport())){
                        // A comma-separated value holds several image URLs; for example
                        // "a.jpg,b.png" writes two files with extensions jpg and png.
                        if (consultationReportEntity.getPhotoReport().contains(",")){
                            // String.split drops trailing empty strings, so a value ending in a
                            // comma adds no empty URL.
                            List<String> strings = Arrays.asList(consultationReportEntity.getPhotoReport().split(",")).stream().collect(Collectors.toList());
                            for (String s : strings) {
                                // The extension comes from each URL `s` after its last dot. The
                                // random part in the name keeps images of one report apart.
                                com.eltavel.util.FileUtils.writeImgeUrlToDir(s,toFileName(consultationEntity.getViewId()+"_"+ RandomUtil.getRandom()+consultationEntity.getPatientName()),toFileName(s.substring(s.lastIndexOf(".")+1)),wordPath);
                            }

                        }else {
                            // A single image is named viewId_ plus a random part and patientName.
                            com.eltavel.util.FileUtils.writeImgeUrlToDir(consultationReportEntity.getPhotoReport(),toFileName(consultationEntity.getViewId()+"_"+ RandomUtil.getRandom()+consultationEntity.getPatientName()),toFileName(consultationReportEntity.getPhotoReport().substring(consultationReportEntity.getPhotoReport().lastIndexOf(".")+1)),wordPath);
                        }
                    }else {
                        // exportWorldData fetches this report again by the MDT view id to fill
                        // opinion, data and expert_sign for report.ftl.
                        Map<String, String> dataMap = exportWorldData(consultationEntity,consultationExtendEntity,consultationMdtEntity);
                        try {
                            WordUtils.exportWordToPath(dataMap, "report.ftl",wordPath,RandomUtil.getRandom()+dataMap.get(FILE_NAME));
                        } catch (IOException e) {
                            log.error("=======导出会诊报告文件错误=======",e);
                        }
                    }
                }
            }
            // The zip stamp uses the same yyyyMMddHHmmss pattern as the other exports; exceptions
            // from saveZip propagate from here.
            ZipUtils.saveZip(wordPath, zipPath, DateTimeUtil.formatTime(new Date(),"yyyyMMddHHmmss"),response);
        }

    }

    /**
     * Builds the template map for one consultation, optionally tied to one MDT row. History fields
     * come from the remote dynamic medical record when the dynamic id is longer than 10
     * characters, and from the patient case info row by case id otherwise; both branches write the
     * same eight keys. If either the consultation or its extension row is null, the map is
     * returned empty, so FILE_NAME and every template key are absent.
     */
    private Map<String, String> exportWorldData(ConsultationEntity consultationEntity, ConsultationExtendEntity consultationExtendEntity, ConsultationMdtEntity consultationMdtEntity) {
        Map<String, String> dataMap = new HashMap<>();
        if (consultationEntity!=null && consultationExtendEntity != null){
            //主诉
            String mainSuit = "";
            //既往史
            String pastHistory = "";
            //现病史
            String presentHistory = "";
            //家族史
            String familyHistory = "";
            //用药史
            String medicationHistory = "";
            //初步诊断
            String primaryDiagno = "";
            //会诊目的
            String consultAim = "";
            //医生建议
            String advice = "";
            //动态病例详情
            String medicalDetail = "";

            //从动态病例中查询数据
            if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length()>10){
                log.info("=======下载数据动态病例======");
                // Only a response code of "1" with non-null data replaces medicalDetail; any other
                // reply leaves it as an empty string.
                PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
                patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
                BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
                if (response.getCode().equals("1")) {
                    if (response.getData()!=null) {
                        medicalDetail = response.getData().getMedicalDetail();
                        log.info("=======下载数据动态病例返回medicalDetail：{}",medicalDetail);
                    }
                }


                // parseObject yields null for an empty detail, and the fallback to an empty object
                // then leaves all eight history fields as empty strings.
                JSONObject json = JSONObject.parseObject(medicalDetail);
                if (json == null) {
                    json = new JSONObject();
                }
                Set<String> sets = json.keySet();
                // Keys match without regard to case, so "MainSuit" and "mainsuit" both fill
                // mainSuit; if two keys differ only in case, the one iterated last wins.
                for (String str : sets) {
                    if ("mainSuit".equalsIgnoreCase(str)){
                        mainSuit = json.get(str).toString();
                    }
                    if ("pastHistory".equalsIgnoreCase(str)){
                        pastHistory = json.get(str).toString();
                    }
                    if ("presentHistory".equalsIgnoreCase(str)){
                        presentHistory = json.get(str).toString();
                    }
                    if ("familyHistory".equalsIgnoreCase(str)){
                        familyHistory = json.get(str).toString();
                    }
                    if ("medicationHistory".equalsIgnoreCase(str)){
                        medicationHistory = json.get(str).toString();
                    }
                    if ("primaryDiagno".equalsIgnoreCase(str)){
                        primaryDiagno = json.get(str).toString();
                    }
                    if ("consultAim".equalsIgnoreCase(str)){
                        consultAim = json.get(str).toString();
                    }
                    if ("advice".equalsIgnoreCase(str)){
                        advice = json.get(str).toString();
                    }
                }
                //主诉
                dataMap.put("mainsuit", mainSuit);
                //既往史
                dataMap.put("past_history", pastHistory);
                //现病史
                dataMap.put("present_history", presentHistory);
                //家族史
                dataMap.put("family_history", familyHistory);
                //用药史
                dataMap.put("medication_history", medicationHistory);
                //初步诊断
                dataMap.put("primary_diagno",primaryDiagno);
                //会诊目的
                dataMap.put("consult_aim",consultAim);
                // The history keys written here are the same ones the case-info branch writes, so
                // a template sees an identical key set from either source.
                dataMap.put("advice",advice);
            }else {
                // Blank case fields become empty strings, but consult_aim is copied as-is and can
                // therefore be null in the map.
                PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
                // Only the chief complaint has angle brackets escaped, so "a<b" becomes "a&lt;b";
                // neither replacement introduces the other character, so their order does not
                // change the result.
                mainSuit = StringUtil.isBlank(patientCaseInfoEntity.getMainSuit())?"":patientCaseInfoEntity.getMainSuit().replace(">","&gt;").replace("<","&lt;");
                dataMap.put("mainsuit", mainSuit);
                //既往史
                dataMap.put("past_history",StringUtil.isBlank(patientCaseInfoEntity.getPastHistory())?"":patientCaseInfoEntity.getPastHistory());
                //现病史
                dataMap.put("present_history",StringUtil.isBlank(patientCaseInfoEntity.getPresentHistory())?"":patientCaseInfoEntity.getPresentHistory());
                //家族史
                dataMap.put("family_history", StringUtil.isBlank(patientCaseInfoEntity.getFamilyHistory())?"":patientCaseInfoEntity.getFamilyHistory());
                //用药史
                dataMap.put("medication_history", StringUtil.isBlank(patientCaseInfoEntity.getMedicationHistory())?"":patientCaseInfoEntity.getMedicationHistory());
                //初步诊断
                dataMap.put("primary_diagno",StringUtil.isBlank(patientCaseInfoEntity.getPrimaryDiagno())?"":patientCaseInfoEntity.getPrimaryDiagno());
                //会诊目的
                dataMap.put("consult_aim",patientCaseInfoEntity.getConsultAim());
                dataMap.put("advice",StringUtil.isBlank(patientCaseInfoEntity.getTreatAdvice())?"":patientCaseInfoEntity.getTreatAdvice());
            }
            // The report is looked up only when an MDT row is supplied; for a null row the report
            // keys below are filled with empty strings.
            ConsultationReportEntity consultationReportEntity = null;
            if (consultationMdtEntity != null){
                consultationReportEntity =  consultationReportService.queryByMdtViewId(consultationMdtEntity.getViewId());
            }
            //单号
            dataMap.put("order_view_id", consultationEntity.getViewId());
            //会诊类型
            dataMap.put("type", OrderTypeEnum.TYPE_VEDIO.getValue().equals(consultationEntity.getType())?"视频会诊":"图文会诊");
            //日期
            dataMap.put("date", DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));

            //病人姓名
            dataMap.put("name", consultationEntity.getPatientName());
            //病人性别
            dataMap.put("sex", consultationExtendEntity.getPatientSex().equals(1)?"男":"女");
            //病人年龄
            dataMap.put("age", String.valueOf(consultationExtendEntity.getPatientAge()));
            //病人手机号
            dataMap.put("mobile_number", consultationExtendEntity.getPatientPhone());
            //病人身份证号
            dataMap.put("id_card", consultationExtendEntity.getPatientIdCard());


            //转诊医院
            dataMap.put("from_hospital",consultationEntity.getDoctorHosName());
            //转诊科室
            dataMap.put("from_dept", consultationEntity.getDoctorDepName());
            //转诊医生
            dataMap.put("from_doctor", consultationEntity.getDoctorName());

            //会诊开始时间
            dataMap.put("begin_time",consultationEntity.getBeginTime()==null?"":consultationEntity.getBeginTime());
            //会诊结束时间
            dataMap.put("finish_time", consultationEntity.getFinishTime()==null?"":consultationEntity.getFinishTime());

            //会诊报告时间
            if (consultationReportEntity != null) {
                // The "data" key carries the report time down to the second, and expert_sign is
                // the signature image fetched from its URL and turned into Base64 for embedding.
                dataMap.put("data", DateTimeUtil.formatTime(consultationReportEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                //会诊意见
                dataMap.put("opinion", consultationReportEntity.getTreatPlan());
                //专家签字
                dataMap.put("expert_sign", WordUtils.getImgUrlToBase64(consultationReportEntity.getSignature()));
            }
            else {
                //会诊报告时间

                dataMap.put("data", "");
                //会诊意见
                dataMap.put("opinion", "");
                //专家签字
                dataMap.put("expert_sign", "");

            }
            //签字人与患者的关系
            if (consultationEntity.getPatientSignerRelationship().intValue() == PatientSignerRelationshipEnum.ONESELF.getValue().intValue())
            {
                // The signer relationship code is compared through intValue against four enum
                // values, and each match writes a fixed label.
                dataMap.put("relation_ship", "本人");
            }
            else if (consultationEntity.getPatientSignerRelationship().intValue() == PatientSignerRelationshipEnum.SPOUSE.getValue().intValue())
            {
                dataMap.put("relation_ship", "夫妻");
            }
            else if (consultationEntity.getPatientSignerRelationship().intValue() == PatientSignerRelationshipEnum.PARENT.getValue().intValue())
            {
                dataMap.put("relation_ship", "父母");
            }
            else if(consultationEntity.getPatientSignerRelationship().intValue() == PatientSignerRelationshipEnum.CHILDREN.getValue().intValue())
            {
                dataMap.put("relation_ship", "子女");
            }
            else
            {
                // Any relationship code other than the four listed lands here.
                dataMap.put("relation_ship", "其他");
            }

            //会诊的医院
            dataMap.put("to_hospital", consultationMdtEntity==null?"":consultationMdtEntity.getExpertHospitalName());
            // f_hosp and headHospitalName repeat the expert hospital under extra keys so that
            // templates using those names still find the value.
            dataMap.put("f_hosp", consultationMdtEntity==null?"":consultationMdtEntity.getExpertHospitalName());
            //会诊的科室
            dataMap.put("to_dept", consultationMdtEntity==null?"":consultationMdtEntity.getExpertDepName());
            //会诊的医生
            dataMap.put("to_doctor", consultationMdtEntity==null?"":consultationMdtEntity.getExpertName());
            //会诊的医院
            dataMap.put("headHospitalName", consultationMdtEntity==null?"":consultationMdtEntity.getExpertHospitalName());
            // The "head" key always holds the literal text head.
            dataMap.put("head","head");
            
            //签字
            log.info("consultationEntity.getPatientSignature():{}",consultationEntity.getPatientSignature());
            // An empty patient signature gives an empty entry; otherwise the image at that URL is
            // embedded as Base64.
            if (StringUtil.isEmpty(consultationEntity.getPatientSignature())){
                dataMap.put("sign","");
            }else {
                dataMap.put("sign", WordUtils.getImgUrlToBase64(consultationEntity.getPatientSignature()));
            }
            // Forms the base file name from view id and patient name; for view id 1001 and name
            // a\b this gives 1001_a_b, and the batch methods add a random prefix in front of it.
            dataMap.put(FILE_NAME, toFileName(consultationEntity.getViewId()+"_"+consultationEntity.getPatientName()));
        }
        return dataMap;
    }

    /**
     * Replaces forward and back slashes with underscores so a name cannot add directory levels to
     * the path it is joined to; a null name stays null, and "12/3\x" becomes "12_3_x".
     */
    private static String toFileName(String name) {
        return name == null ? null : name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Exports one informed consent form for a single order, finding it through selectByViewId
     * rather than the lookup the batch methods use. No MDT row is passed, so expert and report
     * fields are blank, and the template is chosen by the same app-code test as in
     * moreInformedConsent.
     */
    public String exportAgreeWord(String orderViewId) {
        ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        Map<String, String> dataMap = exportWorldData(consultationEntity,consultationExtendEntity,null);
        //生成word
        String ossUdl = "";
        try {
            if ("SDFYY".equals(consultationEntity.getAccompanyAppCode())){
                ossUdl = WordUtils.exportMillCertificateReportWord(dataMap, "agreeWord2.ftl", dataMap.get(FILE_NAME));
            }else {
                ossUdl = WordUtils.exportMillCertificateReportWord(dataMap, "agreeWord.ftl", dataMap.get(FILE_NAME));
            }
        } catch (IOException e) {
            log.error(e.getMessage(),e);
        }
        // Returns the string from exportMillCertificateReportWord, or an empty string when
        // rendering threw an IOException.
        return ossUdl;
    }
}
