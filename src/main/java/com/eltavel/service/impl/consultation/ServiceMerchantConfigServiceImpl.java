/*
 * Read-only lookups of service merchant configuration through the mapper, one by app code and one
 * by apply id.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ServiceMerchantConfigMapper;
import com.eltavel.pojo.entity.consultation.ServiceMerchantConfigEntity;
import com.eltavel.service.cosultation.ServiceMerchantConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceMerchantConfigServiceImpl implements ServiceMerchantConfigService {

    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;
    @Override
    public ServiceMerchantConfigEntity selectByAppCode(String appCode){
        return serviceMerchantConfigMapper.selectByAppCode(appCode);
    }

    /**
     * Looks up by apply id rather than app code. Both lookups return at most one entity because
     * each method has a single return value.
     */
    @Override
    public ServiceMerchantConfigEntity selectByApplyId(String applyId){
        return serviceMerchantConfigMapper.selectByApplyId(applyId);
    }
}
