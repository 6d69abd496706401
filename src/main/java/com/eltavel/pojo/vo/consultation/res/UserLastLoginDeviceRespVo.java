package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * A doctor user's last login device, e.g. deviceType ANDROID.
 */
@Data
public class UserLastLoginDeviceRespVo {
    /**
     * 设备号
     */
    private String deviceNumber;
    /**
     * 设备类型
     */
    private String deviceType;
}
