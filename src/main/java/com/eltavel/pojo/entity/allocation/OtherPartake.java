/*
 * A participant in a split rule besides the doctors. Its share is a fixed amount or a ratio,
 * chosen by amountMethodCode.
 */
package com.eltavel.pojo.entity.allocation;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 分账规则中的其他参与方。status: 1 有效, 0 已删除
 */
@Data
public class OtherPartake {
    private Long id;
    /**
     * Points to the owning MultipleAccountRule's numeric id.
     */
    private Long multipleAccountRuleId;
    private String viewId;
    private Date createTime;
    private Date updateTime;
    private Integer status;
    //名称
    private String name;
    //分账方式 1固定金额 2比例
    private Integer amountMethodCode;
    private String amountMethodName;
    //分账标准
    private BigDecimal amountStandard;
}
