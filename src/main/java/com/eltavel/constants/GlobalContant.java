package com.eltavel.constants;

/**
 * 全局默认值
 */
public class GlobalContant {

    /**
     * 默认id值
     */
    public static final Long DEFAULT_VALUE = 0L;

    /**
     * 默认整型值
     */
    public static final Integer DEFAULT_INTEGER_VALUE = 0;

    /**
     * 默认签名人与患者关系, the same default as the request-parameter variant of the endpoint
     */
    public static final Integer DEFAULT_PATIENT_SIGNER_RELATIONSHIP = 1;
}
