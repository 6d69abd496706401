/*
 * Finds one merchant config entity, either by app code or by apply id, and both keys are Strings.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ServiceMerchantConfigEntity;

public interface ServiceMerchantConfigService {

    /**
     * 查询商户号
     * @return 实例对象
     */
    ServiceMerchantConfigEntity selectByAppCode(String appCode);

    /**
     * 查询商户id
     * @return 实例对象
     */
    ServiceMerchantConfigEntity selectByApplyId(String applyId);

}
