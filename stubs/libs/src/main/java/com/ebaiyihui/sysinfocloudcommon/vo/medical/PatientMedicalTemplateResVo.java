// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.sysinfocloudcommon.vo.medical;

import lombok.Data;

@Data
public class PatientMedicalTemplateResVo {
    private String keywords;
    private Integer titleType;
    private String titleContent;
    private Integer inputType;
    private Integer sort;
}
