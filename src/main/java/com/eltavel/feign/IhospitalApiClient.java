/*
 * Another Feign client for OrganizationApi, whose calls also go to the cloudDoctorUrl base
 * address.
 */
package com.eltavel.feign;

import com.garretro.api.OrganizationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUrl}")
public interface IhospitalApiClient extends OrganizationApi {

}
