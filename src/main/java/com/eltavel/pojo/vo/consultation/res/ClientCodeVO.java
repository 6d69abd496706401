package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * The clientCode JSON of a configuration-center entry for one client.
 */
@Data
public class ClientCodeVO {
    /**
     * 客户端编码
     */
    private String clientCode;
}
