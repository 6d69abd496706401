package com.eltavel.pojo.vo.consultation.req;

import lombok.Data;

/**
 * Request body of the configuration-center detail lookup: one configuration type of one app.
 */
@Data
public class UcConfigurationReqVO {
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 配置类型，例如 youmengPush、weChatApplets
     */
    private String type;
}
