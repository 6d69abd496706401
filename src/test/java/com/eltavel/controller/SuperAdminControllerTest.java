/*
 * Takes a super admin through a failed login, a login, token validation, logout, and validation
 * after logout against the /super_admin endpoints. The user row is inserted directly with an MD5
 * hex password. The test expects login to store the issued token on that row and logout to make it
 * invalid.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

class SuperAdminControllerTest extends ServiceTest {

    @Test
    void loginValidateAndLogout() throws Exception {
        String name = unique("admin");
        // The password column holds md5Hex of the plain text, so a login with "pw-" plus the name
        // matches only if the endpoint hashes the same way.
        jdbc.update("insert into super_admin_user(view_id, login_name, password, status) values (?, ?, ?, 1)",
                name, name, DigestUtils.md5Hex("pw-" + name));

        JSONObject wrong = call(post("/super_admin/login").param("userName", name).param("password", "nope"));
        assertEquals("0", wrong.getString("code"));

        JSONObject login = call(post("/super_admin/login").param("userName", name).param("password", "pw-" + name));
        assertEquals("1", login.getString("code"));
        String token = login.getJSONObject("data").getString("token");
        // The token returned by login must equal the one saved on the row.
        assertEquals(token, jdbc.queryForObject("select token from super_admin_user where login_name = ?", String.class, name));

        assertEquals("1", call(post("/super_admin/validate_token").param("token", token)).getString("code"));
        // Logout is keyed by viewId, which is set equal to the login name here.
        assertEquals("1", call(post("/super_admin/logout").param("viewId", name)).getString("code"));
        // After logout the same token answers "403", and so does a token that was never issued.
        assertEquals("403", call(post("/super_admin/validate_token").param("token", token)).getString("code"));
        assertEquals("403", call(post("/super_admin/validate_token").param("token", "no-bearer")).getString("code"));
    }
}
