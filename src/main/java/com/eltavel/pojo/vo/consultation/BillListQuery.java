/*
 * Paging and filters for the doctor bill list; fields marked hidden stay out of the Swagger docs.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 医生账单列表查询条件。doctorIds、searchText（检索后为医生id串）与 sqlExtend 都是逗号分隔的 id 串
 */
@Data
public class BillListQuery {

    /**
     * pageNum and pageSize are boxed Integers, so either may be null when the client omits it.
     */
    @ApiModelProperty("页码")
    private Integer pageNum;

    @ApiModelProperty("每页条数")
    private Integer pageSize;

    @ApiModelProperty("医生姓名")
    private String doctorName;

    @ApiModelProperty(value = "按医生姓名查到的医生id，逗号分隔", hidden = true)
    private String doctorIds;

    @ApiModelProperty("搜索框：订单id、医院、科室、联系方式")
    private String searchText;

    @ApiModelProperty(value = "业务订单id", hidden = true)
    private String businessId;

    @ApiModelProperty(value = "限定的账单id，逗号分隔", hidden = true)
    private String sqlExtend;
}
