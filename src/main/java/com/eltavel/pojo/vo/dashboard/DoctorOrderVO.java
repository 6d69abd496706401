/*
 * Carries one doctor's dashboard figures: consultation income, video and image orders split into
 * initiated and received, and pending orders; Lombok @Data supplies the accessors.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@ApiModel("医生支付信息")
@Data
public class DoctorOrderVO {

    @ApiModelProperty("会诊订单收入")
    private BigDecimal orderPrice;

    @ApiModelProperty("发起-视频会诊订单数")
    private Long videoOrderApplyNum;

    @ApiModelProperty("发起-图片会诊订单数")
    private Long imageOrderApplyNum;

    @ApiModelProperty("接收-视频会诊订单数")
    private Long videoOrderAcceptNum;

    @ApiModelProperty("接收-图片会诊订单数")
    private Long imageOrderAcceptNum;

    @ApiModelProperty("待办订单")
    private Long backlogOrder;
}
