package com.eltavel.service.healthalliace;

import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity;

import java.util.List;

/**
 * 医联体医院提供的服务表(HealthAllianceService)表服务接口
 */
public interface HealthAllianceServiceService {

    int insertHospitalHealthAllianceService(HospitalHealthAllianceServiceEntity allianceService);

    /**
     * haid and hospitalId are adjacent Longs, so a swap still compiles. type is the trailing
     * Integer.
     */
    HospitalHealthAllianceServiceEntity getHealthAllianceServiceByHospitalIdAndServiceId(Long haid,
                                                                                         Long hospitalId,
                                                                                         Integer type);

    int updateHealthAllianceService(Long id,
                                    Integer status,
                                    Integer isOpen);

    List<HospitalHealthAllianceServiceEntity> getListHospitalHealthAllianceService(Long hospitalId);

    /**
     * hospitalId is an Integer here, while the other methods take it as a Long.
     */
    List<HospitalHealthAllianceServiceEntity> selectHospitalHealthAllianceServiceIsOpen(Long haid,
                                                                                        Integer hospitalId);

    /**
     * status comes before id here, the reverse of updateHealthAllianceService, which takes id
     * first.
     */
    int updateStatusById(Integer status,
                         Long id);

    int updateStatusByHospitalId(Integer status,
                                 Long hospitalId);

}
