/*
 * Filter conditions for the consultation Excel export; no field carries a validation annotation,
 * so each may be absent.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 导出会诊数据excel的查询条件
 */
@Data
public class ExcelParamVo {

    /**
     * A comma-separated string, so callers must split it before using the ids.
     */
    @ApiModelProperty(value = "订单id, 逗号分隔")
    private String ids;

    @ApiModelProperty(value = "搜索内容")
    private String search;

    @ApiModelProperty(value = "订单类型")
    private Integer type;

    @ApiModelProperty(value = "订单状态")
    private Integer status;

    @ApiModelProperty(value = "时间类型")
    private Integer timeType;

    /**
     * Times arrive as strings; no format is enforced here.
     */
    @ApiModelProperty(value = "开始时间")
    private String beginTime;

    @ApiModelProperty(value = "结束时间")
    private String endTime;

    @ApiModelProperty(value = "质控是否合格")
    private Integer qualified;

    @ApiModelProperty(value = "用户id")
    private String userId;

    @ApiModelProperty(value = "机构编码")
    private String appCode;

    @ApiModelProperty(value = "申请渠道")
    private Integer applicationChannels;
}
