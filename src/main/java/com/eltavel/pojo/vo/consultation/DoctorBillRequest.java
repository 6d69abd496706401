package com.eltavel.pojo.vo.consultation;

import lombok.Data;

/**
 * 按医生查询账单的条件
 */
@Data
public class DoctorBillRequest {

    /**
     * 医生id
     */
    private Long doctorId;
}
