// Stand-in for the platform's private library class: only the members this service calls.
package com.doctor.basedata.api.vo;

import lombok.Data;

@Data
public class RetBusinessDoctorListVo {
    private Integer doctorType;
}
