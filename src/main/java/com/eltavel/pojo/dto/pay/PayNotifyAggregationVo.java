package com.eltavel.pojo.dto.pay;

import lombok.ToString;

/**
 * 参与验签的聚合支付回调字段：与支付结果回调参数相同，由 AggregationPayManage 逐个复制
 */
@ToString(callSuper = true)
public class PayNotifyAggregationVo extends PayNotifyReqVO {
}
