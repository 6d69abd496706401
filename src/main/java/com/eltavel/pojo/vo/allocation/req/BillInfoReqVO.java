/*
 * Query parameters for listing bills of one business type, with optional rule, paging, time-range,
 * transfer-status and fuzzy-text filters. Only businessCode is required.
 */
package com.eltavel.pojo.vo.allocation.req;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class BillInfoReqVO {

    @ApiModelProperty("业务类型编码")
    @NotNull(message = "businessCode NotEmpty")
    private Integer businessCode;

    @ApiModelProperty("分账方案ID")
    private Long multipleAccountRuleId;

    /**
     * Paging values are not validated, so null, zero or negative numbers can reach the query.
     */
    @ApiModelProperty("分页-页码")
    private Integer pageNum;

    @ApiModelProperty("分页-每页条数")
    private Integer pageSize;

    /**
     * Times are plain strings with no format check.
     */
    @ApiModelProperty("开始时间")
    private String beginTime;

    @ApiModelProperty("结束时间")
    private String endTime;

    @ApiModelProperty("划拨状态")
    private Integer assignStatus;

    @ApiModelProperty("模糊查询val")
    private String queryVal;

    /**
     * Stays 0 unless a request sets it, even though it is hidden from the docs.
     */
    @ApiModelProperty(value = "暂不处理数据状态,默认0", hidden = true)
    private Integer whetherHand = 0;

    @ApiModelProperty("订单完成时间 或 上传报告时间")
    private Integer uploadOrFinish;

}
