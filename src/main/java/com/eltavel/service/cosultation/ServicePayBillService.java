/*
 * Stores pay bill entities and queries them through a parameter object or by out trade number.
 * Both queries return a list, so a caller must handle zero or several matches.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.dto.pay.BusinessBillsParamVo;
import com.eltavel.pojo.entity.consultation.ServicePayBillEntity;

import java.util.List;

public interface ServicePayBillService {

    /**
     * 保存微信支付返回数据
     * @param wxStatementEntity
     */
    void insert(ServicePayBillEntity wxStatementEntity);

    List<ServicePayBillEntity> queryBusinessBills(BusinessBillsParamVo billsParamVo);

    List<ServicePayBillEntity> selectByOutTradeNo(String outTradeNo);
}
