package com.eltavel.pojo.vo.allocation.resp;

import lombok.Data;

/**
 * 展示各个业务类型的规则配置明细
 */
@Data
public class BusinessTypeInfoRespVO {

    /**
     * 业务类型code
     */
    private Integer businessCode;

    /**
     * 业务类型name
     */
    private String businessName;

    /**
     * 多账户规则条数
     */
    private Integer multipleAccountRuleNum;

    /**
     * 可分配比例
     */
    private Double allocationPercentage;

    /**
     * 该业务类型对应的已分配的病存在多账户规则的病历条数
     */
    private Long allocatedNum;

    /**
     * 该业务类型对应的未分配的病存在多账户规则的病历条数
     */
    private Long unallocatedNum;

    /**
     * 该业务类型对应的病存在多账户规则的病历总条数
     */
    private Long totalNum;
}
