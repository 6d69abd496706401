/*
 * Exposes REST endpoints that switch a hospital's monthly-settlement service records on or off and
 * report on them. Each write or status query first confirms through healthAllianceMemberService
 * that the hospital has a membership record; the listing endpoint skips that check. Records are
 * read and written through healthAllianceServiceService, with status 1 treated as open. The insert
 * endpoint either creates a record with status 1 or moves an existing record to 1, while the
 * update endpoint writes whatever status the caller sends. Every outcome goes back as a ResultInfo
 * built by the inherited returnSucceed and returnFailure.
 */
package com.eltavel.controller.healalliance;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceMemberEntity;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity;
import com.eltavel.service.healthalliace.HealthAllianceMemberService;
import com.eltavel.service.healthalliace.HealthAllianceServiceService;
import com.eltavel.util.UuidUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 医院医联体月结服务表
 */
@Api(description = "月结服务")
@RestController
@RequestMapping(value = { "/api/v1/healthAllianceService" }, produces = "application/json;charset=UTF-8")
public class HealthAllianceServiceController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(HealthAllianceServiceController.class);

    // Reads, creates and updates the per-hospital, per-service records that every endpoint here
    // works on.
    @Autowired
    private HealthAllianceServiceService healthAllianceServiceService;

    // Supplies the hospital's membership record. It serves both as an entry check and as the
    // source of the parent hospital id and alliance uuid copied into new service records.
    @Autowired
    private HealthAllianceMemberService healthAllianceMemberService;

    // Opens monthly settlement for one service without creating duplicates: a repeat call with the
    // same hospital and service finds the existing record. It then either returns success at once
    // or sets the record's status to 1, instead of inserting again.
    @ApiOperation("开启服务月结")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "serviceId", value = "服务id", required = true, dataType = "int", paramType = "query"),
    })
    @PostMapping(value = { "/insert_hospital_health_alliance_service" })
    public ResultInfo insertHospitalHealthAllianceService(@RequestParam(value = "hospitalId", defaultValue = "0") Long hospitalId, @RequestParam(value = "serviceId", defaultValue = "0") Integer serviceId) {
        // A missing hospitalId arrives as 0 through defaultValue, so this one check rejects both
        // an absent and an explicit zero id. For example, a request carrying only serviceId=3
        // fails here.
        if (hospitalId == null || hospitalId.intValue() == 0) {
            return returnFailure("医院id不能为空");
        }
        // Membership must exist before any write, because the new record takes its parent hospital
        // id and alliance uuid from it.
        HospitalHealthAllianceMemberEntity hospitalHealthAllianceMemberEntity = healthAllianceMemberService.getHealthAllianceMemberByHospitalId(hospitalId);
        if (hospitalHealthAllianceMemberEntity == null) {
            return returnFailure("医院不在医联体");
        }

        // The lookup passes 0L as its middle argument. A null result leads to the insert branch,
        // and any hit leads to the status branch.
        HospitalHealthAllianceServiceEntity healthAllianceService = healthAllianceServiceService.getHealthAllianceServiceByHospitalIdAndServiceId(hospitalId, 0L, serviceId);
        if (healthAllianceService == null) {
            HospitalHealthAllianceServiceEntity hospitalHealthAllianceServiceEntity = new HospitalHealthAllianceServiceEntity();
            // Each new record gets a freshly generated view id.
            hospitalHealthAllianceServiceEntity.setViewId(UuidUtils.generateUUID());
            hospitalHealthAllianceServiceEntity.setHospitalId(hospitalId);
            hospitalHealthAllianceServiceEntity.setParentHosId(hospitalHealthAllianceMemberEntity.getParentHosId());
            hospitalHealthAllianceServiceEntity.setServiceId(serviceId);
            // Status 1 is the open state that the existing-record branch below tests for.
            hospitalHealthAllianceServiceEntity.setStatus(1);
            hospitalHealthAllianceServiceEntity.setAllianceUuid(hospitalHealthAllianceMemberEntity.getAllianceUuid());
            // The insert's returned count decides the reply: any positive count is success, and
            // zero or less is failure.
            int i = healthAllianceServiceService.insertHospitalHealthAllianceService(hospitalHealthAllianceServiceEntity);
            if (i > 0) {
                return returnSucceed("开启成功");
            } else {
                return returnFailure("开启失败");
            }
        } else {
            // An already open record is reported as success without touching the store, so
            // enabling twice gives the same reply and makes no second write.
            if (healthAllianceService.getStatus() == 1) {
                return returnSucceed("开启成功");
            }
            // A record that is not open is reopened by writing status 1 for this hospital and
            // service. This is the same update call the status endpoint makes with a caller-chosen
            // value.
            int i = healthAllianceServiceService.updateHealthAllianceService(hospitalId, 1, serviceId);
            if (i > 0) {
                return returnSucceed("开启成功");
            } else {
                return returnFailure("开启失败");
            }
        }
    }

    // Lists every service record of a hospital, with no membership check. An empty or null list
    // still comes back as success, carrying a message and no data, so callers must not read
    // success as meaning records exist.
    @ApiOperation("月结数据查询")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, dataType = "Long", paramType = "query")
    )
    @GetMapping(value = {"/select_hospital_health_alliance_service_byHospitalId"})
    public ResultInfo<HospitalHealthAllianceServiceEntity> selectHospitalHealthAllianceServiceByHospitalId(@RequestParam(value = "hospitalId", defaultValue = "0") Long hospitalId) {
        if (hospitalId == null || hospitalId.intValue() == 0) {
            return returnFailure("医院Id异常");
        }
        List<HospitalHealthAllianceServiceEntity> list = healthAllianceServiceService.getListHospitalHealthAllianceService(hospitalId);
        if (list == null || list.size() < 1) {
            return returnSucceed("该医院未开启服务");
        }
        return returnSucceed(list, "成功");
    }

    // Sets a service record's status to whatever the caller passes, with no range check. Status
    // defaults to 1 when omitted, so a request without it reopens the service.
    @ApiOperation("医院服务月结状态修改")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "status", value = "状态", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, dataType = "Long", paramType = "query"),
            @ApiImplicitParam(name = "serviceId", value = "服务id", required = true, dataType = "int", paramType = "query")
    })
    @PostMapping(value = {"/update_hospital_health_alliance_service_byHospitalId"})
    public ResultInfo updateHospitalHealthAllianceServiceByHospitalId(@RequestParam(value = "hospitalId", defaultValue = "0") Long hospitalId, @RequestParam(value = "status", defaultValue = "1") Integer status, @RequestParam(value = "serviceId", defaultValue = "0") Integer serviceId) {
        if (hospitalId == null || hospitalId.intValue() == 0) {
            return returnFailure("医院id参数异常");
        }
        // Unlike the insert endpoint, this one rejects a zero or missing serviceId before any
        // lookup.
        if (serviceId == null || serviceId == 0) {
            return returnFailure("serviceId异常");
        }
        HospitalHealthAllianceMemberEntity hospitalHealthAllianceMemberEntity = healthAllianceMemberService.getHealthAllianceMemberByHospitalId(hospitalId);
        if (hospitalHealthAllianceMemberEntity == null) {
            return returnFailure("医联体不存在该医院");
        }
        // A count of zero, whatever the update's reason for returning it, is turned into a failure
        // reply.
        int i = healthAllianceServiceService.updateHealthAllianceService(hospitalId, status, serviceId);
        if (i > 0) {
            return returnSucceed("修改成功");
        } else {
            return returnFailure("修改失败");
        }
    }

    @ApiOperation("查询某个服务月结是否开启")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "hospitalId", value = "医院id", required = true, dataType = "Long", paramType = "query"),
            @ApiImplicitParam(name = "serviceId", value = "服务id", required = true, dataType = "int", paramType = "query")
    })
    @GetMapping(value = {"/select_hospital_health_alliance_service_isOpen"})
    public ResultInfo selectHospitalHealthAllianceServiceIsOpen(@RequestParam(value = "hospitalId", defaultValue = "0") Long hospitalId, @RequestParam(value = "serviceId", defaultValue = "0") Integer serviceId) {
        if (hospitalId == null || hospitalId.intValue() == 0) {
            return returnFailure("医院id有误");
        }
        if (serviceId == null || serviceId == 0) {
            return returnFailure("服务id有误");
        }
        HospitalHealthAllianceMemberEntity hospitalHealthAllianceMemberEntity = healthAllianceMemberService.getHealthAllianceMemberByHospitalId(hospitalId);
        if (hospitalHealthAllianceMemberEntity == null) {
            return returnFailure("该医院不在医联体");
        }
        List<HospitalHealthAllianceServiceEntity> list = healthAllianceServiceService.selectHospitalHealthAllianceServiceIsOpen(hospitalId, serviceId);
        // Both outcomes go through returnSucceed and differ only in message text, so a caller
        // tells open from not open by the message, not by success or failure. A non-empty list
        // counts as open.
        if (list != null && list.size() > 0) {
            return returnSucceed("该服务开启");
        }
        return returnSucceed("该服务未开启");
    }
}
