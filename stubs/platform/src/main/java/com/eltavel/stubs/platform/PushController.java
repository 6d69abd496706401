// Stand-in for the platform gateway's push services (cloud/push/...): SMS by template code ("sms"), Umeng
// Android and iOS pushes ("umeng-android", "umeng-ios"), GoEasy web pushes ("goeasy") and WeChat subscribe
// messages ("wechat-subscribe"); each one sent is kept on its channel.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PushController {

    private final Store store;

    public PushController(Store store) {
        this.store = store;
    }

    @PostMapping("/cloud/push/alismsapi/sendAuthCodeWithPhone")
    public BaseResponse<String> sms(@RequestBody Map<String, Object> sms) {
        return keep("sms", sms, "phone", "templateCode");
    }

    @PostMapping("/cloud/push/umapi/pushandroidunicast")
    public BaseResponse<String> umengAndroid(@RequestBody Map<String, Object> push) {
        return keep("umeng-android", push, "deviceTokens", "clientCode");
    }

    @PostMapping("/cloud/push/umapi/pushiosunicast")
    public BaseResponse<String> umengIos(@RequestBody Map<String, Object> push) {
        return keep("umeng-ios", push, "deviceTokens", "clientCode");
    }

    @PostMapping("/cloud/push/goeasy/pushgoeasyuserid")
    public BaseResponse<String> goEasy(@RequestBody Map<String, Object> push) {
        return keep("goeasy", push, "userId", "busiCode");
    }

    @PostMapping("/cloud/push/wechat_message/subscribe_push")
    public BaseResponse<String> wechatSubscribe(@RequestBody Map<String, Object> push) {
        return keep("wechat-subscribe", push, "openId", "templateCode");
    }

    /** Keeps the message when the fields a sender cannot do without are there. */
    private BaseResponse<String> keep(String channel, Map<String, Object> message, String... required) {
        for (String field : required) {
            String value = Rows.text(message, field);
            if (value == null || value.isEmpty()) {
                return BaseResponse.error(field + "不能为空");
            }
        }
        store.record(channel, message);
        return BaseResponse.success("发送成功");
    }
}
