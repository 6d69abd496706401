package com.eltavel.feign;

import com.eltavel.pojo.vo.consultation.req.DoctorIdReqVO;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 用户服务
 */
@FeignClient(name = "doctoruser-service-api",url = "${cloudDoctorUserUrl}")
public interface UserApiClient {


    /**
     * 根据医生id查询信息
     * @param doctorIdReqVO
     * @return
     */
    @Deprecated
    @ApiOperation(value = "医生Id查询医生userid", notes = "医生Id查询医生信息", httpMethod = "POST")
    @ApiImplicitParam(name = "doctorIdReqVO", value = "医生Id查询医生信息请求对象", required = true, dataType = "DoctorIdReqVO")
    @PostMapping("/user/querydoctorbydoctorid")
    public BaseResponse<DoctorInfoRespVO> queryDoctorByDoctorId(@RequestBody DoctorIdReqVO doctorIdReqVO);


}
