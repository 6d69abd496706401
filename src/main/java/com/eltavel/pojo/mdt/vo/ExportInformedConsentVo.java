/*
 * Consultation orders, by viewId, whose informed-consent forms are exported in one batch.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 批量导出知情同意书的请求参数
 */
@Data
public class ExportInformedConsentVo {
    @ApiModelProperty("订单viewId列表")
    private List<String> orderViewIdList;
}
