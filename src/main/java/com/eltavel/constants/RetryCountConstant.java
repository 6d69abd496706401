package com.eltavel.constants;

/**
 * 业务回调重试: the delay in milliseconds of each retry stage of the delay-queue chain. The delay
 * is set as the message expiration and comes back as original-expiration in x-death, where it
 * selects the next stage, so every value must be distinct. ZERO_TIMES is the first delivery, which
 * has no x-death header and is read as "0".
 */
public class RetryCountConstant {

    /**
     * 首次投递
     */
    public static final Integer ZERO_TIMES = 0;

    /**
     * 第一次重试: 15秒
     */
    public static final Integer ONE_TIMES = 15 * 1000;

    /**
     * 第二次重试: 30秒
     */
    public static final Integer TWO_TIMES = 30 * 1000;

    /**
     * 第三次重试: 1分钟
     */
    public static final Integer THREE_TIMES = 60 * 1000;

    /**
     * 第四次重试: 3分钟
     */
    public static final Integer FOUR_TIMES = 3 * 60 * 1000;

    /**
     * 第五次重试: 10分钟
     */
    public static final Integer FIVE_TIMES = 10 * 60 * 1000;

    /**
     * 第六次重试: 20分钟
     */
    public static final Integer SIX_TIMES = 20 * 60 * 1000;

    /**
     * 第七次重试: 30分钟
     */
    public static final Integer SEVEN_TIMES = 30 * 60 * 1000;

    /**
     * 第八次重试: 60分钟
     */
    public static final Integer EIGHT_TIMES = 60 * 60 * 1000;
}
