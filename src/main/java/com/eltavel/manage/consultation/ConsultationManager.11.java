/*
 * Provides consultation-order helpers: a transfer lookup by patient and app code, a quality check
 * on an order that records its failure reasons, extraction of the chief complaint from a remote
 * patient medical record, and dissolving IM groups for older orders. The checks draw counts and
 * related records from ConsultationService, MdtConsultationService and ConsultationReportService,
 * then persist reasons through OperationLogService. unGroupConsulationOrder computes a cutoff from
 * the configured day value, fetches matching orders and hands them in batches of 1000 to
 * destroyGroupMsg, which calls IMGroupApiClient once per order that has a group id.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.feign.IMGroupApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.vo.consultation.TransferReqVO;
import com.eltavel.pojo.vo.consultation.TransferResVO;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.OperationLogService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.DateUtils;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.lordeza.im.pojo.IMGroupDestroyVO;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 会诊限制
 *
 */
@Service
public class ConsultationManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);

    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private ConsultationReportService consultationReportService;
    @Autowired
    private OperationLogService operationLogService;
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;
    @Autowired
    private MdtConsultationService mdtConsultationService;

    @Autowired
    private IMGroupApiClient imGroupApiClient;

    /**
     * Number of days back from now used by unGroupConsulationOrder to build its cutoff date; when
     * it is null that method skips all processing.
     */
    @Value("${deal.im.invalid.order.day}")
    private Integer day;

    /**
     * Each request is looked up on its own and misses are dropped, so the result can be shorter
     * than the input and positions do not line up; null or empty input yields a successful empty
     * list.
     */
    public BaseResponse<List<TransferResVO>> getConsultationInfoToTransfer(List<TransferReqVO> transferReqVOList) {
        List<TransferResVO> transferResVOS = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(transferReqVOList)) {
            for (TransferReqVO transferReqVO : transferReqVOList) {
                TransferResVO transferResVO = consultationService.getByPatientIdAndAppCode(transferReqVO.getPatientId(), transferReqVO.getAppCode());
                if (transferResVO != null) {
                    transferResVOS.add(transferResVO);
                }
            }
        }
        return BaseResponse.success(transferResVOS);
    }


    /**
     * Runs every check even after one fails, so the buffer collects all reasons; returns TRUE only
     * if every flag stays TRUE, otherwise saves the joined reasons under the order's viewId and
     * returns FALSE. Both arguments and many of their fields (doctor phone, patient id, create
     * time, channels, type) are dereferenced directly and must be non-null.
     */
    public Boolean detailElementCheck(ConsultationEntity consultationEntity, ConsultationExtendEntity extendEntity) {
        //异常操作日志
        StringBuffer operationLogStringBuffer = new StringBuffer();
        //返回前端
        Boolean flag = Boolean.FALSE;
        //前端标识
        //手机号
        Boolean phoneFlag = Boolean.TRUE;
        //单日会诊时间
        Boolean doctorVideoDuration;
        Boolean expertVideoDuration;
        //单日订单量
        Boolean doctorSingle;
        //患者单日订单数
        Boolean patientPerDay;
        //患者单月订单数
        Boolean patientPerMonth;
        //会诊时长
        Boolean conDuration;
        //患者信息
        Boolean checkPatienfInfo;
        //患者病例
        Boolean checkPatientCaseInfo;
        //医生信息
        Boolean checkDoctorDetailInfo;
        //专家信息
        Boolean checkExpertDetailInfo;
        //会诊报告
        Boolean checkReport;
        //知情同意书
        Boolean checkConsent;
        //视频
        Boolean checkVedio;

        //前端标识
        doctorVideoDuration = Boolean.TRUE;
        expertVideoDuration = Boolean.TRUE;
        //单日订单量
        doctorSingle = Boolean.TRUE;
        //患者单日订单数
        patientPerDay = Boolean.TRUE;
        //患者单月订单数
        patientPerMonth = Boolean.TRUE;
        //会诊时长
        conDuration = Boolean.TRUE;
        //患者信息
        checkPatienfInfo = Boolean.TRUE;
        //患者病例
        checkPatientCaseInfo = Boolean.TRUE;
        //医生信息
        checkDoctorDetailInfo = Boolean.TRUE;
        //专家信息
        checkExpertDetailInfo = Boolean.TRUE;
        //会诊报告
        checkReport = Boolean.TRUE;
        //知情同意书
        checkConsent = Boolean.TRUE;

        //手机号
        if (extendEntity.getDoctorPhone().equalsIgnoreCase(extendEntity.getPatientPhone())) {
            operationLogStringBuffer.append("患者手机号码和医生手机号码相同,");
            phoneFlag = Boolean.FALSE;
        }
        //判断医生单日订单量
        Integer doctorOrderCountOneDay = consultationService.getByDoctorOrderCountPerDay(consultationEntity.getDoctorId(), DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));
        log.info("陪诊医生单日订单数:{}", doctorOrderCountOneDay);
        // Ten or more orders for the doctor on the order's creation date is the threshold, but an
        // order whose id appears in the returned id list still passes; only orders outside that
        // list are flagged.
        if (doctorOrderCountOneDay >= 10) {
            List<Long> idList = consultationService.getOrderIdListByDoctorOrderCountPerDay(consultationEntity.getDoctorId(), DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));
            if (CollectionUtils.isNotEmpty(idList)) {
                if (!idList.contains(consultationEntity.getId())) {
                    operationLogStringBuffer.append("陪诊医生订单单日超过十单,");
                    doctorSingle = Boolean.FALSE;
                    log.info("doctorSingle:{}", doctorSingle);
                }
            }
        }
        //患者单日订单数
        Integer patientPerDayCount = consultationService.getByPatientIdAndAppCodePerDay(consultationEntity.getPatientId().toString(), consultationEntity.getAccompanyAppCode(), DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd"));
        log.info("患者单日订单数:{}", patientPerDayCount);
        // Counted per patient and accompany app code for the creation date: a count of 1 passes, 2
        // fails.
        if (patientPerDayCount > 1) {
            operationLogStringBuffer.append("患者单日订单量超过1单,");
            patientPerDay = Boolean.FALSE;
            log.info("patientPerDay:{}", patientPerDay);
        }
        //患者单月订单数
        Integer patientPerMonthCount = consultationService.getByPatientIdAndAppCodePerMonth(consultationEntity.getPatientId().toString(), consultationEntity.getAccompanyAppCode(), DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM"));
        log.info("患者月订单数:{}", patientPerMonthCount);
        // Same grouping per creation month: a count of 2 passes, 3 fails.
        if (patientPerMonthCount > 2) {
            operationLogStringBuffer.append("患者单月订单量超过2单,");
            patientPerMonth = Boolean.FALSE;
            log.info("patientPerMonth:{}", patientPerMonth);
        }
        //会诊时长
        if (StringUtil.isBlank(consultationEntity.getBeginTime()) || StringUtil.isBlank(consultationEntity.getFinishTime()) || ((DateTimeUtil.parseTime(consultationEntity.getFinishTime(), "yyyy-MM-dd HH:mm:ss").getTime() - DateTimeUtil.parseTime(consultationEntity.getBeginTime(), "yyyy-MM-dd HH:mm:ss").getTime()) / (1000 * 60)) < 3) {
            operationLogStringBuffer.append("会诊时长小于三分钟,");
            conDuration = Boolean.FALSE;
            log.info("conDuration:{}", conDuration);
        }
        //患者信息
        if (StringUtil.isEmpty(consultationEntity.getPatientName()) || StringUtil.isEmpty(extendEntity.getPatientPhone()) || StringUtil.isEmpty(extendEntity.getPatientIdCard())) {
            operationLogStringBuffer.append("患者信息不合格,");
            checkPatienfInfo = Boolean.FALSE;
            log.info("checkPatienfInfo:{}", checkPatienfInfo);
        }
        //医生信息 和医院科室
        if (StringUtil.isEmpty(consultationEntity.getDoctorName()) || StringUtil.isEmpty(consultationEntity.getDoctorHosName()) || StringUtil.isEmpty(consultationEntity.getDoctorDepName())) {
            operationLogStringBuffer.append("陪诊医生信息不合格,");
            checkDoctorDetailInfo = Boolean.FALSE;
            log.info("checkDoctorDetailInfo:{}", checkDoctorDetailInfo);
        }

        // The MDT list is fetched for every order but only consulted for channel values above 30.
        List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
        //专家姓名、专家科室、专家医院均为空时为异常
        if (consultationEntity.getApplicationChannels() < 40 && StringUtil.isEmpty(consultationEntity.getExpertName()) && StringUtil.isEmpty(consultationEntity.getExpertDeptName()) && StringUtil.isEmpty(consultationEntity.getExpertHosName())) {
            operationLogStringBuffer.append("专家医生信息不合格,");
            checkExpertDetailInfo = Boolean.FALSE;
            log.info("checkExpertDetailInfo:{}", checkExpertDetailInfo);
        }

        if (consultationEntity.getApplicationChannels() > 30 && CollectionUtils.isEmpty(consultationMdtEntityList)) {
            operationLogStringBuffer.append("专家医生信息不合格,");
            checkExpertDetailInfo = Boolean.FALSE;
            log.info("checkExpertDetailInfo:{}", checkExpertDetailInfo);
        }

        //会诊报告
        List<ConsultationReportEntity> consultationReportEntityList = consultationReportService.queryMdtByOrderViewId(consultationEntity.getViewId());
        // An order with no report entries under its viewId fails.
        if (CollectionUtils.isEmpty(consultationReportEntityList)) {
            operationLogStringBuffer.append("会诊报告缺失,");
            checkReport = Boolean.FALSE;
            log.info("checkReport:{}", checkReport);
        }
        //知情同意书
        if (StringUtil.isEmpty(consultationEntity.getPatientInformedConsentUrl()) && StringUtil.isEmpty(consultationEntity.getPatientSignature())) {
            operationLogStringBuffer.append("患者知情同意书或签名缺失,");
            checkConsent = Boolean.FALSE;
            log.info("checkConsent:{}", checkConsent);
        }

        //判断是否是视频
        checkVedio = Boolean.TRUE;
        // Only video-type orders are checked here: a missing URL fails checkVedio, otherwise
        // videoTime must be a number of at least 60. A non-numeric value throws
        // NumberFormatException, and a short or empty one fails the doctor and expert duration
        // flags together.
        if (consultationEntity.getType().equals(OrderTypeEnum.TYPE_VEDIO.getValue())) {
            if (StringUtil.isEmpty(extendEntity.getVideoUrl())) {
                checkVedio = Boolean.FALSE;
                operationLogStringBuffer.append("会诊订单视频缺失,");
            } else {
                if (StringUtil.isEmpty(extendEntity.getVideoTime()) || Integer.valueOf(extendEntity.getVideoTime()) < 60) {
                    operationLogStringBuffer.append("专家或医生视频时长小于60s,");
                    doctorVideoDuration = Boolean.FALSE;
                    expertVideoDuration = Boolean.FALSE;
                }
            }
        }
        if (checkVedio && phoneFlag && doctorVideoDuration && expertVideoDuration && doctorSingle && patientPerDay && patientPerMonth && conDuration && checkPatienfInfo && checkPatientCaseInfo && checkDoctorDetailInfo && checkExpertDetailInfo && checkReport && checkConsent) {
            flag = Boolean.TRUE;
        } else {
            // The log is written only on failure, and the reason text keeps its trailing comma.
            operationLogService.saveVideoOrderLog(consultationEntity.getViewId(), operationLogStringBuffer.toString());
        }
        return flag;
    }

    /**
     * Wraps whatever getConsultationEntity returns in a success response, including null.
     */
    public BaseResponse monitorConsultation() {
        ConsultationEntity entity = consultationService.getConsultationEntity();
        return BaseResponse.success(entity);
    }

    /**
     * Returns the "mainSuit" value from the record's medicalDetail JSON, or an empty string when
     * the call is not successful, has no data, or the detail holds no such key.
     */
    public String patientCaseMainSuit(String dynamicId) {
        log.info("dynamicId:{}", dynamicId);
        String medicalDetail = "";
        String mainSuit = "";
        PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
        patientDynamicMedicalIdVo.setId(dynamicId);
        BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
        // Success is recognised only by the string code "1"; a null response or code throws here.
        if (response.getCode().equals("1")) {
            if (response.getData() != null) {
                medicalDetail = response.getData().getMedicalDetail();
            }
        }
        JSONObject json = JSONObject.parseObject(medicalDetail);
        // When parsing yields no object, the loop is skipped and mainSuit stays empty.
        if (Objects.nonNull(json)) {
            Set<String> sets = json.keySet();
            // Scanning the keys is equivalent to a key lookup; a present "mainSuit" key whose
            // value is null throws on toString.
            for (String str : sets) {
                if ("mainSuit".equals(str)) {
                    log.info("key:{}", str);
                    mainSuit = json.get("mainSuit").toString();
                }
            }
        }
        return mainSuit;
    }


    /**
     * Returns a success response in both branches; only the message tells whether any groups were
     * processed.
     */
    public BaseResponse unGroupConsulationOrder() {

        log.info("configurationDay=" + day);

        if (day != null) {
            // 取当前时间往前 day 天的日期
            String beforeDay = DateUtils.dateBeforeDay(new Date(), day);
            List<ConsultationEntity> consultationEntitys = consultationService.getConsultationEntityByFinishAndCancel(beforeDay, day);
            // 每 1000 条一批解散群组
            int listSize = consultationEntitys.size(), index = 1000;
            // Walks the list in steps of 1000 and shrinks the last slice: with 2500 orders the
            // slices are 0 to 1000, 1000 to 2000, then index becomes 500 for 2000 to 2500. An
            // empty list runs no iteration.
            for (int i = 0; i < listSize; i = i + 1000) {
                if (i + 1000 > listSize) {
                    index = listSize - i;
                }
                // subList is a view over the fetched list, so that list must not be structurally
                // modified while batches are processed.
                List<ConsultationEntity> newList = consultationEntitys.subList(i, i + index);
                destroyGroupMsg(newList);
            }
            return BaseResponse.success("处理成功！");
        }
        return BaseResponse.success("未配置天数，不进行处理！");
    }


    /**
     * Orders with an empty or null group id are skipped, and every call uses the fixed app code
     * "EHOS_DOCTOR". The response is only logged, so a failed dissolve is neither retried nor
     * reported, while an exception from the client propagates and stops the remaining orders in
     * this and later batches.
     */
    public void destroyGroupMsg(List<ConsultationEntity> consultationEntitys) {
        for (ConsultationEntity consultationEntity : consultationEntitys) {
            String groupId = consultationEntity.getGroupId();
            if (StringUtils.isNotEmpty(groupId)) {
                // 解散群组
                IMGroupDestroyVO imGroupDestroyVO = new IMGroupDestroyVO();
                imGroupDestroyVO.setGroupId(groupId);
                imGroupDestroyVO.setAppCode("EHOS_DOCTOR");
                log.info("腾讯IM解散群组请求参数imGroupDestroyVO：{}", imGroupDestroyVO);
                BaseResponse<Boolean> baseResponse = imGroupApiClient.destroyGroup(imGroupDestroyVO);
                log.info("腾讯IM解散群组返参 baseResponse:{}", baseResponse);
            }
        }
    }
}
