/*
 * Consultation order service that forwards each call to ConsultationMapper and adds little logic
 * of its own. The extra work is in a few places: saveConsultation runs in a transaction and
 * returns its argument, findAllConsultationByExpIdOrDocId turns a loaded list into its size, and
 * two doctor methods parse a String doctor id into a Long first. The mapper is the only state the
 * methods share, and no method depends on another having been called first. Arguments reach the
 * mapper in the order the service receives them, so changing a signature here means changing the
 * matching mapper call too.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationMapper;
import com.eltavel.pojo.bo.consultation.AppointmentTimeConsultationDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.mdt.dto.PatientInfoDto;
import com.eltavel.pojo.mdt.dto.TencentRongOrderDto;
import com.eltavel.pojo.vo.consultation.OrderDataVO;
import com.eltavel.pojo.vo.consultation.TransferResVO;
import com.eltavel.pojo.vo.consultation.excel.ConsultationDataInfoVO;
import com.eltavel.service.cosultation.ConsultationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConsultationServiceImpl implements ConsultationService {

    /**
     * Injected by Spring; every method in this class delegates to this mapper and keeps no other
     * state.
     */
    @Autowired
    private ConsultationMapper consultationMapper;

    /**
     * rollbackFor Exception makes a checked exception roll back as well as an unchecked one. It is
     * the only method in this class with a transactional annotation. The same object passed in is
     * returned after the insert, so the caller sees whatever the mapper writes back into it.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ConsultationEntity saveConsultation(ConsultationEntity consultationEntity){
        consultationMapper.insert(consultationEntity);
        return consultationEntity;
    }

    @Override
    public ConsultationEntity queryConsultationEntityById(Long id){
        return consultationMapper.selectById(id);
    }

    /**
     * This and queryConsultationEntityByViewId both look up an order by a view id string, but they
     * call different mapper methods.
     */
    @Override
    public ConsultationEntity selectByViewId(String viewId){
        return consultationMapper.selectByViewId(viewId);
    }

    @Override
    public int updateConsultationEntity(ConsultationEntity consultationEntity){
        return consultationMapper.updateConsultationEntity(consultationEntity);
    }

    /**
     * All six filters are forwarded unchanged, so the handling of null values and the expected
     * format of the begin and end time strings are set by the mapper query.
     */
    @Override
    public List<ConsultationEntity> queryConsultationEntityByDoctorId(Long doctorId,String beginTime,String endTime,Integer type,Integer status,String search){
        return consultationMapper.queryConsultationEntityByDoctorId(doctorId,beginTime,endTime,type,status,search);
    }

    /**
     * Takes the same filter set as the doctor query above, but the id, although named doctorId,
     * goes to the mapper's expert query.
     */
    @Override
    public List<ConsultationEntity> queryConsultationEntityByExpertId(Long doctorId,String beginTime,String endTime,Integer type,Integer status,String search){
        return consultationMapper.queryConsultationEntityByExpertId(doctorId,beginTime,endTime,type,status,search);
    }

    @Override
    public ConsultationEntity queryConsultationEntityByViewId(String orderViewId){
        return consultationMapper.queryConsultationEntityByViewId(orderViewId);
    }

    @Override
    public List<ConsultationEntity> queryConsultationPatListByDoctorId(Long doctorId){
        return consultationMapper.queryConsultationPatListByDoctorId(doctorId);
    }

    @Override
    public int updatePatientSignature(Long orderId, String patientSignature, Integer patientSignerRelationship){
        return consultationMapper.updatePatientSignature(orderId, patientSignature, patientSignerRelationship);
    }

    /**
     * Thirteen values are written for order id in one mapper call. Many neighbouring parameters
     * share the type Long, String or Integer, so arguments that were swapped by mistake would
     * still compile; the order must match the mapper signature exactly.
     */
    @Override
    public int hospitalManageOrderDistribution(Long id,Integer orderType,Long expertId,Integer expertType,String expertName,Long expertDepId,String expertDepName,Long expertHosId,String expertHosName,String consultationDate,String consultationTime,Integer status,Integer serviceId){
        return consultationMapper.hospitalManageOrderDistribution(id,orderType,expertId,expertType,expertName,expertDepId,expertDepName,expertHosId,expertHosName,consultationDate,consultationTime,status,serviceId);
    }

    @Override
    public int updateConsultationEntityByIdStatus(Long orderId,Integer status,String acceptTime){
        return consultationMapper.updateConsultationEntityByIdStatus(orderId, status, acceptTime);
    }

    @Override
    public List<ConsultationEntity> queryConsultationListByPatientIdAndHospitalId(Long patientId,Long userId,Long hosId,Long doctorId,String search){
        return consultationMapper.queryConsultationListByPatientIdAndHospitalId(patientId, userId, hosId, doctorId,search);
    }

    /**
     * The hospital list is a raw List and is passed on as it is, together with the time window,
     * status, department name, search text and application channel.
     */
    @Override
    public List<ConsultationEntity> queryConsultationList(String beginTime, String endTime,Integer status,String depName,String search,List hosList, Integer applicationChannels){
        return consultationMapper.queryConsultationList(beginTime, endTime, status, depName, search, hosList,applicationChannels);
    }

    @Override
    public List<ConsultationEntity> queryConsultationListByDocIdAndType(Long doctorId,Integer type,String search){
        return consultationMapper.queryConsultationListByDocIdAndType(doctorId, type, search);
    }

    /**
     * The time comes before the date in this signature, the reverse of
     * hospitalManageOrderDistribution and updateAcceptConsultationTuwen, so check the order at
     * each call site.
     */
    @Override
    public int updateConsultationTimeByOrderId(Long id,String consultationTime,String consultationDate){
        return consultationMapper.updateConsultationTimeByOrderId(id, consultationTime, consultationDate);
    }

    @Override
    public List<ConsultationEntity> queryConsultationEntityByPatientId(Long patientId){
        return consultationMapper.queryConsultationEntityByPatientId(patientId);
    }

    @Override
    public List<ConsultationEntity> queryAppConsultationEntityByDoctorId(Long doctorId, Integer status){
        return consultationMapper.queryAppConsultationEntityByDoctorId(doctorId, status);
    }

    @Override
    public List<ConsultationEntity> queryAppConsultationEntityByExpertId(Long doctorId, Integer status){
        return consultationMapper.queryAppConsultationEntityByExpertId(doctorId, status);
    }

    /**
     * status is a primitive int here, unlike the Integer status of getDoctorConsultationCount. A
     * caller holding a null Integer therefore gets a NullPointerException while it is unboxed,
     * before the mapper is reached.
     */
    @Override
    public int getApplyCountByDoctorId(Long doctorId, int status){
        return consultationMapper.getApplyCountByDoctorId(doctorId, status);
    }

    @Override
    public int getDoctorConsultationCount(Long doctorId, Integer status){
        return consultationMapper.getDoctorConsultationCount(doctorId, status);
    }

    /**
     * No status is passed in, so any status written on close is fixed inside the mapper query.
     * Only the close time comes from the caller.
     */
    @Override
    public int updateOrderStatusByOrderIdAndClose(Long orderId, String closeTime){
        return consultationMapper.updateOrderStatusByOrderIdAndClose(orderId, closeTime);
    }

    @Override
    public List<ConsultationEntity> queryConsultationByExpertId(Long expertId){
        return consultationMapper.queryConsultationByExpertId(expertId);
    }

    @Override
    public List<AppointmentTimeConsultationDto> queryConsultationDateByExpertId(Long expertId, String consultationDate){
        return consultationMapper.queryConsultationDateByExpertId(expertId, consultationDate);
    }

    /**
     * endTime is the last parameter and comes after hospitalIds, not next to beginTime, so a
     * positional call that pairs the two times will not compile or will shift values.
     */
    @Override
    public List<ConsultationEntity> queryAllConsultationByCondition(String search, Integer type, Integer status, String beginTime, List<Long> hospitalIds,String endTime){
        return consultationMapper.queryAllConsultationByCondition(search, type, status, beginTime, hospitalIds,endTime);
    }

    @Override
    public int saveConsultationGroupIdByOrderId(Long orderId, String groupId){
        return consultationMapper.saveConsultationGroupIdByOrderId(orderId, groupId);
    }

    /**
     * Writes status, accept time and the scheduled date and time for one order in a single mapper
     * call, with the date before the time.
     */
    @Override
    public int updateAcceptConsultationTuwen(Long orderId, Integer status, String acceptTime, String consultationDate, String consultationTime){
        return consultationMapper.updateAcceptConsultationTuwen(orderId, status, acceptTime, consultationDate, consultationTime);
    }

    /**
     * Takes a list of time slot strings for one expert and date, so several slots are checked in
     * one query.
     */
    @Override
    public List<AppointmentTimeConsultationDto> queryCountConsultationDateByExpertId(Long expertId, String consultationDate, List<String> consultationTime){
        return consultationMapper.queryCountConsultationDateByExpertId(expertId, consultationDate, consultationTime);
    }

    @Override
    public List<ConsultationEntity> listGetByTypeAndStatusAndBeginTime(Integer type, Integer status, String beginTime){
        return consultationMapper.listGetByTypeAndStatusAndBeginTime(type, status, beginTime);
    }

    @Override
    public int uploadPatientInformedConsentUrl(Long orderId, String patientInformedConsentUrl){
        return consultationMapper.uploadPatientInformedConsentUrl(orderId, patientInformedConsentUrl);
    }

    @Override
    public List<ConsultationEntity> seletConsultationByDateAndTimeAndStatus(String consultationDate, String startConsultationTime, String endConsultationTime){
        return consultationMapper.seletConsultationByDateAndTimeAndStatus(consultationDate, startConsultationTime, endConsultationTime);
    }

    @Override
    public List<ConsultationEntity> getConsultationEntityListApplyByHosId(List<Long> hospitalIds, String search, String beginTime, String endTime, String depName, Integer status,Integer isSponsor,Integer applicationChannels){
        return consultationMapper.getConsultationEntityListApplyByHosId(hospitalIds, search,beginTime,endTime,depName,status,isSponsor,applicationChannels);
    }
    @Override
    public int findAllConsultationByExpIdOrDocId(Long expOrDocId) {
        // The count is taken in memory: the mapper loads every matching order and only the list
        // size is kept. For example, an id with 25 matching orders loads 25 entities and returns
        // 25.
        return consultationMapper.findAllConsultationByExpIdOrDocId(expOrDocId).size();
    }

    @Override
    public Integer queryConsultationListWeek(Integer days, Long patientId) {
        return consultationMapper.queryConsultationListWeek(days,patientId);
    }

    @Override
    public List<ConsultationEntity> queryConsultationEntityList(Long docId, String search, Integer type, String beginTime, String endTime, Integer status) {
        return consultationMapper.queryConsultationEntityList(docId, search, type, beginTime, endTime, status);
    }

    @Override
    public List<ConsultationEntity> getAppOrderList(Long doctorId, Integer doctorType, List<Integer> orderStatus, List<Integer> orderTypes, String searchParam, List<Integer> reportStatus) {
        return consultationMapper.getAppOrderList(doctorId, doctorType,orderStatus,orderTypes,searchParam,reportStatus);
    }

    @Override
    public List<ConsultationEntity> getListByPatientId(Long patientId, String appCode) {
        return consultationMapper.getListByPatientId(patientId,appCode);
    }

    @Override
    public List<ConsultationEntity> getListByPatientIds(List<Long> patientIds, String appCode) {
        return consultationMapper.getListByPatientIds(patientIds,appCode);
    }

    @Override
    public int appWorkbenchCount(Long doctorId) {
        return consultationMapper.appWorkbenchCount(doctorId);
    }

    @Override
    public int reportHasUploaded(Long doctorId) {
        return consultationMapper.reportHasUploaded(doctorId);
    }

    @Override
    public int completedAllCount(Long doctorId) {
        return consultationMapper.completedAllCount(doctorId);
    }

    /**
     * patientId is a String here, where most other patient methods take a Long, and it is
     * forwarded without parsing.
     */
    @Override
    public TransferResVO getByPatientIdAndAppCode(String patientId, String appCode) {
        return consultationMapper.getByPatientIdAndAppCode(patientId,appCode);

    }

    @Override
    public Integer getByDoctorOrderCountPerDay(Long doctorId, String presentDate) {
        return consultationMapper.getByDoctorOrderCountPerDay(doctorId,presentDate);
    }

    /**
     * This and the PerMonth variant take the same three strings and differ only in which mapper
     * method they call.
     */
    @Override
    public Integer getByPatientIdAndAppCodePerDay(String patientId, String appCode, String presentDate) {
        return consultationMapper.getByPatientIdAndAppCodePerDay(patientId,appCode,presentDate);
    }

    @Override
    public Integer getByPatientIdAndAppCodePerMonth(String patientId, String appCode, String presentDate) {
        return consultationMapper.getByPatientIdAndAppCodePerMonth(patientId,appCode,presentDate);

    }

    @Override
    public List<OrderDataVO> getOrderData(Integer timeType, String beginTime, String endTime,
                                          String search, Integer orderType,
                                          Integer orderStatus,
                                          Integer qualified,
                                          List<Long> hosList, Integer applicationChannels) {
        return consultationMapper.getOrderData(timeType,beginTime,endTime,search,orderType,orderStatus,qualified,hosList,applicationChannels);
    }

    /**
     * Takes an extra qualifiedType argument that getOrderData and getExcelOrderData do not
     * receive, so the count and the lists are not built from an identical filter set. Keep all
     * three in step when adding a filter.
     */
    @Override
    public Integer getOrderCount(Integer timeType, String beginTime, String endTime, String search, Integer orderType, Integer orderStatus, Integer qualifiedType, Integer qualified, List<Long> hosList, Integer applicationChannels) {
        return consultationMapper.getOrderCount(timeType,beginTime,endTime,search,orderType,orderStatus,qualifiedType,qualified,hosList,applicationChannels);

    }

    /**
     * The export variant adds orderIds between hosList and applicationChannels and otherwise
     * matches the getOrderData filters.
     */
    @Override
    public List<ConsultationDataInfoVO> getExcelOrderData(Integer timeType, String beginTime, String endTime, String search, Integer orderType, Integer orderStatus, Integer qualified, List<Long> hosList, List<Long> orderIds, Integer applicationChannels) {
        return consultationMapper.getExcelOrderData(timeType,beginTime,endTime,search,orderType,orderStatus,qualified,hosList,orderIds,applicationChannels);

    }

    @Override
    public List<ConsultationEntity> getVideoTimeEmptyOrders(String beginTime, String endTime) {
        return consultationMapper.getVideoTimeEmptyOrders(beginTime,endTime);
    }

    @Override
    public List<ConsultationEntity> checkOrderIsQualified() {
        return consultationMapper.checkOrderIsQualified();
    }

    @Override
    public List<ConsultationEntity> getNotQualifiedOrders(String beginTime, String endTime) {
        return consultationMapper.getNotQualifiedOrders(beginTime,endTime);
    }

    @Override
    public Integer getOrderNumberByDocAndStatus(String doctorId, List<Integer> status) {
        // Long.valueOf parses the id: "42" becomes 42L, while null, empty or non-numeric text such
        // as "42a" throws NumberFormatException before the mapper is called.
        Long docId = Long.valueOf(doctorId);
        return consultationMapper.getOrderNumberByDocAndStatus(docId, status);
    }

    @Override
    public List<Integer> getPatientNumber(String doctorId, List<Integer> status) {
        // Uses the same parse as getOrderNumberByDocAndStatus, with the same exceptions. The
        // result holds one Integer per row the mapper returns.
        Long docId = Long.valueOf(doctorId);
        return consultationMapper.getPatientNumber(docId, status);
    }

    @Override
    public List<Long> getOrderIdListByDoctorOrderCountPerDay(Long doctorId, String presentDate) {
        return consultationMapper.getOrderIdListByDoctorOrderCountPerDay(doctorId,presentDate);
    }

    /**
     * Takes no arguments, so the query alone decides which single order comes back.
     */
    @Override
    public ConsultationEntity getConsultationEntity() {
        return consultationMapper.getConsultationEntity();
    }

    /**
     * Returns a String, not an entity, for the given video URL. The method name keeps the mapper's
     * spelling.
     */
    @Override
    public String getOrderByViodeoUrl(String videoUrl) {
        return consultationMapper.getOrderByViodeoUrl(videoUrl);
    }

    @Override
    public List<ConsultationEntity> getOrderListByDocId(Long doctorId) {
        return consultationMapper.getOrderListByDocId(doctorId);
    }

    /**
     * Writes groupId and logurl together in one call, unlike saveConsultationGroupIdByOrderId,
     * which writes only groupId.
     */
    @Override
    public int saveConsultationGroupIdAndUrlByOrderId(Long id, String groupId, String logurl) {
        return consultationMapper.saveConsultationGroupIdAndUrlByOrderId(id,groupId,logurl);
    }

    @Override
    public List<PatientInfoDto> queryOncePatient(Long doctorId) {
        return consultationMapper.queryOncePatient(doctorId);
    }

    @Override
    public List<ConsultationEntity> queryConsultation(Long doctorId, Integer status) {
        return consultationMapper.queryConsultation(doctorId, status);
    }

    @Override
    public List<TencentRongOrderDto> getOrderListOnceByDocId(Long doctorId) {
        return consultationMapper.getOrderListOnceByDocId(doctorId);
    }

    @Override
    public List<TencentRongOrderDto> getOrderListMdtByDocId(Long doctorId) {
        return consultationMapper.getOrderListMdtByDocId(doctorId);
    }

    /**
     * isVideoOngoing is a String, not a Boolean, and it is forwarded unchanged together with
     * Status.
     */
    @Override
    public List<ConsultationEntity> getOrderListByDocIdAndStatus(Long doctorId, Integer Status, String isVideoOngoing) {
        return consultationMapper.getOrderListByDocIdAndStatus(doctorId,Status,isVideoOngoing);
    }

    /**
     * Takes no arguments and returns the String list from the mapper's testSql query.
     */
    @Override
    public List<String> testSql() {
        return consultationMapper.testSql();
    }

    /**
     * beforeDay is a String and day an Integer; both go to the mapper unchanged.
     */
    @Override
    public List<ConsultationEntity> getConsultationEntityByFinishAndCancel(String beforeDay, Integer day){
        return consultationMapper.getConsultationEntityByFinishAndCancel( beforeDay, day);
    }
}
