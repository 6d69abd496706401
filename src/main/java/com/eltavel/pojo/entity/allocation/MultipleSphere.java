/*
 * One scope layer of a split rule, linked to the rule through multipleAccountRuleId.
 */
package com.eltavel.pojo.entity.allocation;

import lombok.Data;

import java.util.Date;

/**
 * 分账规则的作用范围。type: 1 申请医生, 2 接诊（专家）医生；id 为空或 0 表示该层不限
 */
@Data
public class MultipleSphere {
    private Long id;
    private String viewId;
    private Date createTime;
    private Date updateTime;
    private Integer status;
    /**
     * Holds MultipleAccountRule's numeric id, not its text viewId.
     */
    private Long multipleAccountRuleId;
    private Integer type;
    private String appCode;
    private String appName;
    private Long hospitalId;
    private String hospitalName;
    private Long secondDeptId;
    //职称
    private Long positionId;
    private String positionName;
    private Long doctorId;
    private String doctorName;
}
