/*
 * Spring service for doctors' consultation report templates that lists and deletes them and saves
 * one after checking it. saveOrEdit validates required fields, refuses a name the mapper finds
 * already used, and then inserts or updates depending on whether an id is set.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.dao.consultation.ConsultationReportTemplateMapper;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.entity.consultation.ConsultationReportTemplateEntity;
import com.eltavel.service.cosultation.ConsultationReportTemplateService;
import com.eltavel.util.StringUtil;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationReportTemplateServiceImpl implements ConsultationReportTemplateService {
    @Autowired
    ConsultationReportTemplateMapper consultationReportTemplateMapper;
    @Override
    public List<ConsultationReportTemplateEntity> getReportTemplateByDoctorId(String doctorId) {

        return consultationReportTemplateMapper.getReportTemplateByDoctorId(doctorId);
    }

    @Override
    public ResultInfo saveOrEdit(ConsultationReportTemplateEntity consultationReportTemplateEntity) {
        // 验模板对象是否存在
        if (Objects.isNull(consultationReportTemplateEntity.getDoctorId())) {
            return new ResultInfo(ReturnCodeEnum.FAILURE.getValue(), "doctorId不能为空", null);
        }
        if (StringUtil.isBlank(consultationReportTemplateEntity.getTempName())) {
            return new ResultInfo(ReturnCodeEnum.FAILURE.getValue(), "模板名称不能为空", null);
        }
        if (StringUtil.isBlank(consultationReportTemplateEntity.getTempText())) {
            return new ResultInfo(ReturnCodeEnum.FAILURE.getValue(), "模板内容不能为空", null);
        }
        // 验模板名称是否重复
        ConsultationReportTemplateEntity consultationReportTemplate = consultationReportTemplateMapper.getReportTemplateNameByDoctorId(consultationReportTemplateEntity);
        // Any row returned by the name lookup blocks the save, so the mapper's query decides what
        // counts as a duplicate.
        if (Objects.nonNull(consultationReportTemplate)) {
            return new ResultInfo(ReturnCodeEnum.FAILURE.getValue(), "该模板名称已经存在",null );
        }
        // 新增或编辑
        if (Objects.isNull(consultationReportTemplateEntity.getId())) {
            consultationReportTemplateMapper.insert(consultationReportTemplateEntity);
        } else {
            consultationReportTemplateMapper.update(consultationReportTemplateEntity);
        }

        // Insert and update row counts are not checked.
        return new ResultInfo(ReturnCodeEnum.SUCCEED.getValue(), "", null);
    }

    @Override
    public void delete(Long id) {
        consultationReportTemplateMapper.delete(id);
    }
}
