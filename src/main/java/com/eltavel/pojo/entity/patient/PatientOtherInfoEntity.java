package com.eltavel.pojo.entity.patient;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 患者病例其他信息（化验，影像，医嘱，康复），表 patient_other_info。
 * infoType 取 InformationEnum 的值；status 1 有效，-1 已删除。
 */
@Data
public class PatientOtherInfoEntity implements Serializable {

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
     * 资料类型 InformationEnum
     */
    private Integer infoType;

    /**
     * 内容
     */
    private String content;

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
