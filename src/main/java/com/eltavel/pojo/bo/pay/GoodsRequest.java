package com.eltavel.pojo.bo.pay;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 交易中的一项商品
 */
@Data
public class GoodsRequest {

    /**
     * 业务系统中的商品编号
     */
    private String bizGoodsSeq;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 数量
     */
    private Integer quantity;

    /**
     * 单价
     */
    private BigDecimal goodsPrice;

    /**
     * 单位
     */
    private String unit;
}
