package com.eltavel.pojo.dto.pay;

import lombok.Data;

/**
 * 业务账单查询参数：时间区间以毫秒时间戳传入，转成文本后交给查询
 */
@Data
public class BusinessBillsParamVo {

    /**
     * 开始时间（毫秒时间戳）
     */
    private Long startTime;

    /**
     * 结束时间（毫秒时间戳）
     */
    private Long endTime;

    /**
     * 开始时间 yyyy-MM-dd HH:mm:ss
     */
    private String startTimeStr;

    /**
     * 结束时间 yyyy-MM-dd HH:mm:ss
     */
    private String endTimeStr;
}
