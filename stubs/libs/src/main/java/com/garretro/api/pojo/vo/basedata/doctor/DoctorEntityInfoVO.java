// Stand-in for the private library class com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO: only the members this service calls.
package com.garretro.api.pojo.vo.basedata.doctor;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class DoctorEntityInfoVO {

    private Long id;
    private String name;
    private Integer organId;
    private Integer doctorType;
    private String registerMobile;
    private String contactMobile;
    private String headPortrait;
    private String profession;
    private String professionCode;
    private Integer hospitalDeptId;
    private String hospitalDeptName;
    private Integer stdFirstDeptId;
    private String stdFirstDeptName;
    private Integer stdSecondDeptId;
    private String stdSecondDeptName;
    private String areaCode;
    private BigDecimal balance;
}
