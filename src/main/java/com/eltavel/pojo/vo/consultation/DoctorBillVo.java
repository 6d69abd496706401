/*
 * Parameters for adding one doctor bill; type, sponsor and billStatus are integer codes whose
 * meanings are listed in their Swagger descriptions.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 新增一条医生账单的参数（金额单位与数据库一致）
 */
@Data
public class DoctorBillVo {

    @ApiModelProperty("医生id")
    private Long doctorId;

    @ApiModelProperty("来源")
    private String source;

    @ApiModelProperty("账单类型 0:支出 1:收入 2:提成")
    private Integer type;

    @ApiModelProperty("发起方类型 1:患者 2:医生")
    private Integer sponsor;

    /**
     * Original and subsidy amounts are kept apart as BigDecimal, which avoids floating-point
     * rounding on money.
     */
    @ApiModelProperty("原始金额")
    private BigDecimal originalMoney;

    @ApiModelProperty("补贴金额")
    private BigDecimal subsidyMoney;

    /**
     * Paired with businessType to identify the originating order.
     */
    @ApiModelProperty("业务订单id")
    private String businessId;

    @ApiModelProperty("业务订单类型")
    private Integer businessType;

    @ApiModelProperty("账单状态 1:有效 -1:待处理")
    private Integer billStatus;

    @ApiModelProperty("备注")
    private String remark;
}
