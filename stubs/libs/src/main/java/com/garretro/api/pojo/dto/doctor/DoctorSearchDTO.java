// Stand-in for the private library class com.garretro.api.pojo.dto.doctor.DoctorSearchDTO: only the members this service calls.
package com.garretro.api.pojo.dto.doctor;

import lombok.Data;

@Data
public class DoctorSearchDTO {

    private String searchParam;
    private Integer type;
}
