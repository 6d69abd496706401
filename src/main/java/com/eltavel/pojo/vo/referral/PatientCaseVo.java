/*
 * Read-only view of one medical case shown in a referral's detail: the case's narrative fields,
 * three image fields, and the department, doctor and hospital it came from. Lombok's @Data
 * generates the getters, setters, equals, hashCode and toString, and the Swagger annotations only
 * document the fields for the API.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 转诊详情病例资料
 */
@Data
@ApiModel("转诊详情病例资料")
public class PatientCaseVo {

    @ApiModelProperty(value = "病例id")
    private Long id;

    @ApiModelProperty(value = "病例类型")
    private Integer caseType;

    @ApiModelProperty(value = "病例名称")
    private String caseName;

    @ApiModelProperty(value = "主诉")
    private String mainSuit;

    @ApiModelProperty(value = "现病史")
    private String presentHistory;

    @ApiModelProperty(value = "既往史")
    private String pastHistory;

    @ApiModelProperty(value = "家族史")
    private String familyHistory;

    @ApiModelProperty(value = "用药史")
    private String medicationHistory;

    @ApiModelProperty(value = "初步诊断")
    private String primaryDiagno;

    @ApiModelProperty(value = "会诊目的")
    private String consultAim;

    /**
     * The three image fields are plain Strings rather than lists, so several images have to travel
     * packed into one text value.
     */
    @ApiModelProperty(value = "病例图片")
    private String normalImages;

    @ApiModelProperty(value = "检查报告图片")
    private String checkReportImages;

    @ApiModelProperty(value = "影像胶片图片")
    private String radioGraphFilmImages;

    @ApiModelProperty(value = "科室名称")
    private String deptDetailName;

    @ApiModelProperty(value = "医生姓名")
    private String doctorName;

    @ApiModelProperty(value = "医院名称")
    private String hospitalName;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
