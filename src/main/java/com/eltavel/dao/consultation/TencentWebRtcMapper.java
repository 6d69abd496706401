/*
 * MyBatis mapper for per-user web RTC room records, which are looked up by user id, row id or view
 * id, and are inserted and updated.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.TencentWebRtcEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 腾讯云web音视频房间号表(TencentWebRtc)数据库访问层
 */
@Mapper
public interface TencentWebRtcMapper {

    int insertTencentRtc(TencentWebRtcEntity tencentWebRtcEntity);

    /**
     * Null when the user has no room record.
     */
    TencentWebRtcEntity selectByUserId(@Param("userId") Long userId);

    TencentWebRtcEntity selectById(@Param("id") Long id);

    int updateTencentRtc(TencentWebRtcEntity tencentWebRtcEntity);

    TencentWebRtcEntity selectByViewId(@Param("viewId") String viewId);
}
