/*
 * Declares MyBatis statements for consultation orders read as MdtConsultationEntity and for the
 * ConsultationMdtEntity rows stored under an order view id. Several list queries are paired with a
 * count method that takes the same arguments. Some take a whole request object bound as mdtReqVO,
 * adminReq or mdtReq, so the SQL reads its fields through that prefix. ConsultationMdtEntity rows
 * are bulk-inserted with insertMore, read by view id or order view id with doctor, updated and
 * deleted by order view id.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.MdtConsultationEntity;
import com.eltavel.pojo.vo.mdtconsultation.AdminMdtListReqVO;
import com.eltavel.pojo.vo.mdtconsultation.ManagerMdtReqVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtConsultationDataInfoVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtListReqVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtOrderDataVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ConsultationMdtMapper {

    /**
     * Same signature as ConsultationMapper.queryConsultationEntityByPatientId but resolved to this
     * mapper's own statement.
     */
    List<ConsultationEntity> queryConsultationEntityByPatientId(Long patientId);

    List<ConsultationEntity> queryConsultationListByDocIdAndType(@Param("doctorId") Long doctorId,
                                                                 @Param("type") Integer type,
                                                                 @Param("search") String search);

    /**
     * Returns MdtConsultationEntity, whereas ConsultationMapper's same-named method returns
     * ConsultationEntity.
     */
    List<MdtConsultationEntity> getListByPatientId(@Param("patientId") Long patientId, @Param("appCode") String appCode);

    List<MdtConsultationEntity> getListByPatientIds(@Param("patientList") List<Long> patientIds, @Param("appCode") String appCode);

    /**
     * Takes the filters of getExcelOrderData and getOrderData here plus qualifiedType; byHosList
     * binds as hosList.
     */
    Integer getOrderCount(@Param("timeType") Integer timeType,
                          @Param("beginTime") String beginTime,
                          @Param("endTime")String endTime,
                          @Param("search")String search,
                          @Param("orderType")Integer orderType,
                          @Param("orderStatus")Integer orderStatus,
                          @Param("qualifiedType")Integer qualifiedType,
                          @Param("qualified")Integer qualified,
                          @Param("hosList") List<Long> byHosList,
                          @Param("applicationChannels")Integer applicationChannels);

    List<MdtConsultationDataInfoVO> getExcelOrderData(@Param("timeType")Integer timeType,
                                                      @Param("beginTime") String beginTime,
                                                      @Param("endTime")String endTime,
                                                      @Param("search")String search,
                                                      @Param("orderType")Integer orderType,
                                                      @Param("orderStatus")Integer orderStatus,
                                                      @Param("qualified")Integer qualified,
                                                      @Param("hosList") List<Long> byHosList,
                                                      @Param("orderIds")List<Long> orderIds,
                                                      @Param("applicationChannels")Integer applicationChannels);

    /**
     * Unlike ConsultationMapper.getOrderData, binds pageIndex and pageSize. getOrderDataCount
     * takes the same filters without them.
     */
    List<MdtOrderDataVO> getOrderData(@Param("timeType")Integer timeType,
                                      @Param("beginTime") String beginTime,
                                      @Param("endTime")String endTime,
                                      @Param("search")String search,
                                      @Param("orderType")Integer orderType,
                                      @Param("orderStatus")Integer orderStatus,
                                      @Param("qualified")Integer qualified,
                                      @Param("hosList") List<Long> byHosList,
                                      @Param("applicationChannels")Integer applicationChannels,
                                      @Param("pageIndex") Integer pageIndex,
                                      @Param("pageSize") Integer pageSize);

    Integer getOrderDataCount(@Param("timeType")Integer timeType,
                              @Param("beginTime") String beginTime,
                              @Param("endTime")String endTime,
                              @Param("search")String search,
                              @Param("orderType")Integer orderType,
                              @Param("orderStatus")Integer orderStatus,
                              @Param("qualified")Integer qualified,
                              @Param("hosList") List<Long> byHosList,
                              @Param("applicationChannels")Integer applicationChannels);

    /**
     * The whole ManagerMdtReqVO binds as mdtReqVO, so the SQL reads its fields as mdtReqVO.field,
     * with qualifiedType as a separate name. For the same arguments, countMdtOrderData returns a
     * Long and getMdtOrderCount an Integer.
     */
    List<MdtOrderDataVO> getMdtOrderData(@Param("mdtReqVO") ManagerMdtReqVO mdtReqVO, @Param("qualifiedType") Integer qualifiedType);

    Long countMdtOrderData(@Param("mdtReqVO") ManagerMdtReqVO mdtReqVO, @Param("qualifiedType") Integer qualifiedType);

    Integer getMdtOrderCount(@Param("mdtReqVO") ManagerMdtReqVO mdtReqVO, @Param("qualifiedType") Integer qualifiedType);

    /**
     * countConsultationEntityListApplyByHosId takes the same request object and returns a Long.
     */
    List<MdtConsultationEntity> getConsultationEntityListApplyByHosId(@Param("mdtReqVO") ManagerMdtReqVO mdtReqVO);

    Long countConsultationEntityListApplyByHosId(@Param("mdtReqVO") ManagerMdtReqVO mdtReqVO);

    /**
     * Bound as adminReq; countConsultationList and countConsultationByStatus take the same object
     * and return Long and Integer respectively.
     */
    List<MdtConsultationEntity> queryConsultationList(@Param("adminReq") AdminMdtListReqVO adminReq);

    Long countConsultationList(@Param("adminReq") AdminMdtListReqVO adminReq);

    Integer countConsultationByStatus(@Param("adminReq") AdminMdtListReqVO adminReq);

    /**
     * Returns entity rows, not a number; hosList is a raw List, and pageIndex and pageSize are
     * bound for the statement to page with.
     */
    List<MdtConsultationEntity> queryConsultationListCount(@Param("beginTime") String beginTime,
                                                           @Param("endTime") String endTime,
                                                           @Param("status") Integer status,
                                                           @Param("depName") String depName,
                                                           @Param("search") String search,
                                                           @Param("hosList") List byHosList,
                                                           @Param("type")Integer type,
                                                           @Param("reportStatus")Integer reportStatus,
                                                           @Param("timeType")Integer timeType,
                                                           @Param("applicationChannels")Integer applicationChannels,
                                                           @Param("pageIndex") Integer pageIndex,
                                                           @Param("pageSize") Integer pageSize);

    /**
     * Bound as mdtReq; the count method below takes the same object, and the ExpertId pair that
     * follows mirrors both.
     */
    List<MdtConsultationEntity> queryMdtConsultationEntityByDoctorId(@Param("mdtReq") MdtListReqVO mdtReq);

    Long countMdtConsultionByDoctorIdAndStatus(@Param("mdtReq") MdtListReqVO mdtReq);

    List<MdtConsultationEntity> queryMdtConsultationEntityByExpertId(@Param("mdtReq") MdtListReqVO mdtReq);

    Long countMdtConsultionByExpertIdAndStatus(@Param("mdtReq") MdtListReqVO mdtReq);


    /**
     * Same six arguments as ConsultationMapper.getAppOrderList, with docId bound as doctorId and
     * docType as doctorType.
     */
    List<ConsultationEntity> getMdtAppOrderList(@Param("doctorId") Long docId,
                                                @Param("doctorType") Integer docType,
                                                @Param("orderStatus") List<Integer> orderStatus,
                                                @Param("orderTypes") List<Integer> orderTypes,
                                                @Param("searchParam") String searchParam,
                                                @Param("reportStatus") List<Integer> reportStatus);


    /**
     * Adds a primitive int isMdt to getMdtAppOrderList's arguments, so it can never be null.
     * getMdtPartAppOrderList has the identical signature and differs only in its statement.
     */
    List<ConsultationEntity> getType3AppOrderList(@Param("doctorId") Long docId,
                                                                    @Param("doctorType") Integer docType,
                                                                    @Param("orderStatus") List<Integer> orderStatus,
                                                                    @Param("orderTypes") List<Integer> orderTypes,
                                                                    @Param("searchParam") String searchParam,
                                                                    @Param("reportStatus") List<Integer> reportStatus,
                                                                    @Param("isMdt") int isMdt);

    List<ConsultationEntity> getMdtPartAppOrderList(@Param("doctorId") Long docId,
                                                                      @Param("doctorType") Integer docType,
                                                                      @Param("orderStatus") List<Integer> orderStatus,
                                                                      @Param("orderTypes") List<Integer> orderTypes,
                                                                      @Param("searchParam") String searchParam,
                                                                      @Param("reportStatus") List<Integer> reportStatus,
                                                                      @Param("isMdt") int isMdt);


    /**
     * Returns a single entity: null on no match, and TooManyResultsException if the pair matches
     * more than one row. selectByOrderviewIdDoctorId takes the same pair.
     */
    ConsultationMdtEntity queryConsultationMdtList(@Param("orderViewId") String orderViewId, @Param("doctorId") Long doctorId);

    /**
     * mdtId binds as id.
     */
    ConsultationMdtEntity selectByPrimaryKey(@Param("id") Long mdtId);

    void insertMore(List<ConsultationMdtEntity> listMdt);

    /**
     * A single unannotated String, so the statement may use any placeholder name for it.
     */
    List<ConsultationMdtEntity> queryMdtConsultationEntityByOrderViewId(String viewId);

    /**
     * Binds orderViewId and expertId alongside the new status and acceptTime; returns affected
     * rows.
     */
    int updateConsultationMdtForAccept(@Param("orderViewId") String orderViewId,@Param("expertId") Long expertId,
                                       @Param("status") Integer status,@Param("acceptTime") String acceptTime);

    /**
     * Takes the same argument as queryMdtConsultationEntityByOrderViewId but binds it explicitly
     * as orderViewId.
     */
    List<ConsultationMdtEntity> getConsultationMdtListByOrderViewId(@Param("orderViewId") String orderViewId);

    /**
     * Returns the number of rows deleted; 0 means none matched.
     */
    int deleteConsultationMdtByOrderViewId(@Param("orderViewId") String orderViewId);

    int updateOrderBeginTimeById(@Param("orderId") Long orderId, @Param("startTime") String formatTime);

    int updateOrderFinishTimeById(@Param("orderId") Long orderId, @Param("formatTime")String finishTime, @Param("status")Integer status);

    ConsultationMdtEntity selectByViewId(@Param("mdtViewId") String consultationMdtViewId);

    /**
     * Integer affected-row count for an update driven by the whole entity.
     */
    Integer update(ConsultationMdtEntity consultationMdtEntity);

    ConsultationMdtEntity selectByOrderviewIdDoctorId(@Param("orderViewId") String orderViewId,@Param("doctorId") Long docId);

    /**
     * mdtViewIdList binds as viewIdList and docId as doctorId.
     */
    List<ConsultationMdtEntity> getConsultationMdtEntitys(@Param("viewIdList") List<String> mdtViewIdList,@Param("doctorId") Long docId);

    List<String> getMdtExpertInfoByOrderViewId(@Param("orderViewId") String orderViewId);

    /**
     * Binds the same mdtViewId name as selectByViewId but returns a list, so several matching rows
     * do not throw.
     */
    List<ConsultationMdtEntity> selectByViewIdList(@Param("mdtViewId") String consultationMdtViewId);
}
