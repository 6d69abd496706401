/*
 * MyBatis mapper that only appends order status change log rows.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationStatusLogEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 订单状态修改日志数据库访问层
 */
@Mapper
public interface ConsultationStatusLogMapper {

    /**
     * Returns the number of rows inserted.
     */
    int insert(ConsultationStatusLogEntity consultationStatusLogEntity);
}
