/*
 * Spring service that hands reads and writes of consultation special configuration records
 * straight to ConsultationSpecialConfigurationDao and adds no checks of its own. Update is the one
 * method that makes two DAO calls: it writes first and then re-reads the record by its id.
 */
package com.eltavel.service.impl.consultation;

import com.eltavel.dao.consultation.ConsultationSpecialConfigurationDao;
import com.eltavel.pojo.entity.consultation.ConsultationSpecialConfiguration;
import com.eltavel.service.cosultation.ConsultationSpecialConfigurationService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationSpecialConfigurationServiceImpl implements ConsultationSpecialConfigurationService {
    @Autowired
    private ConsultationSpecialConfigurationDao consultationSpecialConfigurationDao;

    @Override
    public ConsultationSpecialConfiguration queryById(Long id) {
        return consultationSpecialConfigurationDao.queryById(id);
    }

    /**
     * Returns the argument object itself rather than a freshly read row, unlike update.
     */
    @Override
    public ConsultationSpecialConfiguration insert(ConsultationSpecialConfiguration consultationSpecialConfiguration) {
        consultationSpecialConfigurationDao.insert(consultationSpecialConfiguration);
        return consultationSpecialConfiguration;
    }

    /**
     * Writes first, then re-reads through queryById with the argument's id, so the caller gets the
     * row as stored rather than the object it passed in.
     */
    @Override
    public ConsultationSpecialConfiguration update(ConsultationSpecialConfiguration consultationSpecialConfiguration) {
        consultationSpecialConfigurationDao.update(consultationSpecialConfiguration);
        return this.queryById(consultationSpecialConfiguration.getId());
    }

    @Override
    public ConsultationSpecialConfiguration getByHospitalIdAndConfiguration(Long hospitalId, Long configuration) {
        return consultationSpecialConfigurationDao.getByHospitalIdAndConfiguration(hospitalId, configuration);
    }
}
