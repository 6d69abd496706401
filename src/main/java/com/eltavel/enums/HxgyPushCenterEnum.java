/*
 * Pairs the string code of each push notification type with the title shown for it; getValue
 * returns the code and getDisplay the title. The same string codes appear as values in
 * HxgyPushCodeIntegerEnum, which adds a numeric code for each one.
 */
package com.eltavel.enums;

/**
 * 推送
 */
public enum HxgyPushCenterEnum implements IBaseStrEnum {
    //=======订单相关=======
    NEW_ORDER("yc_new_order","订单申请通知"),
    /**
     * Three constants share the title 订单申请通知, so a title does not identify a constant; only the
     * string code differs across all constants.
     */
    MTD_MNEW_ORDER("mtd_new_order","订单申请通知"),
    SECOND_NEW_ORDER("yc_second_new_order","订单申请通知"),
    CANCEL_ORDER("yc_cancel_order","订单取消通知"),
    REFUND_ORDER("yc_refund_order","订单退款通知"),
    CLOSE_ORDER("yc_close_order","订单关闭通知"),
    AGREE_ORDER("yc_agree_order","专家接诊通知"),
    PAY_SUCCESS("yc_pay_success","支付成功通知"),
    CHANGE_CASE("yc_change_case","修改病历通知"),
    CHANGE_ORDER("yc_change_order","修改订单时间通知"),
    BEFORE_ORDER_BEGIN("yc_before_order_begin","订单即将开始"),
    VIDEO_ORDER_DISTRIBUTED("yc_order_video_distributed","视频会诊已分配通知"),
    PHOTO_ORDER_DISTRIBUTED("yc_order_tuwen_distributed","图文会诊已分配通知"),
    VIDEO_ORDER_REMIND("yc_video_order_remind","视频会诊提醒通知"),
    VIDEO_START_REMIND("yc_start_remind","视频会诊开始通知"),
    AGREE_GROUP_REQUEST("yc_agree_group_request","同意群组通知"),
    SAVE_CONSULTATION_OPINION("yc_save_consultation_opinion","提交会诊报告通知"),
    CHANGE_SPECIALIST("yc_change_specialist","会诊分配通知"),
    PATIENT_ADD_ORDER("new_apply_order","新申请通知"),
    REPORT_CHECK_FAILED("yc_report_check_fail","会诊报告通知"),
    YC_TO_TREAT("yc_to_treat","待接诊"),
    INVITE_JOIN_ROOM("yc_invite_room","加入视频邀请通知"),
    PUSH_NODE_ADMIN_NEW("yc_node_admin_new","新的订单通知"),
    REMIND_EXPERTS_REPORT("yc_remind_rxperts_report","提醒专家填写会诊报告通知"),
    /**
     * The lone semicolon ends the constant list, so a new constant can be appended above it
     * without editing the previous line.
     */
    ;

    private String value;
    private String display;

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String getDisplay() {
        return this.display;
    }

    private HxgyPushCenterEnum(String value, String display) {
        this.value = value;
        this.display = display;
    }
}
