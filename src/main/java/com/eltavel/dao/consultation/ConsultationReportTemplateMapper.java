package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationReportTemplateEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * Write methods return the affected-row count, so 0 means nothing matched.
 * getReportTemplateNameByDoctorId filters on properties of the passed entity and returns one row;
 * several matches make MyBatis throw instead of choosing one.
 */
@Mapper
public interface ConsultationReportTemplateMapper {



    /**
     * 新增病历模板
     * @param consultationReportTemplateEntity
     * @return
     */
    int insert(ConsultationReportTemplateEntity consultationReportTemplateEntity);

    /**
     * 修改病历模板
     * @param consultationReportTemplateEntity
     * @return
     */
    int update(ConsultationReportTemplateEntity consultationReportTemplateEntity);

    /**
     * 删除病历模板
     * @param id
     * @return
     */
    int delete(Long id);

    /**
     * 查询病历模板
     * @param id
     * @return
     */
    ConsultationReportTemplateEntity getById(Long id);
    /**
     * 查询病历模板列表
     * @param doctorId
     * @return
     */
    List<ConsultationReportTemplateEntity> getReportTemplateByDoctorId(String doctorId);
    /**
     * 按医生查询病历模板名称
     * @param consultationReportTemplateEntity
     * @return
     */
    ConsultationReportTemplateEntity getReportTemplateNameByDoctorId(ConsultationReportTemplateEntity consultationReportTemplateEntity);
}
