package com.eltavel.pojo.bo;

import java.util.Map;

import lombok.Data;

/**
 * App push (youmeng) to one user's last login device. deviceTokens, clientCode and, for iOS, body,
 * subTitle and userType are filled in by PushInfoManagerUtils before sending.
 */
@Data
public class YouMengPushDataBo {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 用户类型
     */
    private String userType;
    /**
     * 业务编码
     */
    private String busiCode;
    /**
     * 业务展现风格
     */
    private String busiStyle;
    /**
     * 通知标题
     */
    private String title;
    /**
     * 通知副标题(IOS)
     */
    private String subTitle;
    /**
     * 通知内容
     */
    private String text;
    /**
     * 通知主体内容(IOS)
     */
    private String body;
    /**
     * 通知栏提示文字
     */
    private String ticker;
    /**
     * 描述
     */
    private String description;
    /**
     * 点击通知后的动作
     */
    private String playAction;
    /**
     * 消息类型
     */
    private String type;
    /**
     * 自定义内容(extra的JSON)
     */
    private String custom;
    /**
     * 自定义参数
     */
    private Map<String, String> extra;
    /**
     * 应用编码
     */
    private String clientCode;
    /**
     * 设备号
     */
    private String deviceTokens;
}
