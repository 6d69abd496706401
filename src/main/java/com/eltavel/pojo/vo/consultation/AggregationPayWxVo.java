package com.eltavel.pojo.vo.consultation;

import lombok.ToString;

/**
 * 聚合微信小程序支付下单请求（签名覆盖全部非空字段）：字段与扫码支付下单请求相同
 */
@ToString(callSuper = true)
public class AggregationPayWxVo extends AggregationPayVo {
}
