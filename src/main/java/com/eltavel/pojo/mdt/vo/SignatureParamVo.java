/*
 * Lombok data holder carrying only the order viewId for a signature request.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class SignatureParamVo {

    @ApiModelProperty("订单viewId")
    private String orderViewId;

}
