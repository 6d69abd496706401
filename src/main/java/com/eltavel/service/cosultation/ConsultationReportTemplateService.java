/*
 * Keeps report templates per doctor: a list by String doctor id, one save-or-edit call returning
 * ResultInfo, and delete by Long id.
 */
package com.eltavel.service.cosultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.pojo.entity.consultation.ConsultationReportTemplateEntity;

import java.util.List;

public interface ConsultationReportTemplateService {
    List<ConsultationReportTemplateEntity> getReportTemplateByDoctorId(String doctorId);

    ResultInfo saveOrEdit(ConsultationReportTemplateEntity consultationReportTemplateEntity);


    void delete(Long id);
}
