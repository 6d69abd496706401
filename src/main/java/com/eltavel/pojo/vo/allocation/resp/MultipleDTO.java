/*
 * Response object for one allocation setup: its identity, status and name, how the apply and
 * receive amounts are computed and their standards, and lists of doctor, expert doctor and other
 * participant entries.
 */
package com.eltavel.pojo.vo.allocation.resp;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field, so renaming a
 * field also renames its accessors.
 */
@Data
public class MultipleDTO {
    /**
     * ID
     */
    private Long id;
    /**
     * 视图ID
     */
    private String viewId;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 名称
     */
    private String name;
    /**
     * 分配类型
     */
    private Integer allocationTypeCode;
    /**
     * Name text is kept beside the type code, and nothing in this class keeps the two consistent.
     */
    private String allocationTypeName;
    /**
     * 申请额计算方法
     */
    private Integer applyAmountMethodCode;
    private String applyAmountMethodName;
    /**
     * 申请额计算标准
     */
    private BigDecimal applyAmountStandard;
    /**
     * 入账计算方法
     */
    private Integer receiveAmountMethodCode;
    private String receiveAmountMethodName;
    /**
     * 入账计算标准
     */
    private BigDecimal receiveAmountStandard;
    /**
     * 是否启用
     */
    private Integer whetherEnable;
    /**
     * 医生维度
     */
    private List<DoctorMultipleSphereDTO> doctorMultipleSphereDTOList;
    /**
     * 专家医生维度
     */
    private List<ExpertDoctorMultipleSphereDTO> expertDoctorMultipleSphereDTOList;

    /**
     * 其他参与者
     */
    private List<OtherPartakeVO> otherPartakeVOS;
    /**
     * 总数
     */
    private Integer total;
    private Integer scheduleCode;
    private String scheduleName;
}
