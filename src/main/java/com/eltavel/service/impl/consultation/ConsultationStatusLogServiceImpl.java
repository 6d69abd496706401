/*
 * Writes order status change log rows by passing each entity to the mapper's insert and returning
 * its row count.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationStatusLogMapper;
import com.eltavel.pojo.entity.consultation.ConsultationStatusLogEntity;
import com.eltavel.service.cosultation.ConsultationStatusLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationStatusLogServiceImpl implements ConsultationStatusLogService {

    @Autowired
    private ConsultationStatusLogMapper consultationStatusLogMapper;

    /**
     * No field is checked or filled in here, so the caller must set everything the log row needs.
     */
    @Override
    public int saveConsultationStatusLogEntity(ConsultationStatusLogEntity consultationStatusLogEntity) {
        return consultationStatusLogMapper.insert(consultationStatusLogEntity);
    }
}
