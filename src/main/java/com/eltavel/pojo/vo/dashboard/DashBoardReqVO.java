/*
 * Dashboard query filter that picks a platform by code and a hospital by id.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes appCode first, then organId, following field order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DashBoardReqVO {
    @ApiModelProperty("平台Code")
    private String appCode;
    @ApiModelProperty("医院id")
    private Integer organId;
}
