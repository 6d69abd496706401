/*
 * Defines one downloadable spreadsheet row of platform totals; each @ExcelProperty text becomes
 * that column's header, and Lombok @Data supplies the accessors.
 */
package com.eltavel.pojo.vo.dashboard;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;

@ApiModel("订单下载信息")
@Data
public class OrderExcelVO {

    @ExcelProperty("截止时间")
    private String deadLineTime;

    @ExcelProperty("患者注册量")
    private Integer userCount;

    @ExcelProperty("医生注册量")
    private Integer doctorCount;

    @ExcelProperty("医院开通服务")
    private Integer servCount;

    @ExcelProperty("平台总订单额")
    private BigDecimal totalOrderPrice;

    /**
     * The per-period counts and amounts start at zero, so a period with no orders, payments or
     * refunds still reports 0 instead of null.
     */
    @ExcelProperty("订单数")
    private Integer orderTodayNum = 0;

    @ExcelProperty("支付订单数")
    private Integer todayPayNum = 0;

    @ExcelProperty("支付金额")
    private BigDecimal todayPayPrice = BigDecimal.ZERO;

    @ExcelProperty("退款订单数")
    private Integer todayRefundNum = 0;

    @ExcelProperty("退款金额")
    private BigDecimal todayRefundPrice = BigDecimal.ZERO;

    @ExcelProperty("活跃医生数")
    private Integer activeDoctor = 0;
}
