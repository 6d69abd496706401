/*
 * Lombok data holder with the same report fields as the creation request, but whose status can
 * also mark a draft for deletion.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ReportUpdateVo {

    @ApiModelProperty("订单viewId")
    private String orderViewId;

    /**
     * Boxed Integer, so an absent value stays null rather than defaulting to 0.
     */
    @ApiModelProperty("订单类型 1：正式会诊报告 2：草稿 -1：删除、放弃草稿")
    private Integer reportStatus;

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
