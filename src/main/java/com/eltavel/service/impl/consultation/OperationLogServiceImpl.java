/*
 * Stores operation log records through OperationLogMapper. Most methods forward single calls.
 * saveVideoOrderLog combines a lookup with either an insert or an update, so each orderViewId
 * holds one video-order log whose record is replaced on each later call. Business code and
 * orderViewId are the key that ties these calls together.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.OperationLogMapper;
import com.eltavel.enums.ConfigurationEnum;
import com.eltavel.pojo.entity.consultation.OperationLogEntity;
import com.eltavel.service.cosultation.OperationLogService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperationLogServiceImpl implements OperationLogService {

    private static final Logger log = LoggerFactory.getLogger(OperationLogServiceImpl.class);

    @Autowired
    private OperationLogMapper operationLogMapper;

    @Override
    public OperationLogEntity insert(OperationLogEntity operationLogEntity) {
        operationLogMapper.insert(operationLogEntity);
        return operationLogEntity;
    }

    @Override
    public int update(OperationLogEntity operationLogEntity) {
        return operationLogMapper.update(operationLogEntity);
    }

    @Override
    public OperationLogEntity getByBusinessCodeAndOrderViewId(Integer businessCode, String orderViewId) {
        return operationLogMapper.getByBusinessCodeAndOrderViewId(businessCode, orderViewId);
    }

    @Override
    public OperationLogEntity saveVideoOrderLog(String orderViewId, String recordLog) {
        //最后一次日志是否有记录
        OperationLogEntity operationLogEntity = getByBusinessCodeAndOrderViewId(ConfigurationEnum.VIDEO_VIWE.getValue(), orderViewId);
        log.info("operationLogEntity:{}", operationLogEntity);
        // A new record gets the same business code used in the lookup above, so the next call for
        // this orderViewId finds it and updates it instead of inserting again.
        if (operationLogEntity == null) {
            operationLogEntity = new OperationLogEntity();
            operationLogEntity.setBusinessCode(ConfigurationEnum.VIDEO_VIWE.getValue());
            operationLogEntity.setBusinessDesc("视频会诊订单后加七要素不合格日志描述");
            operationLogEntity.setOrderViewId(orderViewId);
            operationLogEntity.setRecordLog(recordLog);
            return insert(operationLogEntity);
        }
        operationLogEntity.setRecordLog(recordLog);
        log.info("修改参数operationLogEntity:{}", operationLogEntity);
        // The row count from update is only logged; the entity is returned whether or not a row
        // changed.
        int i = update(operationLogEntity);
        log.info("修改参数operationLogEntity结果:{}", i);
        return operationLogEntity;
    }

}
