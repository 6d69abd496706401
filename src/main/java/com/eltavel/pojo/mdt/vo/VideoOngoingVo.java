package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * <p>Description: 更新订单视频状态</p>
 */
@Data

public class VideoOngoingVo {

    /**
     * 订单viewId
     */
    @ApiModelProperty("订单viewId")
    private String orderViewId;
    /**
     * 1：正在视频中 0：不在视频中
     */
    @ApiModelProperty("订单视频状态 1：正在视频中 0：不在视频中")
    private String videoOngoing;
}
