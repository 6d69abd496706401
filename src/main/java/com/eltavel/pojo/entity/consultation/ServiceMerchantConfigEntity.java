package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 聚合支付商户配置（service_merchant_config），每个 appCode 一条
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class ServiceMerchantConfigEntity extends BaseEntity {

    /**
     * 平台 appCode
     */
    private String appCode;

    /**
     * 商户号（聚合支付的应用编号）
     */
    private String merchantSeq;

    /**
     * 应用id，回调中带回
     */
    private String applyId;

    /**
     * 签名密钥
     */
    private String applyKey;
}
