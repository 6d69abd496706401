/*
 * One bill entry sent to the bill service; ids travel as strings, amounts as BigDecimal, and
 * billType and billStatus are numeric codes described on the fields.
 */
package com.eltavel.pojo.vo.consultation;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 发往账单服务（cloud/bill/addBillDetail）的一条账单流水
 */
@Data
public class DoctorBillHxgyVo {

    /**
     * 账单对象id（医生id）
     */
    private String objectId;

    /**
     * 医生所属机构id
     */
    private String organCode;

    /**
     * 机构所属平台 appCode
     */
    private String appCode;

    /**
     * 业务编码
     */
    private String servCode;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 订单金额
     */
    private BigDecimal orderMoney;

    /**
     * 账目金额
     */
    private BigDecimal billMoney;

    /**
     * 账单类型 0:支出 1:收入
     */
    private Integer billType;

    /**
     * 账目状态 0:未到账 1:已到账
     */
    private Integer billStatus;

    /**
     * 创建者
     */
    private String creator;

    /**
     * 流水号
     */
    private String transactionId;

    /**
     * Department, doctor and hospital names accompany the ids above as readable labels for the
     * entry.
     */
    private String deptName;

    private String doctorName;

    private String hospitalName;
}
