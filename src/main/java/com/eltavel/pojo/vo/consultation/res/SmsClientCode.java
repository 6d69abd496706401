/*
 * Lombok holder pairing a client code with its doctor and patient signature codes.
 */
package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

@Data
public class SmsClientCode {
    /**
     * 客户端code
     */
    private String clientCode;
    /**
     * 对应客户端的签名
     */
    private SmsSignCode signCode;
}
