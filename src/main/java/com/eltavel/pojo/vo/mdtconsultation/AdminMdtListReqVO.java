/*
 * Filters and paging for the super-admin multidisciplinary order list; every field is boxed and
 * optional.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 超级管理端多学科订单列表的查询条件
 */
@Data
public class AdminMdtListReqVO {
    /**
     * Set to the row offset ((page - 1) * pageSize) before the query.
     */
    @ApiModelProperty("当前页")
    private Integer pageIndex;
    /**
     * Once pageIndex is rewritten to an offset, pageSize is the row limit; e.g. page 3 with
     * pageSize 10 gives offset (3 - 1) * 10 = 20, so rows 21 to 30 come back.
     */
    @ApiModelProperty("每页条数")
    private Integer pageSize;
    @ApiModelProperty("开始时间")
    private String beginTime;
    @ApiModelProperty("结束时间")
    private String endTime;
    @ApiModelProperty("订单状态")
    private Integer status;
    @ApiModelProperty("科室名称")
    private String depName;
    @ApiModelProperty("模糊搜索")
    private String search;
    @ApiModelProperty("会诊类型")
    private Integer type;
    @ApiModelProperty("报告状态")
    private Integer reportStatus;
    @ApiModelProperty("时间类型")
    private Integer timeType;
    @ApiModelProperty("申请渠道")
    private Integer applicationChannels;
}
