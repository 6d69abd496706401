/*
 * Declares the operations for reading, saving, updating and checking consultation report records,
 * looked up by orderViewId, mdtViewId or viewId.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;

import java.util.List;

public interface ConsultationReportService {
    ConsultationReportEntity queryConsultationReportEntityByViewId(String orderViewId);

    ConsultationReportEntity queryConsultationReportEntityByViewId1(String orderViewId);

    int savaConsultationReportEntity1(ConsultationReportEntity consultationReportEntity);

    int savaConsultationReportEntity2(ConsultationReportEntity consultationReportEntity);

    int updateConsultationReportEntity(ConsultationReportEntity consultationReportEntity);

    int updateConsultationReportDraft(ConsultationReportEntity consultationReport);

    int saveConsultationReportDraft(ConsultationReportEntity consultationReport);

    /**
     * Takes the order view id with a status and reason instead of a whole entity, so only these
     * three values reach the mapper in the implementation.
     */
    int updateConsultationReportInspect(String orderViewId, Integer status, String reason);

    Integer update(ConsultationReportEntity consultationReportEntity);

    ConsultationReportEntity queryByMdtViewId(String mdtViewId);

    /**
     * Returns the stored record rather than a count; ConsultationReportServiceImpl reads it back
     * by the entity's mdtViewId after inserting.
     */
    ConsultationReportEntity insert(ConsultationReportEntity consultationReportEntity);

    List<ConsultationReportEntity> queryMdtByOrderViewId(String orderViewId);

    ConsultationReportEntity queryMdtByViewId(String viewId);
}
