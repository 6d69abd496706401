/*
 * Looks up one push config, using an entity of the same type as the query.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationBusiPushConfigEntity;

public interface ConsultationBusiPushConfigService {
    ConsultationBusiPushConfigEntity getOne(ConsultationBusiPushConfigEntity entity);
}
