/*
 * One surgery record attached to a referral: its name, time, free-text record and attached images
 * held in a single string, with accessors generated by Lombok's @Data.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 转诊手术记录
 */
@Data
@ApiModel("转诊手术记录")
public class PatientSurgeryInfoVo {

    @ApiModelProperty(value = "手术名称")
    private String surgeryName;

    @ApiModelProperty(value = "手术时间")
    private Date surgeryTime;

    @ApiModelProperty(value = "手术记录")
    private String surgeryRecord;

    @ApiModelProperty(value = "附件图片")
    private String images;
}
