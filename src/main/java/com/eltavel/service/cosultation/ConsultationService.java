package com.eltavel.service.cosultation;

import com.eltavel.pojo.bo.consultation.AppointmentTimeConsultationDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.mdt.dto.PatientInfoDto;
import com.eltavel.pojo.mdt.dto.TencentRongOrderDto;
import com.eltavel.pojo.vo.consultation.OrderDataVO;
import com.eltavel.pojo.vo.consultation.TransferResVO;
import com.eltavel.pojo.vo.consultation.excel.ConsultationDataInfoVO;

import java.util.List;

/**
 * Consultation order queries and updates. Orders are looked up by numeric id, viewId, doctor,
 * expert or patient.
 */
public interface ConsultationService {

    /**
     * 信息入库
     * @param entity
     * @return
     */
    ConsultationEntity saveConsultation(ConsultationEntity entity);

    /**
     * 通过orderId查询问诊列表 - 配合专家
     * @return 实例对象
     */
    ConsultationEntity queryConsultationEntityById(Long orderId);

    /**
     * 通过viewId查询问诊信息 - 配合专家
     * @return 实例对象
     */
    ConsultationEntity selectByViewId(String viewId);

    int updateConsultationEntity(ConsultationEntity consultationEntity);

    List<ConsultationEntity> queryConsultationEntityByDoctorId(Long doctorId, String startTime, String endTime,Integer pageNum,Integer pageSize,String keyword);

    /**
     * 通过expertId查询问诊列表 - 配合专家
     * @return 实例对象
     */
    List<ConsultationEntity> queryConsultationEntityByExpertId(Long expertId, String startTime, String endTime,Integer pageNum,Integer pageSize,String keyword);

    ConsultationEntity queryConsultationEntityByViewId(String viewId);

    List<ConsultationEntity> queryConsultationPatListByDoctorId(Long doctorId);

    int updatePatientSignature(Long id, String memberSignImageUrl, Integer typeEnum);

    /**
     * This takes thirteen positional parameters, with adjacent Long, String and Integer runs. A
     * swapped argument of the same type still compiles, so match each argument by name.
     */
    int hospitalManageOrderDistribution(Long orderId, Integer typeEnum, Long doctorId,Integer flag,String remark,Long doctorAccountId,
                                        String doctorAccountName, Long doctorDepartmentId, String doctorDepartmentName, String importanceDegreeDesc,
                                        String importanceDegreeUrl, Integer importanceDegree,Integer isUrgent);

    int updateConsultationEntityByIdStatus(Long id, Integer type,String reason);

    List<ConsultationEntity> queryConsultationListByPatientIdAndHospitalId(Long id, Long sourceAppId,Long expertId,Long caseId,String status);

    /**
     * listFlag is a raw List, so the types of its elements are not checked at compile time.
     */
    List<ConsultationEntity> queryConsultationList(String status,String keyword,Integer type,String timePeriod,String endTime,List listFlag,Integer pageSize);

    List<ConsultationEntity> queryConsultationListByDocIdAndType(Long doctorId, Integer type,String keyword);

    int updateConsultationTimeByOrderId(Long orderId, String startTime, String endTime);

    List<ConsultationEntity> queryConsultationEntityByPatientId(Long patientId);

    List<ConsultationEntity> queryAppConsultationEntityByDoctorId(Long doctorId,Integer status);


    /**
     * app查询接诊专家
     * @param expertId
     * @return 实例对象
     */
    List<ConsultationEntity> queryAppConsultationEntityByExpertId(Long expertId,Integer type);

    /**
     * 查询申请的订单数
     * @param doctorId
     * @param days
     * @return
     */
    int getApplyCountByDoctorId(Long doctorId, int days);

    /**
     * 查询订单数量
     * @param id
     * @param days
     * @return
     */
    int getDoctorConsultationCount(Long id, Integer days);

    int updateOrderStatusByOrderIdAndClose(Long orderId, String reason);

    List<ConsultationEntity> queryConsultationByExpertId(Long expertId);


    List<AppointmentTimeConsultationDto> queryConsultationDateByExpertId(Long expertId, String date);

    /**
     * Here listFlag is typed as List<Long>, unlike the raw List in queryConsultationList.
     */
    List<ConsultationEntity> queryAllConsultationByCondition(String keyword ,Integer status,Integer type,String timePeriod,List<Long> listFlag,String endTime);

    /**
     * The Long parameter is named id and the String one orderId; keep that order at call sites.
     */
    int saveConsultationGroupIdByOrderId(Long id, String orderId);

    int updateAcceptConsultationTuwen(Long id, Integer type,String outTime,String startTime,String endTime);

