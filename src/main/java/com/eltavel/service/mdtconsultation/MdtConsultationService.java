package com.eltavel.service.mdtconsultation;

import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.MdtConsultationEntity;
import com.eltavel.pojo.vo.mdtconsultation.MdtConsultationDataInfoVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtOrderDataVO;

import java.util.List;

/**
 * getOrderCount and getOrderData share their filters. The count also takes qualifiedType, and the list
 * takes pageIndex and pageSize instead. getOrderDataCount takes neither qualifiedType nor paging.
 * getExcelOrderData adds an orderIds list. Times are passed as strings, not dates.
 * queryConsultationListCount returns rows, not a number.
 */
public interface MdtConsultationService {
    /**
     * 查询当前患者的咨询单
     * @param patientId
     * @return
     */
    List<ConsultationEntity> queryConsultationEntityByPatientId(Long patientId);

    /**
     * 查询医生的咨询单
     * @param doctorId
     * @return
     */
    List<ConsultationEntity> queryConsultationListByDocIdAndType(Long doctorId, Integer type, String keyword);

    /**
     * 通过patientId获取MDT或IM列表
     * @param patientId
     * @param appCode
     * @return
     */
    public List<MdtConsultationEntity> getListByPatientId(Long patientId, String appCode);


    /**
     * 通过patientId获取MDT或IM列表
     * @param patientIds
     * @param appCode
     * @return
     */
    public List<MdtConsultationEntity> getListByPatientIds( List<Long> patientIds, String appCode);


    /**
     * 获取MDT或IM 个数
     * @param timeType
     * @param beginTime
     * @param endTime
     * @param search
     * @param orderType
     * @param orderStatus
     * @param qualifiedType
     * @param qualified
     * @param hosList
     * @param applicationChannels
     * @return
     */
    public Integer getOrderCount(Integer timeType, String beginTime, String endTime, String search,
                                 Integer orderType, Integer orderStatus, Integer qualifiedType, Integer qualified,
                                 List<Long> hosList, Integer applicationChannels);


    /**
     * 获取获取MDT或IM 列表
     * @param timeType
     * @param beginTime
     * @param endTime
     * @param search
     * @param orderType
     * @param orderStatus
     * @param qualified
     * @param hosList
     * @param applicationChannels
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<MdtOrderDataVO> getOrderData(Integer timeType, String beginTime, String endTime,
                                             String search, Integer orderType, Integer orderStatus,
                                             Integer qualified, List<Long> hosList,
                                             Integer applicationChannels, Integer pageIndex, Integer pageSize);

    /**
     * 获取导出excel的数据 个数
     * @param timeType
     * @param beginTime
     * @param endTime
     * @param search
     * @param orderType
     * @param orderStatus
     * @param qualified
     * @param hosList
     * @param applicationChannels
     * @return
     */
    public Integer getOrderDataCount(Integer timeType, String beginTime, String endTime,
                                     String search, Integer orderType,
                                     Integer orderStatus, Integer qualified, List<Long> hosList,
                                     Integer applicationChannels);


    /**
     * 导出excel的数据
     * @param timeType
     * @param beginTime
     * @param endTime
     * @param search
     * @param orderType
     * @param orderStatus
     * @param qualified
     * @param hosList
     * @param orderIds
     * @param applicationChannels
     * @return
     */
    public List<MdtConsultationDataInfoVO>  getExcelOrderData(Integer timeType, String beginTime, String endTime, String search,
                                                              Integer orderType, Integer orderStatus, Integer qualified,
                                                              List<Long> hosList,List<Long> orderIds, Integer applicationChannels);



        /**
         * 查询所有咨询单个数 咨询单明细
         * @param beginTime 时间
         * @param endTime 时间
         * @param status 状态
         * @param depName 科室
         * @param search 关键字
         * @param hosList 医院
         * @param pageIndex 页码
         * @param pageSize 每页条数
         * @return
         */
    List<MdtConsultationEntity> queryConsultationListCount(String beginTime, String endTime,
                                                           Integer status, String depName, String search,
                                                           List hosList,Integer type,
                                                           Integer reportStatus,Integer timeType,Integer applicationChannels,
                                                           Integer pageIndex, Integer pageSize);

    /**
     * 根据条件 查询医生MDT咨询单
     * @param orderViewId 订单viewId
     * @param doctorId
     * @return
     */
    public ConsultationMdtEntity getConsultationMdtEntity(String orderViewId, Long doctorId);

    /**
     * 查询医生名师坊列表
     * @param doctorId
     * @param doctorType
     * @param keyword
     * @param orderStatus
     * @param orderTypes
     * @return
     */
    List<ConsultationEntity> getAppOrderList(Long doctorId, Integer doctorType, List<Integer> orderStatus, List<Integer> orderTypes, String keyword, List<Integer> reportStatus);

    /**
     * 批量保存用户订单数据
     * @param consultationMdtEntities
     */
    void insertMore(List<ConsultationMdtEntity> consultationMdtEntities);

    /**
     * 根据orderViewId查询mdt列表
     * @param viewId
     * @return
     */
    List<ConsultationMdtEntity>  queryMdtConsultationEntityByOrderViewId(String viewId);

    /**
     * 普通医生
     * 更新接诊状态
     * @param orderViewId
     * @param doctorId
     * @return
     */
    int updateConsultationMdtForAccept(String orderViewId,Long doctorId,Integer status,String acceptTime);

    /**
     * Returns every ConsultationMdt row for one orderViewId. One order can hold rows for several
     * doctors, which is why selectByOrderviewIdDoctorId narrows by both view id and doctor id.
     */
    List<ConsultationMdtEntity> getConsultationMdtListByOrderViewId(String orderViewId);

    /**
     *根据orderViewId删除
     * @param orderViewId
     * @return
     */
    int deleteConsultationMdtByOrderViewId(String orderViewId);

    /**
     * @param id
     * @param orderBeginTime
     * @return
     */
    public int updateOrderBeginTimeById(Long id, String orderBeginTime);

    /**
     * @param id
     * @param orderEndTime
     * @return
     */
    public int updateOrderFinishTimeById(Long id, String orderEndTime,Integer orderStaus);

    /**
     * Returns a single row for the view id. selectByViewIdList takes the same kind of key and
     * returns all matches.
     */
    public ConsultationMdtEntity selectByViewId(String viewId);
    /**
     * Returns an entity rather than an affected-row count, unlike the other update methods in this
     * service.
     */
    public ConsultationMdtEntity update(ConsultationMdtEntity mdtEntity);

    /**
     * 根据orderViewId和doctorId查询数据
     * @param orderViewId
     * @param doctorId
     * @return
     */
    public ConsultationMdtEntity selectByOrderviewIdDoctorId(String orderViewId,Long doctorId);

    /**
     * List form of selectByViewId, for a view id that matches more than one row.
     */
    public List<ConsultationMdtEntity> selectByViewIdList(String viewId);
}
