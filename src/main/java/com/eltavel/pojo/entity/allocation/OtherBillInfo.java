/*
 * Income of one other participant on one bill, linking billInfoId to otherPartakeId with a name
 * and an amount.
 */
package com.eltavel.pojo.entity.allocation;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 账单中其他参与方的收益
 */
@Data
public class OtherBillInfo {
    private Long id;
    //账单id
    private Long billInfoId;
    //其他参与方id
    private Long otherPartakeId;
    private String viewId;
    private Date createTime;
    private Date updateTime;
    private Integer status;
    //其他参与方名称
    private String partakeName;
    //其他参与方收益
    private BigDecimal partakeIncome;
}
