package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationTranscodeVideoEntity;

/**
 * 视频转码表(ConsultationTranscodeVideo)表服务接口
 */
public interface ConsultationTranscodeVideoService {

    ConsultationTranscodeVideoEntity getByOrderViewIdAndOrderType(String consultationId, Integer status);

    int insert(ConsultationTranscodeVideoEntity transcodeVideo);

    /**
     * fileId and videoUrl are both Strings, and videoType and duration are both Longs. Keep this
     * order.
     */
    int updateVideoTypeAndUrlAndDuration(String fileId, String videoUrl, Long videoType, Long duration);

    ConsultationTranscodeVideoEntity getByFileId(String fileId);

}
