/*
 * Pairs a participant's name with that participant's total income as a BigDecimal.
 */
package com.eltavel.pojo.vo.allocation.resp;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OtherPartakeTotalIncomeVO {
    /**
     * 参与者名称
     */
    private String partakeName;

    private BigDecimal otherPartakeTotalIncome;
}
