/*
 * Feign client for DoctorBaseApi's calls, sent to the cloudDoctorUrl base address.
 */
package com.eltavel.feign;

import com.doctor.basedata.api.DoctorBaseApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUrl}")
public interface DoctorBaseApiClient extends DoctorBaseApi {
}
