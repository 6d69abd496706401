/*
 * Serves two read-only GET endpoints under /api/show for an H5 page. One returns the department
 * list with doctor information. The other returns one doctor's detail as a map looked up by
 * doctorExpertId. Each handler passes the call to ShowExpertService and wraps its result in
 * BaseResponse.success. No exception is caught here.
 */
package com.eltavel.controller.show;

import com.eltavel.pojo.vo.show.ShowDepartmentVO;
import com.eltavel.service.show.ShowExpertService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** 名医专家h5展示
 * */
@Api(tags = "名医专家H5展示")
@RestController
@RequestMapping(value = "/api/show",produces = "application/json;charset=UTF-8")
public class ShowExpertController {


    @Autowired
    private ShowExpertService showExpertService;

    @ApiOperation("查询所有信息")
    @GetMapping("/findDeptAndDoctorInfoList")
    public BaseResponse<List<ShowDepartmentVO>> findDeptAndDoctorInfoList(){
        List<ShowDepartmentVO> showDepartmentVOList = showExpertService.findDeptAndDoctorInfoList();
        return BaseResponse.success(showDepartmentVOList);
    }

    @ApiOperation("查询医生详情")
    @GetMapping("/getExpertDetail")
    public BaseResponse<Map<String, Object>> getExpertDetail(@RequestParam("doctorExpertId")Long doctorExpertId){
        // doctorExpertId is a required query parameter. The service decides the map's keys, and a
        // null map is still wrapped as a success.
        Map<String, Object> ret = showExpertService.getExpertDetail(doctorExpertId);
        return BaseResponse.success(ret);
    }
}
