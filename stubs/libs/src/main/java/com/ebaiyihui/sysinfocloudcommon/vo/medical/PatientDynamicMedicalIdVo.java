// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class PatientDynamicMedicalIdVo {
    private String id;
}
