package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 订单操作日志, one row per business code and order
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class OperationLogEntity extends BaseEntity {

    /**
     * 业务类型 (ConfigurationEnum)
     */
    private Integer businessCode;

    /**
     * 业务描述
     */
    private String businessDesc;

    /**
     * 订单编号
     */
    private String orderViewId;

    /**
     * 日志内容, e.g. comma separated reasons
     */
    private String recordLog;
}
