/*
 * Feign client for OrganServiceApi at cloudDoctorUrl. It adds a GET call that sends organId as a
 * query parameter and receives a BaseResponse holding the list of service items that organisation
 * has enabled.
 */
package com.eltavel.feign;

import com.eltavel.pojo.vo.OrganServiceVo;
import com.doctor.basedata.api.OrganServiceApi;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUrl}")
public interface OrganServiceApiClient extends OrganServiceApi {

    /**
     * 获取机构所有开启的服务项
     *
     * @param organId
     * @return 服务项类型列表
     */
    @GetMapping("/get_organ_open_service")
    public BaseResponse<List<OrganServiceVo>> getOrganOpenService(@RequestParam("organId") Long organId);
}
