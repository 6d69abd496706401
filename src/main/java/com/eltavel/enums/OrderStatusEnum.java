/*
 * Lists consultation order states followed by expert report states, keeping a map from value to
 * constant so getByValue can turn a stored number back into its constant.
 */
package com.eltavel.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态
 */
public enum OrderStatusEnum implements IBaseEnum {
    WAIT_PATIENT_SIGN(5, "待患者签署"),
    NEW_APPLY(6, "新申请"),
    WAIT_DISTRIBUTION(8, "待分配"),
    UN_PAY(10, "未支付"),
    WAITING(20, "待接诊"),
    WAITING_OTHER(21, "待其它医生接诊"),
    RUNNING(30, "进行中"),
    FINISH(40, "已完成"),
    CANCEL(50, "已取消"),
    TIME_OUT(51, "超时"),
    DELETE_STATE(-1,"已删除"),

    /*以下是专家报告状态*/
    MDT_NOT_ACCEPTS(201, "未接诊"),
    MDT_IS_ACCEPTS(205, "已接诊"),
    MDT_UP_REPORT(210, "报告上传"),
    MDT_REPORT_BACK(215, "已退回"),
    /**
     * These two reuse the small numbers 1 and 2, which no other constant here holds, so each still
     * gets its own map entry.
     */
    REPORT_ONLINE(1,"正式"),
    REPORT_DRAFT(2,"草稿");
    private Integer value;
    private String display;

    private static Map<Integer, OrderStatusEnum> valueMap = new HashMap<>();

    private OrderStatusEnum(int value, String display) {
        this.value = value;
        this.display = display;
    }

    static {
        for (OrderStatusEnum status : values()) {
            valueMap.put(status.value, status);
        }
    }

    public Integer getValue() {
        return this.value;
    }

    public String getDisplay() {
        return this.display;
    }

    /**
     * Looks the value up in the map: 30 yields RUNNING, while an unknown number such as 7, or
     * null, finds nothing and throws IllegalArgumentException.
     */
    public static OrderStatusEnum getByValue(Integer value) {
        OrderStatusEnum result = (OrderStatusEnum)valueMap.get(value);
        if (result == null) {
            throw new IllegalArgumentException("No element matches " + value);
        } else {
            return result;
        }
    }
}
