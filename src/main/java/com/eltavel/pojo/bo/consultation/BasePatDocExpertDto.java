/*
 * Holds one consultation's patient, accompanying doctor and expert doctor details as a plain data
 * holder. Lombok generates the accessors, equals, hashCode and toString, and Swagger annotations
 * describe each field for the API documentation. Callers either pass all values at once through
 * the full constructor, or start from the no-argument constructor, which fills ids and numbers
 * with zero and text with empty strings, and then set fields one by one.
 */
package com.eltavel.pojo.bo.consultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class BasePatDocExpertDto {
    /**
     * 陪诊医生id
     */
    @ApiModelProperty(value = "陪诊医生id")
    protected Long docId;
    /**
     * 陪诊医生姓名
     */
    @ApiModelProperty(value = "陪诊医生姓名")
    protected String docName;
    /**
     * 陪诊科室姓名
     */
    @ApiModelProperty(value = "陪诊科室姓名")
    protected String docDepName;
    /**
     * 陪诊医院姓名
     */
    @ApiModelProperty(value = "陪诊医院姓名")
    protected String docHosName;
    /**
     * 陪诊医生id
     */
    @ApiModelProperty(value = "陪诊医生id")
    protected Long expertId;
    /**
     * 专家医生姓名
     */
    @ApiModelProperty(value = "专家医生姓名")
    protected String expertName;
    /**
     * 专家医院姓名
     */
    @ApiModelProperty(value = "专家医院姓名")
    protected String expertHosName;
    /**
     * 专家科室姓名
     */
    @ApiModelProperty(value = "专家科室姓名")
    protected String expertDepName;
    /**
     * 患者id
     */
    @ApiModelProperty(value = "患者id")
    private Long patientId;
    /**
     * 小程序专用字段
     */
    @ApiModelProperty(value = "小程序专用患者id字段")
    private String appletPatientId;
    /**
     * 患者姓名
     */
    @ApiModelProperty(value = "患者姓名")
    protected String patientName;
    /**
     * 患者性别
     */
    @ApiModelProperty(value = "患者性别")
    protected Integer patientSex;
    /**
     * 患者年龄
     */
    @ApiModelProperty(value = "患者年龄")
    protected Integer patientAge;
    /**
     * 患者手机号
     */
    @ApiModelProperty(value = "患者手机号")
    protected String patientTel;

    /**
     * Takes patientId first even though its field is declared later, so positional callers must
     * keep this order; appletPatientId has no parameter and stays null here.
     */
    public BasePatDocExpertDto(Long patientId, Long docId, String docName, String docDepName,
                               String docHosName, Long expertId, String expertName, String expertHosName,
                               String expertDepName, String patientName, Integer patientSex,
                               Integer patientAge, String patientTel) {
        this.docId = docId;
        this.patientId = patientId;
        this.docName = docName;
        this.docDepName = docDepName;
        this.docHosName = docHosName;
        this.expertId = expertId;
        this.expertName = expertName;
        this.expertHosName = expertHosName;
        this.expertDepName = expertDepName;
        this.patientName = patientName;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.patientTel = patientTel;
    }

    /**
     * Gives every field except appletPatientId a non-null default, so getters on a fresh instance
     * return 0 or an empty string rather than null; appletPatientId remains null.
     */
    public BasePatDocExpertDto() {
        this.docId =0L;
        this.patientId=0L;
        this.docName = "";
        this.docDepName = "";
        this.docHosName = "";
        this.expertId = 0L;
        this.expertName = "";
        this.expertHosName = "";
        this.expertDepName = "";
        this.patientName="";
        this.patientSex = 0;
        this.patientAge = 0;
        this.patientTel = "";
    }
}
