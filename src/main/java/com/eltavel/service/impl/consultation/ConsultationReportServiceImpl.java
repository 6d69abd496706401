/*
 * Implements the consultation report service as a Spring bean that forwards each call unchanged to
 * the injected ConsultationReportMapper. It returns the mapper's row counts and entities exactly
 * as they come. It holds no state of its own beyond the mapper, and only insert adds logic,
 * writing the record and then reading it back.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationReportMapper;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.service.cosultation.ConsultationReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationReportServiceImpl implements ConsultationReportService {

    /**
     * Injected by Spring after construction, so the methods must not be called from a constructor
     * or before injection completes.
     */
    @Autowired
    private ConsultationReportMapper consultationReportMapper;

    @Override
    public ConsultationReportEntity queryConsultationReportEntityByViewId(String orderViewId) {
        return consultationReportMapper.queryConsultationReportEntityByViewId(orderViewId);
    }

    @Override
    public ConsultationReportEntity queryConsultationReportEntityByViewId1(String orderViewId) {
        return consultationReportMapper.queryConsultationReportEntityByViewId1(orderViewId);
    }

    @Override
    public int savaConsultationReportEntity1(ConsultationReportEntity consultationReportEntity) {
        return consultationReportMapper.savaConsultationReportEntity1(consultationReportEntity);
    }

    @Override
    public int savaConsultationReportEntity2(ConsultationReportEntity consultationReportEntity) {
        return consultationReportMapper.savaConsultationReportEntity2(consultationReportEntity);
    }

    @Override
    public int updateConsultationReportEntity(ConsultationReportEntity consultationReportEntity) {
        return consultationReportMapper.updateConsultationReportEntity(consultationReportEntity);
    }

    @Override
    public int updateConsultationReportDraft(ConsultationReportEntity consultationReport) {
        return consultationReportMapper.updateConsultationReportDraft(consultationReport);
    }

    @Override
    public int saveConsultationReportDraft(ConsultationReportEntity consultationReport) {
        return consultationReportMapper.saveConsultationReportDraft(consultationReport);
    }

    @Override
    public int updateConsultationReportInspect(String orderViewId, Integer status, String reason) {
        return consultationReportMapper.updateConsultationReportInspect(orderViewId, status, reason);
    }

    /**
     * Returns the mapper's Integer as is, unlike the other write methods that return int.
     */
    @Override
    public Integer update(ConsultationReportEntity consultationReportEntity) {
        return consultationReportMapper.update(consultationReportEntity);
    }

    @Override
    public ConsultationReportEntity queryByMdtViewId(String mdtViewId) {
        return consultationReportMapper.queryByMdtViewId(mdtViewId);
    }

    @Override
    public ConsultationReportEntity insert(ConsultationReportEntity consultationReportEntity) {
        // The insert count is discarded. The record returned is whatever the mapper finds for the
        // argument's mdtViewId after the write, so that id must be set before calling.
        consultationReportMapper.insert(consultationReportEntity);
        return consultationReportMapper.queryByMdtViewId(consultationReportEntity.getMdtViewId());
    }

    @Override
    public List<ConsultationReportEntity> queryMdtByOrderViewId(String orderViewId) {
        // Unlike the single-result lookups, this one returns a list, so one orderViewId can yield
        // several records.
        return consultationReportMapper.queryMdtByOrderViewId(orderViewId);
    }

    @Override
    public ConsultationReportEntity queryMdtByViewId(String viewId) {
        return consultationReportMapper.queryMdtByViewId(viewId);
    }
}
