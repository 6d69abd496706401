/*
 * MyBatis mapper for payment bill rows: insert and update one bill, and look bills up by id, by
 * business query parameters, or by external trade number.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.dto.pay.BusinessBillsParamVo;
import com.eltavel.pojo.entity.consultation.ServicePayBillEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 支付账单表 Mapper
 * </p>
 *
 */
@Mapper
public interface ServicePayBillMapper {

    void insert(ServicePayBillEntity servicePayBill);

    void update(ServicePayBillEntity servicePayBill);

    ServicePayBillEntity selectById(@Param("id") Long id);

    /**
     * The filters come from the fields of the parameter object, which the mapped SQL reads by
     * property name.
     */
    List<ServicePayBillEntity> queryBusinessBills(BusinessBillsParamVo businessBillsParamVo);

    /**
     * 根据外部订单号查询
     *
     * @param outTradeNo 外部订单号
     * @return 结果
     */
    List<ServicePayBillEntity> selectByOutTradeNo(@Param("outTradeNo") String outTradeNo);

    /**
     * 根据外部订单号查询已支付的数据
     *
     * @param outTradeNo 外部订单号
     * @return 结果
     */
    ServicePayBillEntity selectByOutTradeNoAndStatus(@Param("outTradeNo") String outTradeNo);


}
