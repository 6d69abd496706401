package com.eltavel.pojo.bo.pay;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 创建交易请求（支付核心 trade/create）
 */
@Data
public class TradeCreateReqDto {

    /**
     * 商户号
     */
    private String merchantSeq;

    /**
     * 业务系统编号
     */
    private String bizSysSeq;

    /**
     * 业务订单号
     */
    private String bizDealSeq;

    /**
     * 业务系统中的付款人编号
     */
    private String bizCustomerSeq;

    /**
     * 实付金额
     */
    private BigDecimal actuallyPaid;

    /**
     * 客户信息
     */
    private CustomerRequest customerRequest;

    /**
     * 商品列表
     */
    private List<GoodsRequest> goodsRequestList;
}
