/*
 * Holds the fields of an order-cancel request: the order's view id, the closer's id and client
 * type, and a reason.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel
@Data
public class CancelOrderMdtVo {
    @ApiModelProperty("orderViewId,必传")
    private String orderViewId;
    @ApiModelProperty("关闭者id,必传")
    private Long closerId;
    @ApiModelProperty("关闭者类型,必传   201:患者端， 205:医生端， 203:管理端")
    private Integer closerType;
    /**
     * Only this field is not marked required, so callers may leave it null.
     */
    @ApiModelProperty("取消原因")
    private String cancelReason;
}
