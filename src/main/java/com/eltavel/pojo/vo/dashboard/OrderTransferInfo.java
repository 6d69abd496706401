/*
 * Data holder for the dashboard's deal and conversion figures, giving order, paid-order and refund
 * counts and amounts for today and yesterday side by side.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 成交 转化 数据
 *
 */
@Data
@ApiModel("成交转化数据")
public class OrderTransferInfo {

        /**
         * Every count starts at 0 and every amount at BigDecimal.ZERO, so a day with no data
         * serializes as zeros instead of null.
         */
        @ApiModelProperty("今日订单数")
        private Integer orderTodayNum =0;

        @ApiModelProperty("昨日订单数")
        private Integer orderYesterdayNum =0;

        @ApiModelProperty("今日支付订单数")
        private Integer todayPayNum =0;

        @ApiModelProperty("昨日支付订单数")
        private Integer yesterdayPayNum =0;

        @ApiModelProperty("今日订单金额")
        private BigDecimal todayPayPrice = BigDecimal.ZERO;

        @ApiModelProperty("昨日订单金额")
        private BigDecimal yesterdayPayPrice = BigDecimal.ZERO;

        @ApiModelProperty("今日退款数")
        private Integer todayRefundNum =0;

        @ApiModelProperty("昨日退款数")
        private Integer yesterdayRefundNum =0;

        /**
         * Lombok setters still accept null, so these defaults hold only until a caller overwrites
         * them.
         */
        @ApiModelProperty("今日退款金额")
        private BigDecimal todayRefundPrice = BigDecimal.ZERO;

        @ApiModelProperty("昨日退款金额")
        private BigDecimal yesterdayRefundPrice = BigDecimal.ZERO;
}
