/*
 * Holds only a doctor id, with Lombok-generated accessors.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class OrderVideoingVo {

    @ApiModelProperty("医生id")
    private Long doctorId;
}
