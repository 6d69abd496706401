/*
 * MyBatis mapper for per-hospital special consultation configuration rows, which are read by id or
 * by hospital and configuration code, and are inserted and updated.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationSpecialConfiguration;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 会诊特殊配置(ConsultationSpecialConfiguration)表数据库访问层
 */
@Mapper
public interface ConsultationSpecialConfigurationDao {

    /**
     * Null when no row has this id.
     */
    ConsultationSpecialConfiguration queryById(Long id);

    int insert(ConsultationSpecialConfiguration consultationSpecialConfiguration);

    /**
     * Returns the number of rows changed, so 0 means nothing matched.
     */
    int update(ConsultationSpecialConfiguration consultationSpecialConfiguration);

    /**
     * The valid row of the hospital for the configuration, or null.
     */
    ConsultationSpecialConfiguration getByHospitalIdAndConfiguration(@Param("hospitalId") Long hospitalId,
                                                                     @Param("configuration") Long configuration);
}
