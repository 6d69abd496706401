package com.eltavel.pojo.entity.allocation;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单收益修改记录
 */
@Data
public class IncomeModifyRecord {

    /** 主键（收益修改记录id） */
    private Long id;

    /** 开票账单信息Id */
    private Long billInfoId;

    /** 视图主键 */
    private String viewId;

    /** 创建时间 */
    private Date createTime;

    /** 更新时间 */
    private Date updateTime;

    /** 状态 */
    private Integer status;

    /** 修改之前开单医生收益 */
    private BigDecimal applyDoctorIncomeBak;

    /** 修改后开单医生收益 */
    private BigDecimal applyDoctorIncomeAfter;

    /** 修改之前接诊医生收益 */
    private BigDecimal receiveDoctorIncomeBak;

    /** 修改之后接诊医生收益 */
    private BigDecimal receiveDoctorIncomeAfter;

    /** 修改之前其他参与者收益 */
    private String otherPartakeIncomeBak;
    /** 修改之后其他参与者收益 */
    private String otherPartakeIncomeAfter;

    /** 修改人id */
    private Long modifierId;

    /** 修改人名称 */
    private String modifierName;

}
