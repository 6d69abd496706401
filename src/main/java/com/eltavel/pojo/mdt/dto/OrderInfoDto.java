/*
 * Carries one order's data, such as status, payment, signing, scheduling, video session and
 * request text, as a plain data holder. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString, and the Swagger annotations document each field and its coded values. The
 * object is built either through the all-arguments constructor in its fixed parameter order, or
 * through the no-argument constructor and then filled with setters.
 */
package com.eltavel.pojo.mdt.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * @description: 订单信息dto
 **/
@Data
public class OrderInfoDto {

    /**
     * A numeric key for the order, kept alongside the string orderViewId below; the no-argument
     * constructor sets it to 0 rather than null.
     */
    @ApiModelProperty(value = "订单id")
    private Long orderId;

    @ApiModelProperty(value = "订单viewId")
    private String orderViewId;

    /**
     * Declared third here, but passed as the twenty-fifth constructor argument, between videoTime
     * and videoUrl.
     */
    @ApiModelProperty(value = "视频房间号码")
    private String roomId;

    /**
     * 应用渠道
     */
    @ApiModelProperty(value = "订单订单渠道 必传 40:多学科医联体  45:多学科专家 50:多学科医联体+专家  60:多学科分配")
    private Integer applicationChannels;
    /**
     * 订单状态
     */
    @ApiModelProperty(value = "订单状态  5.待患者签署 6.新申请 8.待分配 10.未支付 20.待接诊 30.进行中 40.已完成 50.已取消 51.超时")
    private Integer orderStatus;
    /**
     * 订单金额
     */
    @ApiModelProperty(value = "订单金额")
    private BigDecimal orderPrice;
    /**
     * 订单支付类型
     */
    @ApiModelProperty(value = "订单支付类型")
    private Integer orderPayType;
    /**
     * 订单支付状态 1：未结算，2：已结算
     */
    @ApiModelProperty(value = "订单支付状态 1：未结算 2：已结算")
    private Integer orderPayStats;

    /**
     * 预约时间
     */
    @ApiModelProperty(value = "会诊开始时间")
    private String appointedTime;
    /**
     * 订单类型 4:视频 5：图文
     */
    @ApiModelProperty(value = "订单类型 4:视频 5：图文")
    private Integer type;
    /**
     * 发起人类型 1:患者发起 2:医生发起
     */
    @ApiModelProperty(value = "1:患者发起 2:医生发起")
    private Integer initiatorType;
    /**
     * 患者签名者关系 301:本人 302：夫妻 303：父母 304：子女 305：其他
     */
    @ApiModelProperty(value = "患者签名者关系 301:本人302：夫妻303:父母304：子女305：其他")
    private Integer patientSignerRelationship;
    /**
     * 患者签名
     */
    @ApiModelProperty(value = "患者签名")
    private String patientSignature;
    /**
     * 患者知情同意书路径
     */
    @ApiModelProperty(value = "患者知情同意书路径")
    private String patientInformedConsentUrl;

    /**
     * 订单创建时间
     */
    @ApiModelProperty(value = "订单创建时间")
    private Date orderCreateTime;
    /**
     * 订单最后一次更新时间
     */
    @ApiModelProperty(value = "订单最后一次更新时间")
    private Date orderUpdateTime;
    /**
     * 开始会诊时间
     */
    @ApiModelProperty(value = "开始会诊时间")
    private String orderBeginTime;
    /**
     * 订单结束时间
     */
    @ApiModelProperty(value = "订单结束时间")
    private String orderFinishTime;

    /**
     * 支付时间
     */
    @ApiModelProperty(value = "订单支付时间")
    private String payTime;
    /**
     * 预约日期
     */
    @ApiModelProperty(value = "预约时间")
    private String consultationDate;
    /**
     * 预约时间
     */
    @ApiModelProperty(value = "预约时间")
    private String consultationTime;
    /**
     * 订单取消时间
     */
    @ApiModelProperty(value = "订单取消时间")
    private String orderClosedTime;
    /**
     * 1:融云  2:腾讯
     */
    @ApiModelProperty(value = "1:融云  2:腾讯")
    private Integer tencentRong;
    /**
     * 群组id
     */
    @ApiModelProperty(value = "群组id")
    private String groupId;
    /**
     * 会诊时长
     */
    @ApiModelProperty(value = "会诊时长")
    private String videoTime;
    /**
     * 视频路径
     */
    @ApiModelProperty(value = "视频路径")
    private String videoUrl;

