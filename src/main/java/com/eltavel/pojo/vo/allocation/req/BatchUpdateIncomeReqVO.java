/*
 * Request body for changing the incomes of many bills in one call. Only operatorId and
 * operatorName are validated, so the rule ID, bill list, amounts and party list may all arrive
 * null.
 */
package com.eltavel.pojo.vo.allocation.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * @description 批量修改账单金额
 **/
@Data
@ApiModel("批量修改账单金额")
public class BatchUpdateIncomeReqVO {

    @ApiModelProperty("操作人ID")
    @NotNull(message = "operatorId NotEmpty")
    private Long operatorId;

    @ApiModelProperty("操作人名称")
    @NotEmpty(message = "operatorName NotEmpty")
    private String operatorName;

    @ApiModelProperty("分账方案ID")
    private Long multipleAccountRuleId;

    /**
     * Has no constraint, so a null or empty list passes validation.
     */
    private List<Long> billInfoIdList;

    @ApiModelProperty("申请医生总收益")
    private BigDecimal applyDoctorIncome;

    @ApiModelProperty("接诊医生总收益")
    private BigDecimal receiveDoctorIncome;

    @ApiModelProperty("备注")
    private String remark;

    @ApiModelProperty("其它参与方收入修改信息,批量修改id为第三方规则id")
    private List<OtherPartakeIncomeReqVO> otherPartakeIncomeReqVOList;

    /**
     * Nothing limits this to 1 or 0, and null is also accepted.
     */
    @ApiModelProperty("选择暂不处理,1:勾选,0:未勾选")
    private Integer tickStatus;

    /**
     * Keeps its initial 0 when a request omits it. hidden only hides it from API docs; the Lombok
     * setter still lets a request set it.
     */
    @ApiModelProperty(value = "暂不处理数据状态,默认0", hidden = true)
    private Integer whetherHand  = 0;

}
