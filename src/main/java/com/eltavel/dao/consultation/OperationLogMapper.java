package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.OperationLogEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * The lookup by business code and order view id yields one row, and several matches make MyBatis
 * throw. Writes return affected-row counts.
 */
@Mapper
public interface OperationLogMapper {

    /**
     * 新增
     * @param operationLog
     * @return
     */
    int insert(OperationLogEntity operationLog);

    /**
     * 根据业务类型和订单编号查询
     * @param businessCode
     * @param orderViewId
     * @return
     */
    OperationLogEntity getByBusinessCodeAndOrderViewId(@Param("businessCode") Integer businessCode, @Param("orderViewId") String orderViewId);

    /**
     * 更新
     * @param operationLog
     * @return
     */
    int update(OperationLogEntity operationLog);
}
