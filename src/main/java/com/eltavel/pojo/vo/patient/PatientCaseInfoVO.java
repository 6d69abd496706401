package com.eltavel.pojo.vo.patient;

import lombok.Data;

/**
 * 患者病例保存/修改参数；insert 后 id 为新病例主键。
 */
@Data
public class PatientCaseInfoVO {

    /**
     * 主键
     */
    private Long id;

    /**
     * 病例业务id
     */
    private String viewId;

    /**
     * 病例名称
     */
    private String caseName;

    /**
     * 病例类型
     */
    private Integer caseType;

    /**
     * 就诊人id
     */
    private Long patientId;

    /**
     * 患者服务中的患者id
     */
    private String patientViewId;

    /**
     * 患者姓名
     */
    private String patientName;

    /**
     * 身份证
     */
    private String idCard;

    /**
     * 手机号
     */
    private String mobileNumber;

    /**
     * 患者地址
     */
    private String patientsAddress;

    /**
     * 医院id
     */
    private Long hospitalId;

    /**
     * 医院名称
     */
    private String hospitalName;

    /**
     * 科室id
     */
    private Long deptDetailId;

    /**
     * 科室名称
     */
    private String deptDetailName;

    /**
     * 医生id
     */
    private Long doctorId;

    /**
     * 医生姓名
     */
    private String doctorName;

    /**
     * 病历创建人id
     */
    private Long userId;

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
     * 初步诊断
     */
    private String primaryDiagno;

    /**
     * 初诊诊断
     */
    private String initalDiagnosis;

    /**
     * 会诊目的
     */
    private String consultAim;

    /**
     * 治疗建议
     */
    private String treatAdvice;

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
    private Integer symptomsSize;

    /**
     * 白斑片数
     */
    private String vitiligoPatches;

    /**
     * 病例图片
     */
    private String normalImages;

    /**
     * 检查报告图片
     */
    private String checkReportImages;

    /**
     * 影像胶片图片
     */
    private String radioGraphFilmImages;

    /**
     * 状态 1 有效 -1 删除
     */
    private Integer status;
}
