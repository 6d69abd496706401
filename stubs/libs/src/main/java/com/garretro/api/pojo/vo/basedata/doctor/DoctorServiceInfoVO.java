// Stand-in for the private library class com.garretro.api.pojo.vo.basedata.doctor.DoctorServiceInfoVO: only the members this service calls.
package com.garretro.api.pojo.vo.basedata.doctor;

import lombok.Data;

@Data
public class DoctorServiceInfoVO {

    private Integer status;
}
