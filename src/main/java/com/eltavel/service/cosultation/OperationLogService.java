/*
 * Stores operation logs: insert returns the entity and update returns an int. Lookup takes a
 * business code plus an order view id, and the video log save takes a view id with log text.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.OperationLogEntity;

public interface OperationLogService {
    OperationLogEntity insert(OperationLogEntity entity);

    int update(OperationLogEntity entity);

    OperationLogEntity getByBusinessCodeAndOrderViewId(Integer businessCode, String orderViewId);

    OperationLogEntity saveVideoOrderLog(String orderViewId, String recordLog);
}
