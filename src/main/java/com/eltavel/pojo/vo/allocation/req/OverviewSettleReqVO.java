/*
 * Request body for settling by business code with the operator recorded; unlike the immediate
 * request, it names no single bill.
 */
package com.eltavel.pojo.vo.allocation.req;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
public class OverviewSettleReqVO {

    @ApiModelProperty("操作人ID")
    @NotNull(message = "operatorId NotEmpty")
    private Long operatorId;
    @ApiModelProperty("操作人名称")
    @NotEmpty(message = "operatorName NotEmpty")
    private String operatorName;
    @ApiModelProperty("业务类型编码")
    @NotNull(message = "businessCode NotEmpty")
    private Integer businessCode;
    /**
     * No constraint is declared, so validation accepts null here.
     */
    @ApiModelProperty("分账方案ID")
    private Long multipleAccountRuleId;
}
