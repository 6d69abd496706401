/*
 * Handles super-admin login sessions using JWTs and a Redis cluster. login checks the password's
 * MD5 hex digest against the stored one, issues a token carrying a fresh uuid, and stores both the
 * token and the login time in Redis under keys built from the user's view id. validateToken parses
 * the client token, applies an idle timeout using the stored time, and compares its uuid with that
 * of the token Redis now holds, so a newer login replaces older sessions. logout deletes both
 * keys.
 */
package com.eltavel.service.impl.superadmin;

import com.eltavel.dao.superadmin.SuperAdminMapper;
import com.eltavel.exception.LoginException;
import com.eltavel.pojo.entity.superadmin.SuperAdminUserEntity;
import com.eltavel.service.superadmin.SuperAdminService;
import com.eltavel.util.TokenUtils;
import com.eltavel.util.UuidUtils;

import io.jsonwebtoken.Claims;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.JedisCluster;

@Service
public class SuperAdminServiceImpl implements SuperAdminService {

    private static final Logger log = LoggerFactory.getLogger(SuperAdminServiceImpl.class);

    /**
     * One secret both signs and parses tokens; it is read once at class load from the
     * SUPER_ADMIN_LOGIN_TOKEN_SECRET environment variable, with a fallback when the variable is
     * unset.
     */
    public static final String LOGIN_TOKEN_SECRET = System.getenv().getOrDefault("SUPER_ADMIN_LOGIN_TOKEN_SECRET", "YOUR_JWT_SECRET");
    /**
     * Redis key prefixes; the view id is appended directly, so view id abc gives the key
     * super_admin_loginabc.
     */
    public static final String SUPER_ADMIN_LOGIN_TIME = "super_admin_login_time";
    public static final String SUPER_ADMIN_LOGIN = "super_admin_login";
    /**
     * Idle timeout in seconds (14400 s is 4 hours), measured against the stored last-operation
     * time.
     */
    public static final int WEB_LOGIN_EXPIRED_TIME = 14400;


    @Autowired
    private SuperAdminMapper adminUserMapper;

    @Autowired
    private JedisCluster jedisCluster;

    @Override
    public SuperAdminUserEntity login(String userName, String password) throws LoginException {
        validationLoginParam(userName, password);
        // The password is hashed first and then compared case-insensitively with the stored hex
        // digest, so stored hex in either case matches.
        String md5Password = DigestUtils.md5Hex(password);
        SuperAdminUserEntity superAdminUserEntity = adminUserMapper.selectByLoginName(userName);
        // An unknown user and a wrong password raise the same message, so the error does not
        // reveal which check failed.
        if(superAdminUserEntity == null || !superAdminUserEntity.getPassword().equalsIgnoreCase(md5Password)) {
            throw new LoginException("账号或密码不正确");
        } else {
            // A status of -1 blocks login even with correct credentials; getStatus() must be
            // non-null or this line throws.
            if (-1 == superAdminUserEntity.getStatus().intValue()) {
                throw new LoginException("您的账户已被禁用");
            } else {
                String viewId = superAdminUserEntity.getViewId();
                // Each login embeds a new random uuid, which validateToken later compares with the
                // copy kept in Redis.
                String token = TokenUtils.createJWT(viewId, null, "web_super_manager", UuidUtils.generateUUID(), LOGIN_TOKEN_SECRET, -1L);
                // Writing over the token key means a second login for the same view id makes the
                // first session fail the uuid check.
                jedisCluster.set(SUPER_ADMIN_LOGIN + viewId, token);
                jedisCluster.set(SUPER_ADMIN_LOGIN_TIME + viewId, String.valueOf(System.currentTimeMillis()));
                adminUserMapper.updateToken(superAdminUserEntity.getLoginName(), token);
                superAdminUserEntity.setToken(token);
                // The password is blanked only on the returned object, so the stored hash is not
                // sent back to the caller.
                superAdminUserEntity.setPassword("");
                return superAdminUserEntity;
            }
        }
    }

    @Override
    public SuperAdminUserEntity validateToken(String token) throws LoginException {
        // Only checks that the Bearer prefix appears somewhere in the text, then passes the whole
        // string to parseJWT.
        if (token.indexOf("Bearer ") == -1) {
            throw new LoginException("请求的签名无效");
        } else {
            //自定义clain校验
            Claims clientClaims = TokenUtils.parseJWT(token, LOGIN_TOKEN_SECRET);
            // Throws NullPointerException if the token lacks the unique_name claim.
            String viewId = clientClaims.get("unique_name").toString();
            String clientUuid = clientClaims.get("uuid").toString();
            //校验过期
            validateWebSuperManagerLoginExpiredTime(viewId);
            // Reads the latest token issued for this view id; the client's uuid must match the
            // uuid inside this token.
            String serverToken = jedisCluster.get(SUPER_ADMIN_LOGIN + viewId);
            Claims serverClaims = TokenUtils.parseJWT(serverToken, LOGIN_TOKEN_SECRET);
            String serverUuid = serverClaims.get("uuid").toString();
            if (!clientUuid.equalsIgnoreCase(serverUuid)) {
                throw new LoginException("账号已被他人登录，请重新登录");
            } else {
                return null;
            }

        }
    }

    @Override
    public void logout(String viewId) {
        // Once the time key is removed, any later validateToken call for this view id fails in the
        // expiry check.
        jedisCluster.del(SUPER_ADMIN_LOGIN_TIME + viewId);
        jedisCluster.del(SUPER_ADMIN_LOGIN + viewId);
    }

    private void validateWebSuperManagerLoginExpiredTime(String viewId) throws LoginException {
        String lastOperateTime = jedisCluster.get(SUPER_ADMIN_LOGIN_TIME + viewId);
        if (lastOperateTime == null) {
            throw new LoginException("账号被他人登录，请重新登录");
        } else {
            // Elapsed whole seconds since the last operation: a stored 1000000 ms with the clock
            // at 1005500 ms gives 5.
            Long requestTime = (System.currentTimeMillis() - Long.valueOf(lastOperateTime)) / 1000L;
            // The test is strictly greater, so exactly 14400 seconds is still accepted.
            if (requestTime > (long)WEB_LOGIN_EXPIRED_TIME) {
                // Clears both keys before throwing, so later calls get the missing-time error
                // until the user logs in again.
                this.logout(viewId);
                throw new LoginException("登录已过期，请重新登录");
            } else {
                jedisCluster.set(SUPER_ADMIN_LOGIN_TIME + viewId, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    private void validationLoginParam(String userName, String password) throws LoginException {
        // Blank means null, empty or whitespace only, and the user name is checked first, so when
        // both are blank only the user name error is raised.
        if (StringUtils.isBlank(userName)) {
            throw new LoginException("用户名不能为空");
        } else if (StringUtils.isBlank(password)) {
            throw new LoginException("密码不能为空");
        }
    }
}
