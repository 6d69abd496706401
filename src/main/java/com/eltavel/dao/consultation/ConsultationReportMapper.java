/*
 * Declares the MyBatis operations on consultation report records: single and batch lookups by view
 * id, lookups by order view id and MDT view id, inserts, draft saves, updates and an audit-status
 * update. MyBatis binds each method to the statement with the same id, and each @Param argument
 * reaches that statement under the given name, such as orderViewId, status or reason.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 功能描述：会诊报告
 * </p>
 */
@Mapper
public interface ConsultationReportMapper {
    /**
     * 根据id查询
     * @param id
     * @return
     */
    ConsultationReportEntity queryConsultationReportEntityByViewId(String id);

    ConsultationReportEntity queryConsultationReportEntityByViewId1(String id);

    /**
     * 保存会诊报告 无需再修改
     * @param consultationReportEntity
     * @return
     */
    int savaConsultationReportEntity1(ConsultationReportEntity consultationReportEntity);
    /**
     * 保存会诊报告 需再修改
     * @param consultationReportEntity
     * @return
     */
    int savaConsultationReportEntity2(ConsultationReportEntity consultationReportEntity);

    /**
     * 修改会诊报告
     * @param consultationReportEntity
     * @return
     */
    int updateConsultationReportEntity(ConsultationReportEntity consultationReportEntity);


    /**
     * 修改会诊报告 草稿 修改后
     * @param consultationReportEntity
     * @return
     */
    int updateConsultationReportDraft(ConsultationReportEntity consultationReportEntity);


    /**
     * 保存会诊报告 草稿
     * @param consultationReportEntity
     * @return
     */
    int saveConsultationReportDraft(ConsultationReportEntity consultationReportEntity);

    /**
     * 修改审核状态
     * @param viewId
     * @param inspectStatus
     * @param inspectReason
     * @return
     */

    int updateConsultationReportInspect(@Param("orderViewId") String viewId,@Param("status") Integer inspectStatus, @Param("reason") String inspectReason);

    Integer update(ConsultationReportEntity mdtMedicalReport);

    /**
     * Returns a single entity, so MyBatis yields null when no row matches and throws
     * TooManyResultsException if more than one does.
     */
    ConsultationReportEntity queryByMdtViewId(@Param("mdtViewId")String mdtViewId);

    int insert(ConsultationReportEntity mdtMedicalReport);

    /**
     * Returns a list because one order view id may match several reports; MyBatis gives an empty
     * list, not null, when nothing matches.
     */
    List<ConsultationReportEntity> queryMdtByOrderViewId(@Param("orderViewId")String orderViewId);

    /**
     * The ids reach the statement under the name allViewIdList.
     */
    List<ConsultationReportEntity> queryConsultationReportEntityByViewIds(@Param("allViewIdList") List<String> allViewIdList);

    /**
     * Follows the same single-result rule as queryByMdtViewId, keyed here by viewId.
     */
    ConsultationReportEntity queryMdtByViewId(@Param("viewId") String viewId);
}
