// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.sysinfocloudcommon.vo.medical;

import java.util.List;

import lombok.Data;

@Data
public class PatientGetMedicalTemplateReqVo {
    private String hospitalId;
    private List<String> hospitalIdList;
    private Integer servType;
}
