// Stand-in for the platform's private library class: only the members this service calls.
package com.lordeza.patientservice.api;

import com.lordeza.commons.core.response.BaseResponse;
import com.lordeza.patientservice.api.pojo.vo.BasePatientRespVO;
import com.lordeza.patientservice.api.pojo.vo.SavePatientInfoReqVo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Patient records. Paths start with /api/v1/patient-service.
 */
public interface PatientServiceApi {

    /**
     * Registers a patient.
     */
    @PostMapping("/api/v1/patient-service/save-patient-info")
    BaseResponse<BasePatientRespVO> savePatientInfo(@RequestBody SavePatientInfoReqVo savePatientInfoReqVo);
}
