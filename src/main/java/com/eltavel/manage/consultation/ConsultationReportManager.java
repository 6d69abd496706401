/*
 * Builds the report and order-detail views for consultation orders, saves report drafts, reviews
 * and photo reports, fills in missing video URLs and durations, and posts the income bills for an
 * order. Each read starts from a ConsultationEntity found by view id or numeric id and pairs it
 * with its ConsultationExtendEntity. It then adds the report row, remote patient and doctor
 * profiles, hospital addresses, OSS attachment files, and either a case record or template-matched
 * dynamic medical records. Every report write ends by copying a report status onto the order's
 * reportStatus, which keeps list and detail views in step. The detail reads first call
 * videoLengthCompensation, which can save a recomputed video duration before the response is
 * built.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.common.ResultInfo;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.constants.ReportConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.BillBusinessTypeEnum;
import com.eltavel.enums.BillTypeEnum;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.feign.IOssApiClient;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.pojo.bo.consultation.BasePatDocExpertDto;
import com.eltavel.pojo.bo.consultation.ConsultationReportDto;
import com.eltavel.pojo.bo.consultation.DynamicMedicalRecordsDto;
import com.eltavel.pojo.bo.consultation.NormalImagesDto;
import com.eltavel.pojo.bo.consultation.OrderDetailDto;
import com.eltavel.pojo.bo.consultation.OrderDetailEditionTwoDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.consultation.ConsultationTranscodeVideoEntity;
import com.eltavel.pojo.entity.consultation.DoctorBillInfoEntity;
import com.eltavel.pojo.entity.consultation.RtcRoomEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.consultation.DoctorBillVo;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.ConsultationTranscodeVideoService;
import com.eltavel.service.cosultation.DoctorBillInfoService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.CommonUtils;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UuidUtils;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.vo.OrganBasicInfoRespVO;
import com.garretro.api.pojo.vo.OssFileVO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientGetMedicalTemplateReqVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientMedicalTemplateResVo;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cglib.beans.BeanCopier;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean that inherits the returnSucceed and returnFailure builders from
 * BaseController, which wrap every result in a ResultInfo. No field is written after injection, so
 * calls share no mutable state of this class.
 */
