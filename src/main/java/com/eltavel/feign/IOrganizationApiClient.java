/*
 * Feign client for OrganizationApi's calls, sent to the cloudDoctorUrl base address.
 */
package com.eltavel.feign;

import com.garretro.api.OrganizationApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUrl}")
public interface IOrganizationApiClient extends OrganizationApi {

}
