/*
 * Serializable container for a doctor-side consultation listing, pairing two summary counts with
 * the order entries shown.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class DoctorOrderConsultationVo implements Serializable {

    /**
     * The count fields are boxed Longs, so an unset count stays null rather than zero.
     */
    @ApiModelProperty("订单总数统计项")
    private Long orderNum;
    @ApiModelProperty("完成会诊统计项")
    private Long finishTotal;
    @ApiModelProperty("医生端会诊订单列表")
    private List<MdtHosManageOrderVo> hosManageOrderDtoList;


}
