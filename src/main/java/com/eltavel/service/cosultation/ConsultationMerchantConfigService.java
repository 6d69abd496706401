/*
 * Declares a lookup of a single merchant configuration record by its application code.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationMerchantConfigEntity;

/**
 * 商户配置表(ConsultationMerchantConfig)表服务接口
 */
public interface ConsultationMerchantConfigService {

    ConsultationMerchantConfigEntity getByAppCode(String appCode);

}
