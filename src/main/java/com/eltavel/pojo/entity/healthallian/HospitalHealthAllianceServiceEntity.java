/*
 * Maps one hospital's link to a service inside a health alliance, identified by the alliance UUID.
 * Lombok's @Data generates the accessors, and BaseEntity supplies the status field that both
 * constructors set.
 */
package com.eltavel.pojo.entity.healthallian;

import com.eltavel.pojo.entity.BaseEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel
@Data
public class HospitalHealthAllianceServiceEntity extends BaseEntity {
    private String viewId;

    /**
     * 医院id
     */
    @ApiModelProperty(value = "医院id")
    private Long hospitalId;

    /**
     * 父医院id
     */
    @ApiModelProperty(value = "父医院id")
    private Long parentHosId;


    /**
     * 服务id
     */
    @ApiModelProperty(value = "服务id")
    private Integer serviceId;
    /**
     * 医联体uuid
     */
    @ApiModelProperty(value = "医联体uuid")
    private String allianceUuid;


    /**
     * Copies each argument as given, without checks, so null values stay null.
     */
    public HospitalHealthAllianceServiceEntity(
            String viewId, Integer status, Long hospitalId, Long parentHosId, Integer serviceId, String allianceUuid) {
        this.viewId = viewId;
        this.status = status;
        this.hospitalId = hospitalId;
        this.parentHosId = parentHosId;
        this.serviceId = serviceId;
        this.allianceUuid = allianceUuid;
    }

    /**
     * Fills defaults instead of nulls: empty strings, zero ids and status 1. A new entity
     * therefore starts with every field it declares, plus status, non-null.
     */
    public HospitalHealthAllianceServiceEntity() {
        this.viewId = "";
        this.status = 1;
        this.hospitalId = 0L;
        this.parentHosId = 0L;
        this.serviceId = 0;
        this.allianceUuid = "";
    }
}
