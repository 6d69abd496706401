/*
 * MyBatis mapper for super-admin accounts: it finds an account by login name and replaces the
 * stored token for that login name.
 */
package com.eltavel.dao.superadmin;

import com.eltavel.pojo.entity.superadmin.SuperAdminUserEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SuperAdminMapper {
    /**
     * Null when no account has this login name.
     */
    SuperAdminUserEntity selectByLoginName(String loginName);

    /**
     * Returns the rows changed, so 0 means no account has this login name.
     */
    int updateToken(@Param("loginName") String loginName, @Param("token") String token);
}
