package com.eltavel.pojo.vo.consultation.req;

import lombok.Data;

/**
 * Request body of the last-login-device lookup.
 */
@Data
public class UserDeviceReqVO {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户类型
     */
    private Integer userType;
    /**
     * 账号id
     */
    private String accoutId;
}
