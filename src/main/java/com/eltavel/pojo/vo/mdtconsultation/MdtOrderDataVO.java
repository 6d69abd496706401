/*
 * Holds one consultation order's display data as a mutable bean: ids, status codes and their text,
 * patient, expert and doctor details, price, times kept as strings, and quality-check results. It
 * has no logic, and each field starts null until set.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import java.util.List;

import lombok.Data;

@Data
public class MdtOrderDataVO {
    /**
     * 订单号
     */
    private String orderViewId;

    /**
     * 订单id
     */
    private String orderId;

    /**
     * 订单状态
     */
    private Integer orderStatus;

    /**
     * 订单付款类型
     */
    private String orderPayType;

    /**
     * 订单状态描述
     */
    private String orderStatusDesc;


    /**
    * 0,不是 1,是 2.退回 3.录入报告
     *
     */
    private Integer existReport;

    /**
     * 订单类型
     */
    private String orderTypeDesc;
    /**
     * 病人基础信息
     */
    private String patientBaseInfo;

    /**
     * 病人手机号
     */
    private  String  patientPhone;


    /**
     * 专家基础信息
     */
    private String expertBaseInfo;

    /**
     * 申请医生基础信息
     */
    private String doctorBaseInfo;

    /**
     * 医生手机号码
     */
    private  String  doctorPhone;

    /**
     * 订单付费信息
     */
    private String orderTotalPrice;
    /**
     * 套餐信息
     */
    private String accountStatus;
    /**
     * 病例信息
     */
    private String patientCaseInfo;
    /**
     * 申请时间
     */
    private String beginTime;

    /**
     * 接单时间
     */
    private String acceptTime;

    /**
     * 出单时间
     */
    private String finishTime;

    /**
     * 填写报告时间
     */
    private String applyReportTime;

    /**
     * 视频时长
     */
    private String videoDuration;

    /**
     * 备注
     */
    private String mark;

    /**
     * 经办人
     */
    private String operator;

    /**
     * 是否合格
     */
    private Integer qualified;

    /**
     * 不合格原因
     */
    private List<String> notQualifiedReson;

    /**
     * 是否分配
     */
    private Integer isAssign;
    /**
     * 1是经办人发起
     */
    private Integer applicationChannal;

    /**
     * 1是mdt会诊 2是会诊
     */
    private Integer isMDT;

    /**
     * Expert name, held apart from expertBaseInfo and null until set.
     */
    private String expertName;

    /**
     * Expert department name; no format is enforced here.
     */
    private String expertDeptName;

    /**
     * Expert hospital name; equals and hashCode include it.
     */
    private String expertHosName;

}