    List<AppointmentTimeConsultationDto> queryCountConsultationDateByExpertId(Long expertId, String date, List<String> dates);

    List<ConsultationEntity> listGetByTypeAndStatusAndBeginTime(Integer type, Integer status,String now);

    int uploadPatientInformedConsentUrl(Long orderId, String url);

    /**
     * All three parameters are Strings taken by position, so a swapped argument still compiles.
     */
    List<ConsultationEntity> seletConsultationByDateAndTimeAndStatus(String atimeLimit, String atimeRange, String s);

    /**
     * hospitalIds lets one call cover several hospitals. pageNum and pageSize come last.
     */
    List<ConsultationEntity> getConsultationEntityListApplyByHosId(List<Long> hospitalIds, String status, String timePeriod, String keyword,String startTime, Integer type,Integer pageNum,Integer pageSize);

    int findAllConsultationByExpIdOrDocId(Long doctorId);

    Integer queryConsultationListWeek(Integer status,Long expertId);


    List<ConsultationEntity> queryConsultationEntityList(Long expertId, String status, Integer type, String keyword, String timePeriod, Integer pageSize);

    /**
     * Here pageNum is a List<Integer>, while pageSize stays a single Integer.
     */
    List<ConsultationEntity> getAppOrderList(Long id,Integer pageSize,List<Integer> pageNum,List<Integer> searchType,String keyword,List<Integer> payStatuses);

    List<ConsultationEntity> getListByPatientId(Long patientId,String timePeriod);

    List<ConsultationEntity> getListByPatientIds(List<Long> patientIds, String timePeriod);

    int appWorkbenchCount(Long id);

    int reportHasUploaded(Long id);

    int completedAllCount(Long id);

    TransferResVO getByPatientIdAndAppCode(String phone,String appCode);

    Integer getByDoctorOrderCountPerDay(Long id,String day);

    Integer getByPatientIdAndAppCodePerDay(String id,String appCode,String day);

    /**
     * The per-month count also takes its period as a String named day.
     */
    Integer getByPatientIdAndAppCodePerMonth(String id,String appCode,String day);


    /**
     * getOrderData and getOrderCount share most filters, but hosids and refundStatus swap places
     * between them, and getOrderCount adds isMdt. Both are Integer or List arguments, so check the
     * order when copying a call.
     */
    List<OrderDataVO> getOrderData(Integer byAll ,String startTime,String endTime,String hospitalName ,Integer type,Integer status, Integer pageSize, List<Long> hosids,Integer refundStatus);

    Integer getOrderCount(Integer byAll, String startTime, String endTime, String hospitalName, Integer type, Integer status, Integer pageSize,Integer refundStatus,List<Long> hosids,Integer isMdt);

    /**
     * Unlike getOrderData, this takes payStatus, cmpDoctorIds and ismdt and has no paging
     * parameter.
     */
    List<ConsultationDataInfoVO> getExcelOrderData(Integer byAll, String startTime, String endTime, String hospitalName, Integer type, Integer status, Integer payStatus, List<Long> hosids, List<Long> cmpDoctorIds,Integer ismdt);

    List<ConsultationEntity> getVideoTimeEmptyOrders(String startTime, String endTime);

    List<ConsultationEntity> checkOrderIsQualified();

    List<ConsultationEntity> getNotQualifiedOrders(String startTime, String endTime);

    /**
     * doctorId is a String here and in getPatientNumber, unlike the Long doctor ids elsewhere in
     * this interface.
     */
    Integer getOrderNumberByDocAndStatus(String doctorId, List<Integer> auditStatusList);

    List<Integer> getPatientNumber(String doctorId, List<Integer> statuses);

    List<Long> getOrderIdListByDoctorOrderCountPerDay(Long doctorId, String day);

    ConsultationEntity getConsultationEntity();


    String getOrderByViodeoUrl(String videoUrl);

    List<ConsultationEntity> getOrderListByDocId(Long doctorId);

    /**
     * Stores the group id and room url for the order in a single call.
     */
    int saveConsultationGroupIdAndUrlByOrderId(Long orderId, String groupId, String roomUrl);

    List<PatientInfoDto> queryOncePatient(Long doctorId);

    List<ConsultationEntity> queryConsultation(Long doctorId,Integer ismdt);

    List<TencentRongOrderDto> getOrderListOnceByDocId(Long doctorId);

    List<TencentRongOrderDto> getOrderListMdtByDocId(Long doctorId);

    List<ConsultationEntity> getOrderListByDocIdAndStatus(Long doctorId,Integer status,String time);

    List<String> testSql();

    List<ConsultationEntity> getConsultationEntityByFinishAndCancel(String sendTime, Integer orderType);
}
