/*
 * Holds push settings as six strings: client, device type, user type, doctor, patient and sign
 * code.
 */
package com.eltavel.pojo.mdt.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor follows field order, so reordering fields changes which argument fills
 * which.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PushConfigurationDetailVO {
    /**
     * 客户端标识
     */
    private String clientCode;
    /**
     * 设备标识
     */
    private String deviceType;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 医生号
     */
    private String doctorCode;
    /**
     * 患者号
     */
    private String patientCode;
    /**
     * 签名码
     */
    private String signCode;
}
