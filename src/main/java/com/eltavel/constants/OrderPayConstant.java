package com.eltavel.constants;

/**
 * @Description: 订单支付
 */
public class OrderPayConstant {

    /**
     * 二维码支付
     */
    public static final String PAY_TYPE_JSAPI = "JSAPI";

    /**
     * 扫码支付
     */
    public static final String PAY_TYPE_NATIVE = "NATIVE";

    /**
     * 医生App支付
     */
    public static final String APP_PAY_TYPE = "APP";
}
