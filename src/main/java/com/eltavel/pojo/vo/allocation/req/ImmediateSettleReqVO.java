/*
 * Request body for settling one bill immediately; bean validation, when run, rejects a null
 * operator ID or bill ID and a null or empty operator name.
 */
package com.eltavel.pojo.vo.allocation.req;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
public class ImmediateSettleReqVO {

    @ApiModelProperty("操作人ID")
    @NotNull(message = "operatorId NotEmpty")
    private Long operatorId;
    @ApiModelProperty("操作人名称")
    @NotEmpty(message = "operatorName NotEmpty")
    private String operatorName;
    @ApiModelProperty("需要划拨账单的ID")
    @NotNull(message = "billInfoId NotEmpty")
    private Long billInfoId;
}
