/*
 * Request body for a super-admin transfer of money from a business order to a doctor.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 超管新建划拨
 */
@Data
public class NewTransferVo {

    @ApiModelProperty(value = "待划拨的业务订单id", required = true)
    private String businessId;

    @ApiModelProperty(value = "划拨给的医生id", required = true)
    private Long doctorId;

    /**
     * BigDecimal keeps the transfer amount exact.
     */
    @ApiModelProperty(value = "划拨金额", required = true)
    private BigDecimal money;

    @ApiModelProperty("备注")
    private String remark;
}
