// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.sysinfocloudclient;

import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientGetMedicalTemplateReqVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientMedicalTemplateResVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Patients' dynamic medical records and their templates. Paths start with
 * /api/v1/patient-dynamic-medical.
 */
public interface PatientDynamicMedicalClient {

    /**
     * Stores a new record; the data is its id.
     */
    @PostMapping("/api/v1/patient-dynamic-medical/insert")
    BaseResponse<String> insertMedical(@RequestBody SavePatientDynamicMedicalReqVo savePatientDynamicMedicalReqVo);

    @PostMapping("/api/v1/patient-dynamic-medical/get-by-id")
    BaseResponse<PatientDynamicMedicalEntityVo> getMedicalInfoById(@RequestBody PatientDynamicMedicalIdVo patientDynamicMedicalIdVo);

    @PostMapping("/api/v1/patient-dynamic-medical/delete")
    BaseResponse<Void> deleteMedical(@RequestBody PatientDynamicMedicalIdVo patientDynamicMedicalIdVo);

    /**
     * The template items of one hospital for the service type.
     */
    @PostMapping("/api/v1/patient-dynamic-medical/template")
    BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplate(@RequestBody PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo);

    /**
     * The template items of the hospitals in hospitalIdList for the service type.
     */
    @PostMapping("/api/v1/patient-dynamic-medical/template-more-hospital")
    BaseResponse<List<PatientMedicalTemplateResVo>> getMedicalTemplateMoreHospital(@RequestBody PatientGetMedicalTemplateReqVo patientGetMedicalTemplateReqVo);
}
