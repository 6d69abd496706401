/*
 * Mutable holder linking an order view id and video room id to doctor names; Lombok @Data
 * generates accessors and equality.
 */
package com.eltavel.pojo.mdt.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class OrderVideoingDto {

    @ApiModelProperty("订单viewId")
    private String orderViewId;

    @ApiModelProperty("视频房间号")
    private String roomId;

    @ApiModelProperty("订单医生名称集合")
    private List<String> doctorNameStr;

}
