/*
 * Holds the order view id and doctor id as strings for joining a room; the no-argument constructor
 * sets both to empty strings rather than null.
 */
package com.eltavel.pojo.vo.consultation;

import lombok.Data;

@Data
public class JoinRoomVO {
    private String orderViewId;
    private String doctorId;

    public JoinRoomVO(String orderViewId, String doctorId) {
        this.orderViewId = orderViewId;
        this.doctorId = doctorId;
    }

    public JoinRoomVO() {
        this.orderViewId = "";
        this.doctorId = "";
    }
}
