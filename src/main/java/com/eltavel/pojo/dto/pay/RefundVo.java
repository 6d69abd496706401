/*
 * Refund request that names the consultation order by its viewId.
 */
package com.eltavel.pojo.dto.pay;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 管理后台退款请求
 */
@Data
public class RefundVo {

    @ApiModelProperty(value = "会诊订单viewId", required = true)
    private String orderViewId;
}
