/*
 * Exposes POST endpoints under /api/wpacs/v1 that read request parameters, hand them to the
 * injected WpacsService and wrap the returned string in a ResultInfo through BaseController's
 * returnSucceed or returnFailure. Two endpoints first reject a blank sequence-id parameter with a
 * parameter-error result and never call the service in that case. The other endpoints forward
 * their input unchanged. A missing expiry parameter falls back to the default declared on its
 * mapping, so the service gets that string and not null.
 */
package com.eltavel.controller.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.service.cosultation.WpacsService;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.log.annotation.Log;
import com.ebaiyihui.log.enums.LogActionType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassNmae WpacsController
 * @Description: 会诊pacs控制器
 */
@RestController
@RequestMapping(value = "/api/wpacs/v1", produces = "application/json;charset=UTF-8")
@Api(description = "pacs控制器")
public class WpacsController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(WpacsController.class);

    /**
     * Spring injects the service, and every endpoint here delegates to it. The controller keeps no
     * request state of its own.
     */
    @Autowired
    private WpacsService wpacsService;

    @ApiOperation(value = "查看部分序列")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "expired", value = "有效时间", required = true, dataType = "string", paramType = "query"),
            @ApiImplicitParam(name = "stuuids", value = "序列ids", required = true, dataType = "string", paramType = "query")
    })
    @PostMapping("/get_sharekey")
    public ResultInfo<String> getShareKey(@RequestParam(value = "expired", defaultValue = "3600") String expired,
                                          @RequestParam(value = "stuuids", defaultValue = "") String stuuids) {
        // An omitted stuuids becomes "" through defaultValue, so it takes the failure branch. Only
        // a value that passes StringUtil's non-blank check reaches the service.
        if(StringUtil.isNotBlank(stuuids)) {
            String res = wpacsService.getShareKey(expired, stuuids);
            // The service's string result becomes the payload, and the SUCCEED code's display text
            // becomes the message.
            return returnSucceed(res, ReturnCodeEnum.SUCCEED.getDisplay());
        }
        return returnFailure(ReturnCodeEnum.PARAMETER_ERROR.getDisplay());
    }

    @ApiOperation(value = "删除部分序列")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "stuuid", value = "序列id", required = true, dataType = "string", paramType = "query")
    )
    @PostMapping("/delete_dcm")
    @Log(value = "会诊模块", type = LogActionType.DELETE)
    public ResultInfo<String> deleteDcmStuuids(@RequestParam(value = "stuuid", defaultValue = "") String stuuid) {
        // This uses the same blank guard as the share-key endpoint. The @Log annotation above
        // records each call under the consultation module as a DELETE action.
        if(StringUtil.isNotBlank(stuuid)) {
            String res = wpacsService.deleteDcm(stuuid);
            return returnSucceed(res, ReturnCodeEnum.SUCCEED.getDisplay());
        }
        return returnFailure(ReturnCodeEnum.PARAMETER_ERROR.getDisplay());
    }

    @ApiOperation(value = "查看所有患者的序列")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "expired", value = "有效时间", required = true, dataType = "string", paramType = "query")
    )
    @PostMapping("/get_authorizekey")
    public ResultInfo<String> getAuthorizeKey(@RequestParam(value = "expired", defaultValue = "3600") String expired) {
        // Nothing is checked here. expired defaults to "3600" and is passed on as a string, so any
        // parsing happens in the service.
        String res = wpacsService.getAuthorizeKey(expired);
        return returnSucceed(res, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    @ApiOperation(value = "查看上传权限")
    @ApiImplicitParams({@ApiImplicitParam(name = "expired", value = "有效时间", required = true, dataType = "string", paramType = "query")})
    @PostMapping(value = "/get_upload_authorizekey")
    public ResultInfo<String> getUploadAuthorizeKey(@RequestParam(value = "expired", defaultValue = "36000") String expired) {

        // Upload keys default to "36000", ten times the "3600" used by the read-key endpoints.
        String res = wpacsService.getUploadAuthorizeKey(expired);
        return returnSucceed(res, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    @ApiOperation(value = "获取缩略图")
    @ApiImplicitParams({@ApiImplicitParam(name = "stuuid", value = "序列id", required = true, dataType = "string", paramType = "query")})
    @PostMapping(value = "/get_stuuid_image")
    public ResultInfo<String> getStuuidImage(@RequestParam(value = "stuuid", defaultValue = "") String stuuid) {
        // Unlike the delete endpoint, this one does not check stuuid, so an omitted value reaches
        // the service as "".
        String res = wpacsService.getStuuidImage(stuuid);
        return returnSucceed(res, ReturnCodeEnum.SUCCEED.getDisplay());
    }
}
