/*
 * Request fields for an expert accepting an order in a chosen consultation form.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class ExpertAcceptMdtVo {

    @ApiModelProperty(value = "订单viewId,必传",name ="orderViewId" ,required = true)
    private String orderViewId;
    @ApiModelProperty(value = "专家id,必传" ,name ="expertId" ,required = true)
    private Long expertId;
    /**
     * This is a boxed Integer, so an omitted value arrives as null; required = true only marks the
     * field in the Swagger docs.
     */
    @ApiModelProperty(value = "会诊形式,必传  4:视频 5:图文" ,name ="type" ,required = true)
    private Integer type;
}
