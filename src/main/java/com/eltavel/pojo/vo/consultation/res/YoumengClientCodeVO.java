package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * One entry of the youmengPush configuration: the client code of a user type on a device type.
 */
@Data
public class YoumengClientCodeVO {
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 客户端编码
     */
    private String clientCode;
}
