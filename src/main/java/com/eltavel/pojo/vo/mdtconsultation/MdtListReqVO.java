/*
 * Filters and paging for a doctor's multidisciplinary order list, split between orders the doctor
 * sponsored and those the doctor was invited to.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 医生端多学科订单列表的查询条件
 */
@Data
public class MdtListReqVO {
    @ApiModelProperty("医生id")
    private Long doctorId;
    @ApiModelProperty("是否发起方 1:发起方 其他:受邀专家")
    private Integer isSponsor;
    @ApiModelProperty("订单状态")
    private Integer status;
    @ApiModelProperty("开始时间")
    private String beginTime;
    @ApiModelProperty("结束时间")
    private String endTime;
    /**
     * pageIndex and pageSize are boxed and may be null.
     */
    @ApiModelProperty("当前页")
    private Integer pageIndex;
    @ApiModelProperty("每页条数")
    private Integer pageSize;
}
