package com.eltavel.pojo.bo.consultation;

import lombok.Data;

/**
 * 专家某日已预约的会诊时段及该时段的订单数
 */
@Data
public class AppointmentTimeConsultationDto {

    /**
     * 会诊预约日期
     */
    private String consultationDate;

    /**
     * 会诊预约时间
     */
    private String consultationTime;

    /**
     * 该日期时段的订单数
     */
    private Integer consultationCount;
}
