/*
 * REST endpoints that create, update, look up and delete patient case "other info" records by
 * passing each request straight to PatientOtherInfoService and wrapping the outcome in a
 * BaseResponse. The save, update and delete handlers read the service's returned count and treat
 * any value above zero as success. Otherwise they answer with the FAILURE display text. Each
 * handler logs its input before calling the service.
 */
package com.eltavel.controller.patient;

import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.entity.patient.PatientOtherInfoEntity;
import com.eltavel.service.patient.PatientOtherInfoService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "患者病例其他信息")
@RestController
@RequestMapping("/api/v1/patient_other_info")
public class PatientOtherInfoController {
    private static final Logger log = LoggerFactory.getLogger(PatientOtherInfoController.class);
    @Autowired
    PatientOtherInfoService patientOtherInfoService;

    @ApiOperation(value = "保存患者患者病例其他信息")
    @PostMapping("save")
    public BaseResponse save(@RequestBody PatientOtherInfoEntity patientOtherInfoEntity) {
        log.info("参数：" + patientOtherInfoEntity.toString());
        Long count = patientOtherInfoService.savePatientOtherInfo(patientOtherInfoEntity);
        // A count of zero or below is reported as an error.
        if (count > 0) {
            return BaseResponse.success();
        }
        return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
    }


    @ApiOperation(value = "更新患者患者病例其他信息")
    @PostMapping("update")
    public BaseResponse update(@RequestBody PatientOtherInfoEntity patientOtherInfoEntity) {
        log.info("参数：" + patientOtherInfoEntity.toString());
        Long count = patientOtherInfoService.updatePatientOtherInfo(patientOtherInfoEntity);
        if (count > 0) {
            return BaseResponse.success();
        }
        return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
    }

    @ApiOperation(value = "根据id查询患者病例其他信息")
    @GetMapping("find_patient_other_info_by_id")
    public BaseResponse<PatientOtherInfoEntity> findPatientOtherInfoById(@RequestParam("id") Long id) {
        log.info("参数：" + id);
        // No check for an absent record is made here: whatever the service returns is wrapped in a
        // success response.
        PatientOtherInfoEntity patientOtherInfoEntity = patientOtherInfoService.findPatientOtherInfoById(id);
        return BaseResponse.success(patientOtherInfoEntity);
    }

    @ApiOperation(value = "根据多个id查询患者病例其他信息列表")
    @PostMapping("find_patient_other_info_list_by_ids")
    public BaseResponse<List<PatientOtherInfoEntity>> findPatientOtherInfoListByIds(@RequestBody List<Long> ids) {
        log.info("参数：" + ids.toString());
        // The result is returned as the service produced it, with no filtering or reordering
        // against the requested ids.
        List<PatientOtherInfoEntity> patientOtherInfoEntity = patientOtherInfoService.findPatientOtherInfoListByIds(ids);
        return BaseResponse.success(patientOtherInfoEntity);
    }



    @ApiOperation(value = "根据id删除患者病例其他信息")
    @PostMapping("delete_patient_other_info_by_id")
    public BaseResponse deletePatientOtherInfoById(@RequestParam("id") Long id) {
        log.info("参数：" + id);
        Long count = patientOtherInfoService.deletePatientOtherInfoById(id);
        if (count > 0) {
            return BaseResponse.success();
        }
        return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
    }

    @ApiOperation(value = "批量保存患者病例其他信息")
    @PostMapping("save_patient_other_info_list")
    public BaseResponse<List<PatientOtherInfoEntity>> savePatientOtherInfoList(@RequestBody List<PatientOtherInfoEntity> patientOtherInfoEntityList) {
        log.info("参数：" + patientOtherInfoEntityList.toString());
        // This list holds the request's own entity objects, in request order, as they stand after
        // each save call.
        List<PatientOtherInfoEntity> patientOtherInfoList = new ArrayList<>();
        // Items are saved one at a time in order. An empty input list skips the loop and returns
        // success with an empty list.
        for (PatientOtherInfoEntity patientOtherInfoEntity : patientOtherInfoEntityList) {
            Long count = patientOtherInfoService.savePatientOtherInfo(patientOtherInfoEntity);
            // The first failed save stops the loop. The response then carries only the error, not
            // the items saved before it.
            if (count <= 0) {
                return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
            }
            patientOtherInfoList.add(patientOtherInfoEntity);
        }
        return BaseResponse.success(patientOtherInfoList);


    }
}
