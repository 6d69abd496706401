/*
 * Spring service that answers MDT consultation queries and updates by delegating each call to the
 * injected ConsultationMdtMapper, its only state. Most methods pass their arguments and return
 * values through unchanged. Two add logic: getOrderData turns a page number into a row offset
 * before querying, and update writes an entity and then reads it back by view id.
 */
package com.eltavel.service.impl.mdtconsultation;

import com.eltavel.dao.consultation.ConsultationMdtMapper;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.MdtConsultationEntity;
import com.eltavel.pojo.vo.mdtconsultation.MdtConsultationDataInfoVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtOrderDataVO;
import com.eltavel.service.mdtconsultation.MdtConsultationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MdtConsultationServiceImpl implements MdtConsultationService {
    /**
     * Set by Spring field injection; if the class is built with new outside the container, this
     * stays null and every method fails.
     */
    @Autowired
    private ConsultationMdtMapper consultationMdtMapper;

    @Override
    public List<ConsultationEntity> queryConsultationEntityByPatientId(Long patientId) {
        return consultationMdtMapper.queryConsultationEntityByPatientId(patientId);
    }

    @Override
    public List<ConsultationEntity> queryConsultationListByDocIdAndType(Long doctorId, Integer type,String search) {
        return consultationMdtMapper.queryConsultationListByDocIdAndType(doctorId, type,search);
    }

    @Override
    public List<MdtConsultationEntity> getListByPatientId(Long patientId,String appCode) {
       return consultationMdtMapper.getListByPatientId(patientId,appCode);
    }

    @Override
    public List<MdtConsultationEntity> getListByPatientIds(List<Long> patientIds,String appCode) {
        return consultationMdtMapper.getListByPatientIds(patientIds,appCode);
    }

    /**
     * Unlike getOrderDataCount, this count also takes qualifiedType, and all ten filters go to the
     * mapper as given.
     */
    @Override
    public Integer getOrderCount(Integer timeType, String beginTime, String endTime, String search, Integer orderType, Integer orderStatus,Integer qualifiedType,Integer qualified, List<Long> hosList,Integer applicationChannels) {
        return consultationMdtMapper.getOrderCount(timeType, beginTime, endTime, search, orderType, orderStatus,qualifiedType,qualified, hosList,applicationChannels);
    }

    @Override
    public List<MdtOrderDataVO> getOrderData(Integer timeType, String beginTime, String endTime, String search, Integer orderType, Integer orderStatus, Integer qualified, List<Long> hosList,Integer applicationChannels, Integer pageIndex, Integer pageSize) {
        // Turns a 1-based page number into a row offset. With page 3 and size 10 the offset is
        // (3-1)*10 = 20, and page 1 gives 0. A null pageIndex is passed through unchanged. When
        // pageIndex is set, pageSize must be non-null, because the multiplication unboxes it.
        if(pageIndex!=null){
            pageIndex=(pageIndex-1)*pageSize;
        }
        return   consultationMdtMapper.getOrderData(timeType,beginTime,endTime,search,orderType,orderStatus,qualified,hosList,applicationChannels,pageIndex,pageSize);
    }

    /**
     * Takes the same filters as getOrderData but no paging, so the same filter values can be used
     * to get the total row count.
     */
    @Override
    public Integer getOrderDataCount(Integer timeType, String beginTime, String endTime, String search, Integer orderType, Integer orderStatus, Integer qualified, List<Long> hosList,Integer applicationChannels) {
        return consultationMdtMapper.getOrderDataCount(timeType,beginTime,endTime,search,orderType,orderStatus,qualified,hosList,applicationChannels);
    }

    /**
     * Adds an orderIds filter to the getOrderData filters and has no paging parameters, so the
     * mapper receives neither an offset nor a size.
     */
    @Override
    public List<MdtConsultationDataInfoVO> getExcelOrderData(Integer timeType, String beginTime, String endTime, String search, Integer orderType, Integer orderStatus, Integer qualified, List<Long> hosList, List<Long> orderIds,Integer applicationChannels) {
        return consultationMdtMapper.getExcelOrderData(timeType,beginTime,endTime,search,orderType,orderStatus,qualified,hosList,orderIds,applicationChannels);
    }

    /**
     * Unlike getOrderData, this method passes pageIndex and pageSize to the mapper as received,
     * without converting them to an offset. The raw List type means hosList elements are not
     * type-checked here.
     */
    @Override
    public List<MdtConsultationEntity> queryConsultationListCount(String beginTime, String endTime, Integer status, String depName, String search, List hosList, Integer type, Integer reportStatus, Integer timeType,Integer applicationChannels, Integer pageIndex, Integer pageSize) {
        return consultationMdtMapper.queryConsultationListCount(beginTime,endTime,status,depName,search,hosList,type,reportStatus,timeType,applicationChannels,pageIndex,pageSize);
    }

    /**
     * Calls the mapper's queryConsultationMdtList, which returns a single entity for the order
     * view id and doctor id pair.
     */
    @Override
    public ConsultationMdtEntity getConsultationMdtEntity(String orderViewId,Long doctorId) {
        return consultationMdtMapper.queryConsultationMdtList(orderViewId,doctorId);
    }

    @Override
    public void insertMore(List<ConsultationMdtEntity> list) {
          consultationMdtMapper.insertMore(list);
    }

    @Override
    public List<ConsultationMdtEntity> queryMdtConsultationEntityByOrderViewId(String viewId) {
        return consultationMdtMapper.queryMdtConsultationEntityByOrderViewId(viewId);
    }

    @Override
    public List<ConsultationEntity> getAppOrderList(Long doctorId, Integer doctorType, List<Integer> orderStatus, List<Integer> orderTypes, String searchParam, List<Integer> reportStatus) {
        return consultationMdtMapper.getMdtAppOrderList(doctorId, doctorType, orderStatus, orderTypes, searchParam, reportStatus);
    }

    /**
     * Returns the mapper's int result as is; status and acceptTime are written for the given order
     * and doctor.
     */
    @Override
    public int updateConsultationMdtForAccept(String orderViewId, Long doctorId, Integer status, String acceptTime) {
        return consultationMdtMapper.updateConsultationMdtForAccept(orderViewId, doctorId,status,acceptTime);
    }


    @Override
    public List<ConsultationMdtEntity> getConsultationMdtListByOrderViewId(String orderViewId) {
        return consultationMdtMapper.getConsultationMdtListByOrderViewId(orderViewId);
    }

    @Override
    public int deleteConsultationMdtByOrderViewId(String orderViewId) {
        return consultationMdtMapper.deleteConsultationMdtByOrderViewId(orderViewId);
    }

    @Override
    public int updateOrderBeginTimeById(Long orderId, String startTime) {
        return consultationMdtMapper.updateOrderBeginTimeById(orderId, startTime);
    }

    @Override
    public int updateOrderFinishTimeById(Long orderId, String formatTime, Integer status) {
        return consultationMdtMapper.updateOrderFinishTimeById(orderId, formatTime, status);
    }

    /**
     * Returns one entity for the view id, whereas selectByViewIdList below returns a list for the
     * same kind of key.
     */
    @Override
    public ConsultationMdtEntity selectByViewId(String mdtViewId) {
        return consultationMdtMapper.selectByViewId(mdtViewId);
        }

    @Override
    public ConsultationMdtEntity update(ConsultationMdtEntity consultationMdtEntity) {
        // The write runs first, so the read below sees the updated row.
        consultationMdtMapper.update(consultationMdtEntity);
        // The entity is reloaded by its view id, so the caller gets what the mapper reads back
        // rather than the object passed in. The view id must be set on the argument for this
        // lookup.
        return consultationMdtMapper.selectByViewId(consultationMdtEntity.getViewId());
    }

    @Override
    public ConsultationMdtEntity selectByOrderviewIdDoctorId(String orderViewId, Long doctorId) {
        return consultationMdtMapper.selectByOrderviewIdDoctorId(orderViewId, doctorId);
    }

    /**
     * List form of selectByViewId, for a view id that may match more than one row.
     */
    @Override
    public List<ConsultationMdtEntity> selectByViewIdList(String mdtViewId) {
        return consultationMdtMapper.selectByViewIdList(mdtViewId);
    }
}
