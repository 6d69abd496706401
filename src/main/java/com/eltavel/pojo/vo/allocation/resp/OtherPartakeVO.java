/*
 * Describes one other participant by name, with a calculation method code, that method's name text
 * and a BigDecimal standard.
 */
package com.eltavel.pojo.vo.allocation.resp;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OtherPartakeVO {

    /**
     * 其他参与者名称
     */
    private String name;
    /**
     * 计算方法
     */
    private Integer amountMethodCode;
    private String amountMethodName;
    /**
     * 计算标准
     */
    private BigDecimal amountStandard;
}
