/*
 * Carries one consultation order's doctor, patient and case-attachment details as a plain data
 * object, with accessors, equals, hashCode and toString generated by Lombok and field descriptions
 * supplied to Swagger. An instance comes either from the all-arguments constructor, which takes
 * the fields in declaration order, or from the no-argument constructor, which fills every field
 * with a non-null default.
 */
package com.eltavel.pojo.mdt.dto;

import com.eltavel.pojo.bo.consultation.NormalImagesDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
@AllArgsConstructor
public class PatientInfoDto {


    @ApiModelProperty(value = "订单id")
    private Long orderId;
    @ApiModelProperty(value = "订单Viewid")
    private String orderViewId;

    @ApiModelProperty(value = "医生id")
    private String doctorId;

    @ApiModelProperty(value = "医生name")
    private String doctorName;
    @ApiModelProperty(value = "患者头像")
    private String patientHeadUrl;

    @ApiModelProperty(value = "患者id")
    private String patientId;
    @ApiModelProperty(value = "患者姓名")
    private String patientName;
    @ApiModelProperty(value = "患者年龄")
    private String patientAge;
    @ApiModelProperty(value = "患者性别 1：男 0：女 2：女")
    private String patientSex;

    @ApiModelProperty(value = "患者病例主诉")
    private String patientMainSuit;

    @ApiModelProperty(value = "患者手机号")
    private String patientPhone;

    @ApiModelProperty(value = "患者身份证")
    private String patientIdCard;


    @ApiModelProperty(value = "患者就诊卡号")
    private String patientNo;

    @ApiModelProperty(value = "申请时间")
    private String applyTime;

    /**
     * The no-argument constructor starts this as an empty mutable list, so attachments can be
     * added to it right away.
     */
    @ApiModelProperty(value = "病例附件")
    private List<NormalImagesDto> patientCaseImage;



    public PatientInfoDto(){
        this.orderId=0L;
        this.orderViewId="";
        this.doctorId="";
        this.doctorName="";
        this.patientHeadUrl="";
        this.patientId="";
        this.patientName="";
        this.patientAge="";
        this.patientSex="";
        this.patientMainSuit="";
        this.patientPhone="";
        this.patientIdCard="";
        this.patientNo="";
        this.applyTime="";
        this.patientCaseImage=new ArrayList<>();
    }

}
