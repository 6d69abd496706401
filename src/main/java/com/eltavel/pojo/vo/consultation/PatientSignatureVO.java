/*
 * Request body for uploading a patient's signature photo for one order.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 上传患者签署照片入参
 */
@Data
public class PatientSignatureVO {

    @ApiModelProperty(value = "订单id")
    private Long orderId;

    @ApiModelProperty(value = "签名")
    private String patientSignature;
}
