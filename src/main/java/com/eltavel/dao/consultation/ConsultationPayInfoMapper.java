/*
 * MyBatis mapper for order payment transaction records. It inserts them, updates them by id, finds
 * them or changes their status by trade number, and lists the records of one order view id and
 * order type.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationPayInfoEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 订单支付交易记录数据库访问层
 */
@Mapper
public interface ConsultationPayInfoMapper {

    int insert(ConsultationPayInfoEntity consultationPayInfoEntity);

    /**
     * Updated by id.
     */
    int update(ConsultationPayInfoEntity consultationPayInfoEntity);

    /**
     * A single-row select, so a trade number matching several rows makes MyBatis throw, and one
     * matching none gives null.
     */
    ConsultationPayInfoEntity selectByTradeNo(@Param("tradeNo") String tradeNo);

    List<ConsultationPayInfoEntity> getPayInfoListByOrderIdAndType(@Param("orderViewId") Long orderViewId,
                                                                   @Param("orderType") Integer orderType);

    int updateStatusByTradeNo(@Param("status") Integer status, @Param("tradeNo") String tradeNo);
}
