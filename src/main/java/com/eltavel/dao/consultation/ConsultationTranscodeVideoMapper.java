/*
 * MyBatis mapper for stored transcode results: rows are inserted, read by order view id and order
 * type or by file id, then updated by id with video type, URL and duration.
 */
package com.eltavel.dao.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationTranscodeVideoEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 腾讯云转码结果存储(ConsultationTranscodeVideo)表数据库访问层
 *
 */
@Mapper
public interface ConsultationTranscodeVideoMapper {

    /**
     * 根据订单viewId和订单类型获取最新的数据
     * @param orderViewId
     * @return
     */
    ConsultationTranscodeVideoEntity getByOrderViewIdAndOrderType(@Param("orderViewId") String orderViewId, @Param("orderType") Integer orderType);

    /**
     * Returns the row count reported by MyBatis for the insert.
     */
    int insert(ConsultationTranscodeVideoEntity consultationTranscodeVideo);

    /**
     * The duration value is bound under the name "duratin", so the mapped SQL must use that exact
     * spelling.
     */
    int updateVideoTypeAndUrlAndDuration(@Param("videoType") String videoType, @Param("url") String url, @Param("duratin") Long duratin, @Param("id") Long id);

    /**
     * 根据fileId获取最新的数据
     * @param fileId
     * @return
     */
    ConsultationTranscodeVideoEntity getByFileId(@Param("fileId") String fileId);

}
