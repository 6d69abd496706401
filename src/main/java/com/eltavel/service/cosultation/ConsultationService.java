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

    List<ConsultationEntity> queryConsultationEntityByDoctorId(Long doctorId, String startTime, String endTime,Integer type,Integer status,String keyword);

    /**
     * 通过expertId查询问诊列表 - 配合专家
     * @return 实例对象
     */
    List<ConsultationEntity> queryConsultationEntityByExpertId(Long expertId, String startTime, String endTime,Integer type,Integer status,String keyword);

    ConsultationEntity queryConsultationEntityByViewId(String viewId);

    List<ConsultationEntity> queryConsultationPatListByDoctorId(Long doctorId);

    int updatePatientSignature(Long id, String patientSignature, Integer patientSignerRelationship);

    /**
     * This takes thirteen positional parameters, with adjacent Long, String and Integer runs. A
     * swapped argument of the same type still compiles, so match each argument by name.
     */
    int hospitalManageOrderDistribution(Long orderId, Integer orderType, Long expertId,Integer expertType,String expertName,Long expertDepId,
                                        String expertDepName, Long expertHosId, String expertHosName, String consultationDate,
                                        String consultationTime, Integer status,Integer serviceId);

    int updateConsultationEntityByIdStatus(Long id, Integer status,String acceptTime);

    List<ConsultationEntity> queryConsultationListByPatientIdAndHospitalId(Long patientId, Long userId,Long hosId,Long doctorId,String search);

    /**
     * hosList is a raw List, so the types of its elements are not checked at compile time.
     */
    List<ConsultationEntity> queryConsultationList(String beginTime,String endTime,Integer status,String depName,String search,List hosList,Integer applicationChannels);

    List<ConsultationEntity> queryConsultationListByDocIdAndType(Long doctorId, Integer type,String keyword);

    int updateConsultationTimeByOrderId(Long orderId, String consultationTime, String consultationDate);

    List<ConsultationEntity> queryConsultationEntityByPatientId(Long patientId);

    List<ConsultationEntity> queryAppConsultationEntityByDoctorId(Long doctorId,Integer status);


    /**
     * app查询接诊专家
     * @param expertId
     * @return 实例对象
     */
    List<ConsultationEntity> queryAppConsultationEntityByExpertId(Long expertId,Integer status);

    /**
     * 查询申请的订单数
     * @param doctorId
     * @param status
     * @return
     */
    int getApplyCountByDoctorId(Long doctorId, int status);

    /**
     * 查询订单数量
     * @param doctorId
     * @param status
     * @return
     */
    int getDoctorConsultationCount(Long doctorId, Integer status);

    int updateOrderStatusByOrderIdAndClose(Long orderId, String closeTime);

    List<ConsultationEntity> queryConsultationByExpertId(Long expertId);


    List<AppointmentTimeConsultationDto> queryConsultationDateByExpertId(Long expertId, String date);

    /**
     * Here hospitalIds is typed as List<Long>, unlike the raw hosList in queryConsultationList.
     */
    List<ConsultationEntity> queryAllConsultationByCondition(String keyword ,Integer type,Integer status,String beginTime,List<Long> hospitalIds,String endTime);

    /**
     * The Long parameter is the orderId and the String one the groupId; keep that order at call
     * sites.
     */
    int saveConsultationGroupIdByOrderId(Long orderId, String groupId);

    int updateAcceptConsultationTuwen(Long id, Integer status,String acceptTime,String consultationDate,String consultationTime);

    List<AppointmentTimeConsultationDto> queryCountConsultationDateByExpertId(Long expertId, String date, List<String> consultationTime);

    List<ConsultationEntity> listGetByTypeAndStatusAndBeginTime(Integer type, Integer status,String beginTime);

    int uploadPatientInformedConsentUrl(Long orderId, String url);

    /**
     * All three parameters are Strings taken by position, so a swapped argument still compiles.
     */
    List<ConsultationEntity> seletConsultationByDateAndTimeAndStatus(String consultationDate, String startConsultationTime, String endConsultationTime);

    /**
     * hospitalIds lets one call cover several hospitals. isSponsor and applicationChannels come
     * last.
     */
    List<ConsultationEntity> getConsultationEntityListApplyByHosId(List<Long> hospitalIds, String search, String beginTime, String endTime,String depName, Integer status,Integer isSponsor,Integer applicationChannels);

    int findAllConsultationByExpIdOrDocId(Long expOrDocId);

    Integer queryConsultationListWeek(Integer days,Long patientId);


    List<ConsultationEntity> queryConsultationEntityList(Long docId, String search, Integer type, String beginTime, String endTime, Integer status);

    /**
     * Here orderStatus is a List<Integer>, while doctorType stays a single Integer.
     */
    List<ConsultationEntity> getAppOrderList(Long doctorId,Integer doctorType,List<Integer> orderStatus,List<Integer> orderTypes,String keyword,List<Integer> reportStatus);

    List<ConsultationEntity> getListByPatientId(Long patientId,String appCode);

    List<ConsultationEntity> getListByPatientIds(List<Long> patientIds, String appCode);

    int appWorkbenchCount(Long doctorId);

    int reportHasUploaded(Long doctorId);

    int completedAllCount(Long doctorId);

    TransferResVO getByPatientIdAndAppCode(String patientId,String appCode);

    Integer getByDoctorOrderCountPerDay(Long doctorId,String presentDate);

    Integer getByPatientIdAndAppCodePerDay(String patientId,String appCode,String presentDate);

    /**
     * The per-month count also takes its period as a String named presentDate.
     */
    Integer getByPatientIdAndAppCodePerMonth(String patientId,String appCode,String presentDate);


    /**
     * getOrderData and getOrderCount take the same filters in the same order, except that
     * getOrderCount adds qualifiedType before qualified, so check the order when copying a call.
     */
    List<OrderDataVO> getOrderData(Integer timeType ,String startTime,String endTime,String search ,Integer type,Integer status, Integer qualified, List<Long> hosList,Integer applicationChannels);

    Integer getOrderCount(Integer timeType, String startTime, String endTime, String search, Integer type, Integer status, Integer qualifiedType,Integer qualified,List<Long> hosList,Integer applicationChannels);

    /**
     * Unlike getOrderData, this also takes orderIds, after hosList.
     */
    List<ConsultationDataInfoVO> getExcelOrderData(Integer timeType, String startTime, String endTime, String search, Integer type, Integer status, Integer qualified, List<Long> hosList, List<Long> orderIds,Integer applicationChannels);

    List<ConsultationEntity> getVideoTimeEmptyOrders(String startTime, String endTime);

    List<ConsultationEntity> checkOrderIsQualified();

    List<ConsultationEntity> getNotQualifiedOrders(String startTime, String endTime);

    /**
     * doctorId is a String here and in getPatientNumber, unlike the Long doctor ids elsewhere in
     * this interface.
     */
    Integer getOrderNumberByDocAndStatus(String doctorId, List<Integer> status);

    List<Integer> getPatientNumber(String doctorId, List<Integer> statuses);

    List<Long> getOrderIdListByDoctorOrderCountPerDay(Long doctorId, String presentDate);

    ConsultationEntity getConsultationEntity();


    String getOrderByViodeoUrl(String videoUrl);

    List<ConsultationEntity> getOrderListByDocId(Long doctorId);

    /**
     * Stores the group id and logo url for the order in a single call.
     */
    int saveConsultationGroupIdAndUrlByOrderId(Long orderId, String groupId, String logurl);

    List<PatientInfoDto> queryOncePatient(Long doctorId);

    List<ConsultationEntity> queryConsultation(Long doctorId,Integer status);

    List<TencentRongOrderDto> getOrderListOnceByDocId(Long doctorId);

    List<TencentRongOrderDto> getOrderListMdtByDocId(Long doctorId);

    List<ConsultationEntity> getOrderListByDocIdAndStatus(Long doctorId,Integer status,String isVideoOngoing);

    List<String> testSql();

    List<ConsultationEntity> getConsultationEntityByFinishAndCancel(String beforeDay, Integer day);
}
