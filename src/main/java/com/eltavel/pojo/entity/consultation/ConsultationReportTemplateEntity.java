package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 医生的会诊报告模板
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class ConsultationReportTemplateEntity extends BaseEntity {

    /**
     * 医生id
     */
    private Long doctorId;

    /**
     * 模板名称
     */
    private String tempName;

    /**
     * 模板内容
     */
    private String tempText;
}
