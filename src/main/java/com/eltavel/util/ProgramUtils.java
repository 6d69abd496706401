/*
 * Calls remote services at the base address from RemoteCallAddressConfig. One method posts a
 * WeChat auth request to fetch an openid, one posts a subscribe-message push, and one gets the
 * user ids linked to a patient. Each builds its URL from that base and logs the raw reply. Each
 * also catches every exception and returns an empty string, an empty list or nothing instead of
 * failing.
 */
package com.eltavel.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.pojo.httppojo.PushSubscribeMessageReqVO;
import com.eltavel.pojo.httppojo.UcWxAuthReqVo;
import com.eltavel.pojo.httppojo.WxOpenIdResponse;
import com.eltavel.pojo.httppojo.WxUserResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProgramUtils {

    private static final Logger log = LoggerFactory.getLogger(ProgramUtils.class);

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * 获取微信openId
     * @param appCode 机构编码
     * @param ucWxAuthReqVo
     * @return
     */
    public String getWxOpenId(UcWxAuthReqVo ucWxAuthReqVo, String appCode) {
        // 1.从服务拿到json串
        String JsonString = JSONObject.toJSONString(ucWxAuthReqVo);
        // 5.调用
        // 5.2 调用根据id获取
        StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        // The appCode is appended straight after the base address, with no separator added here,
        // and the fixed path follows it.
        url = url.append(appCode).append("/usercenter/node/account/getWxAuth");
        try {
            String responseStr = HttpUtils.post(url.toString(), JsonString);
            log.info("====调用获取openId返回{}", responseStr);
            WxOpenIdResponse wxOpenIdResponse = JSON.parseObject(responseStr,WxOpenIdResponse.class);
            if (wxOpenIdResponse == null){
                return "";
            }
            // A reply without a data object throws here and is caught below, so the caller gets an
            // empty string in that case too.
            String openId = wxOpenIdResponse.getData().getWxOpenid();
            return openId;
        }catch (Exception e){
            log.error("getWxOpenId", e);
        }
        return "";
    }

    /**
     * 调用推送微信消息通知任务
     * @param appCode 机构编码
     * @param pushSubscribeMessageReqVO
     */
    public void ProgramPush(PushSubscribeMessageReqVO pushSubscribeMessageReqVO, String appCode) {
        // 1.从服务拿到json串
        String JsonString = JSONObject.toJSONString(pushSubscribeMessageReqVO);
        // 5.调用
        log.info("====调用推送参数{}", JsonString);
        // 5.2 调用订阅消息推送
        StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        // Unlike the other two calls, this path has no appCode segment, so the request goes to the
        // same URL for every organisation.
        url = url.append("cloud/push/wechat_message//subscribe_push");
        try {
            String pushReturn = HttpUtils.post(url.toString(), JsonString);
            log.info("====调用推送返回{}", pushReturn);
        }catch (Exception e){
            log.error("ProgramPush", e);
        }
    }

    /**
     * 获取用户列表
     * @param patientId
     * @param appCode
     * @return
     */
    public List<String> getUserIdList(Long patientId, String appCode) {
        // 5.调用
        // 5.2 调用根据id获取
        StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        url = url.append(appCode).append("/usercenter/card/getuserlist");
        try {
            Map<String, String> map = new HashMap<>();
            // A null patientId throws here, and the catch turns that into an empty list.
            map.put("patientId",patientId.toString());
            String responseStr = HttpUtils.get(url.toString(), map);
            log.info("====调用获取userId返回{}", responseStr);
            WxUserResponse wxUserResponse = JSON.parseObject(responseStr,WxUserResponse.class);
            if (wxUserResponse !=null){
                return wxUserResponse.getData();
            }
        }catch (Exception e){
            log.error("getUserIdList", e);
        }
        // Reached when the request or the parsing throws, or when the reply parses to null.
        return new ArrayList<String>();
    }
}
