/*
 * Request that picks a department by id and business code; an absent deptId reads as 0, not null.
 */
package com.eltavel.pojo.vo.consultation.req;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 查询科室的参数
 */
@ApiModel
@Data
public class QueryDeptParamReqVO {

    @ApiModelProperty("科室Id")
    private int deptId;

    @ApiModelProperty("业务代码")
    private String servCode;
}
