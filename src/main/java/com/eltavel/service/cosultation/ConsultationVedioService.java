/*
 * Declares inserting video component records and fetching a single one, either by its video URL or
 * by its numeric id.
 */
package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationVedioEntity;

/**
 * 视频组件信息表(ConsultationVedio)表服务接口
 */
public interface ConsultationVedioService {

    int insertConsultationVedio(ConsultationVedioEntity consultationVedioEntity);

    ConsultationVedioEntity getByVedioUrl(String vedioUrl);

    ConsultationVedioEntity getById(Long id);
}
