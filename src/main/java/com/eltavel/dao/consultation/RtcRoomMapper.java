package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.RtcRoomEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 多人音视频房间号表(RtcRoom)表数据库访问层
 */
@Mapper
public interface RtcRoomMapper {

    /**
     * Inserts the room unless the order already has one of this type; returns the rows inserted
     * and sets the new id on the entity.
     */
    int insertRtcRoom(RtcRoomEntity rtcRoomEntity);

    RtcRoomEntity selectByOrderIdAndOrderType(@Param("orderId") Long orderId, @Param("orderType") int orderType);

    /**
     * Updates the non-null fields of the room with the entity's id.
     */
    int updateRtcRoom(RtcRoomEntity rtcRoomEntity);

    RtcRoomEntity selectById(@Param("id") Long id);

    RtcRoomEntity selectByViewId(@Param("viewId") String viewId);
}
