/*
 * Response of completing an order: it extends the consultation entity, and Lombok's callSuper
 * settings make equals, hashCode and toString include the inherited order fields.
 */
package com.eltavel.pojo.vo.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationEntity;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 完善订单的返回: 完善后的订单(属性从订单复制)加上发起人类型和价格
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ImproveOrderResVO extends ConsultationEntity {

    @ApiModelProperty(value = "发起人类型:0平台，1个人")
    private Integer initiatorType;

    @ApiModelProperty(value = "接诊价格")
    private BigDecimal price;
}
