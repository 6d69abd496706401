package com.eltavel.pojo.mdt.vo;

import lombok.Data;

/**
 * Request body of the IM login lookup (queryuserlogin): which IM sdk account a platform user has
 * in an app.
 */
@Data
public class ImSdkAccountVo {
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 用户id
     */
    private String userId;
}