@Service
public class ConsultationReportManager extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ConsultationReportManager.class);
    /**
     * Loads orders by view id, numeric id, patient or doctor, and saves them back; each report
     * write ends with updateConsultationEntity to mirror the report status.
     */
    @Autowired
    private ConsultationService consultationService;
    /**
     * Reads and writes report rows keyed by the order's view id; each lookup returns a single
     * report entity or null.
     */
    @Autowired
    private ConsultationReportService consultationReportService;
    @Autowired
    private PatientCaseInfoService patientCaseInfoService;
    /**
     * Fetches doctor profiles by id, for both the accompanying doctor and the expert.
     */
    @Autowired
    private RemoteManage remoteManage;
    /**
     * Remote patient lookup by patient id plus the doctor's hospital id; supplies contact mobile
     * and credential number.
     */
    @Autowired
    private PatientInfoRemote patientInfoRemote;
    /**
     * Resolves the numeric file ids stored in a case's normalImages into id and URL pairs.
     */
    @Autowired
    private IOssApiClient iOssApiClient;
    /**
     * Gives the order's real-time room and the recorded video file ids for each participant, whose
     * total durations feed the video-time fields.
     */
    @Autowired
    private TRTCManage trtcManage;
    /**
     * Used here only by compensateVideo, to recover recorded video URLs for an order.
     */
    @Autowired
    private BusinessManage businessManage;
    /**
     * Reads the extension row (demographics, fees, payment, video URL and time) by order id, and
     * saves the videoLengthCompensation result.
     */
    @Autowired
    private ConsultationExtendService consultationExtendService;
    /**
     * Looks up a transcoded video by order view id and type; a non-empty URL from it takes
     * precedence for mp4VideoUrl.
     */
    @Autowired
    private ConsultationTranscodeVideoService consultationTranscodeVideoService;
    /**
     * Creates the doctor and expert income bills in recorded.
     */
    @Autowired
    private DoctorBillInfoService doctorBillInfoService;

    /**
     * Queries hospital organisation info by id to fill the doctor and expert hospital addresses.
     */
    @Autowired
    private IhospitalApiClient ihospitalApiClient;
    /**
     * Supplies record templates and dynamic medical record content for orders whose dynamicId is
     * longer than 10 characters.
     */
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;



    /**
     * 会诊报告新建修改
     *
     * @param orderViewId
     * @param orderType
     * @param treatPlan
     * @param signature
     * @return
     */
    public ResultInfo saveUpdateConsultationReport(String orderViewId,
                                                   Integer orderType,
                                                   String treatPlan,
                                                   String signature,
                                                   String photoReport) {
        //查询订单基础数据
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        // Creates the report when the order has none, or overwrites plan, signature and photo on
        // the existing one; either way the order's reportStatus is then written. A missing order
        // returns a failure before the report is queried.
        if (consultationEntity == null) {
            return returnFailure("订单不存在");
        }
        //查询会诊报告数据
        ConsultationReportEntity consultationReport = consultationReportService.queryConsultationReportEntityByViewId(orderViewId);
        // Fresh entity used only by the create paths; the update path replaces it with the loaded
        // report.
        ConsultationReportEntity consultationReportEntity = new ConsultationReportEntity();
        if (consultationReport == null) {
            //会诊报告新建
            log.info("会诊报告新建=========");
            consultationReportEntity.setViewId(UuidUtils.generateUUID());
            consultationReportEntity.setOrderViewId(orderViewId);
            consultationReportEntity.setOrderType(orderType);
            // A non-null, non-empty photoReport selects the photo-only create path: the text
            // fields are stored blank, and treatPlan and signature are ignored. Otherwise control
            // falls through to the text create path.
            if (photoReport != null && !photoReport.equals("")) {
                consultationReportEntity.setPhotoReport(photoReport);
                consultationReportEntity.setAttentions("");
                consultationReportEntity.setDiagnosis("");
                consultationReportEntity.setTreatPlan("");
                // Photo save; only a negative count counts as failure, so a count of 0 still
                // returns success.
                int i = consultationReportService.savaConsultationReportEntity2(consultationReportEntity);
                if (i < 0) {
                    log.info("会诊报告新建失败=========");
                    return returnFailure("会诊报告新建失败");
                } else {
                    log.info("会诊报告新建成功=========");
                    // This method never sets a status on the new entity, so the order receives
                    // whatever status the entity holds after the save call.
                    consultationEntity.setReportStatus(consultationReportEntity.getStatus());
                    consultationService.updateConsultationEntity(consultationEntity);
                    return returnSucceed("会诊报告新建成功");
                }
            }
            // Text create path: photoReport stays unset, while attentions and diagnosis are stored
            // as empty strings.
            consultationReportEntity.setTreatPlan(treatPlan);
            consultationReportEntity.setSignature(signature);
            consultationReportEntity.setAttentions("");
            consultationReportEntity.setDiagnosis("");
            // As on the photo path, only a negative count is a failure.
            int i = consultationReportService.savaConsultationReportEntity1(consultationReportEntity);
            if (i < 0) {
                log.info("会诊报告新建失败=========");
                return returnFailure("会诊报告新建失败");
            } else {
                log.info("会诊报告新建成功=========");
                consultationEntity.setReportStatus(consultationReportEntity.getStatus());
                consultationService.updateConsultationEntity(consultationEntity);
                return returnSucceed("会诊报告新建成功");
            }
        } else {
            //会诊报告修改
            log.info("会诊报告修改=========");
            // Update path edits the loaded report in place; photoReport is set as given, even when
            // null or empty.
            consultationReportEntity = consultationReport;
            consultationReportEntity.setTreatPlan(treatPlan);
            consultationReportEntity.setSignature(signature);
            consultationReportEntity.setPhotoReport(photoReport);

            int j = consultationReportService.updateConsultationReportEntity(consultationReportEntity);
            // Unlike the create paths, success here needs a count above zero. The order's
            // reportStatus is forced to STATUS_REPORT_ONLINE rather than copied from the report.
            if (j > 0) {
                log.info("会诊报告修改成功=========");
                consultationEntity.setReportStatus(ReportConstant.STATUS_REPORT_ONLINE);
                consultationService.updateConsultationEntity(consultationEntity);
                return returnSucceed("会诊报告修改成功");
            } else {
                log.info("会诊报告修改失败========");
                return returnFailure("会诊报告修改失败");
            }
        }

    }

    /**
     * 会诊报告查看
     *
     * @param orderViewId
     * @return
     */
    public ResultInfo<ConsultationReportDto> queryConsultationReportByOrder(String orderViewId) {
        // Builds the report view for one order: order, patient, doctor and expert fields, the
        // patient's remote contact mobile, and the report content when a report exists. Returns a
        // failure when the order or its extension row is missing.
        ConsultationReportDto consultationReportDto = new ConsultationReportDto();
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        // The extension lookup is skipped for a missing order, so a null order reaches the check
        // below instead of throwing here.
        ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null : consultationExtendService.queryByConsultationId(consultationEntity.getId());


        try{
            // Runs before the null check. With a missing order the call throws on the null entity,
            // the catch logs it, and the check below then returns the failure. Any other
            // compensation error is also only logged.
            videoLengthCompensation(consultationEntity, consultationExtendEntity);

        }catch (Exception e) {

            log.info("queryConsultationReportByOrder 异常:{}", e.toString());
        }

        if (consultationEntity == null || consultationExtendEntity == null) {
            return returnFailure("订单不存在");
        }
        consultationReportDto.setOrderId(consultationEntity.getId());
        consultationReportDto.setOrderViewId(consultationEntity.getViewId());
        consultationReportDto.setGroupId(consultationEntity.getGroupId());
        consultationReportDto.setOrderBeginTime(consultationEntity.getBeginTime());
        consultationReportDto.setOrderFinishTime(consultationEntity.getFinishTime());
        consultationReportDto.setConsultationDate(consultationEntity.getConsultationDate());
        consultationReportDto.setConsultationTime(consultationEntity.getConsultationTime());
        consultationReportDto.setOrderType(consultationEntity.getType());
        //订单开始结束时间
        consultationReportDto.setDate(consultationEntity.getBeginTime() + " 至 " + consultationEntity.getFinishTime());
        //订单病患基础信息
        consultationReportDto.setPatientId(consultationEntity.getPatientId());
        consultationReportDto.setPatientName(consultationEntity.getPatientName());
        consultationReportDto.setPatientSex(consultationExtendEntity.getPatientSex());
        consultationReportDto.setPatientAge(consultationExtendEntity.getPatientAge());
        consultationReportDto.setPatIdCard(consultationExtendEntity.getPatientIdCard());
        //订单医生基础信息
        consultationReportDto.setDocId(consultationEntity.getDoctorId());
        consultationReportDto.setDocName(consultationEntity.getDoctorName());
        consultationReportDto.setDocDepName(consultationEntity.getDoctorDepName());
        consultationReportDto.setDocHosName(consultationEntity.getDoctorHosName());
        //订单专家基础信息
        consultationReportDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId().longValue());
        consultationReportDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
        consultationReportDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
        consultationReportDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());

        //订单附加信息
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(), consultationEntity.getDoctorHospitalId());
        if (patientInfoRespVO != null) {
            consultationReportDto.setPatientTel(patientInfoRespVO.getContactMobile());
        }

        //会诊报告数据
        ConsultationReportEntity consultationReportEntity = consultationReportService.queryConsultationReportEntityByViewId(orderViewId);
        // isWrite keeps its default when no report exists; otherwise it is 1, and the report's
        // plan, signature, photo and status are copied.
        if (consultationReportEntity != null) {
            consultationReportDto.setIsWrite(1);
            consultationReportDto.setTreatPlan(consultationReportEntity.getTreatPlan());
            consultationReportDto.setSignature(consultationReportEntity.getSignature());
            consultationReportDto.setPhotoReport(consultationReportEntity.getPhotoReport());
            consultationReportDto.setReportStatus(consultationReportEntity.getStatus());
        }

        return returnSucceed(consultationReportDto, "成功");
    }

    /**
     * 通过患者查询医生的所有会诊报告
     *
     * @param patientId
     * @return
     */
    public ResultInfo<List<ConsultationReportDto>> queryConsultationReportByPatient(Long patientId, Integer pageIndex, Integer pageSize) {
        // PageHelper pages only the next query on this thread, so the order query must stay
        // directly after this call. Paging counts orders, and orders without a report are dropped
        // below, so a page can hold fewer reports than pageSize.
        PageHelper.startPage(pageIndex, pageSize);
        List<ConsultationEntity> consultationEntityList = consultationService.queryConsultationEntityByPatientId(patientId);
        // With no orders, the result is a success carrying only a message, not an empty list.
        if (consultationEntityList == null || consultationEntityList.size() < 1) {
            log.info("该患者没有会诊报告===========");
            return returnSucceed("该患者没有会诊报告");
        }
        List<ConsultationReportDto> list = new ArrayList<>();
        for (ConsultationEntity consultationEntity : consultationEntityList) {
            String orderViewId = consultationEntity.getViewId();
            // The helper reloads the order by view id. A null result means the extension row or
            // the report is missing, and that order is skipped.
            ConsultationReportDto consultationReportDto = getConsultationReportDto(orderViewId);
            if (consultationReportDto == null) {
                log.info("该订单无会诊报告=====" + orderViewId);
                continue;
            }
            // Safe to set unconditionally, because every DTO the helper returns has a report.
            consultationReportDto.setIsWrite(1);
            list.add(consultationReportDto);
        }
        return returnSucceed(list, "成功");
    }

    /**
     * 通过医生查询所有的会诊报告
     *
     * @param doctorId
     * @param type
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public ResultInfo<List<ConsultationReportDto>> queryConsultationReportByDoctorId(Long doctorId, Integer type, Integer pageIndex, Integer pageSize, String search) {
        // Lists the doctor's orders of the given type, filtered by search, one page at a time.
        // Returns one DTO per order whether or not a report exists, and isWrite tells the two
        // apart. The order query must directly follow startPage for the paging to apply.
        PageHelper.startPage(pageIndex, pageSize);
        List<ConsultationEntity> consultationEntityList = consultationService.queryConsultationListByDocIdAndType(doctorId, type, search);
        // Only null short-circuits; an empty list passes through and returns success with an empty
        // list.
        if (consultationEntityList == null) {
            return returnSucceed("空空如也");
        }
        List<ConsultationReportDto> list = new ArrayList<>();
        for (ConsultationEntity consultationEntity : consultationEntityList) {
            ConsultationReportDto consultationReportDto = new ConsultationReportDto();
            consultationReportDto.setOrderId(consultationEntity.getId());
            consultationReportDto.setGroupId(consultationEntity.getGroupId());
            consultationReportDto.setOrderViewId(consultationEntity.getViewId());
            consultationReportDto.setOrderBeginTime(consultationEntity.getBeginTime());
            consultationReportDto.setOrderFinishTime(consultationEntity.getFinishTime());
            consultationReportDto.setConsultationDate(consultationEntity.getConsultationDate());
            consultationReportDto.setConsultationTime(consultationEntity.getConsultationTime());
            consultationReportDto.setOrderType(consultationEntity.getType());
            // Here the credential number comes from the remote patient record, while the
            // single-order view uses the extension row's ID card.
            PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(), consultationEntity.getDoctorHospitalId());
            if (patientInfoRespVO != null) {
                consultationReportDto.setPatIdCard(patientInfoRespVO.getCredNo());
            }
            String orderViewId = consultationEntity.getViewId();
            // Reloads the order and extension row to build the patient, doctor and expert summary;
            // a null result is only logged, and the copy below still runs.
            BasePatDocExpertDto basePatDocExpertDto = queryPatDocExpertDto(orderViewId);
            if (basePatDocExpertDto == null) {
                log.info("获取基础信息失败=======");
            }
            // BeanCopier copies properties that share name and type from the summary onto the
            // report DTO; with no converter, mismatched types are skipped. An exception from the
            // copy, such as on a null summary, is logged, and the loop keeps the fields already
            // set.
            BeanCopier copier = BeanCopier.create(BasePatDocExpertDto.class, ConsultationReportDto.class, false);
            try {
                copier.copy(basePatDocExpertDto, consultationReportDto, null);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }

            //会诊报告数据
            ConsultationReportEntity consultationReportEntity = consultationReportService.queryConsultationReportEntityByViewId(orderViewId);
            // isWrite 0 marks an order still awaiting its report; the date range and report fields
            // are filled only when a report exists.
            if (consultationReportEntity == null) {
                consultationReportDto.setIsWrite(0);
            } else {
                consultationReportDto.setIsWrite(1);
                // Date joins the order's begin and finish strings with the separator, e.g. begin
                // "09:00" and finish "10:00" give "09:00 至 10:00".
                consultationReportDto.setDate(consultationEntity.getBeginTime() + " 至 " + consultationEntity.getFinishTime());
                consultationReportDto.setTreatPlan(consultationReportEntity.getTreatPlan());
                consultationReportDto.setSignature(consultationReportEntity.getSignature());
                consultationReportDto.setPhotoReport(consultationReportEntity.getPhotoReport());
                consultationReportDto.setReportCreateTime(consultationReportEntity.getCreateTime());
                consultationReportDto.setReportUpdateTime(consultationReportEntity.getUpdateTime());
                consultationReportDto.setReportStatus(consultationReportEntity.getStatus());
            }

            list.add(consultationReportDto);
        }
        return returnSucceed(list, "成功");
    }

    /**
     * 获取基础对象
     *
     * @param orderViewId
     * @return
     */
    private ConsultationReportDto getConsultationReportDto(String orderViewId) {
        // Builds a report DTO for one order, or returns null when its extension row or report is
        // missing so callers can skip it. Each call runs the order, extension, remote patient and
        // report lookups in that order.
        ConsultationReportDto consultationReportDto = new ConsultationReportDto();
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        if (consultationEntity == null || consultationExtendEntity == null) {
            return null;
        }
        consultationReportDto.setOrderId(consultationEntity.getId());
        consultationReportDto.setOrderViewId(consultationEntity.getViewId());
        consultationReportDto.setOrderBeginTime(consultationEntity.getBeginTime());
        consultationReportDto.setOrderFinishTime(consultationEntity.getFinishTime());
        consultationReportDto.setConsultationDate(consultationEntity.getConsultationDate());
        consultationReportDto.setConsultationTime(consultationEntity.getConsultationTime());
        consultationReportDto.setOrderType(consultationEntity.getType());
        // The report create and update times here are taken from the order row, not from the
        // report row.
        consultationReportDto.setReportCreateTime(consultationEntity.getCreateTime());
        consultationReportDto.setReportUpdateTime(consultationEntity.getUpdateTime());

        consultationReportDto.setPatientId(consultationEntity.getPatientId());
        consultationReportDto.setPatientName(consultationEntity.getPatientName());
        consultationReportDto.setPatientSex(consultationExtendEntity.getPatientSex());
        consultationReportDto.setPatientAge(consultationExtendEntity.getPatientAge());
        consultationReportDto.setPatIdCard(consultationExtendEntity.getPatientIdCard());

        consultationReportDto.setDocId(consultationEntity.getDoctorId());
        consultationReportDto.setDocName(consultationEntity.getDoctorName());
        consultationReportDto.setDocDepName(consultationEntity.getDoctorDepName());
        consultationReportDto.setDocHosName(consultationEntity.getDoctorHosName());

        consultationReportDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId().longValue());
        consultationReportDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
        consultationReportDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
        consultationReportDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());

        //订单附加信息
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(), consultationEntity.getDoctorHospitalId());
        if (patientInfoRespVO != null) {
            consultationReportDto.setPatientTel(patientInfoRespVO.getContactMobile());
        }

        // A missing report turns the whole result into null and discards the fields already
        // filled.
        ConsultationReportEntity consultationReportEntity = consultationReportService.queryConsultationReportEntityByViewId(orderViewId);
        if (consultationReportEntity == null) {
            log.info("该订单的会诊报告不存在===订单id是:" + consultationEntity.getId());
            return null;
        }
        consultationReportDto.setDate(consultationEntity.getBeginTime() + " 至 " + consultationEntity.getFinishTime());
        consultationReportDto.setTreatPlan(consultationReportEntity.getTreatPlan());
        consultationReportDto.setSignature(consultationReportEntity.getSignature());
        consultationReportDto.setPhotoReport(consultationReportEntity.getPhotoReport());
        return consultationReportDto;
    }


    /**
     * 公共获取方法
     *
     * @param orderViewId
     * @return
     */
    private BasePatDocExpertDto queryPatDocExpertDto(String orderViewId) {
        //查询订单基础数据
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        // Builds the shared patient, doctor and expert summary for one order by view id, returning
        // null when the extension row is missing. Patient tel comes from the remote patient record
        // and stays unset when that lookup returns null.
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        if (consultationEntity == null || consultationExtendEntity == null) {
            return null;
        }
        BasePatDocExpertDto basePatDocExpertDto = new BasePatDocExpertDto();

        basePatDocExpertDto.setPatientId(consultationEntity.getPatientId());
        basePatDocExpertDto.setPatientName(consultationEntity.getPatientName());
        basePatDocExpertDto.setPatientSex(consultationExtendEntity.getPatientSex());
        basePatDocExpertDto.setPatientAge(consultationExtendEntity.getPatientAge());

        basePatDocExpertDto.setDocId(consultationEntity.getDoctorId());
        basePatDocExpertDto.setDocName(consultationEntity.getDoctorName());
        basePatDocExpertDto.setDocDepName(consultationEntity.getDoctorDepName());
        basePatDocExpertDto.setDocHosName(consultationEntity.getDoctorHosName());

        // Same null-to-default rule as the report views: a missing expert id becomes 0 and missing
        // names become empty strings.
        basePatDocExpertDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId().longValue());
        basePatDocExpertDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
        basePatDocExpertDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
        basePatDocExpertDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());

        //订单附加信息
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(), consultationEntity.getDoctorHospitalId());
        if (patientInfoRespVO != null) {
            basePatDocExpertDto.setPatientTel(patientInfoRespVO.getContactMobile());
        }
        return basePatDocExpertDto;
    }

    /**
     * 订单详情
     *
     * @param orderViewId
     * @return OrderDetailDto
     */
    public ResultInfo<OrderDetailDto> queryOrderDetail(String orderViewId) {
        // Assembles the full order detail for one order by view id. It covers order and extension
        // fields, video and room data, doctor and expert profiles and hospital addresses, the
        // report, and medical content from one of three sources chosen by dynamicId. Patient ID
        // card and phone are masked at the end. A non-success OSS response in the multi-id
        // attachment loops ends the method with a failure.
        OrderDetailDto orderDetailDto = new OrderDetailDto();
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        // The extension lookup is skipped for a missing order, so the null check returns a failure
        // instead of throwing.
        ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null : consultationExtendService.queryByConsultationId(consultationEntity.getId());
        if (consultationEntity == null || consultationExtendEntity == null) {
            return returnFailure("订单不存在");
        }

        try{
            // Recomputes and saves the video duration for finished video orders that lack one; any
            // exception is logged so the detail is still returned.
            videoLengthCompensation(consultationEntity, consultationExtendEntity);

        }catch (Exception e) {

            log.info("queryOrderDetail 异常:{}", e.toString());
        }


        orderDetailDto.setOrderId(consultationEntity.getId());
        orderDetailDto.setOrderCreateTime(consultationEntity.getCreateTime());
        orderDetailDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
        orderDetailDto.setOrderBeginTime(consultationEntity.getBeginTime());
        orderDetailDto.setOrderFinishTime(consultationEntity.getFinishTime());
        orderDetailDto.setOrderViewId(consultationEntity.getViewId());
        orderDetailDto.setOrderStatus(consultationEntity.getStatus());
        orderDetailDto.setOrderType(consultationEntity.getType());
        orderDetailDto.setDcmPackUrl(consultationExtendEntity.getDcmPackUrl());
        orderDetailDto.setVideoUrl(consultationExtendEntity.getVideoUrl());
        orderDetailDto.setTencentRong(consultationEntity.getTencentRong());
        orderDetailDto.setOrderPayStats(consultationExtendEntity.getPayState());
        orderDetailDto.setPayTime(consultationEntity.getPayTime());
        orderDetailDto.setConsultationDate(consultationEntity.getConsultationDate());
        orderDetailDto.setConsultationTime(consultationEntity.getConsultationTime());
        orderDetailDto.setOrderApplicationChannels(consultationEntity.getApplicationChannels());
        orderDetailDto.setOrderAcceptTime(consultationEntity.getAcceptTime());
        orderDetailDto.setGroupId(consultationEntity.getGroupId());
        //支付方式
        orderDetailDto.setOrderPayType(consultationExtendEntity.getPayType());
        orderDetailDto.setOrderPrice(consultationExtendEntity.getPrice());
        //病患知情同意链接
        orderDetailDto.setPatientInformedConsentUrl(consultationEntity.getPatientInformedConsentUrl());

        orderDetailDto.setDcmFileUrl(consultationExtendEntity.getDcmFileUrl());
        orderDetailDto.setDcmPackUrl(consultationExtendEntity.getDcmPackUrl());
        // 查询是否有转码视频
        ConsultationTranscodeVideoEntity videoEntity = consultationTranscodeVideoService.getByOrderViewIdAndOrderType(consultationEntity.getViewId(), consultationEntity.getType());
        if(null != videoEntity && StringUtil.isNotEmpty(videoEntity.getVideoUrl())){
            orderDetailDto.setMp4VideoUrl(videoEntity.getVideoUrl());
        }else{
            orderDetailDto.setMp4VideoUrl(consultationExtendEntity.getVideoUrl());
        }

        //查询是否有音视频房间
        if (consultationEntity.getType().intValue() == OrderTypeEnum.TYPE_VEDIO.getValue().intValue() &&
                consultationEntity.getStatus().intValue() >= OrderStatusEnum.RUNNING.getValue().intValue() &&
                consultationEntity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue()) {
            //视频会诊
            RtcRoomEntity roomEntity = trtcManage.getByOrderIdAndOrderType(consultationEntity.getId(), consultationEntity.getType());
            // Reached for video orders whose status value is at least RUNNING and not CANCEL. A
            // missing room is created with saveRtcRoomId and read back, so viewing the detail can
            // insert a room row.
            if(roomEntity == null){
                //没有，创建
                trtcManage.saveRtcRoomId(consultationEntity.getId());
                RtcRoomEntity roomEntity1 = trtcManage.getByOrderIdAndOrderType(consultationEntity.getId(), consultationEntity.getType());
                // The reread expects saveRtcRoomId to have stored a room for this order id and
                // type; roomId is that room's id as a string.
                orderDetailDto.setRoomId(roomEntity1.getId().toString());
            }else {
                orderDetailDto.setRoomId(roomEntity.getId().toString());
            }

        }

        log.info("consultationExtendEntity对象信息:{}", consultationExtendEntity);
        //订单病患基础信息
        orderDetailDto.setPatientId(consultationEntity.getPatientId());
        orderDetailDto.setPatientName(consultationEntity.getPatientName());
        orderDetailDto.setPatientSex(consultationExtendEntity.getPatientSex());
        orderDetailDto.setPatientAge(consultationExtendEntity.getPatientAge());
        orderDetailDto.setPatIdCard(consultationExtendEntity.getPatientIdCard());
        // Patient phone comes from the extension row; it is set again further down and masked at
        // the end.
        orderDetailDto.setPatientTel(consultationExtendEntity.getPatientPhone());
        //订单医生基础信息
        orderDetailDto.setDocId(consultationEntity.getDoctorId());
        orderDetailDto.setDocName(consultationEntity.getDoctorName());
        orderDetailDto.setDocDepId(consultationEntity.getDoctorDepId());
        orderDetailDto.setDocDepName(consultationEntity.getDoctorDepName());
        orderDetailDto.setDocHospId(consultationEntity.getDoctorHospitalId());
        orderDetailDto.setDocHosName(consultationEntity.getDoctorHosName());

        //获取陪诊医生医院的地点
        BaseDTO docBaseDTO = new BaseDTO();
        // The doctor's hospital id is narrowed to int for the lookup. Only code "1" counts as
        // success: then a null data body gives an empty address, and any other code leaves
        // docOrganAddress unset.
        docBaseDTO.setId(consultationEntity.getDoctorHospitalId().intValue());
        BaseResponse<OrganBasicInfoRespVO> docBaseResponse =  ihospitalApiClient.queryOrganInfoByIdOrOrganCode(docBaseDTO);
        if (docBaseResponse.getCode().equals("1")) {
            log.info("设置陪诊医生医院地址");
            log.info("docBaseResponse：{}", docBaseResponse);
            if (docBaseResponse.getData() == null) {
                orderDetailDto.setDocOrganAddress("");

            } else {
                orderDetailDto.setDocOrganAddress(docBaseResponse.getData().getAddress());

            }
        }

        //订单专家基础信息
        orderDetailDto.setExpertId(Objects.isNull(consultationEntity.getExpertId()) ? 0L : consultationEntity.getExpertId().longValue());
        orderDetailDto.setExpertName(Objects.isNull(consultationEntity.getExpertName()) ? "" : consultationEntity.getExpertName());
        orderDetailDto.setExpertDepId(Objects.isNull(consultationEntity.getExpertDepId()) ? 0L : consultationEntity.getExpertDepId().longValue());
        orderDetailDto.setExpertDepName(Objects.isNull(consultationEntity.getExpertDeptName()) ? "" : consultationEntity.getExpertDeptName());
        orderDetailDto.setExpertHospId(Objects.isNull(consultationEntity.getExpertHospitalId()) ? 0L : consultationEntity.getExpertHospitalId().longValue());
        orderDetailDto.setExpertHosName(Objects.isNull(consultationEntity.getExpertHosName()) ? "" : consultationEntity.getExpertHosName());


        //获取专家医院的地点
        BaseDTO baseDTO = new BaseDTO();
        // Same address lookup for the expert's hospital. intValue is called with no null default,
        // so the order must carry an expert hospital id.
        baseDTO.setId(consultationEntity.getExpertHospitalId().intValue());
        BaseResponse<OrganBasicInfoRespVO> baseResponse =  ihospitalApiClient.queryOrganInfoByIdOrOrganCode(baseDTO);
        if (baseResponse.getCode().equals("1")) {
            if (baseResponse.getData() == null) {
                orderDetailDto.setExpertOrganAddress("");

            } else {
                orderDetailDto.setExpertOrganAddress(baseResponse.getData().getAddress());

            }
        }

        // The accept expiry is the accept time plus 24 hours, in the same pattern; e.g. an accept
        // time of 09:15:00 gives 09:15:00 on the following day. A null or empty accept time leaves
        // the expiry unset.
        String acceptTime = consultationEntity.getAcceptTime();
        if (acceptTime != null && !acceptTime.equals("")) {
            Date acceptDate = DateTimeUtil.addHour(DateTimeUtil.parseTime(acceptTime, "yyyy-MM-dd HH:mm:ss"), 24);
            orderDetailDto.setOrderAcceptExpireTime(DateTimeUtil.formatTime(acceptDate, "yyyy-MM-dd HH:mm:ss"));
        }

        ConsultationReportEntity consultationReportEntity = consultationReportService.queryConsultationReportEntityByViewId(consultationEntity.getViewId());
        // isReport is 0 without a report. Otherwise it is 1, with the report's status, photo,
        // diagnosis, plan, attentions and signature.
        if (consultationReportEntity == null) {
            orderDetailDto.setIsReport(0);
        } else {
            orderDetailDto.setIsReport(1);
            orderDetailDto.setReportStatus(consultationReportEntity.getStatus());
            orderDetailDto.setPhotoReportUrl(consultationReportEntity.getPhotoReport());
            orderDetailDto.setDiagnosis(consultationReportEntity.getDiagnosis());
            orderDetailDto.setTreatPlan(consultationReportEntity.getTreatPlan());
            orderDetailDto.setAttentions(consultationReportEntity.getAttentions());
            orderDetailDto.setSignature(consultationReportEntity.getSignature());
        }

        orderDetailDto.setPatientTel(consultationExtendEntity.getPatientPhone());
        DoctorEntityInfoVO doctorDetailInfoEntity = remoteManage.getDoctorDetailById(consultationEntity.getDoctorId());
        // The extension phone and blank defaults are overwritten on the following lines. The
        // profile's registerMobile, head portrait and profession therefore end up in the DTO even
        // when they are null.
        if(doctorDetailInfoEntity != null){
            orderDetailDto.setDocTel(consultationExtendEntity.getDoctorPhone());
            orderDetailDto.setDoctorHeadUrl("");
            orderDetailDto.setDocProfession("");
            orderDetailDto.setDocProfessionCode("");
            orderDetailDto.setDocTel(doctorDetailInfoEntity.getRegisterMobile());
            orderDetailDto.setDoctorHeadUrl(doctorDetailInfoEntity.getHeadPortrait());
            orderDetailDto.setDocProfession(doctorDetailInfoEntity.getProfession());
            orderDetailDto.setDocProfessionCode(doctorDetailInfoEntity.getProfessionCode());
        }


        // Closed time is copied only when non-empty; otherwise the DTO field stays unset.
        if(StringUtil.isNotEmpty(consultationEntity.getClosedTime())){
            orderDetailDto.setOrderClosedTime(consultationEntity.getClosedTime());
        }

        // The expert profile is fetched only for a non-null, non-zero expert id; as in the doctor
        // block, the profile values replace the extension phone and blank defaults.
        if (consultationEntity.getExpertId() != null && consultationEntity.getExpertId().intValue() != 0) {
            DoctorEntityInfoVO expertDetailInfoEntity = remoteManage.getDoctorDetailById(consultationEntity.getExpertId());
            if (expertDetailInfoEntity != null) {
                orderDetailDto.setExpertTel(consultationExtendEntity.getExpertPhone());
                orderDetailDto.setExpertHeadUrl("");
                orderDetailDto.setExpertProfession("");
                orderDetailDto.setExpertProfessionCode("");
                orderDetailDto.setExpertTel(expertDetailInfoEntity.getRegisterMobile());
                orderDetailDto.setExpertHeadUrl(expertDetailInfoEntity.getHeadPortrait());
                orderDetailDto.setExpertProfession(expertDetailInfoEntity.getProfession());
                orderDetailDto.setExpertProfessionCode(expertDetailInfoEntity.getProfessionCode());
            }
        }


        //区分出订单的来源
        if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() < 10) {
            // dynamicId picks the medical content. Shorter than 10 characters takes this branch,
            // longer than 10 the dynamic-record branch, and an empty id or one of exactly 10
            // characters the case branch at the end. Here case data loads only when initiatorType
            // is 1; any other initiator leaves orderSource and the case fields unset.
            if (consultationExtendEntity.getInitiatorType()==1){
                //说明是原始业务订单的详情
                orderDetailDto.setOrderSource(1);
                //查询病例信息
                PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
                if (patientCaseInfoEntity != null) {
                    orderDetailDto.setPatCaseMainSuit(patientCaseInfoEntity.getMainSuit());
                    orderDetailDto.setPastHistory(patientCaseInfoEntity.getPastHistory());
                    orderDetailDto.setPresentHistory(patientCaseInfoEntity.getPresentHistory());
                    orderDetailDto.setPatPrimaryDiagno(patientCaseInfoEntity.getPrimaryDiagno());
                    orderDetailDto.setPatCaseFamilyHistory(patientCaseInfoEntity.getFamilyHistory());
                    orderDetailDto.setPatCaseMedicationHistory(patientCaseInfoEntity.getMedicationHistory());
                    orderDetailDto.setPatCaseConsultAim(patientCaseInfoEntity.getConsultAim());

                    // normalImages holds comma-separated file ids; e.g. "12,34" makes two lookups
                    // and two attachments, while "12" takes the single-id path.
                    String normalImages = patientCaseInfoEntity.getNormalImages();
                    List<NormalImagesDto> caseAttachmentList = new ArrayList<>();

                    if (StringUtil.isNotEmpty(normalImages)) {
                        if (normalImages.contains(",")) {
                            List<String> stringList = Arrays.asList(normalImages.split(","));
                            for (String s : stringList) {
                                // Any response code other than "1" ends the whole detail with the
                                // OSS message. A non-numeric id makes Long.parseLong throw
                                // NumberFormatException out of the method.
                                BaseResponse<OssFileVO> ossFileVOBaseResponse = iOssApiClient.getById(Long.parseLong(s));
                                if (!ossFileVOBaseResponse.getCode().equals("1")) {
                                    return returnFailure(ossFileVOBaseResponse.getMsg());
                                }
                                OssFileVO ossFileEntity = ossFileVOBaseResponse.getData();

                                NormalImagesDto normalImagesDto = new NormalImagesDto();
                                normalImagesDto.setId(ossFileEntity.getId());
                                normalImagesDto.setUrl(ossFileEntity.getUrl());
                                caseAttachmentList.add(normalImagesDto);
                                // The same list object is set on every pass, so the DTO ends up
                                // holding every attachment gathered.
                                orderDetailDto.setCaseAttachmentList(caseAttachmentList);

                            }
                        } else {
                            // Single id with no comma: one lookup and a one-element attachment
                            // list.
                            OssFileVO ossFileEntity = iOssApiClient.getById(Long.parseLong(normalImages)).getData();
                            NormalImagesDto normalImagesDto = new NormalImagesDto();
                            normalImagesDto.setId(ossFileEntity.getId());
                            normalImagesDto.setUrl(ossFileEntity.getUrl());
                            caseAttachmentList.add(normalImagesDto);
                            orderDetailDto.setCaseAttachmentList(caseAttachmentList);

                        }
                    } else {
                        // Empty normalImages still sets an empty list, rather than leaving the
                        // field unset.
                        orderDetailDto.setCaseAttachmentList(caseAttachmentList);
                    }
                }
            }

        } else if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10) {
            // Dynamic-record branch. Templates come from the expert's hospital, the record body is
            // a JSON object fetched by dynamicId, and each JSON key equal to a template's keywords
            // becomes one DynamicMedicalRecordsDto. Keys with no matching template are dropped.
            BaseResponse<List<PatientMedicalTemplateResVo>> responseList = null;
            List<PatientMedicalTemplateResVo> TemplateList = new ArrayList<>();
            String medicalDetail = "";
            List<DynamicMedicalRecordsDto> list = new ArrayList<>();
            PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo = new PatientGetMedicalTemplateReqVo();
            patientGetMedicalTemplateReqVo.setHospitalId(consultationEntity.getExpertHospitalId().toString());
            // Every template query in this class uses servType 4 together with the expert's
            // hospital id, which must be non-null for toString.
            patientGetMedicalTemplateReqVo.setServType(4);

            //查询病历模板
            responseList = patientDynamicMedicalClient.getMedicalTemplate(patientGetMedicalTemplateReqVo);
            // A non-"1" template response leaves the template list empty, so no JSON key matches
            // below.
            if (responseList.getCode().equals("1")) {
                TemplateList = responseList.getData();
            }

            //根据病历id获取动态病历数据
            PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
            patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
            BaseResponse<PatientDynamicMedicalEntityVo> response= patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
            // Without a successful response that carries data, medicalDetail stays empty, and the
            // nonNull check below skips matching when parsing yields no object.
            if (response.getCode().equals("1") && response.getData()!=null){
                medicalDetail = response.getData().getMedicalDetail();
            }
            //说明是动态数据的详情
            orderDetailDto.setOrderSource(2);
            //判断json的key，用来匹配模板进行显示和隐藏
            JSONObject json = JSONObject.parseObject(medicalDetail);
            if (Objects.nonNull(json)) {

                Set<String> sets = json.keySet();
                for (String str:sets
                ) {
                    DynamicMedicalRecordsDto dynamicMedicalRecordsDto = new DynamicMedicalRecordsDto();

                    // Every template is checked against each key, and a null JSON value is stored
                    // as an empty content string.
                    for (PatientMedicalTemplateResVo patientMedicalTemplateResVo : TemplateList
                    ) {
                        if (patientMedicalTemplateResVo.getKeywords().equals(str)) {
                            log.info("key:{}",str);
                            dynamicMedicalRecordsDto.setKey(str);
                            dynamicMedicalRecordsDto.setKeyType(patientMedicalTemplateResVo.getTitleType());
                            dynamicMedicalRecordsDto.setKeyName(patientMedicalTemplateResVo.getTitleContent());
                            if(json.get(str) != null){
                                dynamicMedicalRecordsDto.setContent(String.valueOf(json.get(str)));
                            }else{
                                dynamicMedicalRecordsDto.setContent("");
                            }
                            dynamicMedicalRecordsDto.setInputType(patientMedicalTemplateResVo.getInputType()); // 输入类型
                            dynamicMedicalRecordsDto.setSort(patientMedicalTemplateResVo.getSort()); //排序
                            // Records are collected here and ordered by two successive stable
                            // sorts. The last sort, by sort value, decides the order, and
                            // inputType only breaks ties; e.g. (sort 2, input 1), (sort 1, input
                            // 3), (sort 1, input 2) end as (1,2), (1,3), (2,1).
                            list.add(dynamicMedicalRecordsDto);
                        }
                    }
                }
            }

            //排序
            orderDetailDto.setDynamicMedicalRecordsList(
                          list.stream().sorted(Comparator.comparing(DynamicMedicalRecordsDto::getInputType))
                                .sorted(Comparator.comparing(DynamicMedicalRecordsDto::getSort))
                                .collect(Collectors.toList()));

        } else {
            //说明是原始业务订单的详情
            orderDetailDto.setOrderSource(1);
            //查询病例信息
            PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
            // Case branch: orderSource is 1, and the case fields come from the record found by
            // caseId; a missing record leaves them unset. Attachment handling matches the
            // short-dynamicId branch, except that an OSS failure message gets a prefix.
            if (patientCaseInfoEntity != null) {
                orderDetailDto.setPatCaseMainSuit(patientCaseInfoEntity.getMainSuit());
                orderDetailDto.setPastHistory(patientCaseInfoEntity.getPastHistory());
                orderDetailDto.setPresentHistory(patientCaseInfoEntity.getPresentHistory());
                orderDetailDto.setPatPrimaryDiagno(patientCaseInfoEntity.getPrimaryDiagno());
                orderDetailDto.setPatCaseFamilyHistory(patientCaseInfoEntity.getFamilyHistory());
                orderDetailDto.setPatCaseMedicationHistory(patientCaseInfoEntity.getMedicationHistory());
                orderDetailDto.setPatCaseConsultAim(patientCaseInfoEntity.getConsultAim());

                String normalImages = patientCaseInfoEntity.getNormalImages();
                List<NormalImagesDto> caseAttachmentList = new ArrayList<>();

                if (StringUtil.isNotEmpty(normalImages)) {
                    if (normalImages.contains(",")) {
                        List<String> stringList = Arrays.asList(normalImages.split(","));
                        for (String s : stringList) {
                            BaseResponse<OssFileVO> ossFileVOBaseResponse = iOssApiClient.getById(Long.parseLong(s));
                            if (!ossFileVOBaseResponse.getCode().equals("1")) {
                                return returnFailure("oss服务错误:" + ossFileVOBaseResponse.getMsg());
                            }
                            OssFileVO ossFileEntity = ossFileVOBaseResponse.getData();

                            NormalImagesDto normalImagesDto = new NormalImagesDto();
                            normalImagesDto.setId(ossFileEntity.getId());
                            normalImagesDto.setUrl(ossFileEntity.getUrl());
                            caseAttachmentList.add(normalImagesDto);
                            orderDetailDto.setCaseAttachmentList(caseAttachmentList);

                        }
                    } else {
                        OssFileVO ossFileEntity = iOssApiClient.getById(Long.parseLong(normalImages)).getData();
                        NormalImagesDto normalImagesDto = new NormalImagesDto();
                        normalImagesDto.setId(ossFileEntity.getId());
                        normalImagesDto.setUrl(ossFileEntity.getUrl());
                        caseAttachmentList.add(normalImagesDto);
                        orderDetailDto.setCaseAttachmentList(caseAttachmentList);

                    }
                } else {
                    orderDetailDto.setCaseAttachmentList(caseAttachmentList);
                }
            }
        }
        log.info("订单详细信息-脱敏前:={}", orderDetailDto);
        // Masking runs last, so it covers the ID card and phone whichever branch set them.
        // appletPatientId is the patient id rendered as a string.
        orderDetailDto.setPatIdCard(CommonUtils.idEncrypt(orderDetailDto.getPatIdCard()));
        orderDetailDto.setPatientTel(CommonUtils.mobileEncrypt(orderDetailDto.getPatientTel()));
        orderDetailDto.setAppletPatientId(String.valueOf(orderDetailDto.getPatientId()));
        log.info("订单详细信息-脱敏后:={}", orderDetailDto);
        return returnSucceed(orderDetailDto, "订单详情成功");
    }


    /**
     * 查询订单详情-第二版
     * @param orderViewId
     * @return
     */
    public ResultInfo<OrderDetailEditionTwoDto> queryOrderDetailEditionTwoDto(String orderViewId) {
        // Second detail format: returns the order entity, report entity and remote patient and
        // doctor profiles as objects instead of flattened fields, masking contact data on the way.
        // Only a missing order returns a failure here.
        OrderDetailEditionTwoDto orderDetailEditionTwoDto = new OrderDetailEditionTwoDto();
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        if (Objects.isNull(consultationEntity)) {
            return returnFailure("订单不存在");
        }

        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());

        try{
            // Compensation errors, including those from a null extension row, are logged and
            // ignored.
            videoLengthCompensation(consultationEntity, consultationExtendEntity);

        }catch (Exception e) {

            log.info("queryOrderDetailEditionTwoDto 异常:{}", e.toString());
        }


        orderDetailEditionTwoDto.setConsultationEntity(consultationEntity);
        ConsultationReportEntity consultationReportEntity = consultationReportService.queryConsultationReportEntityByViewId(consultationEntity.getViewId());
        // The report entity is attached only when present; otherwise the DTO field stays unset.
        if (consultationReportEntity != null) {
            orderDetailEditionTwoDto.setConsultationReportEntity(consultationReportEntity);
        }
        // The remote patient lookup runs only for a non-null, non-zero patient id. The mobile and
        // credential number are masked on the returned object before it is attached.
        if (consultationEntity.getPatientId() != null && !consultationEntity.getPatientId().equals(0L)) {
            PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(), consultationEntity.getDoctorHospitalId());
            if (patientInfoRespVO != null) {
                //脱敏
                patientInfoRespVO.setContactMobile(CommonUtils.mobileEncrypt(patientInfoRespVO.getContactMobile()));
                patientInfoRespVO.setCredNo(CommonUtils.idEncrypt(patientInfoRespVO.getCredNo()));
                orderDetailEditionTwoDto.setPatientInfoDTO(patientInfoRespVO);
            }

        }
        // Same threshold as the first detail view. A dynamicId longer than 10 characters uses
        // dynamic records; anything else, including exactly 10 characters, uses the case
        // attachment path.
        boolean dynamicPatient = StringUtil.isNotEmpty(consultationEntity.getDynamicId()) &&
                consultationEntity.getDynamicId().length() > 10;
        if (dynamicPatient) {
            processDynamicPatientInfo(orderDetailEditionTwoDto,consultationEntity,consultationExtendEntity);
        } else {
            processCaseAttachment(orderDetailEditionTwoDto, consultationEntity);
        }

        DoctorEntityInfoVO doctorDetailInfoEntity = remoteManage.getDoctorDetailById(consultationEntity.getDoctorId());

        orderDetailEditionTwoDto.setDoctorDetailInfoEntity(doctorDetailInfoEntity);
        // Masks the doctor's contact mobile on the profile object; a null profile is attached as
        // null and left as is.
        if (doctorDetailInfoEntity != null) {
            doctorDetailInfoEntity.setContactMobile(CommonUtils.mobileEncrypt(doctorDetailInfoEntity.getContactMobile()));

        }
        // For a non-zero expert, the contact mobile is masked and then replaced with an empty
        // string, so the attached expert profile never carries a contact number.
        if (consultationEntity.getExpertId() != null && consultationEntity.getExpertId().intValue() != 0) {
            DoctorEntityInfoVO expertDetailInfoEntity = remoteManage.getDoctorDetailById(consultationEntity.getExpertId());
            orderDetailEditionTwoDto.setExpertHosName(consultationEntity.getExpertHosName());

            if (StringUtil.isNotEmpty(expertDetailInfoEntity.getContactMobile())) {
                //脱敏
                expertDetailInfoEntity.setContactMobile(CommonUtils.mobileEncrypt(expertDetailInfoEntity.getContactMobile()));

            }
            //防止获取专家联系方式
            expertDetailInfoEntity.setContactMobile("");
            orderDetailEditionTwoDto.setExpertRegisterInfoEntity(expertDetailInfoEntity);
        }
        return returnSucceed(orderDetailEditionTwoDto, "成功");
    }

    /**
     * 处理病例附件
     * @param orderDetailEditionTwoDto
     * @param consultationEntity
     */
    private void processCaseAttachment(OrderDetailEditionTwoDto orderDetailEditionTwoDto, ConsultationEntity consultationEntity) {
        // Attaches the case record and its resolved attachments to the second-format detail.
        // Returns early, leaving both unset, when caseId is null or 0 or the record is missing.
        // Leaves only the attachment list unset when normalImages is empty.
        PatientCaseInfoEntity patientCaseInfoDTO;
        List<NormalImagesDto> caseAttachmentList = new ArrayList<>();
        boolean originPatient = consultationEntity.getCaseId() != null &&
                consultationEntity.getCaseId().intValue() != 0;
        if (!originPatient) {
            return;
        }
        patientCaseInfoDTO = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());

        if (Objects.isNull(patientCaseInfoDTO)) {
            return ;
        }
        orderDetailEditionTwoDto.setPatientCaseInfoDTO(patientCaseInfoDTO);
        String normalImages = patientCaseInfoDTO.getNormalImages();
        if (StringUtil.isEmpty(normalImages)) {
            return ;
        }
        // Each comma-separated id is resolved, and unsuccessful responses or null data bodies are
        // skipped rather than returned as failures. The list can therefore be shorter than the id
        // count, e.g. "5,6,7" with one miss gives two entries. A non-numeric id makes Long.valueOf
        // throw.
        String[] split = normalImages.split(",");
        for (int i = 0; i < split.length; i++) {
            BaseResponse<OssFileVO> ossFileVOBaseResponse = iOssApiClient.getById(Long.valueOf(split[i]));
            if (ossFileVOBaseResponse.isSuccess()) {
                OssFileVO ossFileEntity = ossFileVOBaseResponse.getData();
                if (ossFileEntity != null) {
                    NormalImagesDto normalImagesDto = new NormalImagesDto();
                    normalImagesDto.setId(ossFileEntity.getId());
                    normalImagesDto.setUrl(ossFileEntity.getUrl());
                    caseAttachmentList.add(normalImagesDto);
                }
            }

        }
        orderDetailEditionTwoDto.setCaseAttachmentList(caseAttachmentList);
    }

    /**
     * 处理动态病例数据
     */
    private void  processDynamicPatientInfo(OrderDetailEditionTwoDto orderDetailEditionTwoDto,
                                                       ConsultationEntity consultationEntity,
                                                       ConsultationExtendEntity consultationExtendEntity){
        // Fills dynamic medical records for the second-format detail with the same
        // template-matching rule as queryOrderDetail, then also attaches the case when
        // initiatorType is 1. orderSource is set to 2 even when the template or record lookups
        // return nothing and the list ends up empty.
        List<DynamicMedicalRecordsDto> medicalRecordsList = new ArrayList<>();
        PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo = new PatientGetMedicalTemplateReqVo();
        patientGetMedicalTemplateReqVo.setHospitalId(consultationEntity.getExpertHospitalId().toString());
        patientGetMedicalTemplateReqVo.setServType(4);
        //查询病历模板
        BaseResponse<List<PatientMedicalTemplateResVo>> responseList = patientDynamicMedicalClient.getMedicalTemplate(patientGetMedicalTemplateReqVo);
        List<PatientMedicalTemplateResVo> templateList = new ArrayList<>();
        // A failed template response leaves an empty list, so no JSON key can match.
        if (responseList.isSuccess()) {
            templateList = responseList.getData();
        }
        //根据病历id获取动态病历数据
        PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
        patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
        BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
        // The body is parsed only when the response succeeds and carries a non-empty
        // medicalDetail; otherwise the record list stays empty.
        if (response.isSuccess() && Objects.nonNull(response.getData()) &&
                StringUtil.isNotEmpty(response.getData().getMedicalDetail())) {
            String medicalDetail = response.getData().getMedicalDetail();
            //判断json的key，用来匹配模板进行显示和隐藏
            JSONObject json = JSONObject.parseObject(medicalDetail);
            Set<String> sets = json.keySet();
            for (String str:sets
            ) {
                DynamicMedicalRecordsDto dynamicMedicalRecordsDto = new DynamicMedicalRecordsDto();
                for (PatientMedicalTemplateResVo patientMedicalTemplateResVo : templateList
                ) {
                    if (patientMedicalTemplateResVo.getKeywords().equals(str)) {
                        dynamicMedicalRecordsDto.setKey(str);
                        dynamicMedicalRecordsDto.setKeyType(patientMedicalTemplateResVo.getTitleType());
                        dynamicMedicalRecordsDto.setKeyName(patientMedicalTemplateResVo.getTitleContent());
                        // Unlike queryOrderDetail, a null JSON value leaves content unset instead
                        // of storing an empty string.
                        if(json.get(str) != null){
                            dynamicMedicalRecordsDto.setContent(json.get(str).toString());
                        }
                        dynamicMedicalRecordsDto.setInputType(patientMedicalTemplateResVo.getInputType()); // 输入类型
                        dynamicMedicalRecordsDto.setSort(patientMedicalTemplateResVo.getSort()); //排序
                        medicalRecordsList.add(dynamicMedicalRecordsDto);
                    }
                }
            }
        }
        //说明是动态数据的详情
        orderDetailEditionTwoDto.setOrderSource(2);
        // Two stable sorts: the final sort by sort value sets the order, and inputType breaks
        // ties.
        List<DynamicMedicalRecordsDto> dynamicMedicalRecordsList = medicalRecordsList.stream()
                .sorted(Comparator.comparing(DynamicMedicalRecordsDto::getInputType)).sorted(Comparator.comparing(DynamicMedicalRecordsDto::getSort))
                .collect(Collectors.toList());
        orderDetailEditionTwoDto.setDynamicMedicalRecordsList(dynamicMedicalRecordsList);
        // initiatorType 1 also loads the case record and attachments, so both medical sources can
        // appear in one response.
        if (consultationExtendEntity.getInitiatorType()==1){
            processCaseAttachment(orderDetailEditionTwoDto, consultationEntity);
        }

    }

    /**
     * 订单详情 方法共用方法
     *
     * @param orderId
     * @return OrderDetailDto
     */
    public ResultInfo<OrderDetailDto> queryOrderDetailByOrderId(Long orderId) throws ParseException {
        // Detail view keyed by numeric order id, with no remote doctor or hospital lookups. Phones
        // and ID card are masked as they are set, doctor tel and head URLs are blanked, and
        // medical content comes from dynamic records when dynamicId is longer than 10 characters,
        // else from the case record. Declares ParseException because the accept time is parsed
        // with SimpleDateFormat.
        OrderDetailDto orderDetailDto = new OrderDetailDto();
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(orderId);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());

        if (consultationEntity == null || consultationExtendEntity == null) {
            return returnFailure("订单不存在");
        }

        try{
            videoLengthCompensation(consultationEntity, consultationExtendEntity);

        }catch (Exception e) {

            log.info("queryOrderDetailByOrderId 异常:{}", e.toString());
        }

        orderDetailDto.setOrderId(consultationEntity.getId());
        orderDetailDto.setOrderCreateTime(consultationEntity.getCreateTime());
        orderDetailDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
        orderDetailDto.setOrderBeginTime(consultationEntity.getBeginTime());
        orderDetailDto.setOrderFinishTime(consultationEntity.getFinishTime());
        orderDetailDto.setOrderViewId(consultationEntity.getViewId());
        orderDetailDto.setOrderStatus(consultationEntity.getStatus());
        orderDetailDto.setOrderType(consultationEntity.getType());
        orderDetailDto.setDcmPackUrl(consultationExtendEntity.getDcmPackUrl());
        orderDetailDto.setVideoUrl(consultationExtendEntity.getVideoUrl());

        orderDetailDto.setPayTime(consultationEntity.getPayTime());
        orderDetailDto.setConsultationDate(consultationEntity.getConsultationDate());
        orderDetailDto.setConsultationTime(consultationEntity.getConsultationTime());
        orderDetailDto.setOrderApplicationChannels(consultationEntity.getApplicationChannels());
        orderDetailDto.setOrderAcceptTime(consultationEntity.getAcceptTime());
        orderDetailDto.setGroupId(consultationEntity.getGroupId());
        //支付方式
        orderDetailDto.setOrderPayType(consultationExtendEntity.getPayType());
        orderDetailDto.setOrderPrice(consultationExtendEntity.getPrice());

        //病患知情同意链接
        orderDetailDto.setPatientInformedConsentUrl(consultationEntity.getPatientInformedConsentUrl());
        //病例文件
        orderDetailDto.setDcmFileUrl(consultationExtendEntity.getDcmFileUrl());
        orderDetailDto.setDcmPackUrl(consultationExtendEntity.getDcmPackUrl());

        orderDetailDto.setTencentRong(consultationEntity.getTencentRong());

        //订单病患基础信息
        orderDetailDto.setPatientId(consultationEntity.getPatientId());
        orderDetailDto.setPatientName(consultationEntity.getPatientName());
        orderDetailDto.setPatientSex(consultationExtendEntity.getPatientSex());
        orderDetailDto.setPatientAge(consultationExtendEntity.getPatientAge());
        // The ID card is masked as it is copied, because this method has no final masking step.
        orderDetailDto.setPatIdCard(CommonUtils.idEncrypt(consultationExtendEntity.getPatientIdCard()));


        //订单医生基础信息
        orderDetailDto.setDocId(consultationEntity.getDoctorId());
        orderDetailDto.setDocName(consultationEntity.getDoctorName());
        orderDetailDto.setDocDepId(consultationEntity.getDoctorDepId());
        orderDetailDto.setDocDepName(consultationEntity.getDoctorDepName());
        orderDetailDto.setDocHospId(consultationEntity.getDoctorHospitalId());
        orderDetailDto.setDocHosName(consultationEntity.getDoctorHosName());
        //脱敏
        orderDetailDto.setExpertTel(CommonUtils.mobileEncrypt(consultationExtendEntity.getExpertPhone()));

        //订单专家基础信息
        orderDetailDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId().longValue());
        orderDetailDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
        orderDetailDto.setExpertDepId(consultationEntity.getExpertDepId() == null ? 0L : consultationEntity.getExpertDepId().longValue());
        orderDetailDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
        orderDetailDto.setExpertHospId(consultationEntity.getExpertHospitalId() == null ? 0L : consultationEntity.getExpertHospitalId().longValue());
        orderDetailDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());

        String acceptTime = consultationEntity.getAcceptTime();
        if (StringUtil.isNotBlank(acceptTime)) {
            // A new formatter is made for each call. An accept time not in this pattern throws
            // ParseException to the caller. Adding 24 to HOUR_OF_DAY relies on the lenient
            // Calendar carrying the overflow into the date, e.g. 22:30:00 becomes 22:30:00 on the
            // following day.
            SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date parse = formatTime.parse(acceptTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 24);
            orderDetailDto.setOrderAcceptExpireTime(formatTime.format(calendar.getTime()));
        }

        ConsultationReportEntity consultationReportEntity = consultationReportService.queryConsultationReportEntityByViewId(consultationEntity.getViewId());
        if (consultationReportEntity == null) {
            orderDetailDto.setIsReport(0);
        } else {
            orderDetailDto.setIsReport(1);
            orderDetailDto.setReportStatus(consultationReportEntity.getStatus());
            orderDetailDto.setPhotoReportUrl(consultationReportEntity.getPhotoReport());
            orderDetailDto.setDiagnosis(consultationReportEntity.getDiagnosis());
            orderDetailDto.setTreatPlan(consultationReportEntity.getTreatPlan());
            orderDetailDto.setAttentions(consultationReportEntity.getAttentions());
            orderDetailDto.setSignature(consultationReportEntity.getSignature());
        }
        orderDetailDto.setPatientTel(CommonUtils.mobileEncrypt(consultationExtendEntity.getPatientPhone()));
        // Doctor tel and head URL are blanked, and so is the expert head URL when an expert is
        // set; no profile lookup happens in this method.
        orderDetailDto.setDocTel("");
        orderDetailDto.setDoctorHeadUrl("");

        if (consultationEntity.getExpertId() != null && consultationEntity.getExpertId().intValue() != 0) {
            orderDetailDto.setExpertHeadUrl("");
        }
        if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10) {
            // Dynamic-record branch as in queryOrderDetail. A matching key's value is converted
            // with toString, so every matched JSON value must be non-null.
            BaseResponse<List<PatientMedicalTemplateResVo>> responseList = null;
            List<PatientMedicalTemplateResVo> TemplateList = new ArrayList<>();
            String medicalDetail = "";
            List<DynamicMedicalRecordsDto> list = new ArrayList<>();
            PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo = new PatientGetMedicalTemplateReqVo();
            patientGetMedicalTemplateReqVo.setHospitalId(consultationEntity.getExpertHospitalId().toString());
            patientGetMedicalTemplateReqVo.setServType(4);

            //查询病历模板
            responseList = patientDynamicMedicalClient.getMedicalTemplate(patientGetMedicalTemplateReqVo);
            if (responseList.getCode().equals("1")) {
                TemplateList = responseList.getData();
            }

            //根据病历id获取动态病历数据
            PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
            patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
            BaseResponse<PatientDynamicMedicalEntityVo> response= patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
            if (response.getCode().equals("1") && response.getData()!=null) {
                medicalDetail = response.getData().getMedicalDetail();
            }
            //说明是动态数据的详情
            orderDetailDto.setOrderSource(2);

            //判断json的key，用来匹配模板进行显示和隐藏
            JSONObject json = JSONObject.parseObject(medicalDetail);
            // A null parse result is replaced with an empty object, so the key loop simply runs
            // zero times.
            if (json == null) {
                json = new JSONObject();
            }
            Set<String> sets = json.keySet();
            for (String str:sets
            ) {
                DynamicMedicalRecordsDto dynamicMedicalRecordsDto = new DynamicMedicalRecordsDto();

                for (PatientMedicalTemplateResVo patientMedicalTemplateResVo : TemplateList
                ) {
                    if (patientMedicalTemplateResVo.getKeywords().equals(str)) {
                        dynamicMedicalRecordsDto.setKey(str);
                        dynamicMedicalRecordsDto.setKeyType(patientMedicalTemplateResVo.getTitleType());
                        dynamicMedicalRecordsDto.setKeyName(patientMedicalTemplateResVo.getTitleContent());
                        dynamicMedicalRecordsDto.setContent(json.get(str).toString());
                        dynamicMedicalRecordsDto.setInputType(patientMedicalTemplateResVo.getInputType()); // 输入类型
                        dynamicMedicalRecordsDto.setSort(patientMedicalTemplateResVo.getSort()); //排序
                        list.add(dynamicMedicalRecordsDto);
                    }
                }
            }

            orderDetailDto.setDynamicMedicalRecordsList( list.stream().sorted(Comparator.comparing(DynamicMedicalRecordsDto::getInputType))
                    .sorted(Comparator.comparing(DynamicMedicalRecordsDto::getSort))
                    .collect(Collectors.toList()));


        }else if(StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10)  {

            BaseResponse<List<PatientMedicalTemplateResVo>> responseList = null;
            List<PatientMedicalTemplateResVo> TemplateList = new ArrayList<>();
            String medicalDetail = "";
            List<DynamicMedicalRecordsDto> list = new ArrayList<>();
            PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo = new PatientGetMedicalTemplateReqVo();
            patientGetMedicalTemplateReqVo.setHospitalId(consultationEntity.getExpertHospitalId().toString());
            patientGetMedicalTemplateReqVo.setServType(4);

            //查询病历模板
            responseList = patientDynamicMedicalClient.getMedicalTemplate(patientGetMedicalTemplateReqVo);
            if (responseList.getCode().equals("1")) {
                TemplateList = responseList.getData();
            }

            //根据病历id获取动态病历数据
            PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
            patientDynamicMedicalIdVo.setId(consultationEntity.getDynamicId());
            BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);
            if (response.getCode().equals("1") && response.getData()!=null){
                medicalDetail = response.getData().getMedicalDetail();
            }
            //说明是动态数据的详情
            orderDetailDto.setOrderSource(2);
            //判断json的key，用来匹配模板进行显示和隐藏
            JSONObject json = JSONObject.parseObject(medicalDetail);
            if (json == null) {
                json = new JSONObject();
            }
            Set<String> sets = json.keySet();
            for (String str:sets
            ) {
                DynamicMedicalRecordsDto dynamicMedicalRecordsDto = new DynamicMedicalRecordsDto();

                for (PatientMedicalTemplateResVo patientMedicalTemplateResVo : TemplateList
                ) {
                    if (patientMedicalTemplateResVo.getKeywords().equals(str)) {
                        dynamicMedicalRecordsDto.setKey(str);
                        dynamicMedicalRecordsDto.setKeyType(patientMedicalTemplateResVo.getTitleType());
                        dynamicMedicalRecordsDto.setKeyName(patientMedicalTemplateResVo.getTitleContent());
                        dynamicMedicalRecordsDto.setContent(json.get(str).toString());
                        dynamicMedicalRecordsDto.setInputType(patientMedicalTemplateResVo.getInputType()); // 输入类型
                        dynamicMedicalRecordsDto.setSort(patientMedicalTemplateResVo.getSort()); //排序
                        list.add(dynamicMedicalRecordsDto);
                    }
                }
            }
            //排序
            orderDetailDto.setDynamicMedicalRecordsList(list.stream().sorted(Comparator.comparing(DynamicMedicalRecordsDto::getInputType))
                    .sorted(Comparator.comparing(DynamicMedicalRecordsDto::getSort))
                    .collect(Collectors.toList()));

        } else {
            //查询病例信息
            PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
            // Case branch: the case fields come from the record found by caseId. Attachments are
            // resolved per comma-separated id; any non-"1" OSS response ends the method with that
            // failure, while a null data body is skipped. orderSource keeps its default here.
            if (patientCaseInfoEntity != null) {
                orderDetailDto.setPatCaseMainSuit(patientCaseInfoEntity.getMainSuit());
                orderDetailDto.setPastHistory(patientCaseInfoEntity.getPastHistory());
                orderDetailDto.setPresentHistory(patientCaseInfoEntity.getPresentHistory());
                orderDetailDto.setPatPrimaryDiagno(patientCaseInfoEntity.getPrimaryDiagno());
                orderDetailDto.setPatCaseFamilyHistory(patientCaseInfoEntity.getFamilyHistory());
                orderDetailDto.setPatCaseMedicationHistory(patientCaseInfoEntity.getMedicationHistory());
                orderDetailDto.setPatCaseConsultAim(patientCaseInfoEntity.getConsultAim());

                String normalImages = patientCaseInfoEntity.getNormalImages();
                List<NormalImagesDto> caseAttachmentList = new ArrayList<>();
                if (StringUtil.isNotBlank(normalImages)) {
                    String[] split = normalImages.split(",");
                    for (int i = 0; i < split.length; i++) {
                        BaseResponse<OssFileVO> ossFileEntityResultInfoReturn = iOssApiClient.getById(Long.valueOf(split[i]));
                        if (!ossFileEntityResultInfoReturn.getCode().equals("1")) {
                            return returnFailure(ossFileEntityResultInfoReturn.getMsg());
                        }
                        OssFileVO ossFileEntity = ossFileEntityResultInfoReturn.getData();

                        if (ossFileEntity != null) {
                            NormalImagesDto normalImagesDto = new NormalImagesDto();
                            normalImagesDto.setId(ossFileEntity.getId());
                            normalImagesDto.setUrl(ossFileEntity.getUrl());
                            caseAttachmentList.add(normalImagesDto);
                        }
                    }
                    orderDetailDto.setCaseAttachmentList(caseAttachmentList);

                } else {
                    orderDetailDto.setCaseAttachmentList(caseAttachmentList);
                }
            }
        }
        return returnSucceed(orderDetailDto, "订单详情成功");
    }

    /**
     * 会诊报告起草
     *
     * @param orderViewId
     * @param orderType
     * @param treatPlan
     * @param signature
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo consultationReportDraft(String orderViewId,
                                              Integer orderType,
                                              String treatPlan,
                                              String signature,
                                              String photoReport) {
        //查询订单基础数据
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        // Saves the report as a draft in one transaction that rolls back on any exception. An
        // online report blocks drafting, a draft report is updated in place, and otherwise a new
        // draft row is inserted. Each successful write copies the draft status onto the order's
        // reportStatus.
        if (consultationEntity == null) {
            return returnFailure("订单不存在");
        }
        //查询会诊报告数据
        ConsultationReportEntity consultationReport = consultationReportService.queryConsultationReportEntityByViewId(orderViewId);
        //如果会诊报告存在并且已经上线
        if (consultationReport != null
                && consultationReport.getStatus().intValue() == ReportConstant.STATUS_REPORT_ONLINE.intValue()) {
            // The online check runs before the draft check, so an online report is never turned
            // back into a draft.
            log.error("该订单的会诊报告存在===========");
            return returnFailure("该订单的会诊报告存在");
        }
        //会诊报告为草稿时修改草稿
        if (consultationReport != null
                && consultationReport.getStatus().intValue() == ReportConstant.STATUS_REPORT_DRAFT.intValue()) {
            // Only plan, signature and photo are replaced; other report fields keep their stored
            // values.
            consultationReport.setTreatPlan(treatPlan);
            consultationReport.setSignature(signature);
            consultationReport.setPhotoReport(photoReport);
            consultationReport.setStatus(ReportConstant.STATUS_REPORT_DRAFT);
            int i = consultationReportService.updateConsultationReportDraft(consultationReport);
            if (i > 0) {
                log.info("会诊报告草稿修改成功==============");
                consultationEntity.setReportStatus(consultationReport.getStatus());
                consultationService.updateConsultationEntity(consultationEntity);
                return returnSucceed("会诊报告草稿修改成功");
            } else {
                log.error("会诊报告草稿修改失败==============");
                return returnFailure("会诊报告草稿修改失败");
            }
        }

        // Reached when there is no report, or one whose status is neither online nor draft; a new
        // row with a fresh UUID view id is inserted.
        ConsultationReportEntity consultationReportEntity = new ConsultationReportEntity();
        consultationReportEntity.setViewId(UuidUtils.generateUUID());
        consultationReportEntity.setOrderViewId(orderViewId);
        consultationReportEntity.setOrderType(orderType);
        consultationReportEntity.setTreatPlan(treatPlan);
        consultationReportEntity.setSignature(signature);
        consultationReportEntity.setPhotoReport(photoReport);
        consultationReportEntity.setStatus(ReportConstant.STATUS_REPORT_DRAFT);
        int i = consultationReportService.saveConsultationReportDraft(consultationReportEntity);
        // Success here needs a count above zero, unlike the create paths of
        // saveUpdateConsultationReport.
        if (i > 0) {
            log.info("会诊报告草稿添加成功==============");
            consultationEntity.setReportStatus(consultationReportEntity.getStatus());
            consultationService.updateConsultationEntity(consultationEntity);
            return returnSucceed("会诊报告草稿添加成功");
        } else {
            log.error("会诊报告草稿添加失败==============");
            return returnFailure("会诊报告草稿添加失败");
        }
    }

    /**
     * 会诊报告审核
     *
     * @param orderViewId
     * @param status
     * @param reason
     * @return
     */
    public ResultInfo consultationReportInspect(String orderViewId, Integer status, String reason) {
        // Records a review result. The service writes the given status and reason onto the order's
        // report; on success the order row is reloaded and its reportStatus set to the same value.
        // Status is passed through as given, so the caller chooses the ReportConstant value.
        ConsultationReportEntity consultationReport = consultationReportService.queryConsultationReportEntityByViewId(orderViewId);
        if (consultationReport == null) {
            return returnFailure("该订单的会诊报告不存在");
        }
        int i = consultationReportService.updateConsultationReportInspect(orderViewId, status, reason);
        if (i > 0) {
            log.info("会诊报告审核成功===========");
            // The order is reloaded by the same view id, after the report's existence was already
            // confirmed above.
            ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
            consultationEntity.setReportStatus(status);
            consultationService.updateConsultationEntity(consultationEntity);
            return returnSucceed("会诊报告审核成功");
        } else {
            log.error("会诊报告审核失败===========");
            return returnFailure("会诊报告审核失败");
        }
    }
    /**
     * Stores a photo report for an order already loaded by the caller and marks it online at once.
     * It creates the report row if none exists, or replaces the existing row's text content. Both
     * entities must be non-null; otherwise it returns a not-found failure.
     */
    public ResultInfo upLoadReportMore(ConsultationEntity consultationEntity, ConsultationExtendEntity consultationExtendEntity, String photoReport) {
        if (consultationEntity != null && consultationExtendEntity != null) {
            ConsultationReportEntity consultationReport = consultationReportService.queryConsultationReportEntityByViewId(consultationEntity.getViewId());
            ConsultationReportEntity consultationReportEntity = new ConsultationReportEntity();
            // Holds the count from either save or update; 0 is the only value treated as failure,
            // and the comparison unboxes it.
            Integer i = 0;
            if (consultationReport == null) {
                log.info("============无会诊报告===========");
                //新建会诊报告
                consultationReportEntity.setViewId(UuidUtils.generateUUID());
                consultationReportEntity.setOrderViewId(consultationEntity.getViewId());
                consultationReportEntity.setOrderType(consultationEntity.getType());
                consultationReportEntity.setStatus(ReportConstant.STATUS_REPORT_ONLINE);
                consultationReportEntity.setPhotoReport(photoReport);
                i = consultationReportService.savaConsultationReportEntity2(consultationReportEntity);
            } else {
                //修改会诊报告，以图片报告替换之前的内容
                log.info("============有会诊报告,status:{}", consultationReport.getStatus());
                // The existing report is reused in place. Diagnosis, plan, attentions, signature
                // and the review reason are blanked so only the photo remains, and the status is
                // set online whatever it was before.
                consultationReportEntity = consultationReport;
                //置空之前的内容
                consultationReportEntity.setDiagnosis("");
                consultationReportEntity.setTreatPlan("");
                consultationReportEntity.setAttentions("");
                consultationReportEntity.setSignature("");
                consultationReportEntity.setReason("");
                consultationReportEntity.setStatus(ReportConstant.STATUS_REPORT_ONLINE);
                consultationReportEntity.setPhotoReport(photoReport);
                i = consultationReportService.update(consultationReportEntity);
            }
            if (i == 0) {
                return returnFailure("上传失败");
            }
            //更新订单数据
            consultationEntity.setReportStatus(consultationReportEntity.getStatus());
            consultationService.updateConsultationEntity(consultationEntity);
            return returnSucceed("上传成功");
        }
        return returnFailure("此订单不存在");
    }



    /**
     * Fills a missing video URL and video time for a video order on the passed extension entity
     * only. Nothing is saved here, so the caller must persist the entity. Orders of other types,
     * or with a URL already set, are left untouched.
     */
    public void compensateVideo(ConsultationEntity consultationEntity, ConsultationExtendEntity consultationExtendEntity) {
        if (consultationEntity.getType().equals(OrderTypeEnum.TYPE_VEDIO.getValue())
                && StringUtil.isEmpty(consultationExtendEntity.getVideoUrl())) {
            //如果视频丢失了，再从TRTC服务器获取视频地址
            Map<String, String> videoMap = businessManage.getVideoDetailL(consultationEntity);
            log.info("=====从补偿视频机制中获取录制视频，订单id是:{}====获取到的视频map是:{}", consultationEntity.getId(), videoMap);
            // The expert's recording takes precedence over the doctor's; with neither present, the
            // URL becomes an empty string.
            if (!videoMap.isEmpty() && StringUtil.isNotEmpty(videoMap.get("expertVideoDetail"))) {
                //专家获取到视频地址
                consultationExtendEntity.setVideoUrl(videoMap.get("expertVideoDetail"));
            } else if (!videoMap.isEmpty() && StringUtil.isNotEmpty(videoMap.get("doctorVideoDetail"))) {
                //医生获取到视频地址
                consultationExtendEntity.setVideoUrl(videoMap.get("doctorVideoDetail"));
            } else {
                //没有获取到视频地址
                consultationExtendEntity.setVideoUrl("");
            }

            // Each side's duration is the total over that side's recorded file ids, and 0 when
            // there are none.
            Long doctorDuration = 0L, expertDuration = 0L;
            //计算录制视频时长
            Map<String, List<String>> videoFilesMap = trtcManage.getDoctorVideoFileds(consultationEntity);
            List<String> doctorVideoList = videoFilesMap.get("doctorVideoFileId");
            if (CollectionUtils.isNotEmpty(doctorVideoList)) {
                doctorDuration = trtcManage.getTotalVideoDuration(doctorVideoList);
            }
            List<String> expertVideoList = videoFilesMap.get("expertVideoFileId");
            if (CollectionUtils.isNotEmpty(expertVideoList)) {
                expertDuration = trtcManage.getTotalVideoDuration(expertVideoList);
            }
            // The doctor's duration is stored only when both are non-null and it is the smaller;
            // otherwise the expert's is stored. E.g. doctor 300 and expert 420 give "300", doctor
            // 500 and expert 420 give "420", and a doctor with no files (0) against expert 420
            // gives "0".
            if (doctorDuration != null && expertDuration != null
                    && doctorDuration < expertDuration) {
                consultationExtendEntity.setVideoTime(String.valueOf(doctorDuration));
            } else {
                consultationExtendEntity.setVideoTime(String.valueOf(expertDuration));
            }
        }
    }

    /**
     * 扩展会诊信息入账
     */
    public void recorded(ConsultationEntity consultationEntity, ConsultationExtendEntity consultationExtendEntity) {
        // Posts two income bills for an order, both tied to its view id: one for the accompanying
        // doctor with the accompany fee, and one for the expert with the amissionFee value. The
        // bill business types depend on the service's display name and on whether the order is
        // video.
        log.info("====开始入账=====>订单的view_id是:{}",consultationEntity.getViewId());
        Integer accompanyType = new Integer(0);
        Integer receiveType = new Integer(0);

        // The service code's display name picks the family: a name containing 医院 selects the
        // HOS_UNION types, any other the PER_UNION types. Within each family a video order gets
        // the VIDEO pair and every other type the TUWEN pair. E.g. that service on a video order
        // gives HOS_UNION_VIDEO_COMP for the doctor and HOS_UNION_VIDEO_RECV for the expert.
        String serviceCodeName = DoctorServiceEnum.getByValue(consultationEntity.getServiceCode()).getDisplay();
        if (StringUtil.isNotEmpty(serviceCodeName) && serviceCodeName.contains("医院")) {
             accompanyType = consultationEntity.getType().equals(ConsultationConstant.TYPE_ORDER_VIDEO) ?
                    BillBusinessTypeEnum.HOS_UNION_VIDEO_COMP.getValue() : BillBusinessTypeEnum.HOS_UNION_TUWEN_COMP.getValue();
             receiveType = consultationEntity.getType().equals(ConsultationConstant.TYPE_ORDER_VIDEO) ?
                    BillBusinessTypeEnum.HOS_UNION_VIDEO_RECV.getValue() : BillBusinessTypeEnum.HOS_UNION_TUWEN_RECV.getValue();

        }else {
            accompanyType = consultationEntity.getType().equals(ConsultationConstant.TYPE_ORDER_VIDEO) ?
                    BillBusinessTypeEnum.PER_UNION_VIDEO_COMP.getValue() : BillBusinessTypeEnum.PER_UNION_TUWEN_COMP.getValue();
            receiveType = consultationEntity.getType().equals(ConsultationConstant.TYPE_ORDER_VIDEO) ?
                    BillBusinessTypeEnum.PER_UNION_VIDEO_RECV.getValue() : BillBusinessTypeEnum.PER_UNION_TUWEN_RECV.getValue();
        }


        DoctorBillVo doctorBillVo = new DoctorBillVo();
        // billStatus -1, zero subsidy and INCOME type are the same for both bills; source is the
        // display text of the chosen business type.
        doctorBillVo.setBillStatus(-1);
        doctorBillVo.setBusinessId(consultationEntity.getViewId());

        doctorBillVo.setBusinessType(accompanyType);
        doctorBillVo.setDoctorId(consultationEntity.getDoctorId());
        doctorBillVo.setOriginalMoney(consultationExtendEntity.getAccompanyFee());

        doctorBillVo.setSubsidyMoney(new BigDecimal(0));
        doctorBillVo.setSponsor(consultationExtendEntity.getInitiatorType());
        doctorBillVo.setSource(BillBusinessTypeEnum.getByValue(accompanyType).getDisplay());
        doctorBillVo.setType(BillTypeEnum.INCOME.getValue());
        log.info("===给医生入账的信息是:{}",doctorBillVo.toString());
        DoctorBillInfoEntity doctorBillInfoEntityResultInfo = doctorBillInfoService.addOne(doctorBillVo);

        DoctorBillVo expertBillVo = new DoctorBillVo();
        expertBillVo.setBillStatus(-1);
        expertBillVo.setBusinessId(consultationEntity.getViewId());
        expertBillVo.setBusinessType(receiveType);
        expertBillVo.setDoctorId(consultationEntity.getExpertId());
        expertBillVo.setOriginalMoney(consultationExtendEntity.getAmissionFee());
        expertBillVo.setSubsidyMoney(new BigDecimal(0));
        expertBillVo.setSponsor(consultationExtendEntity.getInitiatorType());
        expertBillVo.setSource(BillBusinessTypeEnum.getByValue(receiveType).getDisplay());
        expertBillVo.setType(BillTypeEnum.INCOME.getValue());
        log.info("====给专家入账的信息是:{}",expertBillVo.toString());
        DoctorBillInfoEntity expertBillInfoEntityResultInfo = doctorBillInfoService.addOne(expertBillVo);
        // The check runs after both addOne calls, so when only the expert bill returns null the
        // doctor bill call has already been made; the RuntimeException then reaches the caller.
        if (doctorBillInfoEntityResultInfo == null || expertBillInfoEntityResultInfo == null) {
            throw new RuntimeException("入医生账单服务错误");
        }
    }


    /**
     * Recomputes and saves the extension row's video time for a finished video order that has a
     * video URL but no duration yet, meaning an empty time or "0". Durations come from trtcManage
     * by the same rule as compensateVideo, and the row is updated through
     * consultationExtendService. A stored "0", as when the doctor has no files, keeps the order
     * eligible, so each later detail view recomputes it.
     */
    @Async
    public void videoLengthCompensation(ConsultationEntity consultationEntity, ConsultationExtendEntity extendEntity) {

        if (consultationEntity.getType().equals(OrderTypeEnum.TYPE_VEDIO.getValue())
                && consultationEntity.getStatus().equals(OrderStatusEnum.FINISH.getValue())
                && StringUtil.isNotBlank(extendEntity.getVideoUrl())
                && (StringUtil.isEmpty(extendEntity.getVideoTime()) || extendEntity.getVideoTime().equals("0"))) {

            log.info("==========进入详情视频时长补偿机制==========");
            Long doctorDuration = 0L, expertDuration = 0L;
            //计算录制视频时长
            Map<String, List<String>> videoFilesMap = trtcManage.getDoctorVideoFileds(consultationEntity);
            List<String> doctorVideoList = videoFilesMap.get("doctorVideoFileId");
            if (CollectionUtils.isNotEmpty(doctorVideoList)) {
                doctorDuration = trtcManage.getTotalVideoDuration(doctorVideoList);
                log.info("陪诊医生时长doctorDuration:{}", doctorDuration);

            }
            List<String> expertVideoList = videoFilesMap.get("expertVideoFileId");
            if (CollectionUtils.isNotEmpty(expertVideoList)) {
                expertDuration = trtcManage.getTotalVideoDuration(expertVideoList);
                log.info("专家时长expertDuration:{}", expertDuration);

            }
            if (doctorDuration != null && expertDuration != null
                    && doctorDuration < expertDuration) {
                extendEntity.setVideoTime(String.valueOf(doctorDuration));
            } else {
                extendEntity.setVideoTime(String.valueOf(expertDuration));
            }
            consultationExtendService.update(extendEntity);
        }
        // Logged on every call, including when the conditions above did not match.
        log.info("==========详情视频时长补偿机制结束==========");
    }
}
