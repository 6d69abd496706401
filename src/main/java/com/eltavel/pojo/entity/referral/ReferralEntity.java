package com.eltavel.pojo.entity.referral;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 转诊信息，表 referral。
 * type 与 state 取 ReferralEnum 的值，patientGender 取 GanderEnum 的值。
 */
@Data
public class ReferralEntity implements Serializable {

    /**
     * 主键
     */
    private Long id;

    /**
     * 转诊单号
     */
    private String viewId;

    /**
     * 转诊类型（上转/回转）
     */
    private Integer type;

    /**
     * 审核状态
     */
    private Integer state;

    /**
     * 转出机构id
     */
    private Long hospitalId;

    /**
     * 转出机构名称
     */
    private String hospitalName;

    /**
     * 转出科室名称
     */
    private String deptDetailName;

    /**
     * 转出医生姓名
     */
    private String doctorName;

    /**
     * 接收机构id
     */
    private Long receiveHospitalId;

    /**
     * 接收机构名称
     */
    private String receiveHospitalName;

    /**
     * 接收科室名称
     */
    private String receiveDeptDetailName;

    /**
     * 接诊医生id
     */
    private Long receiveDoctorId;

    /**
     * 接诊医生姓名
     */
    private String receiveDoctorName;

    /**
     * 转诊日期
     */
    private Date receiveDate;

    /**
     * 拒绝原因
     */
    private String reason;

    /**
     * 就诊人id
     */
    private Long patientId;

    /**
     * 患者姓名
     */
    private String patientName;

    /**
     * 患者性别
     */
    private Integer patientGender;

    /**
     * 患者年龄
     */
    private Integer patientAge;

    /**
     * 患者手机号
     */
    private String patientPhone;

    /**
     * 患者身份证号
     */
    private String patientCardNo;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;
}
