// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class SavePatientDynamicMedicalReqVo {
    private String patientId;
    private String appCode;
    private String hospitalId;
    private Integer servType;
    private String medicalDetail;
    private String medicalUserFills;
    private String tags;
    private String description;
}
