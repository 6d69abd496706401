package com.eltavel.pojo.entity.allocation;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 多方分账规则。status: 1 有效, 0 已删除
 */
@Data
public class MultipleAccountRule {
    private Long id;
    private String viewId;
    private Date createTime;
    private Date updateTime;
    private Integer status;
    //规则名称
    private String name;
    //划拨方式 1-实时立即划拨 2-指定账单日划拨
    private Integer allocationTypeCode;
    private String allocationTypeName;
    //账单日 1-每日 2-每周 3-每月 4-每季度
    private Integer scheduleCode;
    private String scheduleName;
    //申请医生分账方式 1固定金额 2比例
    private Integer applyAmountMethodCode;
    private String applyAmountMethodName;
    private BigDecimal applyAmountStandard;
    //接诊医生分账方式 1固定金额 2比例
    private Integer receiveAmountMethodCode;
    private String receiveAmountMethodName;
    private BigDecimal receiveAmountStandard;
    //业务类型
    private Integer businessCode;
    private String businessName;
    //是否启用 0不启用 1启用
    private Integer whetherEnable;
}
