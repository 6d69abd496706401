/*
 * Carries the filters for an Excel export request: a required business code, plus optional rule
 * ID, time range, assign status and fuzzy query value; Lombok's @Data generates the accessors.
 */
package com.eltavel.pojo.vo.allocation.req;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class ExportExcelReqVO {

    @ApiModelProperty(value = "业务类型编码")
    @NotNull(message = "businessCode NotEmpty")
    private Integer businessCode;

    @ApiModelProperty(value = "分账方案ID")
    private Long multipleAccountRuleId;

    @ApiModelProperty(value = "开始时间")
    private String beginTime;

    @ApiModelProperty(value = "结束时间")
    private String endTime;

    @ApiModelProperty(value = "划拨状态")
    private Integer assignStatus;

    @ApiModelProperty(value = "模糊查询val")
    private String queryVal;
    /**
     * Hidden from the Swagger docs and preset to 0, so a request that omits it still carries 0,
     * not null.
     */
    @ApiModelProperty(value = "暂不处理数据状态,默认0",hidden = true)
    private Integer whetherHand = 0;
    @ApiModelProperty(value = "订单完成时间 或 上传报告时间")
    private Integer uploadOrFinish;

}
