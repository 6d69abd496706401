/*
 * Apply-side doctor, hospital and department identifiers as a Lombok @Data bean; the Long ids stay
 * null until set.
 */
package com.eltavel.pojo.bo.allocation;

import lombok.Data;

@Data
public class ApplyRelatedInfo {
    private String applyDoctorAppCode;
    private Long applyHospitalId;
    private Long applySecondDeptId;
    private Long applyDoctorId;
    private String applyDoctorProfessionCode;

}
