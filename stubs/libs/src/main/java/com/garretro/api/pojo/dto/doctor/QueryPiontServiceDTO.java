// Stand-in for the private library class com.garretro.api.pojo.dto.doctor.QueryPiontServiceDTO: only the members this service calls.
package com.garretro.api.pojo.dto.doctor;

import lombok.Data;

@Data
public class QueryPiontServiceDTO {

    private Integer doctorId;
    private String serviceCode;
}
