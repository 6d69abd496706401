/*
 * Inserts a push log entity and returns an Integer result from the insert.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationBusiPushLogEntity;

public interface ConsultationBusiPushLogService {
    Integer insertSelective(ConsultationBusiPushLogEntity entity);

}
