package com.eltavel.pojo.httppojo;

import lombok.Data;

/**
 * Reply of the user center's getWxAuth call. data is null when the user has no authorisation.
 */
@Data
public class WxOpenIdResponse {
    /**
     * 授权信息
     */
    private WxAuthData data;

    @Data
    public static class WxAuthData {
        /**
         * 微信openId
         */
        private String wxOpenid;
    }
}
