/*
 * Carries one expert's data for an order: order id and view id, the price as a BigDecimal, and the
 * expert's id and name with department and hospital ids and names. Lombok generates its accessors
 * and toString.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@ToString
public class MdtExpertInfoVo {

    @ApiModelProperty("订单id ")
    private Long orderId;

    @ApiModelProperty("专家viewId")
    private String orderViewId;

    @ApiModelProperty("专家价格")
    private BigDecimal price;

    @ApiModelProperty("专家id")
    private Long expertId;

    @ApiModelProperty("专家name")
    private String expertName;

    @ApiModelProperty("专家科室id")
    private Long expertDeptId;

    /**
     * Says how to read expertDeptId: 1 is a hospital department, 2 a standard one.
     */
    @ApiModelProperty("专家科室类型 1：医院科室 2：标准科室")
    private Integer expertDeptType;

    @ApiModelProperty("专家科室name")
    private String expertDeptName;

    @ApiModelProperty("专家医院id")
    private Long expertHosId;

    @ApiModelProperty("专家医院name")
    private String expertHosName;
}
