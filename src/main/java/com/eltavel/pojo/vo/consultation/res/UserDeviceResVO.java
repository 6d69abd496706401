package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * A user's last login device. deviceType is compared with the iOS value ignoring case.
 */
@Data
public class UserDeviceResVO {
    /**
     * 设备号
     */
    private String deviceNumber;
    /**
     * 设备类型
     */
    private String deviceType;
}