    /**
     * 申请诉求
     */
    @ApiModelProperty(value = "申请诉求")
    private String distributionDescribe;

    /**
     * Arguments map to fields strictly by position, and the order here does not follow the
     * declaration order: roomId comes late, after videoTime. Most parameters share the types
     * String or Integer, so two swapped arguments still compile and quietly land in the wrong
     * fields. Values are stored as given, with no null checks or range checks on the coded fields.
     */
    public OrderInfoDto(Long orderId, String orderViewId, Integer applicationChannels, Integer orderStatus, BigDecimal orderPrice, Integer orderPayType, Integer orderPayStats, String appointedTime, Integer type, Integer initiatorType, Integer patientSignerRelationship, String patientSignature, String patientInformedConsentUrl, Date orderCreateTime, Date orderUpdateTime, String orderBeginTime, String orderFinishTime, String payTime, String consultationDate, String consultationTime, String orderClosedTime, Integer tencentRong, String groupId, String videoTime, String roomId, String videoUrl, String distributionDescribe) {
        this.orderId = orderId;
        this.orderViewId = orderViewId;
        this.applicationChannels = applicationChannels;
        this.orderStatus = orderStatus;
        // The amount is stored as the given BigDecimal, with no scale or rounding applied.
        this.orderPrice = orderPrice;
        this.orderPayType = orderPayType;
        this.orderPayStats = orderPayStats;
        this.appointedTime = appointedTime;
        this.type = type;
        this.initiatorType = initiatorType;
        this.patientSignerRelationship = patientSignerRelationship;
        this.patientSignature = patientSignature;
        this.patientInformedConsentUrl = patientInformedConsentUrl;
        // Only the creation and update times are java.util.Date; the other time fields are plain
        // Strings in whatever format the caller supplies.
        this.orderCreateTime=orderCreateTime;
        this.orderUpdateTime=orderUpdateTime;
        this.orderBeginTime = orderBeginTime;
        this.orderFinishTime = orderFinishTime;
        this.payTime = payTime;
        this.consultationDate = consultationDate;
        this.consultationTime = consultationTime;
        this.orderClosedTime = orderClosedTime;
        this.tencentRong = tencentRong;
        this.groupId = groupId;
        this.videoTime = videoTime;
        this.roomId = roomId;
        this.videoUrl = videoUrl;
        this.distributionDescribe = distributionDescribe;
    }

    public OrderInfoDto() {
        this.orderId = 0L;
        this.orderViewId = "";
        // A value of 0 is outside the channel and status codes listed in the annotations, so it
        // can serve to tell an unset code from a real one.
        this.applicationChannels = 0;
        this.orderStatus = 0;
        this.orderPrice = BigDecimal.ZERO;
        this.orderPayType = 0;
        this.orderPayStats = 0;
        this.appointedTime = "";
        this.type = 0;
        this.initiatorType = 0;
        this.patientSignerRelationship = 0;
        this.patientSignature = "";
        this.patientInformedConsentUrl = "";
        // These two lines assign each Date field its own current value, which is null at this
        // point, so both Date fields stay null unlike the other fields.
        this.orderCreateTime = orderCreateTime;
        this.orderUpdateTime = orderUpdateTime;
        this.orderBeginTime = "";
        this.orderFinishTime = "";
        this.payTime = "";
        this.consultationDate = "";
        this.consultationTime = "";
        this.orderClosedTime = "";
        // A value of 0 matches neither listed video provider code, 1 or 2.
        this.tencentRong = 0;
        this.groupId = "";
        this.videoTime = "";
        this.roomId = "";
        this.videoUrl = "";
        this.distributionDescribe = "";
    }
}
