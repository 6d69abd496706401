package com.eltavel.service.superadmin;

import com.eltavel.exception.LoginException;
import com.eltavel.pojo.entity.superadmin.SuperAdminUserEntity;

/**
 * login and validateToken report failure with LoginException. logout takes the user's viewId,
 * not the token string that validateToken checks.
 */
public interface SuperAdminService {

    /**
     * 登录
     * @param userName
     * @param password
     * @return
     */
    SuperAdminUserEntity login(String userName, String password) throws LoginException;

    /**
     * 校验token
     * @param token
     * @return
     */
    SuperAdminUserEntity validateToken(String token) throws LoginException;

    /**
     * 退出
     * @param viewId
     */
    void logout(String viewId);
}
