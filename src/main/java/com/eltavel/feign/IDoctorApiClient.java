/*
 * Feign client for DoctorApi's calls, sent to the cloudDoctorUrl base address.
 */
package com.eltavel.feign;

import com.garretro.api.DoctorApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUrl}")
public interface IDoctorApiClient extends DoctorApi {


}
