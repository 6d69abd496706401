package com.eltavel.pojo.vo.patient;

import lombok.Data;

import java.util.Date;

/**
 * 患者病例列表项：图片字段为 OSS 文件 id，*Path 字段为对应的图片地址（逗号分隔）。
 */
@Data
public class CaseVO {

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
     * 初步诊断
     */
    private String primaryDiagno;

    /**
     * 会诊目的
     */
    private String consultAim;

    /**
     * 治疗建议
     */
    private String treatAdvice;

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
     * 创建时间
     */
    private Date createTime;

    /**
     * 病例图片地址
     */
    private String normalImagesPath;

    /**
     * 检查报告图片地址
     */
    private String checkReportImagesPath;

    /**
     * 影像胶片图片地址
     */
    private String radioGraphFilmImagesPath;
}
