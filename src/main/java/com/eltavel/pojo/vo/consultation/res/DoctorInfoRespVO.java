package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * A doctor as the user center returns it; the service reads only the user id.
 */
@Data
public class DoctorInfoRespVO {
    /**
     * 用户id
     */
    private String userId;
}
