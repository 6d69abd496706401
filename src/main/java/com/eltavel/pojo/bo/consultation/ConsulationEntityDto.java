/*
 * One row of the admin order list, flattened from the order, its patient, the two doctors and an
 * optional report. total repeats the count of all matching orders on every row, so the page and
 * its total come back together. Times are carried as preformatted strings.
 */
package com.eltavel.pojo.bo.consultation;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 管理端订单列表的一行
 */
@Data
public class ConsulationEntityDto {

    /**
     * 是否MDT订单 1 是 0 否
     */
    private Integer isMDT;

    /**
     * 订单id
     */
    private Long orderId;

    /**
     * 下单时间
     */
    private String orderTime;

    private String viewId;

    private Integer status;

    /**
     * 申请渠道
     */
    private Integer applicationChannels;

    /**
     * 订单类型
     */
    private Integer type;

    /**
     * Order price as BigDecimal, which keeps the exact decimal amount.
     */
    private BigDecimal price;

    /**
     * 视频会诊时长
     */
    private String videoTime;

    private String finishTime;

    /**
     * 分配描述
     */
    private String distributionDescribe;

    /**
     * 符合条件的订单总数
     */
    private Integer total;

    private String patientName;

    private Integer patientSex;

    private Integer patientAge;

    /**
     * The doctor* fields and the expert* fields each describe one doctor of the order as an id
     * plus the names of that doctor, department and hospital.
     */
    private Long doctorId;

    private String doctorName;

    private Long doctorDepId;

    private String doctorDetpName;

    private Long doctorHospitalId;

    private String doctorHosName;

    private Long expertId;

    private String expertName;

    private Long expertDepId;

    private String expertDeptName;

    private Long expertHospitalId;

    private String expertHosName;

    /**
     * 是否存在报告单 1 存在
     */
    private Integer isReport;

    /**
     * MDT专家信息
     */
    private String mdtData;
}
