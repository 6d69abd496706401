/*
 * Describes one hospital service as a tree node: its ids, name, code, status, settlement mode and
 * platform/hospital ratios, with child services of the same type nested in childService.
 */
package com.eltavel.pojo.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Data
@ApiModel("医院服务列表信息")
public class OrganServiceVo {
    @ApiModelProperty("系统服务id")
    private String displayId;
    @ApiModelProperty("医院服务id")
    private Long serviceId;

    @ApiModelProperty("医院id")
    private Long organId;

    @ApiModelProperty("服务名称")
    private String serviceName;

    @ApiModelProperty("服务code")
    private String serviceCode;

    @ApiModelProperty("服务状态")
    private Integer status;

    @ApiModelProperty("父服务code")
    private String parentCode;

    /**
     * The notes give 1 for monthly settlement and 2 for per-transaction settlement.
     */
    @ApiModelProperty(value = "结算方式",notes = "1:为月结,2:为单笔",example = "1")
    private Integer settlement;

    @ApiModelProperty("平台比例")
    private BigDecimal platFormRatio;

    @ApiModelProperty("医院比例")
    private BigDecimal organRatio;

    @ApiModelProperty("医院子服务")
    private  List<OrganServiceVo>childService=new ArrayList<>();
}
