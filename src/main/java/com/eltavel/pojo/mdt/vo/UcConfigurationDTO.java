package com.eltavel.pojo.mdt.vo;

import lombok.Data;

/**
 * Request body of the configuration-center detail lookup: one configuration type of one app.
 */
@Data
public class UcConfigurationDTO {
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 配置类型，例如 youmengPush、sms、weChatApplets
     */
    private String type;
}
