package com.eltavel.feign;

import com.garretro.api.OssApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * @Description 上传oss接口
 */
@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUserUrl}")
public interface IOssApiClient extends OssApi {
}
