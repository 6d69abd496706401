/*
 * Request body for settling several bills at once. Validation rejects it when the operator ID is
 * null, or when the operator name or the bill ID array is null or empty.
 */
package com.eltavel.pojo.vo.allocation.req;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
public class BatchSettleReqVO {

    @ApiModelProperty("操作人ID")
    @NotNull(message = "operatorId NotEmpty")
    private Long operatorId;

    @ApiModelProperty("操作人名称")
    @NotEmpty(message = "operatorName NotEmpty")
    private String operatorName;

    @ApiModelProperty("需要划拨账单的ID数组")
    @NotEmpty(message = "billInfoIds NotEmpty")
    private Long[] billInfoIds;

}
