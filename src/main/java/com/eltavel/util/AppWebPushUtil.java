/*
 * Sends Umeng unicast pushes through the gateway host taken from GatewayHostConfig. Each static
 * method serializes its request VO to JSON with fastjson, posts it to the Android or iOS path, and
 * maps the reply into a BaseResponse. The methods share no state and need no bean instance despite
 * the component annotation. Any failure is logged and ends in a null return.
 */
package com.eltavel.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.GatewayHostConfig;
import com.eltavel.pojo.mdt.vo.UmPushMsgAndroidReqVO;
import com.eltavel.pojo.mdt.vo.UmPushMsgIOSReqVo;
import com.ebaiyihui.framework.response.BaseResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * app和web推送类
 */

@Component
public class AppWebPushUtil {
    private static final Logger log = LoggerFactory.getLogger(AppWebPushUtil.class);

    /**
     * 友盟安卓设备推送
     */
    public static BaseResponse<String> pushAndroidMessage(UmPushMsgAndroidReqVO umPushMsgAndroidReqVO) {
        log.info("友盟安卓推送请求: "+JSON.toJSONString(umPushMsgAndroidReqVO));
        BaseResponse<String> baseResponse = null;
        try {
            String s = HttpUtils.jsonPost(GatewayHostConfig.ihos() + "cloud/push/umapi/pushandroidunicast", JSON.toJSONString(umPushMsgAndroidReqVO));
            // The raw BaseResponse class is passed here, so the data field holds whatever fastjson
            // builds from the reply rather than a checked String.
            baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(s),BaseResponse.class);
            log.info("友盟安卓推送返回值baseResponse: "+baseResponse.toString());
        } catch (Exception e) {
            log.error("友盟安卓推送推送失败"+e.getMessage());
        }
        // This is null when anything in the try block threw, so callers must null-check it before
        // reading.
        return baseResponse;
    }


    /**
     * 友盟IOS设备推送
     */
    public static BaseResponse<String> pushIOSMessage(UmPushMsgIOSReqVo umPushMsgIOSReqVo) {
        log.info("友盟IOS推送请求: "+JSON.toJSONString(umPushMsgIOSReqVo));
        BaseResponse<String> baseResponse = null;
        try {
            String s = HttpUtils.jsonPost(GatewayHostConfig.ihos() + "cloud/push/umapi/pushiosunicast", JSON.toJSONString(umPushMsgIOSReqVo));
            baseResponse = JSONObject.toJavaObject(JSONObject.parseObject(s),BaseResponse.class);
            log.info("友盟ios推送返回值baseResponse: "+baseResponse.toString());
        } catch (Exception e) {
            log.error("友盟ios推送推送失败"+e.getMessage());
        }
        return baseResponse;
    }

}
