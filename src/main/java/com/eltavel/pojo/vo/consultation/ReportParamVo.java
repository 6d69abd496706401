/*
 * Carries a report for an order: its view id, order type (4 for video and 5 for image-text, per
 * the field notes), treatment plan, signature and photo report. @AllArgsConstructor takes these in
 * declared order.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ReportParamVo {

    @ApiModelProperty(value = "订单viewId")
    private String orderViewId;

    @ApiModelProperty(value = "订单类型 4：视频 5：图文")
    private Integer orderType;

    @ApiModelProperty(value = "治疗意见")
    private String treatPlan;

    @ApiModelProperty(value = "签名")
    private String signature;

    @ApiModelProperty(value = "图片报告")
    private String photoReport;

    /**
     * Strings start empty and orderType starts at 0, a code outside the documented 4 and 5.
     */
    public ReportParamVo(){
        this.orderViewId = "";
        this.orderType = 0;
        this.treatPlan = "";
        this.signature = "";
        this.photoReport = "";
    }


}
