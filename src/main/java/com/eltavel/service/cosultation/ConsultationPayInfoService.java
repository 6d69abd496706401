package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationPayInfoEntity;

import java.util.List;

/**
 * 订单支付交易记录
 */
public interface ConsultationPayInfoService {

    int insert(ConsultationPayInfoEntity consultationPayInfoEntity);

    int update(ConsultationPayInfoEntity consultationPayInfoEntity);

    ConsultationPayInfoEntity selectByTradeNo(String tradeNo);

    /**
     * All trades of the order, found by the order's view id and type.
     */
    List<ConsultationPayInfoEntity> getPayInfoListByOrderIdAndType(Long orderViewId, Integer orderType);

    int updateStatusByTradeNo(Integer status, String tradeNo);
}
