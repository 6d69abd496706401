/*
 * Input for exporting consultation documents; id selects one order while ids carries a
 * comma-separated batch.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 导出会诊单据(报告单、申请单、知情同意书)的入参
 */
@Data
public class ExportVo {

    @ApiModelProperty(value = "订单id")
    private Long id;

    @ApiModelProperty(value = "批量导出的订单id, 逗号分隔")
    private String ids;

    @ApiModelProperty(value = "医生id")
    private Long docId;

    @ApiModelProperty(value = "搜索内容")
    private String search;

    @ApiModelProperty(value = "订单类型")
    private Integer type;

    /**
     * Time bounds are plain strings with no format enforced here.
     */
    @ApiModelProperty(value = "开始时间")
    private String beginTime;

    @ApiModelProperty(value = "结束时间")
    private String endTime;
}
