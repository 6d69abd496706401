package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * 医生账单信息（doctor_bill_info）。status: 1 有效（已划拨）, -1 待处理, -99 无效
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class DoctorBillInfoEntity extends BaseEntity {

    /**
     * 账单唯一标识
     */
    private String uuid;

    /**
     * 医生id
     */
    private Long doctorId;

    /**
     * 来源（业务类型名称）
     */
    private String source;

    /**
     * 账单类型 0:支出 1:收入 2:提成
     */
    private Integer type;

    /**
     * 发起方类型 1:患者 2:医生
     */
    private Integer sponsor;

    /**
     * 原始金额
     */
    private BigDecimal originalMoney;

    /**
     * 补贴金额
     */
    private BigDecimal subsidyMoney;

    /**
     * 税金
     */
    private BigDecimal taxationMoney;

    /**
     * 审核金额
     */
    private BigDecimal auditMoney;

    /**
     * 实际金额
     */
    private BigDecimal actualMoney;

    /**
     * 变动前余额
     */
    private BigDecimal preAccount;

    /**
     * 变动后余额
     */
    private BigDecimal curAccount;

    /**
     * 备注
     */
    private String remark;

    /**
     * 业务订单id（会诊订单 viewId）
     */
    private String businessId;

    /**
     * 业务订单类型
     */
    private Integer businessType;
}
