/*
 * Plain data holder for one revenue-split record of an order, with the rule and order it belongs
 * to, the applying and receiving doctor, hospital and department, their incomes, and settlement
 * details; Lombok's @Data generates getters, setters, equals, hashCode and toString, so every
 * field is mutable and compared by value.
 */
package com.eltavel.pojo.entity.allocation;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 分账概览
 */

@Data
public class BillInfo {
    private Long id;
    private Long multipleAccountRuleId;
    private Long orderId;
    private String viewId;
    private Date createTime;
    private Date updateTime;
    private Integer status;
    private Integer assignStatus;
    private Long modifierId;
    private String modifierName;
    //申请方
    private Long applyDoctorId;
    private String applyDoctorName;
    private BigDecimal applyDoctorIncome;
    private Long applyHospitalId;
    private String applyHospitalName;
    private Long applyDeptId;
    private String applyDeptName;
    private Long applySecondDeptId;
    private String applySecondDeptName;
    //接收方
    private Long receiveDoctorId;
    private String receiveDoctorName;
    private BigDecimal receiveDoctorIncome;
    private Long receiveHospitalId;
    private String receiveHospitalName;
    private Long receiveDeptId;
    private String receiveDeptName;
    private Long receiveSecondDeptId;
    private String receiveSecondDeptName;
    //接收方是否接单
    private Integer whetherHand;
    //订单实际支付金额
    private BigDecimal payAmount;
    /**
     * Each code and its name are separate fields that nothing here keeps in step, so setting one
     * leaves the other unchanged.
     */
    private Integer businessCode;
    private String businessName;
    //订单流水号
    private String orderViewId;
    private String remark;
    private Long settlementOperatorId;
    private String settlementOperatorName;
    /**
     * The Date is held and returned by reference, so changing it outside also changes this record.
     */
    private Date settlingTime;
    private String accountRuleName;
    //分账类型
    private Integer allocationTypeCode;
    private String allocationTypeName;
    //分账状态
    private Integer scheduleCode;
    private String scheduleName;
}
