/*
 * Declares a MyBatis insert that writes one push log entity and returns the affected row count.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationBusiPushLogEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConsultationBusiPushLogMapper {

    Integer insertSelective(ConsultationBusiPushLogEntity busiPushLog);

}
