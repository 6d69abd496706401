package com.eltavel.pojo.bo.pay;

import lombok.Data;

/**
 * 交易的客户信息（创建交易时随请求发送）
 */
@Data
public class CustomerRequest {

    /**
     * 业务系统中的客户编号
     */
    private String bizCustomerSeq;

    /**
     * 客户名称
     */
    private String name;

    /**
     * 手机号
     */
    private String mobile;
}
