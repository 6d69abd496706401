// Stand-in for the private library class com.garretro.api.pojo.vo.basedata.organization.DoctorNumberVO: only the members this service calls.
package com.garretro.api.pojo.vo.basedata.organization;

import lombok.Data;

@Data
public class DoctorNumberVO {

    private Integer doctorNum;
    private Integer famousDoctorNum;
}
