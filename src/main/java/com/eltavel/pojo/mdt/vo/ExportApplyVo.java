/*
 * Consultation orders, by viewId, whose application forms are exported in one batch.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 批量导出会诊申请单的请求参数
 */
@Data
public class ExportApplyVo {
    @ApiModelProperty("订单viewId列表")
    private List<String> orderViewIdList;
}
