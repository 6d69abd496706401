/*
 * Spring service that looks up a consultation business push configuration by passing the caller's
 * entity, used as an example filter, straight to the mapper's getOne query.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationBusiPushConfigMapper;
import com.eltavel.pojo.entity.consultation.ConsultationBusiPushConfigEntity;
import com.eltavel.service.cosultation.ConsultationBusiPushConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationBusiPushConfigServiceImpl implements ConsultationBusiPushConfigService {

    @Autowired
    private ConsultationBusiPushConfigMapper consultationBusiPushConfigMapper;

    @Override
    public ConsultationBusiPushConfigEntity getOne(ConsultationBusiPushConfigEntity consultationBusiPushConfigEntity) {
        // No checks or defaults are applied, and the mapper's result goes back to the caller
        // unchanged.
        return consultationBusiPushConfigMapper.getOne(consultationBusiPushConfigEntity);
    }
}
