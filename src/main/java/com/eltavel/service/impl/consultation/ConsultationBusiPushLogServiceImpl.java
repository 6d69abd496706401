/*
 * Spring service that writes consultation business push log entries by handing each entity to the
 * mapper's insertSelective statement.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationBusiPushLogMapper;
import com.eltavel.pojo.entity.consultation.ConsultationBusiPushLogEntity;
import com.eltavel.service.cosultation.ConsultationBusiPushLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationBusiPushLogServiceImpl implements ConsultationBusiPushLogService {
    @Autowired
    private ConsultationBusiPushLogMapper consultationBusiPushLogMapper;

    @Override
    public Integer insertSelective(ConsultationBusiPushLogEntity consultationBusiPushLogEntity) {
        // The mapper's result is returned as is, and the entity is neither validated nor given
        // defaults beforehand.
        return consultationBusiPushLogMapper.insertSelective(consultationBusiPushLogEntity);
    }
}
