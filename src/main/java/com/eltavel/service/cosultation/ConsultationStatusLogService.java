package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationStatusLogEntity;

/**
 * 订单状态修改日志
 */
public interface ConsultationStatusLogService {

    /**
     * Returns the inserted row count, 0 when nothing was written.
     */
    int saveConsultationStatusLogEntity(ConsultationStatusLogEntity consultationStatusLogEntity);
}
