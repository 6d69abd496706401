/*
 * Thin service layer over the patient other-info mapper: each method forwards its arguments to one
 * mapper call and returns the mapper's result unchanged, with no validation or caching of its own.
 */
package com.eltavel.service.impl.patient;

import com.eltavel.dao.patient.PatientOtherInfoMapper;
import com.eltavel.pojo.entity.patient.PatientOtherInfoEntity;
import com.eltavel.service.patient.PatientOtherInfoService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatientOtherInfoServiceImpl implements PatientOtherInfoService {
    private static final Logger log = LoggerFactory.getLogger(PatientOtherInfoServiceImpl.class);

    @Autowired
    private PatientOtherInfoMapper patientOtherInfoMapper;

    @Override
    public PatientOtherInfoEntity findPatientOtherInfoById(Long id) {
        return patientOtherInfoMapper.selectById(id);
    }

    @Override
    public Long deletePatientOtherInfoById(Long id) {
        // Forwards the id together with the fixed value -1 as a second argument, and returns
        // whatever Long the mapper reports.
        return patientOtherInfoMapper.deleteById(id, -1);
    }

    @Override
    public Long updatePatientOtherInfo(PatientOtherInfoEntity patientOtherInfoEntity) {
        return patientOtherInfoMapper.updateById(patientOtherInfoEntity);
    }

    @Override
    public Long savePatientOtherInfo(PatientOtherInfoEntity patientOtherInfoEntity) {
        return patientOtherInfoMapper.insertOtherInfo(patientOtherInfoEntity);
    }

    @Override
    public List<PatientOtherInfoEntity> findPatientOtherInfoListByIds(List<Long> ids) {
        // Passes the constant 1 as the second argument and hands the id list over as is, so an
        // empty or null list is handled by the mapper.
        return patientOtherInfoMapper.findPatientOtherInfoListByIds(ids, 1);
    }
}
