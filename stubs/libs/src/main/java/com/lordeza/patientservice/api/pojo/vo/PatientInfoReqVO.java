// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.patientservice.api.pojo.vo;

import lombok.Data;

@Data
public class PatientInfoReqVO {
}
