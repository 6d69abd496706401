/*
 * Spring service for transcoded consultation video records that passes each call unchanged to
 * ConsultationTranscodeVideoMapper. A record can be found by order view id plus order type or by
 * file id. An existing record's video type, url and duration are then changed by its id.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationTranscodeVideoMapper;
import com.eltavel.pojo.entity.consultation.ConsultationTranscodeVideoEntity;
import com.eltavel.service.cosultation.ConsultationTranscodeVideoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationTranscodeVideoServiceImpl implements ConsultationTranscodeVideoService {

    @Autowired
    private ConsultationTranscodeVideoMapper consultationTranscodeVideoMapper;

    @Override
    public ConsultationTranscodeVideoEntity getByOrderViewIdAndOrderType(String orderViewId, Integer orderType) {
        return consultationTranscodeVideoMapper.getByOrderViewIdAndOrderType(orderViewId, orderType);
    }

    /**
     * Returns the mapper's int result as is, with no check of its own.
     */
    @Override
    public int insert(ConsultationTranscodeVideoEntity consultationTranscodeVideoEntity) {
        return consultationTranscodeVideoMapper.insert(consultationTranscodeVideoEntity);
    }

    /**
     * The id, passed last, picks the record to change; the other three values go to the mapper in
     * the same order.
     */
    @Override
    public int updateVideoTypeAndUrlAndDuration(String videoType, String url, Long duration, Long id) {
        return consultationTranscodeVideoMapper.updateVideoTypeAndUrlAndDuration(videoType, url, duration, id);
    }

    @Override
    public ConsultationTranscodeVideoEntity getByFileId(String fileId) {
        return consultationTranscodeVideoMapper.getByFileId(fileId);
    }
}
