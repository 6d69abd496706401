package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationMerchantConfigEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 商家consultation商家配置(ConsultationMerchantConfigEntity)表数据库访问层
 *
 */
@Mapper
public interface ConsultationMerchantConfigMapper {


    /**
     * 根据appCode查询配置
     *
     * @param appCode
     * @return
     */
    ConsultationMerchantConfigEntity getByAppCode(String appCode);


}
