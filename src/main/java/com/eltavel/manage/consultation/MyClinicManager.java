/*
 * Builds paged consultation lists for two views and forwards single-record reads and updates
 * straight to ConsultationService. Both list methods call PageHelper.startPage just before the
 * service query, so that query alone is paginated. Each returned row then gets its own lookup in
 * ConsultationExtendService for price and patient details. The patient-facing list adds a chief
 * complaint from ConsultationManager, and the admin list adds a report flag from
 * ConsultationReportService. Results are wrapped by returnSucceed inherited from BaseController.
 */
package com.eltavel.manage.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.pojo.bo.consultation.AppointmentTimeConsultationDto;
import com.eltavel.pojo.bo.consultation.ConsulationEntityDto;
import com.eltavel.pojo.bo.consultation.OrderDetailDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.util.StringUtil;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description:我的会诊
 **/
@Service
public class MyClinicManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(MyClinicManager.class);
    /**
     * Source of consultation rows for both lists and the target of every pass-through method
     * below.
     */
    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private PatientInfoRemote patientInfoRemote;

    /**
     * Used only by queryConsultationList, to look up reports of finished consultations.
     */
    @Autowired
    private ConsultationReportService consultationReportService;

    /**
     * Queried once per listed consultation for price, patient sex, age, ID card, phone and video
     * time, so a page of N rows costs N extra lookups.
     */
    @Autowired
    private ConsultationExtendService consultationExtendService;

    /**
     * Supplies the chief complaint text, either by dynamic ID or by case ID.
     */
    @Autowired
    private ConsultationManager consultationManager;

    /**
     * 通过就诊人/代理人ID和获取用户的所属医院ID查询就诊人的列表信息
     *
     * @param patientId
     * @param userId
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<List<OrderDetailDto>> queryConsultationListByPatientIdAndHospitalId(Integer pageIndex, Integer pageSize, Long patientId, Long userId, Long hosId, Long doctorId, String search) {
        // Filled in query order; if the service returns null the method still succeeds with this
        // empty list.
        List<OrderDetailDto> list = new ArrayList<>();
        // PageHelper pages the next query run on this thread, so nothing may query between this
        // call and the service call below, or the paging would land on the wrong statement.
        PageHelper.startPage(pageIndex, pageSize);
        // Only the rows of the requested page come back here; unlike queryConsultationList, the
        // total count is not passed on to the caller.
        List<ConsultationEntity> consultationEntityList = consultationService.queryConsultationListByPatientIdAndHospitalId(patientId, userId, hosId, doctorId, search);
        if (consultationEntityList != null) {
            for (ConsultationEntity consultationEntity : consultationEntityList) {
                // The extension record is read without a null check and feeds price and patient
                // fields below.
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                OrderDetailDto orderDetailDto = new OrderDetailDto();
                orderDetailDto.setOrderId(consultationEntity.getId());
                orderDetailDto.setOrderCreateTime(consultationEntity.getCreateTime());
                orderDetailDto.setOrderViewId(consultationEntity.getViewId());
                orderDetailDto.setOrderStatus(consultationEntity.getStatus());
                orderDetailDto.setOrderType(consultationEntity.getType());
                orderDetailDto.setOrderPrice(consultationExtendEntity.getPrice());
                orderDetailDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
                orderDetailDto.setOrderAcceptTime(consultationEntity.getAcceptTime());
                orderDetailDto.setOrderBeginTime(consultationEntity.getBeginTime());
                orderDetailDto.setOrderFinishTime(consultationEntity.getFinishTime());
                orderDetailDto.setConsultationDate(consultationEntity.getConsultationDate());
                orderDetailDto.setConsultationTime(consultationEntity.getConsultationTime());
                orderDetailDto.setOrderClosedTime(consultationEntity.getClosedTime());
                orderDetailDto.setPatientId(consultationEntity.getPatientId());
                orderDetailDto.setPatientName(consultationEntity.getPatientName());
                orderDetailDto.setPatientSex(consultationExtendEntity.getPatientSex());
                orderDetailDto.setPatientAge(consultationExtendEntity.getPatientAge());
                orderDetailDto.setPatIdCard(consultationExtendEntity.getPatientIdCard());
                orderDetailDto.setDocId(consultationEntity.getDoctorId());
                orderDetailDto.setDocName(consultationEntity.getDoctorName());
                orderDetailDto.setDocDepName(consultationEntity.getDoctorDepName());
                orderDetailDto.setDocHosName(consultationEntity.getDoctorHosName());
                // Expert fields are defaulted to 0 or an empty string when the consultation has no
                // expert set, so callers never receive null for them.
                orderDetailDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId());
                orderDetailDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
                orderDetailDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
                orderDetailDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());
                orderDetailDto.setPatientTel(consultationExtendEntity.getPatientPhone());
                //动态ID长度大于10时通过动态ID取主诉，否则取病例主诉
                String mainSuit = "";
                // Example: a dynamic ID of 11 characters goes to patientCaseMainSuit, while one of
                // exactly 10 characters, or an empty one, falls back to the case ID lookup.
                if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10) {
                    mainSuit = consultationManager.patientCaseMainSuit(consultationEntity.getDynamicId());
                } else {
                    // A caseId without a case record gives an empty chief complaint.
                    mainSuit = consultationManager.caseMainSuit(consultationEntity.getCaseId());
                }
                orderDetailDto.setPatCaseMainSuit(mainSuit);
                list.add(orderDetailDto);
            }
        }
        // The list is returned as a success with the message "成功" whatever its size, including
        // zero rows.
        return returnSucceed(list, "成功");
    }


    /**
     * 按时间范围、状态、科室、搜索条件和申请渠道分页查询会诊列表
     *
     * @param pageIndex
     * @param pageSize
     * @param beginTime
     * @param endTime
     * @param status
     * @param depName
     * @param search
     * @param applicationChannels
     * @return
     */
    public ResultInfo<List<ConsulationEntityDto>> queryConsultationList(Integer pageIndex, Integer pageSize, String beginTime, String endTime, Integer status, String depName, String search, Integer applicationChannels) {
        // Date-only inputs are widened to whole-day bounds: a date string D becomes "D 00:00:00"
        // here and "D 23:59:59" for the end time, so the end date itself is included.
        if (StringUtil.isNotEmpty(beginTime)) {
            beginTime = beginTime + " 00:00:00";
        }
        if (StringUtil.isNotEmpty(endTime)) {
            endTime = endTime + " 23:59:59";
        }
        // Always passed to the service empty; nothing in this method adds hospitals to it.
        List<String> hosList = new ArrayList<>();
        List<ConsulationEntityDto> list = new ArrayList<>();
        // The Page handle is kept so the total row count can be read after the query has run.
        Page<Object> page = PageHelper.startPage(pageIndex, pageSize);
        List<ConsultationEntity> consultationEntityList = consultationService.queryConsultationList(beginTime, endTime, status, depName, search, hosList, applicationChannels);
        // The long total is converted to int through its string form; every DTO on the page
        // carries this same total, so callers can read it from any row.
        int count = Integer.valueOf(String.valueOf(page.getTotal()));
        if (CollectionUtils.isNotEmpty(consultationEntityList)) {
            for (ConsultationEntity consultationEntity : consultationEntityList) {
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                ConsulationEntityDto consulationEntityDto = new ConsulationEntityDto();
                consulationEntityDto.setOrderId(consultationEntity.getId());
                // The creation time is stored as the object's toString form, so the text format
                // follows that type.
                consulationEntityDto.setOrderTime(consultationEntity.getCreateTime().toString());
                consulationEntityDto.setViewId(consultationEntity.getViewId());
                consulationEntityDto.setStatus(consultationEntity.getStatus());
                consulationEntityDto.setType(consultationEntity.getType());
                consulationEntityDto.setPrice(consultationExtendEntity.getPrice());
                consulationEntityDto.setVideoTime(consultationExtendEntity.getVideoTime());
                consulationEntityDto.setFinishTime(consultationEntity.getFinishTime());
                // Repeated on each row because the returned list has no separate place for the
                // total.
                consulationEntityDto.setTotal(count);
                consulationEntityDto.setPatientName(consultationEntity.getPatientName());
                consulationEntityDto.setPatientSex(consultationExtendEntity.getPatientSex());
                consulationEntityDto.setPatientAge(consultationExtendEntity.getPatientAge());
                consulationEntityDto.setDoctorId(consultationEntity.getDoctorId());
                consulationEntityDto.setDoctorName(consultationEntity.getDoctorName());
                consulationEntityDto.setDoctorDepId(consultationEntity.getDoctorDepId());
                consulationEntityDto.setDoctorDetpName(consultationEntity.getDoctorDepName());
                consulationEntityDto.setDoctorHospitalId(consultationEntity.getDoctorHospitalId());
                consulationEntityDto.setDoctorHosName(consultationEntity.getDoctorHosName());
                // Expert IDs default to 0 and expert names to an empty string when no expert is
                // assigned.
                consulationEntityDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId());
                consulationEntityDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
                consulationEntityDto.setExpertDepId(consultationEntity.getExpertDepId() == null ? 0L : consultationEntity.getExpertDepId());
                consulationEntityDto.setExpertDeptName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
                consulationEntityDto.setExpertHospitalId(consultationEntity.getExpertHospitalId() == null ? 0L : consultationEntity.getExpertHospitalId());
                consulationEntityDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());
                //查询是否存在报告单
                if (consultationEntity.getStatus().intValue() == OrderStatusEnum.FINISH.getValue().intValue()) {
                    // Only consultations whose status equals FINISH reach this lookup; the status
                    // is compared with intValue so that two Integer objects are compared by value
                    // rather than by identity.
                    ConsultationReportEntity consultationReport = consultationReportService.queryConsultationReportEntityByViewId(consultationEntity.getViewId());
                    // If no report exists or its status is not REPORT_ONLINE, isReport keeps whatever default
                    // the DTO has.
                    if (consultationReport != null && consultationReport.getStatus() == OrderStatusEnum.REPORT_ONLINE.getValue().intValue()) {
                        //报告单状态status = REPORT_ONLINE(1)：直接默认存在报告单
                        consulationEntityDto.setIsReport(1);
                    }
                }
                // Rows are appended whatever their report state, so the flag only marks rows; it
                // does not filter them.
                list.add(consulationEntityDto);
            }
        }
        // An empty page or a null service result both give a successful empty list.
        return returnSucceed(list, "成功");
    }

    /**
     * Direct lookup by primary key with no extra mapping.
     */
    public ConsultationEntity queryConsultationEntityById(Long id) {
        return consultationService.queryConsultationEntityById(id);
    }

    /**
     * Returns the service's result unchanged, and the transaction rolls back on any exception,
     * checked ones included.
     */
    @Transactional(rollbackFor = Exception.class)
    public int updateConsultationTimeByOrderId(Long id, String consultationTime, String consultationDate) {
        return consultationService.updateConsultationTimeByOrderId(id, consultationTime, consultationDate);
    }

    /**
     * Performs the same lookup as queryConsultationEntityById; both reach the same service method.
     */
    public ConsultationEntity queryConsultationByOrerId(Long orderId) {
        return consultationService.queryConsultationEntityById(orderId);
    }

    /**
     * The close time string is passed through as given and is not formatted here, unlike the list
     * date bounds.
     */
    public int updateOrderStatusByOrderIdAndClose(Long orderId, String closeTime) {
        return consultationService.updateOrderStatusByOrderIdAndClose(orderId, closeTime);
    }

    /**
     * Returns the service's list unchanged, without paging or DTO mapping.
     */
    public List<ConsultationEntity> queryConsultationByExpertId(Long expertId) {
        return consultationService.queryConsultationByExpertId(expertId);
    }


    /**
     * Takes the consultation date as a string and forwards it unchanged for the expert's
     * appointment data.
     */
    public List<AppointmentTimeConsultationDto> queryConsultationDateByExpertId(Long expertId, String consultationDate) {
        return consultationService.queryConsultationDateByExpertId(expertId, consultationDate);
    }

    /**
     * Forwards the expert, the date and the list of time values unchanged to the service.
     */
    public List<AppointmentTimeConsultationDto> queryCountConsultationDateByExpertId(Long expertId, String consultationDate, List<String> consultationTime) {
        return consultationService.queryCountConsultationDateByExpertId(expertId, consultationDate, consultationTime);
    }

}
