package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationTranscodeVideoEntity;

/**
 * 视频转码表(ConsultationTranscodeVideo)表服务接口
 */
public interface ConsultationTranscodeVideoService {

    ConsultationTranscodeVideoEntity getByOrderViewIdAndOrderType(String orderViewId, Integer orderType);

    int insert(ConsultationTranscodeVideoEntity transcodeVideo);

    /**
     * videoType and url are both Strings, and duration and id are both Longs. Keep this order.
     */
    int updateVideoTypeAndUrlAndDuration(String videoType, String url, Long duration, Long id);

    ConsultationTranscodeVideoEntity getByFileId(String fileId);

}
