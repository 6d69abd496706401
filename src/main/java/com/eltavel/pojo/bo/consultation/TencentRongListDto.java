/*
 * Describes one chat group for a listing, tying it to an order with its type, group name, avatar
 * and subject type, and to one of two IM providers.
 */
package com.eltavel.pojo.bo.consultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class TencentRongListDto {
    @ApiModelProperty("群组id")
    private String groupId;

    @ApiModelProperty("1：融云 2：腾讯")
    private Integer tencentRong;

    @ApiModelProperty("群组名称")
    private String groupName;

    @ApiModelProperty("创建时间")
    private Long createTime;

    @ApiModelProperty("订单viewid")
    private String orderViewId;

    @ApiModelProperty("订单类型 4：视频 5:图文")
    private Integer orderType;

    @ApiModelProperty("群组头像")
    private String photo;

    @ApiModelProperty("1:单学科 2：多学科 3：第二意见")
    private Integer subjectType;
}
