package com.eltavel.pojo.bo;

import lombok.Data;

import java.util.Date;

/**
 * 皮肤CT项目患者病例：常规病例由 PatientCaseInfoEntity 拷贝，动态病历由其用户填写内容(JSON)解析。
 * normalImages 为图片地址，多个以逗号分隔。
 */
@Data
public class PatientCaseInfoBO {

    /**
     * 病例id
     */
    private Long id;

    /**
     * 病例业务id
     */
    private String viewId;

    /**
     * 就诊人id
     */
    private Long patientId;

    /**
     * 患者姓名
     */
    private String patientName;

    /**
     * 医院id
     */
    private Long hospitalId;

    /**
     * 主诉
     */
    private String mainSuit;

    /**
     * 现病史
     */
    private String presentHistory;

    /**
     * 既往史
     */
    private String pastHistory;

    /**
     * 家族史
     */
    private String familyHistory;

    /**
     * 用药史
     */
    private String medicationHistory;

    /**
     * 过敏史
     */
    private String allergy;

    /**
     * 初诊诊断
     */
    private String primaryDiagno;

    /**
     * 会诊目的
     */
    private String consultAim;

    /**
     * 颜色变化
     */
    private String changesColor;

    /**
     * 病灶部位
     */
    private String diagnosisLocation;

    /**
     * 牵拉痛
     */
    private String palpability;

    /**
     * 可能性
     */
    private String probability;

    /**
     * 症状大小
     */
    private String symptomsSize;

    /**
     * 白斑片数
     */
    private String vitiligoPatches;

    /**
     * 患者地址
     */
    private String patientsAddress;

    /**
     * 病例图片地址
     */
    private String normalImages;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 创建时间（动态病历取其更新时间）
     */
    private Date createTime;
}
