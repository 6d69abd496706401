package com.eltavel.pojo.vo.consultation;

import lombok.Data;

/**
 * 医生收益查询条件
 */
@Data
public class DataReportQuery {

    /**
     * 医生id
     */
    private Long doctorId;
}
