/*
 * Feign client for DoctorDetailInfoApi's calls, sent to the base address configured as
 * cloudDoctorUserUrl.
 */
package com.eltavel.feign;

import com.garretro.api.DoctorDetailInfoApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUserUrl}")
public interface ICloudAccountApiClient extends DoctorDetailInfoApi {
}
