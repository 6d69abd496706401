package com.eltavel.service.cosultation;

import com.eltavel.pojo.entity.consultation.ConsultationSpecialConfiguration;

/**
 * getByHospitalIdAndConfiguration takes two Long ids, hospital first and configuration second.
 * Swapped arguments still compile.
 */
public interface ConsultationSpecialConfigurationService {


    /**
     * 通过ID查询单条数据
     *
     * @param id 主键
     * @return 实例对象
     */
    ConsultationSpecialConfiguration queryById(Long id);

    /**
     * 新增数据
     *
     * @param consultationSpecialConfiguration 实例对象
     * @return 实例对象
     */
    ConsultationSpecialConfiguration insert(ConsultationSpecialConfiguration consultationSpecialConfiguration);

    /**
     * 修改数据
     *
     * @param consultationSpecialConfiguration 实例对象
     * @return 实例对象
     */
    ConsultationSpecialConfiguration update(ConsultationSpecialConfiguration consultationSpecialConfiguration);
    /**
     * 根据医院id和配置id查询
     * @param hosId
     * @param configId
     * @return
     */
    ConsultationSpecialConfiguration getByHospitalIdAndConfiguration(Long hosId,Long configId);



}
