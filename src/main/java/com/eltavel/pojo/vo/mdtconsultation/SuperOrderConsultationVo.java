/*
 * Bundles the super-admin consultation statistics (the total order count and the
 * finished-consultation count) with the list of consultation entries, so the client receives them
 * as one serializable response.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import com.eltavel.pojo.bo.consultation.ConsulationEntityDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SuperOrderConsultationVo implements Serializable {

    @ApiModelProperty(value = "订单总数统计项")
    private Integer orderNum;

    @ApiModelProperty(value = "完成会诊统计项")
    private  Integer finishTotal;

    @ApiModelProperty(value = "超管端会诊订单列表")
    private List<ConsulationEntityDto> SuperOrderDtoList;
}
