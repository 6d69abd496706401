/*
 * Logs one order status change as a fromStatus/toStatus pair, with the expert, the payment type
 * and the price. The numeric id and the timestamps come from BaseEntity.
 */
package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 订单状态修改日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class ConsultationStatusLogEntity extends BaseEntity {

    /**
     * Text identifier of this log row, separate from the inherited numeric id and from
     * consultationId.
     */
    private String viewId;

    /**
     * 订单id
     */
    private Long consultationId;

    /**
     * 专家id
     */
    private Long expertId;

    /**
     * 修改前的订单状态
     */
    private Integer fromStatus;

    /**
     * 修改后的订单状态
     */
    private Integer toStatus;

    /**
     * 支付方式：0个人支付，1医院支付
     */
    private Integer payType;

    /**
     * 订单价格
     */
    private BigDecimal price;
}
