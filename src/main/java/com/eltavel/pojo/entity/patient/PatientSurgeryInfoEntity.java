package com.eltavel.pojo.entity.patient;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 患者手术信息，表 patient_surgery_info；status 1 有效，-1 已删除。
 */
@Data
public class PatientSurgeryInfoEntity implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 就诊人id
     */
    private Long patientId;

    /**
     * 医院id
     */
    private Long hospitalId;

    /**
     * 手术名称
     */
    private String surgeryName;

    /**
     * 手术时间
     */
    private Date surgeryTime;

    /**
     * 手术记录
     */
    private String surgeryRecord;

    /**
     * 附件图片（OSS 文件 id，逗号分隔）
     */
    private String images;

    /**
     * 状态 1 有效 -1 删除
     */
    private Integer status;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
