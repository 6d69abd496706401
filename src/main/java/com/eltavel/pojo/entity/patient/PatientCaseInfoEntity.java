package com.eltavel.pojo.entity.patient;

import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;

/**
 * 患者病例信息（表 patient_case_info）
 * 图片字段存 OSS 文件 id，多个以逗号分隔；status 1 有效，-1 已删除。
 * The columns are PatientCaseInfoVO's fields and the two timestamps.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class PatientCaseInfoEntity extends PatientCaseInfoVO implements Serializable {

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
