/*
 * Declares storage operations for web audio/video room records: insert, update, and single-record
 * lookups by numeric id, by view id, or by user id.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.TencentWebRtcEntity;

import org.apache.ibatis.annotations.Param;

/**
 * 腾讯云web音视频房间号表(TencentWebRtc)表服务接口
 */
public interface TencentWebRtcService {

    int insertTencentRtc(TencentWebRtcEntity tencentWebRtc);

    TencentWebRtcEntity selectByUserId(@Param("userId") Long userId);

    int updateTencentRtc(TencentWebRtcEntity tencentWebRtc);

    TencentWebRtcEntity selectById(Long id);

    TencentWebRtcEntity selectByViewId(String viewId);

}
