/*
 * Request body for editing the incomes on one bill: the operator, the bill id, new totals for the
 * applying and receiving doctors, a required handle flag, and an optional remark and per-party
 * changes.
 */
package com.eltavel.pojo.vo.allocation.req;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
public class UpdateIncomeReqVO {

    @ApiModelProperty("操作人ID")
    @NotNull(message = "operatorId NotEmpty")
    private Long operatorId;
    @ApiModelProperty("操作人名称")
    @NotEmpty(message = "operatorName NotEmpty")
    private String operatorName;
    @ApiModelProperty("bill_info表id")
    @NotNull(message = "id NotEmpty")
    private Long id;
    @ApiModelProperty("申请医生总收益")
    @NotNull(message = "applyDoctorIncome NotEmpty")
    private BigDecimal applyDoctorIncome;
    @ApiModelProperty("接诊医生总收益")
    @NotNull(message = "receiveDoctorIncome NotEmpty")
    private BigDecimal receiveDoctorIncome;
    /**
     * 是否处理标识 0不处理 1处理
     */
    @ApiModelProperty("是否处理标识 0不处理 1处理")
    @NotNull(message = "whetherHand NotEmpty")
    private Integer whetherHand;
    @ApiModelProperty("备注")
    private String remark;
    @ApiModelProperty("其它参与方收入修改信息")
    private List<OtherPartakeIncomeReqVO> otherPartakeIncomeReqVOList;
}
