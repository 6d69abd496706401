// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.sysinfocloudcommon.vo.medical;

import lombok.Data;

/**
 * A stored dynamic medical record. Its fields match SavePatientDynamicMedicalReqVo, since the service
 * copies one into the other with BeanCopier to re-create a record.
 */
@Data
public class PatientDynamicMedicalEntityVo {
    private String patientId;
    private String appCode;
    private String hospitalId;
    private Integer servType;
    private String medicalDetail;
    private String medicalUserFills;
    private String tags;
    private String description;
}
