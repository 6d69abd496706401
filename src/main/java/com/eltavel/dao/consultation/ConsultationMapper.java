/*
 * Declares the MyBatis statements for consultation orders. It has single-order lookups by numeric
 * id or view id and filtered list queries for doctors, experts, patients, hospitals and admin
 * reports. It also has per-day and per-month counters, plus updates that take an order id with the
 * new values named in their parameters. MyBatis resolves each method to the mapped statement whose
 * id is this interface's name plus the method name, and each @Param string is the name that
 * statement reads. Several of those strings differ from the Java parameter names. Write methods
 * returning int report affected rows.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.bo.consultation.AppointmentTimeConsultationDto;
import com.eltavel.pojo.bo.consultation.ConsulationEntityDownloadDto;
import com.eltavel.pojo.bo.consultation.DoctorWorkbenchHistogramDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.mdt.dto.PatientInfoDto;
import com.eltavel.pojo.mdt.dto.TencentRongOrderDto;
import com.eltavel.pojo.vo.consultation.OrderDataVO;
import com.eltavel.pojo.vo.consultation.TransferResVO;
import com.eltavel.pojo.vo.consultation.excel.ConsultationDataInfoVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ConsultationMapper {

    /**
     * Returns the inserted row count, not the generated id.
     */
    int insert(ConsultationEntity entity);

    /**
     * Returns null when no order has this id; MyBatis throws TooManyResultsException if the
     * statement yields more than one row.
     */
    ConsultationEntity selectById(Long id);

    /**
     * Looks up by the string view id rather than the numeric key, with the same null-on-miss rule.
     */
    ConsultationEntity selectByViewId(String id);

    /**
     * Takes a whole entity; the mapped statement decides which fields are written, and the result
     * is the affected row count.
     */
    int updateConsultationEntity(ConsultationEntity consultationEntity);

    /**
     * Binds six filters by name; times travel as plain strings, so their format must match what
     * the mapped SQL compares against.
     */
    List<ConsultationEntity> queryConsultationEntityByExpertId(@Param("doctorId") Long doctorId,
                                                               @Param("beginTime") String beginTime,
                                                               @Param("endTime") String endTime,
                                                               @Param("type") Integer type,
                                                               @Param("status") Integer status,
                                                               @Param("search") String search);

    /**
     * Takes exactly the parameter set of queryConsultationEntityByExpertId; only the statement
     * behind it differs.
     */
    List<ConsultationEntity> queryConsultationEntityByDoctorId(@Param("doctorId") Long doctorId,
                                                               @Param("beginTime") String beginTime,
                                                               @Param("endTime") String endTime,
                                                               @Param("type") Integer type,
                                                               @Param("status") Integer status,
                                                               @Param("search") String search);

    /**
     * Takes the same view id as selectByViewId but runs its own mapped statement.
     */
    ConsultationEntity queryConsultationEntityByViewId(String viewId);

    /**
     * Filters by one hospital id, whereas getConsultationEntityListApplyByHosId takes a list of
     * hospital ids plus sponsor and channel filters.
     */
    List<ConsultationEntity> getConsultationEntityListByHosId(@Param("hospitalId") Long hospitalId,
                                                              @Param("search") String search,
                                                              @Param("beginTime") String beginTime,
                                                              @Param("endTime") String endTime,
                                                              @Param("depName") String depName,
                                                              @Param("status") Integer status);

    List<ConsultationEntity> queryConsultationPatListByDoctorId(Long docId);


    int updatePatientSignature(@Param("orderId") Long orderId,
                               @Param("patientSignature") String patientSignature,
                               @Param("patientSignerRelationship") Integer patientSignerRelationship);

    /**
     * Binds thirteen values in one call: order type, expert identity, department and hospital ids
     * with names, first consultation date and time, status and serviceId. They are written in one
     * statement, so they change together.
     */
    int hospitalManageOrderDistribution(@Param("id") Long id,
                                        @Param("orderType") Integer orderType,
                                        @Param("expertId") Long expertId,
                                        @Param("expertType") Integer expertType,
                                        @Param("expertName") String expertName,
                                        @Param("expertDepId") Long expertDepId,
                                        @Param("expertDepName") String expertDepName,
                                        @Param("expertHosId") Long expertHosId,
                                        @Param("expertHosName") String expertHosName,
                                        @Param("consultationDate1") String consultationDate1,
                                        @Param("consultationTime1") String consultationTime1,
                                        @Param("status") Integer status,
                                        @Param("serviceId") Integer serviceId);

    /**
     * acceptTime is a preformatted string, not a date type, and is set in the same statement as
     * status.
     */
    int updateConsultationEntityByIdStatus(@Param("orderId") Long orderId,
                                           @Param("status") Integer status,
                                           @Param("acceptTime") String acceptTime);

    /**
     * The hospital argument is named id in Java but bound as hosId, so the SQL must use that name.
     */
    List<ConsultationEntity> queryConsultationListByPatientIdAndHospitalId(@Param("patientId") Long patientId,
                                                                           @Param("userId") Long userId, @Param("hosId") Long id,
                                                                           @Param("doctorId") Long doctorId,@Param("search")String search);

    /**
     * hosList is a raw List, so the compiler does not check its element type; other methods pass
     * hospital ids as List<Long> or List<String> under the same name.
     */
    List<ConsultationEntity> queryConsultationList(@Param("beginTime") String beginTime,
                                                   @Param("endTime") String endTime,
                                                   @Param("status") Integer status,
                                                   @Param("depName") String depName,
                                                   @Param("search") String search,
                                                   @Param("hosList") List hosList,
                                                   @Param("applicationChannels") Integer applicationChannels);

    List<DoctorWorkbenchHistogramDto> queryDoctorWorkbenchHistogram(Long doctorId);

    List<ConsultationEntity> queryConsultationEntityByDocId(Long doctorId);

    List<ConsultationEntity> queryConsultationListByDocIdAndType(@Param("doctorId") Long doctorId,
                                                                 @Param("type") Integer type,
                                                                 @Param("search") String search);

    /**
     * orderId binds as id, nextTime as consultationTime and nextDate as consultationDate. The time
     * precedes the date in the argument list, so a caller passing date then time swaps them
     * without a compile error.
     */
    int updateConsultationTimeByOrderId(@Param("id") Long orderId, @Param("consultationTime")String nextTime,@Param("consultationDate") String nextDate);

    List<ConsultationEntity> queryConsultationEntityByPatientId(Long patientId);

    List<ConsultationEntity> queryAppConsultationEntityByDoctorId(@Param("doctorId") Long doctorId,
                                                                  @Param("status") Integer status);

    List<ConsultationEntity> queryAppConsultationEntityByExpertId(@Param("doctorId") Long doctorId,
                                                                  @Param("status") Integer status);

    /**
     * Returns primitive int, so if the statement yields no row MyBatis throws a BindingException
     * instead of returning null; status here is a primitive and cannot be null.
     */
    int getApplyCountByDoctorId(@Param("doctorId") Long doctorId, @Param("status") int status);

    /**
     * Also a primitive int result with the same no-row exception, but status is a nullable
     * Integer.
     */
    int getDoctorConsultationCount(@Param("doctorId") Long doctorId,@Param("status") Integer status);

    int updateOrderStatusByOrderIdAndClose(@Param("orderId")Long orderId,@Param("closeTime") String closeTime);

    List<ConsultationEntity> queryConsultationByExpertId(Long expertId);

    List<AppointmentTimeConsultationDto> queryConsultationDateByExpertId(@Param("expertId")Long expertId,
                                                                         @Param("consultationDate") String consultationDate);

    /**
     * Binds only status and startTime; there is no end-time parameter.
     */
    List<ConsultationEntity> listConsultationByStartTimeAndEndTime(@Param("status")Integer status,
                                                                   @Param("startTime")String startTime);
    /**
     * byHosList binds as hosList, and endTime comes last, after the hospital list, rather than
     * after beginTime as in most methods here.
     */
    List<ConsultationEntity> queryAllConsultationByCondition(@Param("search") String search,
                                                             @Param("type") Integer type,
                                                             @Param("status") Integer status,
                                                             @Param("beginTime") String beginTime,
                                                             @Param("hosList") List<Long> byHosList,
                                                             @Param("endTime")String endTime);

    /**
     * Binds the order as orderId, whereas saveConsultationGroupIdAndUrlByOrderId binds it as id.
     */
    int saveConsultationGroupIdByOrderId(
            @Param("orderId") Long orderId,
            @Param("groupId") String groupId);

    /**
     * Sets status, acceptTime, consultationDate and consultationTime in one statement, so all four
     * change together or not at all.
     */
    int updateAcceptConsultationTuwen(@Param("orderId") Long orderId, @Param("status") Integer status, @Param("acceptTime") String acceptTime,
                                      @Param("consultationDate") String consultationDate, @Param("consultationTime") String consultationTime);

    /**
     * Adds a consultationTimes list to queryConsultationDateByExpertId's filters; accountId is
     * bound as expertId.
     */
    List<AppointmentTimeConsultationDto> queryCountConsultationDateByExpertId(@Param("expertId") Long accountId, @Param("consultationDate") String consultationDate,@Param("consultationTimes") List<String> consultationTimes);

    List<ConsultationEntity> listGetByTypeAndStatusAndBeginTime(@Param("type") Integer type,@Param("status") Integer status,@Param("beginTime") String beginTime);

    /**
     * orgHosId is a List<String> here, yet bound under the name hosList that other methods fill
     * with List<Long>.
     */
    List<ConsultationEntity> findAllOrderByTime(@Param("beginTime") String beginTime, @Param("endTime") String endTime,@Param("hosList") List<String> orgHosId);

    /**
     * status is passed as a String here, unlike the Integer status of the other queries.
     */
    List<ConsultationEntity> findAllConsultationByStatus(@Param("beginTime") String beginTime, @Param("endTime") String endTime, @Param("status") String status);

    List<ConsultationEntity> findAllConsultationByApplicationChannels(@Param("beginTime")String beginTime, @Param("endTime") String endTime,@Param("applicationChannels") Integer applicationChannels,@Param("hosList") List<String> orgHosId);

    /**
     * The URL argument is bound as patientInformedConsentUrl.
     */
    int uploadPatientInformedConsentUrl(@Param("orderId") Long orderId,@Param("patientInformedConsentUrl") String informedConsentUrl);

    /**
     * startTime and endTime are bound as "startConsultationTime" and "endConsultationTime".
     */
    List<ConsultationEntity> seletConsultationByDateAndTimeAndStatus(@Param("consultationDate") String consultationDate,@Param("startConsultationTime") String startTime,@Param("endConsultationTime") String endTime);

    /**
     * byHosList binds as hospitalIds; isSponsor and applicationChannels are extra Integer filters
     * that may be null.
     */
    List<ConsultationEntity> getConsultationEntityListApplyByHosId(@Param("hospitalIds")List<Long> byHosList,
                                                                   @Param("search")String search,
                                                                   @Param("beginTime")String beginTime,
                                                                   @Param("endTime")String endTime,
                                                                   @Param("depName")String depName,
                                                                   @Param("status")Integer status,
                                                                   @Param("isSponsor")Integer isSponsor,
                                                                   @Param("applicationChannels")Integer applicationChannels);

    List<ConsultationEntity> findAllConsultationByExpIdOrDocId(@Param("expOrDocId") Long expOrDocId);

    /**
     * An Integer result is null when the statement yields no row, so unboxing it into int would
     * throw.
     */
    Integer queryConsultationListWeek(@Param("days") Integer days,@Param("patientId") Long patientId);

    /**
     * Its doctor binds as docId, and the Java order is search, type, beginTime, endTime, status.
     * Swapping search with a time string still compiles, so check argument positions.
     */
    List<ConsultationEntity> queryConsultationEntityList(@Param("docId") Long docId,
                                                               @Param("search") String search,
                                                               @Param("type") Integer type,
                                                               @Param("beginTime") String beginTime,
                                                               @Param("endTime") String endTime,
                                                               @Param("status") Integer status);

    /**
     * orderStatus, orderTypes and reportStatus are lists; docId binds as doctorId and docType as
     * doctorType.
     */
    List<ConsultationEntity> getAppOrderList(@Param("doctorId")Long docId, @Param("doctorType")Integer docType,
                                             @Param("orderStatus")List<Integer> orderStatus,
                                             @Param("orderTypes")List<Integer> orderTypes,
                                             @Param("searchParam") String searchParam,
                                             @Param("reportStatus") List<Integer> reportStatus);


    List<ConsultationEntity> getListByPatientId(@Param("patientId") Long patientId, @Param("appCode") String appCode);

    /**
     * patientIds binds as patientList, and one appCode applies to every patient in it.
     */
    List<ConsultationEntity> getListByPatientIds(@Param("patientList") List<Long> patientIds, @Param("appCode") String appCode);

    /**
     * This counter and the two below bind docId as doctorId; each Integer may be null when no row
     * comes back.
     */
    Integer appWorkbenchCount(@Param("doctorId")Long docId);

    Integer reportHasUploaded(@Param("doctorId")Long docId);

    Integer completedAllCount(@Param("doctorId")Long docId);

    /**
     * patientId is a String here, unlike the Long patientId elsewhere; returns one TransferResVO
     * or null.
     */
    TransferResVO getByPatientIdAndAppCode(@Param("patientId")String patientId, @Param("appCode")String appCode);

    /**
     * getOrderIdListByDoctorOrderCountPerDay takes the same two arguments and returns order ids
     * instead of a count.
     */
    Integer getByDoctorOrderCountPerDay(@Param("doctorId") Long doctorId,@Param("presentDate")String presentDate);

    /**
     * The per-month variant below takes identical arguments; only its mapped statement decides the
     * period derived from presentDate.
     */
    Integer getByPatientIdAndAppCodePerDay(@Param("patientId") String patientId,
                                           @Param("appCode") String appCode,
                                           @Param("presentDate") String presentDate);

    Integer getByPatientIdAndAppCodePerMonth(@Param("patientId") String patientId,
                                           @Param("appCode") String appCode,
                                           @Param("presentDate") String presentDate);

    /**
     * Report query over nine filters with orgHosId bound as hosList. getOrderCount takes these
     * plus qualifiedType, and getExcelOrderData takes these plus orderIds.
     */
    List<OrderDataVO> getOrderData(@Param("timeType")Integer timeType,
                                   @Param("beginTime") String beginTime,
                                   @Param("endTime")String endTime,
                                   @Param("search")String search,
                                   @Param("orderType")Integer orderType,
                                   @Param("orderStatus")Integer orderStatus,
                                   @Param("qualified")Integer qualified,
                                   @Param("hosList")List<Long> orgHosId,
                                   @Param("applicationChannels")Integer applicationChannels);

    Integer getOrderCount(@Param("timeType")Integer timeType,
                          @Param("beginTime") String beginTime,
                          @Param("endTime")String endTime,
                          @Param("search")String search,
                          @Param("orderType")Integer orderType,
                          @Param("orderStatus")Integer orderStatus,
                          @Param("qualifiedType")Integer qualifiedType,
                          @Param("qualified")Integer qualified,
                          @Param("hosList") List<Long> orgHosId,
                          @Param("applicationChannels")Integer applicationChannels);

    List<ConsultationDataInfoVO> getExcelOrderData(@Param("timeType")Integer timeType,
                                   @Param("beginTime") String beginTime,
                                   @Param("endTime")String endTime,
                                   @Param("search")String search,
                                   @Param("orderType")Integer orderType,
                                   @Param("orderStatus")Integer orderStatus,
                                   @Param("qualified")Integer qualified,
                                   @Param("hosList") List<Long> orgHosId,
                                   @Param("orderIds")List<Long> orderIds,
                                   @Param("applicationChannels")Integer applicationChannels);

    List<ConsultationEntity> getVideoTimeEmptyOrders(@Param("beginTime") String beginTime,@Param("endTime")String endTime);

    List<ConsultationEntity> checkOrderIsQualified();

    List<ConsultationEntity> getNotQualifiedOrders(@Param("beginTime") String beginTime,@Param("endTime")String endTime);

    /**
     * statusList binds as status, a list, while most methods here bind status as a single Integer.
     */
    Integer getOrderNumberByDocAndStatus(@Param("doctorId")Long doctorId, @Param("status")List<Integer> statusList);

    /**
     * Returns a List<Integer> for the same arguments, not a single count.
     */
    List<Integer> getPatientNumber(@Param("doctorId")Long doctorId, @Param("status")List<Integer> statusList);

    List<Long> getOrderIdListByDoctorOrderCountPerDay(@Param("doctorId") Long doctorId,@Param("presentDate")String presentDate);

    /**
     * Takes no arguments yet returns a single entity, so MyBatis throws TooManyResultsException if
     * the statement returns more than one row.
     */
    ConsultationEntity getConsultationEntity();

    /**
     * Returns one string, or null when the URL matches no row.
     */
    String getOrderByViodeoUrl(@Param("videoUrl")String videoUrl);

    List<ConsultationEntity> getOrderListByDocId(@Param("doctorId")Long doctorId);

    /**
     * Adds logurl to the group id and binds the order as id.
     */
    int saveConsultationGroupIdAndUrlByOrderId(
            @Param("id") Long id,
            @Param("groupId") String groupId,
            @Param("logurl") String logurl);

    ConsulationEntityDownloadDto getConsultationEntityById(Long id);

    List<PatientInfoDto> queryOncePatient(@Param("doctorId")Long doctorId);

    List<ConsultationEntity> queryConsultation(@Param("doctorId")Long doctorId,@Param("status")Integer status);


    List<TencentRongOrderDto> getOrderListOnceByDocId(@Param("doctorId")Long doctorId);

    List<TencentRongOrderDto> getOrderListMdtByDocId(@Param("doctorId") Long doctorId);

    /**
     * isVideoOngoing is a String, not a Boolean, so its accepted values are whatever the mapped
     * SQL compares against.
     */
    List<ConsultationEntity> getOrderListByDocIdAndStatus(@Param("doctorId")Long doctorId, @Param("status")Integer status, @Param("isVideoOngoing")String isVideoOngoing);

    List<String> testSql();

    /**
     * Writes refund reason, refusal reason, refund status, isRefund and apply time in one
     * statement. isRefund is a nullable Integer here, whereas
     * ConsultationExtendMapper.updateRefundReason takes it as a primitive int.
     */
    int updateConsultationRefund(@Param("orderId")Long orderId, @Param("refundReason")String refundReason, @Param("refuseReason")String refuseReason, @Param("refundStatus")Integer refundStatus,
                                 @Param("isRefund")Integer isRefund, @Param("applyRefundTime")String applyRefundTime);


    /**
     * beforeDay is a date string and day a number; how they combine into a cut-off is decided by
     * the mapped statement.
     */
    List<ConsultationEntity> getConsultationEntityByFinishAndCancel(@Param("beforeDay")String beforeDay, @Param("day")Integer day);
}
