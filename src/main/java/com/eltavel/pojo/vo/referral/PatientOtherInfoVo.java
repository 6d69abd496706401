/*
 * One supplementary record of a referral (lab, imaging, orders or rehabilitation, told apart by
 * infoType), with text content and its attached images held in one string; @Data supplies the
 * accessors.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 转诊其他资料（化验，影像，医嘱，康复）
 */
@Data
@ApiModel("转诊其他资料（化验，影像，医嘱，康复）")
public class PatientOtherInfoVo {

    @ApiModelProperty(value = "资料类型 InformationEnum")
    private Integer infoType;

    @ApiModelProperty(value = "内容")
    private String content;

    @ApiModelProperty(value = "附件图片")
    private String images;
}
