/*
 * Holds one consultation record as a plain serializable data object with no behaviour of its own.
 * Lombok generates its accessors, equality and string form. Many fields start at 0, 0L or an empty
 * string, so a new instance already has those values. The time strings, refund fields, signature
 * fields and a few names are left null until set.
 */
package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class ConsultationEntity extends BaseEntity implements Serializable {

    /**
     * His会诊预约id
     */
    private String viewId;

    /**
     * 申请渠道
     */
    private Integer applicationChannels = 0;
    /**
     * 会诊类型 0 一般会诊 1 急会诊
     */
    private Integer type = 0;

    /**
     * 业务类型 0 多学科会诊 1 专科会诊（预留）
     */
    private Integer serviceCode = 0;

    /**
     * 群组id
     */
    private String groupId = "";

    /**
     * 医生id
     */
    private Long doctorId = 0L;

    /**
     * 医生姓名
     */
    private String doctorName = "";


    /**
     * 案例id
     */
    private Long caseId = 0L;

    /**
     * 科室类型 1 专家科室、2 医生科室
     */
    private Integer deptType = 0;

    /**
     * 患者id
     */
    private Long patientId = 0L;

    /**
     * 患者姓名
     */
    private String patientName = "";

    /**
     * 专家id
     */
    private Long expertId = 0L;

    /**
     * 专家姓名
     */
    private String expertName = "";

    /**
     * 专家类型 0内部会诊专家 1 外部会诊专家
     */
    private Integer expertType = 0;

    /**
     * 专家科室id
     */
    private Long expertDepId = 0L;

    /**
     * 专家科室名称
     */
    private String expertDeptName = "";

    /**
     * 专家科室所在的医院id
     */
    private Long expertHospitalId = 0L;

    /**
     * 专家科室所在的医院名称
     */
    private String expertHosName = "";

    /**
     * 医生科室id
     */
    private Long doctorDepId = 0L;

    /**
     * 医生科室名称
     */
    private String doctorDepName;

    /**
     * 医生科室所在的医院id
     */
    private Long doctorHospitalId = 0L;

    /**
     * 申请人所在的医院名称
     */
    private String doctorHosName;

    /**
     * 会诊预约日期
     */
    private String consultationDate;

    /**
     * 会诊预约时间 上下午
     */
    private String consultationTime;

    /**
     * 专家接受时间
     */
    private String acceptTime = "";

    /**
     * 开始时间
     */
    private String beginTime;

    /**
     * 结束时间
     */
    private String finishTime;

    /**
     * 关闭时间
     */
    private String closedTime;

    /**
     * 患者签名
     */
    private String patientSignature;

    /**
     * 患者签名人与患者关系
     */
    private Integer patientSignerRelationship;

    /**
     * 告知书地址
     */
    private String patientInformedConsentUrl = "";

    /**
     * 支付时间
     */
    private String payTime;

    /**
     * 专家二级部门id
     */
    private Long expertSecondDeptId = 0L;

    /**
     * 专家二级部门名称
     */
    private String expertSecondDeptName = "";

    /**
     * 申请医生的二级部门id
     */
    private Long doctorSecondDeptId = 0L;

    /**
     * 申请医生的二级部门名称
     */
    private String doctorSecondDeptName = "";

    /**
     * 随访申请唯一编码
     */
    private String accompanyAppCode = "";

    /**
     * 机构融云标识 0：没有  1：有
     */
    private Integer tencentRong = 1;

    /**
     * 会诊报告推送状态  0 未推送 1 已推送
     */
    private Integer reportStatus = 0;

    /**
     * 团队聊天地址
     */
    private String groupUrl = "";

    /**
     * Defaults to an empty string rather than null, like most identifier fields in this class.
     */
    private String dynamicId = "";

    /**
     * The Swagger annotation supplies this field's API documentation text in place of a Javadoc
     * comment. The value defaults to an empty string.
     */
    @ApiModelProperty(value="分配 申请地区、医院、科室")
    private String distributionDescribe = "";

    /**
     * Held as a String, not a Boolean, and starts as an empty string, so callers must compare text
     * values.
     */
    private String isVideoOngoing = "";

    /**
     * 退款原因
     */
    private String refundReason;

    /**
     * 拒绝原因
     */
    private String refuseReason;

    /**
     * 是否退款
     */
    private Integer isRefund;

    /**
     * 申请退款时间
     */
    private String applyRefundTime;

    /**
     * 退款状态
     */
    private Integer refundStatus;

    /**
     * Like the other time fields, this is kept as a String and has no default, so it stays null
     * until assigned.
     */
    @ApiModelProperty(value="审核时间")
    private String auditTime;
}
