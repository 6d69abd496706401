/*
 * Carries a single setting, a validity period in seconds, as a value object. Two instances are
 * equal exactly when their expired values match, and hashCode returns 59 + expired, so equal
 * instances always hash alike.
 */
package com.eltavel.pojo.entity.consultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "获取用户授权实体类参数", description = "实体参数描述")
public class AuthorizeKeyEntiy {
    public static final String ACCOUNT_USER = "ACCOUNT_USER_PLACEHOLDER";
    public static final String ACCOUNT_PSWD = "ACCOUNT_PASSWORD_PLACEHOLDER";

    /**
     * Counted in seconds. It stays 0 until setExpired is called, and any int is accepted,
     * including 0 or negatives.
     */
    @ApiModelProperty(value = "有效时长，秒为单位")
    private int expired;

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public AuthorizeKeyEntiy() {
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AuthorizeKeyEntiy)) return false;
        final AuthorizeKeyEntiy other = (AuthorizeKeyEntiy) o;
        // The reverse canEqual call lets a subclass that narrows canEqual refuse a plain instance,
        // which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        if (this.getExpired() != other.getExpired()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AuthorizeKeyEntiy;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getExpired();
        return result;
    }

    public String toString() {
        return "AuthorizeKeyEntiy(expired=" + this.getExpired() + ")";
    }
}
