/*
 * Spring service for consultation video records whose three methods each forward to the matching
 * ConsultationVedioMapper call. It inserts records and looks them up by video url or by id, with
 * no logic of its own.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationVedioMapper;
import com.eltavel.pojo.entity.consultation.ConsultationVedioEntity;
import com.eltavel.service.cosultation.ConsultationVedioService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationVedioServiceImpl implements ConsultationVedioService {
    @Autowired
    private ConsultationVedioMapper consultationVedioMapper;

    @Override
    public int insertConsultationVedio(ConsultationVedioEntity consultationVedioEntity) {
        return consultationVedioMapper.insertConsultationVedio(consultationVedioEntity);
    }

    /**
     * Looks a record up by its video url instead of by its id.
     */
    @Override
    public ConsultationVedioEntity getByVedioUrl(String vedioUrl) {
        return consultationVedioMapper.getByVedioUrl(vedioUrl);
    }

    @Override
    public ConsultationVedioEntity getById(Long id) {
        return consultationVedioMapper.getById(id);
    }
}
