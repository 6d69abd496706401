/*
 * Request fields for finishing a consultation order, naming the order and the acting doctor.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class FinishConsultaionMdtVo {
    @ApiModelProperty(value = "订单viewId,必传",name ="orderViewId" ,required = true)
    private String orderViewId;
    /**
     * This is a boxed Long, so it is null when the request omits it.
     */
    @ApiModelProperty(value = "医生端当前登录用户的doctorId,必传" ,name ="doctorIdByLoginUser" ,required = true)
    private Long doctorIdByLoginUser;
}
