/*
 * Carries a patient's signature for an order, found by numeric id or view id, with the signer's
 * relationship and the consent form path.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class PatientSignatureVo {

    @ApiModelProperty("订单id")
    private Long orderId;

    @ApiModelProperty("订单viewId")
    private String orderViewId;

    /**
     * Valid codes are those listed in the annotation, 301 through 305.
     */
    @ApiModelProperty("患者签名者关系 301:本人302：夫妻303:父母304：子女305：其他")
    private Integer patientSignerRelationship;

    @ApiModelProperty("患者签名")
    private String patientSignature;

    @ApiModelProperty("患者知情同意书路径")
    private String patientInformedConsentUrl;

}
