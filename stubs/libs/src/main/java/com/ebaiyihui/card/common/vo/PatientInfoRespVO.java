// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.card.common.vo;

import lombok.Data;

@Data
public class PatientInfoRespVO {
    private String patientId;
    private String name;
}
