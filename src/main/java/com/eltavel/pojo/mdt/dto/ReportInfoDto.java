/*
 * Holds one multidisciplinary report's conclusions, signature and status, keyed by an id, an order
 * view id and an mdt view id, with Lombok-generated accessors and an all-arguments constructor in
 * field order.
 */
package com.eltavel.pojo.mdt.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ReportInfoDto {
    @ApiModelProperty(value = "id")
    private String id;

    @ApiModelProperty(value = "订单viewId")
    private String orderViewId;

    @ApiModelProperty(value = "多学科Id")
    private String mdtViewId;

    /**
     * Status and order type are kept as string codes, for example "1" for a formal report and "2"
     * for a draft, not as numbers.
     */
    @ApiModelProperty(value = "状态 1：正式报告 2：草稿")
    private String status;

    @ApiModelProperty(value = "订单类型 4:视频 5：图文")
    private String orderType;

    @ApiModelProperty(value = "主要判断")
    private String diagnosis;


    @ApiModelProperty(value = "治疗意见")
    private String treatPlan;


    @ApiModelProperty(value = "注意事项")
    private String attentions;

    @ApiModelProperty(value = "数字签名")
    private String signature;

    @ApiModelProperty(value = "图文报告")
    private String photoReport;

    @ApiModelProperty(value = "审核失败原因")
    private String reason;


    /**
     * Starts every field as an empty string rather than null.
     */
    public ReportInfoDto(){
        this.id="";
        this.orderViewId="";
        this.mdtViewId="";
        this.status="";
        this.orderType="";
        this.diagnosis="";
        this.treatPlan="";
        this.attentions="";
        this.signature="";
        this.photoReport="";
        this.reason="";
    }

}
