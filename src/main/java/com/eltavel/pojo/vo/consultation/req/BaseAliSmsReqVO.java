/*
 * Holds one text-message send request: phone, template, sign and app codes, validity time, user
 * type and template parameters.
 */
package com.eltavel.pojo.vo.consultation.req;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.Map;

/**
 * Lombok generates the accessors; appSdkType starts as "ali" until it is set, while the Integer
 * fields stay null.
 */
@Data
@ApiModel
public class BaseAliSmsReqVO {
    /**
     * 短信提供方参数
     */
    private String appSdkType = "ali";
    /**
     * 有效时间
     */
    private Integer effTime;
    /**
     * 发送短信内容 参数
     */
    private Map<String, String> params;
    /**
     * 客户端手机号码
     */
    private String phone;
    /**
     * 发送短信的应用编码
     */
    private String smsAppCode;
    /**
     * 短信模板编码
     */
    private String templateCode;
    /**
     * 用户类型
     */
    private Integer userType;
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 应用签名编码
     */
    private String signCode;


}
