/*
 * Request body carrying the hospital ids whose consultation order amounts are wanted.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * 会诊请求参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("会诊请求参数")
public class OrderPriceReqVO {

    /**
     * No validation is declared, so null or empty lists pass through.
     */
    @ApiModelProperty("医院id")
    private List<Integer> hospitalIds;

}
