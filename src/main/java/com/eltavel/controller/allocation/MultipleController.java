/*
 * Exposes endpoints that add, update, list and delete allocation rules under /api/multiple. Each
 * passes its input to MultipleAccountRuleService and returns that service's BaseResponse as it is.
 * Only the list endpoint checks its input here; add and update share the AddMultipleVO body
 * without @Validated, so no bean validation runs at this layer.
 */
package com.eltavel.controller.allocation;

import com.eltavel.pojo.vo.allocation.resp.AddMultipleVO;
import com.eltavel.pojo.vo.allocation.resp.MultipleDTO;
import com.eltavel.service.allocation.MultipleAccountRuleService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "规则配置")
@RestController
@RequestMapping(value = "/api/multiple", produces = "application/json;charset=UTF-8")
public class MultipleController {

    /**
     * Used only to log the rejected paging parameters in getList.
     */
    private static final Logger log = LoggerFactory.getLogger(MultipleController.class);

    @Autowired
    private MultipleAccountRuleService multipleAccountRuleService;

    @ApiOperation("新增分账规则")
    @PostMapping("/addMultiple")
    public BaseResponse<String> addMultiple(@RequestBody AddMultipleVO addMultipleVO) {
        return multipleAccountRuleService.addMultiple(addMultipleVO);
    }

    @ApiOperation("修改分账规则")
    @PostMapping("/updateMultiple")
    public BaseResponse<String> updateMultiple(@RequestBody AddMultipleVO addMultipleVO) {
        return multipleAccountRuleService.updateMultiple(addMultipleVO);
    }

    @ApiOperation("分账规则列表")
    @PostMapping("/getList")
    public BaseResponse<List<MultipleDTO>> getList(@RequestParam(value = "pageIndex", required = false,defaultValue = "1") Integer pageIndex,
                                                   @RequestParam(value = "pageSize", required = false,defaultValue = "10") Integer pageSize,
                                                   @RequestParam(value = "type", required = true,defaultValue = "10") Integer type,
                                                   @RequestParam(value = "search", required = false,defaultValue = "") String search) {
        // Missing paging parameters are already replaced by the defaults of 1 and 10, so these
        // checks only guard the service call against a null page index or size.
        if(pageIndex == null){
            log.error("pageIndex不能为空...");
            return BaseResponse.error("pageIndex不能为空...");
        }
        if(pageSize == null){
            log.error("pageSize不能为空...");
            return BaseResponse.error("pageSize不能为空...");
        }
        // The service takes search before type, the reverse of the request parameter order, so the
        // arguments are swapped here on purpose to match it.
        return multipleAccountRuleService.getList(pageIndex,pageSize,search,type);
    }

    @ApiOperation("分账规则删除")
    @PostMapping("/deleteMultiple")
    public BaseResponse<String> deleteMultiple(@RequestParam(value = "multipleId", required = true,defaultValue = "") Long multipleId) {
        // The id is passed through without any check; the service alone decides what an unknown id
        // returns.
        return multipleAccountRuleService.deleteMultiple(multipleId);
    }
}
