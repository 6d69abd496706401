/*
 * Request body for looking up the health alliances of a hospital, with paging and search.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 获取医院所在医联体 (request body). Defaults match the query-parameter variant of the endpoint.
 */
@ApiModel
@Data
public class HealthAllianceVO {

    @ApiModelProperty(value = "医院id", required = true)
    private Long hospitalId;

    /**
     * Field initializers give the paging defaults page 1 and 20 rows, and an empty search and
     * service code when the JSON omits them.
     */
    @ApiModelProperty(value = "当前页")
    private Integer pageIndex = 1;

    @ApiModelProperty(value = "每页条数")
    private Integer pageSize = 20;

    @ApiModelProperty(value = "搜索")
    private String searchParam = "";

    @ApiModelProperty(value = "服务code")
    private String serviceCode = "";
}
