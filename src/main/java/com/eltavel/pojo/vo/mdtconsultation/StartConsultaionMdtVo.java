/*
 * Carries the one order viewId a client must send to start an Mdt consultation, with Lombok
 * supplying accessors.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel
public class StartConsultaionMdtVo {

   @ApiModelProperty(value = "订单viewId,必传",name ="orderViewId",required=true)
   private String orderViewId;
}
