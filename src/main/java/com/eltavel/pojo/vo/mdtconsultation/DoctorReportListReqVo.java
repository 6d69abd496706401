/*
 * Paging request for a doctor's own reports; doctorId and type are described as required, but no
 * validation annotation checks them.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 医生端我的报告列表的请求参数
 */
@Data
public class DoctorReportListReqVo {
    @ApiModelProperty("医生id,必传")
    private Long doctorId;
    @ApiModelProperty("类型,必传")
    private Integer type;
    @ApiModelProperty("当前页")
    private Integer pageIndex;
    @ApiModelProperty("每页条数")
    private Integer pageSize;
    @ApiModelProperty("模糊字段")
    private String search;
}
