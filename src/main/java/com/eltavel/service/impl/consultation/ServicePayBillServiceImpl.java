/*
 * Records payment bills and queries them through ServicePayBillMapper. One method inserts and two
 * query, each delegating directly.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ServicePayBillMapper;
import com.eltavel.pojo.dto.pay.BusinessBillsParamVo;
import com.eltavel.pojo.entity.consultation.ServicePayBillEntity;
import com.eltavel.service.cosultation.ServicePayBillService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServicePayBillServiceImpl implements ServicePayBillService {

    @Autowired
    private ServicePayBillMapper servicePayBillMapper;



    /**
     * Returns void, so callers get neither a row count nor the entity back from the insert.
     */
    @Override
    public void insert(ServicePayBillEntity servicePayBillEntity){
        servicePayBillMapper.insert(servicePayBillEntity);
    }

    @Override
    public List<ServicePayBillEntity> queryBusinessBills(BusinessBillsParamVo businessBillsParamVo){
        return servicePayBillMapper.queryBusinessBills(businessBillsParamVo);
    }

    /**
     * Returns a list, not a single entity, so callers must allow for one out-trade number matching
     * several bills or none.
     */
    @Override
    public List<ServicePayBillEntity> selectByOutTradeNo(String outTradeNo){
        return servicePayBillMapper.selectByOutTradeNo(outTradeNo);
    }
}
