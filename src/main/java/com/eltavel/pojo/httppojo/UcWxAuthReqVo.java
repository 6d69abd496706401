package com.eltavel.pojo.httppojo;

import lombok.Data;

/**
 * Request body of the user center's WeChat authorisation lookup (getWxAuth).
 */
@Data
public class UcWxAuthReqVo {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户类型
     */
    private Integer userType;
    /**
     * 状态
     */
    private Integer status;
}
