/*
 * Accepts a skin CT patient case as a multipart form and lists patient cases for a JSON query,
 * both through PatientCaseInfoService. The save handler binds each form field separately, packs
 * them into a CtPatientCaseVO and hands that to the service. The list handler lets Spring validate
 * the request body first. Both return the service's BaseResponse unchanged, so the service decides
 * success and error codes.
 */
package com.eltavel.controller.patient;

import com.eltavel.pojo.bo.PatientCaseInfoBO;
import com.eltavel.pojo.vo.patient.CtPatientCaseVO;
import com.eltavel.pojo.vo.patient.PatientCaseReqVO;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 患者病情提交检测接口
 **/

@Api(tags = "皮肤CT患者病例接口")
@RestController
@RequestMapping("/api/v1/patientcaseinfo")
public class PatientCaseController {

    private static final Logger log = LoggerFactory.getLogger(PatientCaseController.class);

    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    /**
     * Multipart form endpoint: uploads arrive as parts named files and every other field as a
     * plain form value, so a JSON body does not bind. Only patientName is required, and a request
     * without it is rejected before the method runs. Any other missing field arrives as null, and
     * a non-numeric symptomsSize fails conversion.
     */
    @ApiOperation(value = "皮肤CT项目添加患者病历")
    @PostMapping(value = "/savePuctPatientCase")
    public BaseResponse<String> savePuctPatientCase(
            @RequestParam(value = "hospitalId",required = false)Long hospitalId,
            @RequestParam(value = "files",required = false)MultipartFile [] flies,
            @RequestParam(value = "mainSuit",required = false)String mainSuit,
            @RequestParam(value = "presentHistory",required = false)String presentHistory,
            @RequestParam(value = "familyHistory",required = false)String familyHistory,
            @RequestParam(value = "medicationHistory",required = false)String medicationHistory,
            @RequestParam(value = "pastHistory",required = false)String pastHistory,
            @RequestParam(value = "changesColor",required = false)String changesColor,
            @RequestParam(value = "diagnosisLocation",required = false)String diagnosisLocation,
            @RequestParam(value = "palpability",required = false)String palpability,
            @RequestParam(value = "probability",required = false)String probability,
            @RequestParam(value = "symptomsSize",required = false)Integer symptomsSize,
            @RequestParam(value = "vitiligoPatches",required = false)String vitiligoPatches,
            @RequestParam(value = "primaryDiagno",required = false)String primaryDiagno,
            @RequestParam(value = "consultAim",required = false)String consultAim,
            @RequestParam(value = "patientName")String patientName,
            @RequestParam(value = "patientsAddress",required = false)String patientsAddress,
            @RequestParam(value = "idCard",required = false)String idCard,
            @RequestParam(value = "mobileNumber",required = false)String mobileNumber
    ) {


        // The constructor is positional, so this argument order must match CtPatientCaseVO's
        // parameter order exactly. Most neighbouring arguments are Strings, so a swap would still
        // compile and store values under the wrong field. The array named flies is the one bound
        // from the files part.
        CtPatientCaseVO patientCaseInfoVO = new CtPatientCaseVO(hospitalId,flies,mainSuit,presentHistory,familyHistory,medicationHistory,pastHistory,changesColor,
                diagnosisLocation,palpability,probability,symptomsSize,vitiligoPatches,primaryDiagno,consultAim,patientName,patientsAddress,
                idCard,mobileNumber);

        return patientCaseInfoService.savePuctPatientCase(patientCaseInfoVO);
    }

    @ApiOperation(value = "获取患者病历")
    @PostMapping("/listPatientCase")
    public BaseResponse<List<PatientCaseInfoBO>> listPatientCase(@RequestBody @Validated PatientCaseReqVO caseReqVO){
        return patientCaseInfoService.listPatientCase(caseReqVO);
    }
}
