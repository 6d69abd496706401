package com.eltavel.pojo.bo.consultation;

import lombok.Data;

/**
 * 医生工作台柱状图: 每天的申请订单数和接诊订单数
 */
@Data
public class DoctorWorkbenchHistogramDto {

    /**
     * 日期 yyyy-MM-dd
     */
    private String date;

    /**
     * 当天申请的订单数
     */
    private Integer applyCount;

    /**
     * 当天接诊的订单数
     */
    private Integer receiveCount;
}
