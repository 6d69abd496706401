/*
 * Filters and paging for the manager's multidisciplinary order list and statistics; the admin user
 * id and node code scope the request, and hospitalIds lists the hospitals the admin may see.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 管理端多学科订单列表与数据统计的查询条件
 */
@Data
public class ManagerMdtReqVO {
    @ApiModelProperty("管理员id")
    private String userId;
    @ApiModelProperty("节点code")
    private String appCode;
    @ApiModelProperty("模糊搜索")
    private String search;
    @ApiModelProperty("会诊类型")
    private Integer type;
    @ApiModelProperty("订单状态")
    private Integer status;
    @ApiModelProperty("时间类型")
    private Integer timeType;
    @ApiModelProperty("开始时间")
    private String beginTime;
    @ApiModelProperty("结束时间")
    private String endTime;
    @ApiModelProperty("是否合格")
    private Integer qualified;
    /**
     * Some callers set it to the row offset ((page - 1) * pageSize) before the query.
     */
    @ApiModelProperty("当前页")
    private Integer pageIndex;
    /**
     * After the offset rewrite, a request for page 2 with pageSize 15 reads rows from offset (2 -
     * 1) * 15 = 15.
     */
    @ApiModelProperty("每页条数")
    private Integer pageSize;
    @ApiModelProperty("申请渠道")
    private Integer applicationChannels;
    @ApiModelProperty("科室名称")
    private String depName;
    @ApiModelProperty("是否发起方")
    private Integer isSponsor;
    @ApiModelProperty("报告状态")
    private Integer reportStatus;
    @ApiModelProperty("是否多学科 1:是")
    private Integer isMdt;
    /**
     * hospitalIds is a list rather than a comma string; it may be null or empty, as no annotation
     * forbids either.
     */
    @ApiModelProperty("有权限的医院id")
    private List<Long> hospitalIds;
}
