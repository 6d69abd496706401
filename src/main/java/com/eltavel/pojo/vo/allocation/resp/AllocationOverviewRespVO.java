package com.eltavel.pojo.vo.allocation.resp;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>分配总览VO</p>
 *
 */
@Data
public class AllocationOverviewRespVO {

    /**
     * 分账规则ID
     */
    private Long multipleAccountRuleId;

    /**
     * 名称
     */
    private String name;

    /**
     * 分配维度类型编码
     */
    private Integer allocationTypeCode;

    /**
     * 分配维度类型名称
     */
    private String allocationTypeName;

    /**
     * 总收入
     */
    private BigDecimal totalIncome;

    /**
     * 申请医生总收入
     */
    private BigDecimal applyDoctorTotalIncome;

    /**
     * 申请医生未到账总收入
     */
    private BigDecimal applyDoctorUnsettleTotalIncome;

    /**
     * 承接医生总收入
     */
    private BigDecimal receiveDoctorTotalIncome;

    /**
     * 承接医生未到账总收入
     */
    private BigDecimal receiveDoctorUnsettleTotalIncome;

    /**
     * 订单总量
     */
    private Long orderNum;

    /**
     * 未结算订单量
     */
    private Long unsettleOrderNum;

    /**
     * 当前未处理的订单总量
     */
    private Long notProcessedNowOrderNum;

    /**
     * 其他参与人总收入
     */
    private List<OtherPartakeTotalIncomeVO> otherPartakeTotalIncomeVOList;

}
