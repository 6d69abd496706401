/*
 * Declares storage operations for multi-party audio/video room records: insert, update, and
 * single-record lookups by id, by view id, or by order id together with order type.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.RtcRoomEntity;

import org.apache.ibatis.annotations.Param;

/**
 * 多人音视频房间号表(RtcRoom)表服务接口
 */
public interface RtcRoomService {

    int insertRtcRoom(RtcRoomEntity rtcRoomEntity);

    RtcRoomEntity selectByOrderIdAndOrderType(@Param("orderId") Long orderId,@Param("orderType") int orderType);

    int updateRtcRoom(RtcRoomEntity rtcRoomEntity);

    RtcRoomEntity selectById(Long id);

    RtcRoomEntity selectByViewId(String viewId);

}
