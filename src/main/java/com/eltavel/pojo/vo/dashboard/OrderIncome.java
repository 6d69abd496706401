/*
 * One point on the payment line chart: an amount paired with its time label, kept as text.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@ApiModel("支付折线图")
@Data
public class OrderIncome {

    @ApiModelProperty("金额")
    private BigDecimal orderPrice;

    @ApiModelProperty("时间")
    private String dateTime;
}
