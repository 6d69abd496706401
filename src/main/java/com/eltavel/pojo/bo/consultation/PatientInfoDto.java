/*
 * Carries one patient's identity, contact details, chief complaint and case attachments, with
 * Lombok @Data generating accessors. The creation time is stored only as a formatted string, and
 * setCreateTime turns a Date into that string. The no-argument constructor fills empty defaults so
 * callers see blanks instead of nulls.
 */
package com.eltavel.pojo.bo.consultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *@Description 病人信息实体类
 **/

@Data
@ApiModel
public class PatientInfoDto {
    /**
     * Each instance holds its own formatter. The field is final, so Lombok makes a getter but no
     * setter for it.
     */
    private  final DateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @ApiModelProperty(value = "患者id")
    private Long patId;

    @ApiModelProperty(value = "患者uuid")
    private String patViewId;

    @ApiModelProperty(value = "创建时间")
    private String patCreateTime;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "患者性别")
    private Integer patientSex;

    @ApiModelProperty(value = "患者年龄")
    private Integer patientAge;

    @ApiModelProperty(value = "患者手机号")
    private String patientTel;

    @ApiModelProperty(value = "患者身份证号")
    private String patIdCard;

    @ApiModelProperty(value = "病例主诉")
    private String patCaseMainSuit;

    @ApiModelProperty(value = "病例附件")
    private List<NormalImagesDto> caseAttachmentList;

    /**
     * Formats the Date with the pattern above, so fields are zero-padded and hours use the 24-hour
     * clock, then stores the text through setPatCreateTime.
     */
    public void setCreateTime(Date createTime){
        final String format = DEFAULT_FORMAT.format(createTime);
        this.setPatCreateTime(format);
    }

    public PatientInfoDto(Long patId, String patViewId, String patCreateTime, String patientName, Integer patientSex,
                          Integer patientAge, String patientTel, String patIdCard, String patCaseMainSuit,
                          List<NormalImagesDto> caseAttachmentList){
        this.patId = patId;
        this.patViewId = patViewId;
        this.patCreateTime = patCreateTime;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.patientTel = patientTel;
        this.patIdCard = patIdCard;
        this.patCaseMainSuit = patCaseMainSuit;
        this.caseAttachmentList = caseAttachmentList;
    }

    /**
     * Strings become empty, sex and age become 0 and the attachment list becomes a new mutable
     * list, while patId stays null.
     */
    public PatientInfoDto(){
        this.patViewId = "";
        this.patCreateTime = "";
        this.patientName = "";
        this.patientSex = 0;
        this.patientAge = 0;
        this.patientTel = "";
        this.patIdCard = "";
        this.patCaseMainSuit = "";
        this.caseAttachmentList = new ArrayList<>();

    }
}
