/*
 * Declares one MyBatis query that returns a single push configuration record for the entity passed
 * in.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationBusiPushConfigEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ConsultationBusiPushConfigMapper {

    /**
     * Returns null when no row matches; MyBatis throws TooManyResultsException if the statement
     * yields several rows.
     */
    ConsultationBusiPushConfigEntity getOne(ConsultationBusiPushConfigEntity busiPushConfigEntity);

}
