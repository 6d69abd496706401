/*
 * Payment trade records of orders, with each method delegating one-to-one to
 * ConsultationPayInfoMapper and adding no validation, caching or transaction of its own. The int
 * results are the mapper's row counts, so callers must check for 0 themselves.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationPayInfoMapper;
import com.eltavel.pojo.entity.consultation.ConsultationPayInfoEntity;
import com.eltavel.service.cosultation.ConsultationPayInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationPayInfoServiceImpl implements ConsultationPayInfoService {

    @Autowired
    private ConsultationPayInfoMapper consultationPayInfoMapper;

    @Override
    public int insert(ConsultationPayInfoEntity consultationPayInfoEntity) {
        return consultationPayInfoMapper.insert(consultationPayInfoEntity);
    }

    @Override
    public int update(ConsultationPayInfoEntity consultationPayInfoEntity) {
        return consultationPayInfoMapper.update(consultationPayInfoEntity);
    }

    @Override
    public ConsultationPayInfoEntity selectByTradeNo(String tradeNo) {
        return consultationPayInfoMapper.selectByTradeNo(tradeNo);
    }

    /**
     * The first argument is the order's view id, not its primary key, as the interface documents.
     */
    @Override
    public List<ConsultationPayInfoEntity> getPayInfoListByOrderIdAndType(Long orderViewId, Integer orderType) {
        return consultationPayInfoMapper.getPayInfoListByOrderIdAndType(orderViewId, orderType);
    }

    /**
     * Changes only the status of the trade with that number; a 0 result means no row was changed.
     */
    @Override
    public int updateStatusByTradeNo(Integer status, String tradeNo) {
        return consultationPayInfoMapper.updateStatusByTradeNo(status, tradeNo);
    }
}
