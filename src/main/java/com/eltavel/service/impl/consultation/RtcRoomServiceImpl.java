/*
 * Manages real-time room records through RtcRoomMapper, keyed by order id and order type. Inserts
 * first check for an existing room with that pair. The other methods are single lookups or an
 * update.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.RtcRoomMapper;
import com.eltavel.pojo.entity.consultation.RtcRoomEntity;
import com.eltavel.service.cosultation.RtcRoomService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RtcRoomServiceImpl implements RtcRoomService {

    @Autowired
    private RtcRoomMapper rtcRoomMapper;
    @Override
    public int insertRtcRoom(RtcRoomEntity rtcRoomEntity){
        // The insert runs only when no room is stored for this order id and order type. If one
        // exists, 0 is returned and the stored room stays unchanged.
        RtcRoomEntity roomEntity = rtcRoomMapper.selectByOrderIdAndOrderType(rtcRoomEntity.getOrderId(),rtcRoomEntity.getOrderType());
        if (roomEntity == null) {
            return rtcRoomMapper.insertRtcRoom(rtcRoomEntity);
        }
        return 0;
    }

    @Override
    public RtcRoomEntity selectByOrderIdAndOrderType(Long orderId,int orderType){
        return rtcRoomMapper.selectByOrderIdAndOrderType(orderId, orderType);
    }

    @Override
    public int updateRtcRoom(RtcRoomEntity rtcRoomEntity){
        return rtcRoomMapper.updateRtcRoom(rtcRoomEntity);
    }

    @Override
    public RtcRoomEntity selectById(Long id){
        return rtcRoomMapper.selectById(id);
    }

    @Override
    public RtcRoomEntity selectByViewId(String viewId){
        return rtcRoomMapper.selectByViewId(viewId);
    }
}
