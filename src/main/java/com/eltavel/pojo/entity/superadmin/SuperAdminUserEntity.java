/*
 * Super admin account: login name, password digest, status flag and a stored token.
 */
package com.eltavel.pojo.entity.superadmin;

import lombok.Data;

/**
 * 超级管理员账号
 */
@Data
public class SuperAdminUserEntity {
    private Long id;
    private String viewId;
    private String loginName;
    //md5 of the password
    private String password;
    //-1 disabled
    private Integer status;
    private String token;
}
