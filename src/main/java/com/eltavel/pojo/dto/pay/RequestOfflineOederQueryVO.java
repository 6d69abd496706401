/*
 * Request object for looking up an offline payment order, identified by merchant, payment channel,
 * third-party trade serial number and business code, all marked required in Swagger.
 */
package com.eltavel.pojo.dto.pay;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

/**
 * Lombok generates the getters, setters, equals and hashCode for the four fields.
 */
@Data
@ToString(callSuper = true)
public class RequestOfflineOederQueryVO {

    @ApiModelProperty(value = "商户code",required = true)
    private String mchCode;//商户编号

    @ApiModelProperty(value = "支付渠道code",required = true)
    private String chanCode;//支付渠道编号

    @ApiModelProperty(value = "支付渠道流水号",required = true)
    private String tradeNo;//三方平台流水号

    @ApiModelProperty(value = "业务code",required = true)
    private String serviceCode;//业务编号

}
