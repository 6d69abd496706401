/*
 * Holds the data for a multidisciplinary consultation order: channel, case record, schedule,
 * price, patient and accompanying-doctor details, the expert list and a distribution note.
 * Lombok's @Data generates the accessors, equals, hashCode and toString, and the Swagger
 * annotations document each field.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Since no field is final, the generated required-args constructor takes no arguments.
 */
@Data
public class OrderMdtVo {

    @ApiModelProperty("订单订单渠道 必传 40:多学科医联体  45:多学科专家 50:多学科医联体+专家  60:多学科分配  70:第二意见多学科医联体下单 ")
    private Integer applicationChannels;

    /**
     * The case record is kept as raw JSON text, so this class does not check its structure.
     */
    @ApiModelProperty("动态病例JSON格式,必传")
    private String dynamicMedicalRecords;

    /**
     * The start time is a plain string, so no date format is enforced here.
     */
    @ApiModelProperty("会诊开始时间")
    private String appointedTime;

    @ApiModelProperty("订单类型 4:视频 5：图文")
    private Integer type;

    @ApiModelProperty("1:患者发起 2:医生发起")
    private Integer initiatorType;

    @ApiModelProperty("订单金额")
    private BigDecimal totalPrice;

    @ApiModelProperty("患者就诊卡号")
    private String patientNo;

    @ApiModelProperty("患者名字")
    private String patientName;

    @ApiModelProperty("患者电话")
    private String patientMobileNumber;

    @ApiModelProperty("患者id")
    private Long patientId;

    @ApiModelProperty("患者性别 0：女 1：男")
    private Integer patientSex;

    /**
     * Age is text, not a number, so no numeric range applies.
     */
    @ApiModelProperty("患者年龄")
    private String patientAge;

    @ApiModelProperty("患者身份证")
    private String patientIdCard;

    @ApiModelProperty("陪诊医生id")
    private Long doctorId;

    @ApiModelProperty("陪诊医生name")
    private String doctorName;

    @ApiModelProperty("陪诊医生科室id")
    private Long doctorDeptId;

    @ApiModelProperty("陪诊医生科室name")
    private String doctorDeptName;

    @ApiModelProperty("陪诊医生医院id")
    private Long doctorHostId;

    @ApiModelProperty("陪诊医生医院name")
    private String doctorHostName;

    @ApiModelProperty("专家集合")
    private List<MdtExpertInfoVo> list;

    @ApiModelProperty("分配 申请地区、医院、科室")
    private String distributionDescribe;

    @ApiModelProperty("主诉")
    private String mainSuit;
}
