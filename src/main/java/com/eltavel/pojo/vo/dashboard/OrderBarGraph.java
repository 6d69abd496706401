/*
 * One bar-chart point: counts of paid video and image-text orders for the period named by the
 * dateTime text.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("支付柱状图")
@Data
public class OrderBarGraph {

    @ApiModelProperty("视频支付订单数")
    private Integer videoPayNum;

    @ApiModelProperty("图文支付订单数")
    private Integer imagePayNum;

    @ApiModelProperty("时间")
    private String dateTime;
}
