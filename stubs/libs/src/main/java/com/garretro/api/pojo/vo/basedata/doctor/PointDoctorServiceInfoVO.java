// Stand-in for the private library class com.garretro.api.pojo.vo.basedata.doctor.PointDoctorServiceInfoVO: only the members this service calls.
package com.garretro.api.pojo.vo.basedata.doctor;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PointDoctorServiceInfoVO {

    private BigDecimal price;
}
