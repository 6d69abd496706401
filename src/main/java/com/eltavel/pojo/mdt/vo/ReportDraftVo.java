/*
 * Lombok data holder naming an order and sub-order by viewId, with a status and a reason instead
 * of report content.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ReportDraftVo {

    @ApiModelProperty("订单viewId")
    private String orderViewId;

    @ApiModelProperty("订单类型 1：正式会诊报告 2：草稿")
    private Integer reportStatus;

    @ApiModelProperty("原因")
    private String reason;

    @ApiModelProperty("多学科子订单id")
    private String mdtViewId;

}
