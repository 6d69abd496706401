/*
 * REST endpoints for creating, updating, reading and deleting patient surgery info records under
 * one base path, each logging its input and handing off to the injected PatientSurgeryInfoService.
 * Write endpoints read the Long count the service returns and answer with success when it is
 * positive, otherwise with the display text of ReturnCodeEnum.FAILURE. Read endpoints wrap the
 * service result in a success response without checking it. The only state shared across endpoints
 * is the injected service and the logger.
 */
package com.eltavel.controller.patient;

import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.entity.patient.PatientSurgeryInfoEntity;
import com.eltavel.service.patient.PatientSurgeryInfoService;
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

@Api(tags = "患者手术信息")
@RestController
@RequestMapping("/api/v1/patient_surgery_info")
public class PatientSurgeryInfoController {

    private static final Logger log = LoggerFactory.getLogger(PatientSurgeryInfoController.class);


    /**
     * Injected by Spring; every endpoint depends on it, so the controller cannot serve requests
     * without a PatientSurgeryInfoService bean.
     */
    @Autowired
    PatientSurgeryInfoService patientSurgeryInfoService;

    @ApiOperation("保存患者手术信息")
    @PostMapping("save_patient_surgery_info")
    public BaseResponse<Long> save(@RequestBody PatientSurgeryInfoEntity patientSurgeryInfoEntity){
        log.info("参数："+patientSurgeryInfoEntity.toString());
        Long count = patientSurgeryInfoService.savePatientSurgeryInfo(patientSurgeryInfoEntity);
        if (count>0){
            // The service's return value is only used as a count, so the id is read back from the
            // request entity after the save call.
            return BaseResponse.success(patientSurgeryInfoEntity.getId());
        }else {
            return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
        }
    }

    @ApiOperation("保存患者手术信息")
    @PostMapping("save_patient_surgery_info_list")
    public BaseResponse<List<Long>> saveList(@RequestBody List<PatientSurgeryInfoEntity> patientSurgeryInfoEntity){
        log.info("参数："+patientSurgeryInfoEntity.toString());
        List<Long> ids = new ArrayList<>();
        // The sum and the flag are both needed: the sum alone would accept a partly saved batch,
        // e.g. per-entity counts 1, 1, 0 give a sum of 2 but clear allSaved.
        Long count = 0L;
        boolean allSaved = true;
        // A failed save does not stop the loop, so later entities are still passed to the service
        // and their ids still collected.
        for (PatientSurgeryInfoEntity entity : patientSurgeryInfoEntity){
            Long savedCount = patientSurgeryInfoService.savePatientSurgeryInfo(entity);
            count = count + savedCount;
            if (savedCount <= 0){
                allSaved = false;
            }
            ids.add(entity.getId());
        }
        // An empty list never enters the loop and leaves count at 0, so it gets the error response
        // rather than an empty success.
        if (count>0 && allSaved){
            return BaseResponse.success(ids);
        }else {
            return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
        }
    }

    @ApiOperation("更新患者手术信息")
    @PostMapping("update_patient_surgery_info")
    public BaseResponse update(@RequestBody PatientSurgeryInfoEntity patientSurgeryInfoEntity){
        log.info("参数："+patientSurgeryInfoEntity.toString());
        Long count = patientSurgeryInfoService.updatePatientSurgeryInfo(patientSurgeryInfoEntity);
        if (count>0){
            return BaseResponse.success();
        }else {
            return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
        }
    }

    @ApiOperation("根据id查询患者手术信息")
    @GetMapping("find_patient_surgery_info_by_id")
    public BaseResponse<PatientSurgeryInfoEntity> findPatientSurgeryInfoById(@RequestParam("id") Long id){
        log.info("参数："+id);
        PatientSurgeryInfoEntity patientSurgeryInfoEntity = patientSurgeryInfoService.findPatientSurgeryInfoById(id);
        // Whatever the service returns, including null, is wrapped as success; this endpoint never
        // sends the FAILURE response.
        return BaseResponse.success(patientSurgeryInfoEntity);
    }

    @ApiOperation("根据多个id查询患者手术信息列表")
    @PostMapping("find_patient_surgery_info_list_by_ids")
    public BaseResponse<List<PatientSurgeryInfoEntity>> findPatientSurgeryInfoListByIds(@RequestBody List<Long> ids){
        log.info("参数："+ids.toString());
        List<PatientSurgeryInfoEntity> patientSurgeryInfoEntity = patientSurgeryInfoService.findPatientSurgeryInfoListByIds(ids);
        return BaseResponse.success(patientSurgeryInfoEntity);
    }

    @ApiOperation("根据id删除患者手术信息")
    @PostMapping("delete_patient_surgery_info_by_id")
    public BaseResponse deletePatientSurgeryInfoById(@RequestParam("id") Long id){
        log.info("参数："+id);
        // Same count rule as update: a count of zero or less, e.g. for an id the service does not
        // delete, gives the FAILURE response.
        Long count = patientSurgeryInfoService.deletePatientSurgeryInfoById(id);
        if (count>0){
            return BaseResponse.success();
        }else {
            return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
        }
    }
}
