/*
 * Feign client that posts a DashBoardReqVO as JSON to two dashboard endpoints at
 * cloudDoctorUserUrl, one returning doctor-activity figures and one the dashboard data, each
 * wrapped in a BaseResponse.
 */
package com.eltavel.feign;

import com.eltavel.pojo.vo.dashboard.DashBoardData;
import com.eltavel.pojo.vo.dashboard.DashBoardReqVO;
import com.eltavel.pojo.vo.dashboard.DoctorActiveVO;
import com.ebaiyihui.framework.response.BaseResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUserUrl}")
public interface ICloudDashBoardApiClient {
    /**
     * Both methods send the same request type; only the path and the response payload differ.
     */
    @RequestMapping(value = "/dashboard/getDoctorActive", method = RequestMethod.POST)
    BaseResponse<DoctorActiveVO> getDoctorActive(@RequestBody DashBoardReqVO dashBoardReqVO);

    @RequestMapping(value = "/dashboard/getDashboard", method = RequestMethod.POST)
    BaseResponse<DashBoardData> getDashboard(@RequestBody DashBoardReqVO dashBoardReqVO);
}
