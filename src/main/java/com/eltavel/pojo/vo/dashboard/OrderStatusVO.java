package com.eltavel.pojo.vo.dashboard;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 统计中的一笔订单及其金额
 */
@Data
public class OrderStatusVO {

    /**
     * 订单金额
     */
    private BigDecimal price;
}
