package com.eltavel.service.healthalliace;

import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity;

import java.util.List;

/**
 * 医联体医院提供的服务表(HealthAllianceService)表服务接口
 */
public interface HealthAllianceServiceService {

    int insertHospitalHealthAllianceService(HospitalHealthAllianceServiceEntity allianceService);

    /**
     * hospitalId and parentHosId are adjacent Longs, so a swap still compiles. serviceId is the
     * trailing Integer.
     */
    HospitalHealthAllianceServiceEntity getHealthAllianceServiceByHospitalIdAndServiceId(Long hospitalId,
                                                                                         Long parentHosId,
                                                                                         Integer serviceId);

    int updateHealthAllianceService(Long hospitalId,
                                    Integer status,
                                    Integer serviceId);

    List<HospitalHealthAllianceServiceEntity> getListHospitalHealthAllianceService(Long hospitalId);

    /**
     * hospitalId is a Long and serviceId an Integer here, as in the other methods.
     */
    List<HospitalHealthAllianceServiceEntity> selectHospitalHealthAllianceServiceIsOpen(Long hospitalId,
                                                                                        Integer serviceId);

    /**
     * status comes before id here, the reverse of updateHealthAllianceService, which takes
     * hospitalId first.
     */
    int updateStatusById(Integer status,
                         Long id);

    int updateStatusByHospitalId(Integer status,
                                 Long hospitalId);

}
