/*
 * MyBatis mapper for the merchant configuration table, writing rows and reading one row by id, app
 * code or apply id through mapped SQL statements.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ServiceMerchantConfigEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 商户配置表 Mapper
 * </p>
 */
@Mapper
public interface ServiceMerchantConfigMapper {


    void insert(ServiceMerchantConfigEntity serviceMerchantConfigEntity);

    void update(ServiceMerchantConfigEntity serviceMerchantConfigEntity);

    /**
     * The id is bound under the name ixIdd, so the mapped SQL must refer to it by that name.
     */
    ServiceMerchantConfigEntity selectById(@Param("ixIdd") Long id);

    ServiceMerchantConfigEntity selectByAppCode(@Param("appCode") String appCode);

    ServiceMerchantConfigEntity selectByApplyId(@Param("applyId") String applyId);
}
