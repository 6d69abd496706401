/*
 * Offers a v2 share-key endpoint that reads the expiry and the sequence ids from a JSON body bound
 * to ShareKeyVO instead of from query parameters. It then takes the same check-and-delegate path
 * as the v1 endpoint through the shared WpacsService, with the same success and failure results.
 */
package com.eltavel.controller.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.vo.ShareKeyVO;
import com.eltavel.service.cosultation.WpacsService;
import com.eltavel.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @ClassNmae WpacsTwoController
 * @Description: 会诊pacs控制器，以请求体方式获取分享key
 */
@RestController
@RequestMapping(value = "/api/wpacs/v2", produces = "application/json;charset=UTF-8")
@Api(description = "pacs控制器")
public class WpacsTwoController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(WpacsTwoController.class);

    /**
     * The same service bean as in the v1 controller is injected here, so both versions produce
     * keys through one implementation.
     */
    @Autowired
    private WpacsService wpacsService;

    @ApiOperation(value = "查看部分序列")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "expired", value = "有效时间", required = true, dataType = "string", paramType = "query"),
            @ApiImplicitParam(name = "stuuids", value = "序列ids", required = true, dataType = "string", paramType = "query")
    })
    @PostMapping("/get_sharekey")
    public ResultInfo<String> getShareKey2(@RequestBody ShareKeyVO shareKeyVO) {
        // Only stuuids is checked. expired is forwarded exactly as the VO holds it, because this
        // handler applies no default of its own.
        if(StringUtil.isNotBlank(shareKeyVO.getStuuids())) {
            String res = wpacsService.getShareKey(shareKeyVO.getExpired(),shareKeyVO.getStuuids());
            return returnSucceed(res, ReturnCodeEnum.SUCCEED.getDisplay());
        }
        // A blank or absent stuuids gives the PARAMETER_ERROR display text, matching the v1
        // behaviour.
        return returnFailure(ReturnCodeEnum.PARAMETER_ERROR.getDisplay());
    }
}
