/*
 * Paging request for a patient's own reports; the required patientId is not checked by any
 * validation annotation.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 患者端我的报告列表的请求参数
 */
@Data
public class PatientReportListReqVo {
    @ApiModelProperty("患者id,必传")
    private Long patientId;
    @ApiModelProperty("当前页")
    private Integer pageIndex;
    @ApiModelProperty("每页条数")
    private Integer pageSize;
}
