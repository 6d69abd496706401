/*
 * Bundles consultation statistics into one response: the income breakdown for the pie chart plus
 * the transaction conversion data.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel("会诊统计数据")
@Data
public class OrderInfoVO {

    @ApiModelProperty("饼状图-总收入信息")
    private OrderPriceRespVO orderPrice;

    @ApiModelProperty("成交转化数据")
    private OrderTransferInfo transferInfo;
}
