/*
 * Holds the two SMS signature codes for one client: doctor side and patient side.
 */
package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

@Data
public class SmsSignCode {
    /**
     * 对应医生端签名
     */
    private String doctorCode;
    /**
     * 对应患者端签名
     */
    private String patientCode;
}
