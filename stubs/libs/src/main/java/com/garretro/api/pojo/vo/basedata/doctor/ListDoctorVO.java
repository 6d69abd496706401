// Stand-in for the private library class com.garretro.api.pojo.vo.basedata.doctor.ListDoctorVO: only the members this service calls.
package com.garretro.api.pojo.vo.basedata.doctor;

import lombok.Data;

@Data
public class ListDoctorVO {

    private Integer doctorId;
}
