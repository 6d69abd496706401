/*
 * Provides super-admin authentication endpoints under /super_admin for login, token validation and
 * logout. Each is a POST that delegates to SuperAdminService. Login and validation turn a
 * LoginException from the service into an error response carrying its message. Logout returns
 * success whenever the service call returns.
 */
package com.eltavel.controller.superadmin;

import com.eltavel.enums.ErrorEnum;
import com.eltavel.exception.LoginException;
import com.eltavel.pojo.entity.superadmin.SuperAdminUserEntity;
import com.eltavel.service.superadmin.SuperAdminService;
import com.ebaiyihui.framework.response.BaseResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/super_admin",produces = "application/json;charset=UTF-8")
public class SuperAdminController {

    private static final Logger log = LoggerFactory.getLogger(SuperAdminController.class);

    @Autowired
    private SuperAdminService adminService;

    @PostMapping("/login")
    public BaseResponse<SuperAdminUserEntity> login( @RequestParam("userName") String userName, @RequestParam("password") String password) {
        // The variable starts as null so it is definitely assigned after the try block. A
        // LoginException returns early, so only a completed login reaches the success response.
        SuperAdminUserEntity superAdminUserEntity = null;
        try {
            superAdminUserEntity = adminService.login(userName,password );
        } catch (LoginException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(superAdminUserEntity);
    }

    @PostMapping("/validate_token")
    public BaseResponse validateToken(@RequestParam("token") String token) {
        try {
            adminService.validateToken(token );
        } catch (LoginException e) {
            // Validation failures are tagged with ErrorEnum.NO_PERMISSION, whereas login failures
            // carry only the message.
            return BaseResponse.error(ErrorEnum.NO_PERMISSION,e.getMessage());
        }
        return BaseResponse.success();
    }

    @PostMapping("/logout")
    public BaseResponse logout(@RequestParam("viewId") String viewId) {
        // Logout takes a viewId, not the token, and catches no exception.
        adminService.logout(viewId);
        return BaseResponse.success();
    }
}
