/*
 * Lombok-generated data holder carrying a consultation report's content and status from a request,
 * keyed by the order viewId and, for multi-discipline orders, by the sub-order viewId.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ReportCreatVo {

    @ApiModelProperty("订单viewId")
    private String orderViewId;

    @ApiModelProperty("订单类型 1：正式会诊报告 2：草稿")
    private Integer reportStatus;

    /**
     * Kept as a String, unlike reportStatus, which is an Integer.
     */
    @ApiModelProperty("订单类型 4：视频 5：图文")
    private String orderType;

    @ApiModelProperty("主要判断")
    private String diagnosis;

    @ApiModelProperty("治疗意见")
    private String treatPlan;

    @ApiModelProperty("注意事项")
    private String attentions;

    @ApiModelProperty("数字签名")
    private String signature;

    @ApiModelProperty("图文报告")
    private String photoReport;

    @ApiModelProperty("多学科子订单id")
    private String mdtViewId;

}
