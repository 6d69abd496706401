/*
 * Request that pairs an id with a new income amount for other-participant income edits.
 */
package com.eltavel.pojo.vo.allocation.req;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 其他参与方收益修改信息
 */
@Data
public class OtherPartakeIncomeReqVO {

    /**
     * 单个修改时为其他参与方账单id，批量修改时为其他参与方（规则）id
     */
    @ApiModelProperty("其他参与方账单id（批量修改时为其他参与方规则id）")
    private Long id;

    /**
     * A BigDecimal, so the amount keeps its decimal digits exactly as sent.
     */
    @ApiModelProperty("其他参与方收益")
    private BigDecimal partakeIncome;
}
