package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 医院的会诊特殊配置: a row means the hospital has the configuration (ConfigurationEnum) switched on
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class ConsultationSpecialConfiguration extends BaseEntity {

    /**
     * 医院id
     */
    private Long hospitalId;

    /**
     * 配置id (ConfigurationEnum value)
     */
    private Long configuration;
}
