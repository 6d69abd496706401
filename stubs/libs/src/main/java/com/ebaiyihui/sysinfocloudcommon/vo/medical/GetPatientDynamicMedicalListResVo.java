// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.sysinfocloudcommon.vo.medical;

import java.util.Date;

import lombok.Data;

/**
 * One row of the dynamic medical records that the service reads from the platform's table through
 * PatientCaseInfoMapper.selectDynamicMedical.
 */
@Data
public class GetPatientDynamicMedicalListResVo {
    private String medicalUserFills;
    private Date xUpdateTime;
}
