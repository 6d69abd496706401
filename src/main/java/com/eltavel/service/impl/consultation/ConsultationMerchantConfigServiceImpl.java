/*
 * Looks up a merchant configuration by app code, passing straight through to the mapper with no
 * caching or checks; for an unknown code it returns whatever the mapper gives back.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationMerchantConfigMapper;
import com.eltavel.pojo.entity.consultation.ConsultationMerchantConfigEntity;
import com.eltavel.service.cosultation.ConsultationMerchantConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商户配置表(ConsultationMerchantConfig)表服务实现
 */
@Service
public class ConsultationMerchantConfigServiceImpl implements ConsultationMerchantConfigService {

    @Autowired
    private ConsultationMerchantConfigMapper consultationMerchantConfigMapper;

    @Override
    public ConsultationMerchantConfigEntity getByAppCode(String appCode) {
        return consultationMerchantConfigMapper.getByAppCode(appCode);
    }
}
