// Stand-in for the private library class com.garretro.api.pojo.dto.doctor.FuzzyQueryDoctorDTO: only the members this service calls.
package com.garretro.api.pojo.dto.doctor;

import lombok.Data;

@Data
public class FuzzyQueryDoctorDTO {

    private Integer doctorId;
    private String searchParam;
}
