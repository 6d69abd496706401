/*
 * Provides REST endpoints under /api/v1/apppatch that store and read app patch records through
 * AppPatchService. Adding a patch checks the service's integer result to choose between a success
 * and a failure response. The two queries wrap whatever the service returns in a success response.
 */
package com.eltavel.controller.superadmin;

import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.entity.superadmin.AppPatchInfoEntity;
import com.eltavel.service.superadmin.AppPatchService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "app补丁信息")
@RestController
@RequestMapping(value = "/api/v1/apppatch",produces = "application/json;charset=UTF-8")
public class AppPatchController {

    @Autowired
    private AppPatchService appPatchService;

    @ApiOperation("添加一条补丁信息")
    @PostMapping("/addone")
    public BaseResponse<AppPatchInfoEntity> addOne(@RequestBody AppPatchInfoEntity appPatchInfoEntity){
         Integer addFlag = appPatchService.addOne(appPatchInfoEntity);
        // A positive result counts as success, and the request entity itself is echoed back rather
        // than a record reloaded from storage. Zero or a negative value yields an error carrying
        // the FAILURE display text.
        if (addFlag>0){
            return BaseResponse.success(appPatchInfoEntity);
        }else{
            return BaseResponse.error(ReturnCodeEnum.FAILURE.getDisplay());
        }
    }

    @ApiOperation("查询所有信息")
    @GetMapping("/getall")
    public BaseResponse<List<AppPatchInfoEntity>> getall(){
        return BaseResponse.success(appPatchService.getAll());
    }

    @ApiOperation("根据版本号查询最新的补丁信息")
    @GetMapping("/getbyversionnum")
    public BaseResponse<AppPatchInfoEntity> getByVersionNum(@RequestParam("versionNum") String versionNum){
        // The service decides which patch is the latest for this version number. A null result is
        // still returned as a success.
        return BaseResponse.success(appPatchService.getByVersionNum(versionNum));
    }
}
