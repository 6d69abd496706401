package com.eltavel.pojo.mdt.vo;

import lombok.Data;

/**
 * A configuration-center entry. clientCode holds the configuration itself as JSON text.
 */
@Data
public class UcConfigurationVO {
    /**
     * 配置内容(JSON)
     */
    private String clientCode;
}
