package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * The youmengPush configuration entry; clientCode is a JSON array of YoumengClientCodeVO.
 */
@Data
public class YoumengConfigurationResVO {
    /**
     * 客户端编码配置(JSON)
     */
    private String clientCode;
}
