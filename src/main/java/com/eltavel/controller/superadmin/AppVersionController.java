/*
 * Provides REST endpoints under /api/v1/app_version that read and maintain app version records
 * through AppVersionService. Lookups by platform or by version name wrap the found entity, even
 * null, in a success response. Insert, update and delete return an empty success once the service
 * call returns. No handler catches exceptions, so a failing service call propagates out of the
 * handler instead of becoming a BaseResponse.error.
 */
package com.eltavel.controller.superadmin;

import com.eltavel.pojo.entity.superadmin.AppVersionEntity;
import com.eltavel.service.superadmin.AppVersionService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "版本控制")
@RestController
@RequestMapping(value = "/api/v1/app_version",produces = "application/json;charset=UTF-8")
public class AppVersionController {

    @Autowired
    AppVersionService appVersionService;

    @ApiOperation("根据平台查询最新一条版本信息")
    @GetMapping("/get/latestbyplatform")
    public BaseResponse<AppVersionEntity> getAppVersionById(@RequestParam("platform") String platform){
        // Despite the method name, the lookup is by platform rather than id, and the service
        // chooses which record counts as latest.
        AppVersionEntity appVersionEntity = appVersionService.getLatestByPlatform(platform);
        return BaseResponse.success(appVersionEntity);
    }

    @ApiOperation("根据name查询版本控制")
    @GetMapping("/get/byname")
    public BaseResponse<AppVersionEntity> getAppVersionByName(@RequestParam("versionName") String versionName){
        AppVersionEntity appVersionEntity = appVersionService.getAppVersionByName(versionName);
        return BaseResponse.success(appVersionEntity);
    }

    @ApiOperation("添加版本控制")
    @PostMapping("/insert")
    public BaseResponse insertAppVersion(@RequestBody AppVersionEntity appVersionEntity){
        // Success is returned without checking whether a row was actually written. The same holds
        // for update.
        appVersionService.insertAppVersion(appVersionEntity);
        return BaseResponse.success();
    }

    @ApiOperation("更新版本控制")
    @PostMapping("/update")
    public BaseResponse updateAppVersion(@RequestBody AppVersionEntity appVersionEntity){
        appVersionService.updateAppVersion(appVersionEntity);
        return BaseResponse.success();
    }

    @ApiOperation("根据主健删除版本控制")
    @GetMapping("/delete/byid")
    public BaseResponse deleteAppVersionById(@RequestParam("id") Long id){
        // Deletion is exposed as a GET request, with the primary key passed as a query parameter.
        appVersionService.deleteAppVersionById(id);
        return BaseResponse.success();
    }
}
