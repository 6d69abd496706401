// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.patientservice.api.pojo.vo;

import java.util.Date;

import lombok.Data;

@Data
public class SavePatientInfoReqVo {
    private String name;
    private String credNo;
    private Short gender;
    private Date birthdate;
}
