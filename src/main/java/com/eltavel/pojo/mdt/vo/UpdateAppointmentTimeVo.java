/*
 * Carries an order's view id and a new appointment time, both as plain, unvalidated strings.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * <p>Description: 更新患者预约时间</p>
 */
@Data
public class UpdateAppointmentTimeVo {


    @ApiModelProperty("订单viewId")
    private String orderViewId;
    @ApiModelProperty("预约时间")
    private String appointmentTime;


}
