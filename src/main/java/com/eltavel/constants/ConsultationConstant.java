/*
 * Holds shared codes for consultation request channels, order types, department kinds, apply or
 * receive side, report presence, the sign-code cache key prefix and push channel names. Channel
 * codes go up in steps of ten. The Integer fields are not final, so they are not compile-time
 * constants and cannot be used as switch case labels.
 */
package com.eltavel.constants;

public class ConsultationConstant {
    /**联合会诊申请渠道-典型*/
    public static Integer TYPE_APPLICATION_CHANNELS_UNION = 10;
    /**联合会诊申请渠道-专家来了*/
    public static Integer TYPE_APPLICATION_CHANNELS_EXPERT = 20;
    /**联合会诊申请渠道-院方分发*/
    public static Integer TYPE_APPLICATION_DISTRIBUTION =  30;
    /**MDT会诊申请渠道-联合会诊 (MDT渠道从此值起, 至院方分发止)*/
    public static Integer TYPE_APPLICATION_CHANNELS_MDT_UNION = 40;
    /**MDT会诊申请渠道-专家来了*/
    public static Integer TYPE_APPLICATION_CHANNELS_MDT_EXPERT = 50;
    /**MDT会诊申请渠道-第二意见混合*/
    public static Integer TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID = 60;
    /**MDT会诊申请渠道-混合*/
    public static Integer TYPE_APPLICATION_CHANNELS_MDT_HYBRID = 70;
    /**MDT会诊申请渠道-院方分发*/
    public static Integer TYPE_APPLICATION_MDT_DISTRIBUTION = 80;
    /**视频订单*/
    public static Integer TYPE_ORDER_VIDEO = 4;
    /**图文订单*/
    public static Integer TYPE_ORDER_TUWEN = 5;
    /**科室单位类型*/
    /** 医院科室   */
    public static Integer TYPE_DEPT_HOSPITAL = 1;
    /** 标准科室  */
    public static Integer TYPE_DEPT_STANDARD = 2;
    /**
     * 图文发起者
     */
    public static Integer TYPE_INITIATOR_PATIENT = 1;

    /**
     * 会诊申请方类型 1-申请，2-接受，3-全部
     */
    public static Integer TYPE_APPLY = 1;
    public static Integer TYPE_RECEIVE = 2;
    public static Integer TYPE_ALL = 3;
    /**
     * 是否有提交医院做过的会诊报告 1-有 -1 无
     */
    public static Integer HAVE_REPORT = 1;
    /**
     * No report is -1 rather than 0, so a zero or unset value matches neither HAVE_REPORT nor
     * NO_REPORT.
     */
    public static Integer NO_REPORT = -1;

    /**
     * 是否是真的医院或则机构(非一级节点的机构码)
     */
    public static Integer TYPE_REAL_HOSPITAL = 1;
    /**
     * Shares the value 1 with TYPE_REAL_HOSPITAL, so a stored flag of 1 matches both and cannot
     * tell a hospital from an organisation.
     */
    public static Integer TYPE_REAL_ORGAN = 1;

    /**
     * 签名码key
     */
    public static String SIGN_CODE_KEY = "consultation_sign_code:";

    /**
     * Unlike the Integer fields above, these push-channel names are final Strings and so can be
     * used as switch labels; compare them with equals.
     */
    public static final String TYPE_PUSH_YOUMENG = "youmengPush";

    public static final String TYPE_PUSH_XCX = "weChatApplets";
    /**
     * 典型标识配置封装
     */
    public static final String TYPE_PUSH_BUSINESS = "ychz";
}
