/*
 * One entry of a patient's referral history: id and display number, type and review state, both
 * hospitals' names, the referral date and the creation time.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 转诊履历
 */
@Data
@ApiModel("转诊履历")
public class ReferralCurtVo {

    @ApiModelProperty(value = "转诊id")
    private Long id;

    @ApiModelProperty(value = "转诊单号")
    private String viewId;

    /**
     * type and state stay Integer codes here, unlike ReferralDetailVo and ReferralPageVo, which
     * carry them as Strings.
     */
    @ApiModelProperty(value = "转诊类型")
    private Integer type;

    @ApiModelProperty(value = "审核状态")
    private Integer state;

    @ApiModelProperty(value = "转出机构名称")
    private String hospitalName;

    @ApiModelProperty(value = "接收机构名称")
    private String receiveHospitalName;

    @ApiModelProperty(value = "转诊日期")
    private Date receiveDate;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
