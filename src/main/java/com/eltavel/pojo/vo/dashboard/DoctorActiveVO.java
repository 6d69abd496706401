/*
 * Holds doctor active counts for yesterday and today, side by side.
 */
package com.eltavel.pojo.vo.dashboard;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DoctorActiveVO {
    @ApiModelProperty("昨日活跃数")
    private Integer yesterdayNum;
    @ApiModelProperty("今日活跃数")
    private Integer todayNum;
}
