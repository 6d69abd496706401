/*
 * Carries home-page dashboard totals: registered users, registered doctors, opened services and
 * the platform's total order amount.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
@ApiModel("首页数据")
public class DashBoardData {
    @ApiModelProperty("用户注册数")
    private Integer userCount;
    @ApiModelProperty("医生注册数")
    private Integer doctorCount;
    @ApiModelProperty("服务开通数")
    private Integer servCount;
    /**
     * BigDecimal keeps the summed order amount exact, unlike a floating-point total.
     */
    @ApiModelProperty("平台总订单额")
    private BigDecimal totalOrderPrice;
}
