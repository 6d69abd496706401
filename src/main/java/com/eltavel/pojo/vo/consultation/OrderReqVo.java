/*
 * Carries the filters and paging of an order list query: a doctor id, lists of produce, status,
 * type and report codes, a fuzzy search string, and page index and size. Lombok @Data generates
 * the accessors, equals and hashCode, and isMdt starts at 1 unless set.
 */
package com.eltavel.pojo.vo.consultation;

import lombok.Data;

import java.util.List;

@Data
public class OrderReqVo {

    private Long doctorId;

    private List<Integer> produce;

    //订单状态
    private List<Integer> orderStatus;

    //服务类型 ： 图文，视频
    private List<Integer> orderTypes;

    //模糊查询参数
    private String serarchParam;

    //报告状态
    private List<Integer> reportStatus;

    private Integer pageIndex;

    private Integer pageSize;

    //会议标识
    private Integer isMdt=1;

    /**
     * This hand-written toString replaces the Lombok one and leaves out isMdt.
     */
    @Override
    public String toString() {
        return "OrderReqVo{" +
                "doctorId=" + doctorId +
                ", produce=" + produce +
                ", orderStatus=" + orderStatus +
                ", orderTypes=" + orderTypes +
                ", reportStatus=" + reportStatus +
                ", serarchParam='" + serarchParam + '\'' +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                '}';
    }
}
