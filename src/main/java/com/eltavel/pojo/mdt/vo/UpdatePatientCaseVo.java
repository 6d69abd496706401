/*
 * Pairs an order's view id with its dynamic medical record, held as unparsed JSON text.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class UpdatePatientCaseVo {

    @ApiModelProperty("订单viewId")
    private String orderViewId;

    @ApiModelProperty("动态病例JSON格式")
    private String dynamicMedicalRecords;
}
