/*
 * Carries what is submitted when a multidisciplinary consultation order is placed: channel and
 * order type, patient identity and contact details, the accompanying doctor with department and
 * hospital, case-file ids, consultation details and the signer's relationship and signature.
 * Lombok generates the accessors, toString, equals and hashCode, and the Swagger annotations
 * document each field for the API.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * equals and hashCode use every field, including the ossFileIds list, so two instances match only
 * when all values match.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class OrderPatientMdtVo  {

	/**
	 * Holds one of the numeric channel codes listed in the annotation, e.g. 50 for the combined
	 * alliance-plus-expert channel.
	 */
	@ApiModelProperty(value = "订单订单渠道 必传 40:多学科医联体  45:多学科专家 50:多学科医联体+专家  60:多学科分配")
	private Integer applicationChannels;
	/**
	 * The dynamic record is kept as an unparsed JSON string.
	 */
	@ApiModelProperty(value = "动态病例JSON格式")
	private String dynamicMedicalRecords;

	@ApiModelProperty(value = "订单类型 4:视频 5：图文")
	private Integer type;

	@ApiModelProperty(value = "1:患者发起 2:医生发起")
	private Integer initiatorType;

	@ApiModelProperty(value = "患者就诊卡号")
	private String patientNo;

	@ApiModelProperty(value = "患者名字")
	private String patientName;

	@ApiModelProperty(value = "患者电话")
	private String patientMobileNumber;

	@ApiModelProperty(value = "患者id")
	private Long patientId;

	@ApiModelProperty(value = "患者性别 0：女 1：男")
	private Integer patientSex;

	/**
	 * Age is text rather than a number, unlike the other numeric patient fields.
	 */
	@ApiModelProperty(value = "患者年龄")
	private String patientAge;

	@ApiModelProperty(value = "患者身份证")
	private String patientIdCard;

	@ApiModelProperty(value = "陪诊医生id")
	private Long doctorId;

	@ApiModelProperty(value = "陪诊医生name")
	private String doctorName;

	@ApiModelProperty(value = "陪诊医生科室id")
	private Long doctorDeptId;

	@ApiModelProperty(value = "陪诊医生科室name")
	private String doctorDeptName;

	@ApiModelProperty(value = "陪诊医生医院id")
	private Long doctorHostId;

	@ApiModelProperty(value = "陪诊医生医院name")
	private String doctorHostName;

	/**
	 * No default list is created, so this stays null when the request omits it.
	 */
	@ApiModelProperty(value = "患者下单传 病例资料ids")
	private List<Long> ossFileIds;

	@ApiModelProperty(value = "患者下单传 初步诊断")
	private String primaryDiagno;

	@ApiModelProperty(value = "患者下单传 会诊目的")
	private String consultAim;

	@ApiModelProperty(value = "患者下单传 主诉")
	private String mainSuit;

	/**
	 * Codes run from 301 to 305, e.g. 302 when a spouse signs.
	 */
	@ApiModelProperty(value = "患者签名者关系 301:本人302：夫妻303:父母304：子女305：其他")
	private Integer patientSignerRelationship;

	@ApiModelProperty(value = "患者签名")
	private String patientSignature;


}
