/*
 * Input for a referral to fetch consultation data, keyed by patient id and institution code.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 转诊调取会诊信息的入参
 */
@Data
public class TransferReqVO {

    @ApiModelProperty(value = "患者id")
    private String patientId;

    @ApiModelProperty(value = "机构编码")
    private String appCode;
}
