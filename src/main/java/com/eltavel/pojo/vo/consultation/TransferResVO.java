/*
 * Result of fetching consultation data for a referral: the requested patient and institution, then
 * one order's ids, type, status and participant names.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 转诊调取的会诊信息: 患者在该机构最近的一笔会诊订单
 */
@Data
public class TransferResVO {

    @ApiModelProperty(value = "患者id")
    private String patientId;

    @ApiModelProperty(value = "机构编码")
    private String appCode;

    /**
     * orderId is the numeric key; orderViewId is the displayed order number.
     */
    @ApiModelProperty(value = "订单id")
    private Long orderId;

    @ApiModelProperty(value = "订单编号")
    private String orderViewId;

    @ApiModelProperty(value = "订单类型")
    private Integer orderType;

    @ApiModelProperty(value = "订单状态")
    private Integer orderStatus;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "申请医生姓名")
    private String doctorName;

    @ApiModelProperty(value = "专家姓名")
    private String expertName;

    @ApiModelProperty(value = "专家科室")
    private String expertDeptName;

    @ApiModelProperty(value = "专家医院")
    private String expertHosName;

    /**
     * createTime is a preformatted string rather than a Date, so callers format it before setting
     * it.
     */
    @ApiModelProperty(value = "下单时间 yyyy-MM-dd HH:mm:ss")
    private String createTime;
}
