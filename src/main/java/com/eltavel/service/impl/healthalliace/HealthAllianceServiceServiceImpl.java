/*
 * Serves hospital health-alliance service records by handing every call, with its arguments in the
 * same order, straight to one injected mapper and returning its result unchanged. No checks,
 * defaults or transaction handling happen here, so null or odd ids reach the mapper exactly as
 * given.
 */
package com.eltavel.service.impl.healthalliace;

import com.eltavel.dao.healthalliance.HospitalHealthAllianceServiceMapper;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity;
import com.eltavel.service.healthalliace.HealthAllianceServiceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HealthAllianceServiceServiceImpl implements HealthAllianceServiceService {

    /**
     * Spring injects this field, and every method depends on it being set.
     */
    @Autowired
    private HospitalHealthAllianceServiceMapper hospitalHealthAllianceServiceMapper;

    /**
     * The lookup also forwards parentHosId, which the method name leaves out, so callers must
     * supply it.
     */
    @Override
    public HospitalHealthAllianceServiceEntity getHealthAllianceServiceByHospitalIdAndServiceId(Long hospitalId, Long parentHosId, Integer serviceId) {
        return hospitalHealthAllianceServiceMapper.getHealthAllianceServiceByHospitalIdAndServiceId(hospitalId,parentHosId,serviceId);
    }

    @Override
    public int updateHealthAllianceService(Long hospitalId, Integer status, Integer serviceId) {
        return hospitalHealthAllianceServiceMapper.updateHealthAllianceService(hospitalId,status,serviceId);
    }

    @Override
    public List<HospitalHealthAllianceServiceEntity> getListHospitalHealthAllianceService(Long hospitalId) {
        return hospitalHealthAllianceServiceMapper.getListHospitalHealthAllianceService(hospitalId);
    }

    @Override
    public List<HospitalHealthAllianceServiceEntity> selectHospitalHealthAllianceServiceIsOpen(Long hospitalId, Integer serviceId) {
        return hospitalHealthAllianceServiceMapper.selectHospitalHealthAllianceServiceIsOpen(hospitalId,serviceId);
    }

    /**
     * Status is the first argument here and in updateStatusByHospitalId, but the middle one in
     * updateHealthAllianceService.
     */
    @Override
    public int updateStatusById(Integer status, Long id) {
        return hospitalHealthAllianceServiceMapper.updateStatusById(status, id);
    }

    @Override
    public int updateStatusByHospitalId(Integer status, Long hospitalId) {
        return hospitalHealthAllianceServiceMapper.updateStatusByHospitalId(status,hospitalId);
    }

    /**
     * The returned count comes from the mapper untouched, as with the update methods.
     */
    @Override
    public int insertHospitalHealthAllianceService(HospitalHealthAllianceServiceEntity hospitalHealthAllianceServiceEntity) {
        return hospitalHealthAllianceServiceMapper.insertHospitalHealthAllianceService(hospitalHealthAllianceServiceEntity);
    }
}
