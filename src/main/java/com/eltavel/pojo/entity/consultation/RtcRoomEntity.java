package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.ToString;

/**
 * 多人音视频房间号表(RtcRoom)表实体类. The row id is the room number that the video clients join;
 * an order of one type has at most one room.
 */
@Data
@ToString(callSuper = true)
public class RtcRoomEntity extends BaseEntity {
    /**
     * 关联ID
     */
    private String viewId;
    /**
     * 订单id
     */
    private Long orderId;
    /**
     * 订单类型
     */
    private Integer orderType;
}
