/*
 * One row of the doctor or hospital management order list, holding order, patient, applying doctor
 * and expert data together. orderNum repeats the total count of matching orders on every row.
 * isApply tells whether the current node sent or received the order.
 */
package com.eltavel.pojo.bo.consultation;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 医生/医院管理端订单列表的一行
 */
@Data
public class HosManageOrderDto {

    private Long orderId;

    /**
     * 下单时间(Date.toString)
     */
    private String orderCreateTime;

    /**
     * 下单时间 yyyy-MM-dd HH:mm:ss
     */
    private String orderCreateTimeStr;

    /**
     * Unlike the other order times, which are strings, the update time stays a Date.
     */
    private Date orderUpdateTime;

    private String orderViewId;

    private Integer orderStatus;

    private Integer orderType;

    private Integer orderApplicationChannels;

    /**
     * The booked consultation slot is held as a separate date string and time string.
     */
    private String consultationDate;

    private String consultationTime;

    private String beginTime;

    private String finishTime;

    private String acceptTime;

    private String closeTime;

    private BigDecimal orderPrice;

    /**
     * 符合条件的订单总数
     */
    private Integer orderNum;

    private String groupId;

    private Integer tencentRong;

    private Long patientId;

    private String patientName;

    private Integer patientSex;

    private Integer patientAge;

    private String patIdCard;

    private String patientTel;

    /**
     * 病历主诉
     */
    private String patCaseMainSuit;

    /**
     * The doc* fields mirror the expert* fields, one set for each doctor of the order.
     */
    private Long docId;

    private String docName;

    private String docDepName;

    private Long doctorHospitalId;

    private String docHosName;

    private Long expertId;

    private String expertName;

    private String expertDepName;

    private Long expertHospitalId;

    private String expertHosName;

    /**
     * 是否存在报告单 1 存在
     */
    private Integer isReport;

    /**
     * 1 本节点申请 2 本节点接收
     */
    private Integer isApply;
}
