/*
 * Exposes create, read, update and delete endpoints for patient case records under
 * /api/v1/patient_patientcaseinfo. Each forwards to PatientCaseInfoService and wraps its result in
 * a BaseResponse built here, so this controller, not the service, decides success or failure. The
 * list save and saveselective turn a null result into an error, and updatebyid turns a zero row
 * count into an error. Every other handler reports success whenever the service call returns. The
 * same service also backs PatientCaseController, which returns the service's responses directly.
 */
package com.eltavel.controller.patient;

import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.patient.CaseVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * (PatientCaseInfo)表控制层
 *
 */
@Api(tags = "患者病例信息接口")
@RestController
@RequestMapping(value = "/api/v1/patient_patientcaseinfo", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
public class PatientCaseInfoController {


    private static final Logger log = LoggerFactory.getLogger(PatientCaseInfoController.class);

    /**
     * 服务对象
     */
    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    /**
     * 根据id删除PatientCaseInfo
     * @param id 主键
     * @return 获取结果
     */
    @ApiOperation("根据id删除PatientCaseInfo")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "id", required = true, dataType = "Long", paramType = "query"),
    })
    @PostMapping("/deletebyid")
    public BaseResponse<Integer> deletePatientCaseInfoById(@RequestParam(value = "id") Long id) {
        // Success is returned without a payload whenever the service call returns normally. The
        // declared Integer data is never filled, so the response does not show whether any row
        // matched the id.
        patientCaseInfoService.deletePatientCaseInfoById(id);
        return BaseResponse.success();
    }

    /**
     * 添加patientInfoEntity
     *
     * @param patientCaseInfoVO 实体对象
     * @return 添加后的对象
     */
    @ApiOperation("添加patientInfoEntity")
    @PostMapping(value = "/save")
    public BaseResponse<PatientCaseInfoVO> savePatientCaseInfo(@RequestBody PatientCaseInfoVO patientCaseInfoVO) {
        // Unlike saveselective, there is no null check: a null result from the service is still
        // wrapped as a success with null data.
        PatientCaseInfoVO patientCaseInfo = patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);
        return BaseResponse.success(patientCaseInfo);
    }

    /**
     * 保存patientCaseInfo列表
     *
     * @param patientCaseInfoVO 实体对象
     * @return 添加后的对象列表
     */
    @ApiOperation("保存patientCaseInfo列表")
    @PostMapping(value = "/save_patient_case_info_list")
    public BaseResponse<List<PatientCaseInfoVO>> savePatientCaseInfoList(@RequestBody
                                                                                     List<PatientCaseInfoVO>
                                                                                             patientCaseInfoVO) {
        List<PatientCaseInfoVO > patientCaseInfoVOList = new ArrayList<>();
        // Inserts one item at a time and stops at the first null result; items before it have
        // already been handed to the service and are not undone here. Example: with three items
        // where the second returns null, the first is inserted, the third is never attempted and
        // the caller gets an error. An empty list returns success with an empty list.
        for (PatientCaseInfoVO o : patientCaseInfoVO) {
            PatientCaseInfoVO  patientCaseInfo = patientCaseInfoService.insertPatientCaseInfo(o);
            if(patientCaseInfo == null){
                return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
            }
            patientCaseInfoVOList.add(patientCaseInfo);
        }

        return BaseResponse.success(patientCaseInfoVOList);
    }




    /**
     * 可选择的保存patientCaseInfo属性
     *
     * @param patientCaseInfoVO 实体对象
     * @return 添加后的对象
     */
    @ApiOperation("可选择的保存patientCaseInfo属性")
    @PostMapping(value = "/saveselective")
    public BaseResponse<PatientCaseInfoVO> savePatientCaseInfoSelective(@RequestBody PatientCaseInfoVO patientCaseInfoVO) {
        // Calls the same insertPatientCaseInfo as /save. The only difference in this handler is
        // that a null result becomes an error response.
        PatientCaseInfoVO patientCaseInfo = patientCaseInfoService.insertPatientCaseInfo(patientCaseInfoVO);
        if(patientCaseInfo == null){
            return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
        }
        return BaseResponse.success(patientCaseInfo);
    }

    /**
     * 通过id查询PatientCaseInfo
     * @param id 主键
     * @return 查询结果
     */
    @ApiOperation("通过id查询PatientCaseInfo")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "id", required = true, dataType = "Long", paramType = "query"),
    })
    @GetMapping("/getbyid")
    public BaseResponse<PatientCaseInfoEntity> getPatientCaseInfoById(@RequestParam("id") Long id) {
        // Calls selectPatientCaseInfoById, a different service method from the one behind
        // /findPatientCaseInfoById. Whatever it returns, including null, is wrapped as success.
        PatientCaseInfoEntity patientCaseInfo = patientCaseInfoService.selectPatientCaseInfoById(id);
        return BaseResponse.success(patientCaseInfo);
    }

    /**
     * 通过id查询患者病例详情
     * @param id 主键
     * @return 查询结果
     */
    @ApiOperation("通过id查询患者病例详情")
    @GetMapping("/findPatientCaseInfoById")
    public BaseResponse<PatientCaseInfoEntity> findPatientCaseInfoById(@RequestParam("id") Long id) {
        PatientCaseInfoEntity patientCaseInfo = patientCaseInfoService.findPatientCaseInfoById(id);
        return BaseResponse.success(patientCaseInfo);
    }

    /**
     * 通过多个id查询患者病例信息列表
     * @param ids 主键
     * @return 查询结果
     */
    @ApiOperation("通过多个id查询患者病例信息列表")
    @PostMapping("/get_patient_case_info_list_by_ids")
    public BaseResponse<List<PatientCaseInfoEntity>> getPatientCaseInfoById(@RequestBody List<Long> ids) {


        // Shares its Java name with the GET getbyid handler as an overload. Spring tells them
        // apart by path and HTTP method, not by this name.
        log.info("输入参数：" + ids.toString());
        List<PatientCaseInfoEntity> patientCaseInfo = patientCaseInfoService.findPatientCaseInfoListByIds(ids);
        return BaseResponse.success(patientCaseInfo);
    }

    /**
     * 获取所有可用的的PatientCaseInfo
     * @return 查询结果
     */
    @ApiOperation("获取所有可用的的PatientCaseInfo")
    @GetMapping("/getallvalid")
    public BaseResponse<List<PatientCaseInfoEntity>> getAllValidPatientCaseInfo() {
        // The fixed status value 1 is the only filter, so this returns every record with that
        // status and takes no paging parameters.
        List<PatientCaseInfoEntity> patientCaseInfoList = patientCaseInfoService.selectPatientCaseInfoByStatus(1);
        return BaseResponse.success(patientCaseInfoList);
    }

    /**
     * 通过id可选择的修改patientCaseInfo属性
     * @return 返回成功
     */
    @ApiOperation("通过id可选择的修改patientCaseInfo属性")
    @PostMapping("/updatebyid")
    public BaseResponse<Integer> updatePatientCaseInfoByIdSelective(@RequestBody PatientCaseInfoVO patientCaseInfoVO) {

        Integer n = patientCaseInfoService.updatePatientCaseInfoByIdSelective(patientCaseInfoVO);
        // The service's row count decides the outcome: 0 means nothing was updated and becomes an
        // error, and any other count is returned as the data. Example: an id matching one row
        // gives success with 1.
        if(n == 0){
            return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
        }
        return BaseResponse.success(n);
    }
    /**
     * 根据患者id与病例类型与科室与时间查询患者病例列表
     * @param patientViewId 患者id
     * @param deptId 科室id
     * @param caseType 病例类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 查询结果
     */
    @ApiOperation("根据患者id与病例类型与科室与时间查询患者病例列表")
    @GetMapping("/findPatientCaseListByPatientIdAndDeptIdAndCaseTypeAndInputTime")
    public BaseResponse<List<CaseVO>> findPatientCaseListByPatientIdAndDeptIdAndCaseTypeAndInputTime(@RequestParam("patientViewId") String patientViewId,
                                                                                                     @RequestParam(value = "deptId",required = false) Long deptId,
                                                                                                     @RequestParam(value = "caseType",required = false) Integer caseType,
                                                                                                     @RequestParam(value = "startTime",required = false) String  startTime,
                                                                                                     @RequestParam(value = "endTime",required = false) String endTime) {
        // Only patientViewId is required; deptId, caseType and both times may be null. The times
        // are passed on as raw strings, with no parsing or range check here.
        List<CaseVO> patientCaseInfoDTOList = patientCaseInfoService.findPatientCaseListByPatientIdAndDeptIdAndCaseTypeAndInputTime(patientViewId, deptId, caseType, startTime, endTime);
        return BaseResponse.success(patientCaseInfoDTOList);
    }



}
