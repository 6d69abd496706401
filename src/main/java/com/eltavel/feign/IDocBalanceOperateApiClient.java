/*
 * Feign client for DocBalanceOperateApi's calls, sent to the base address configured as
 * cloudDoctorUrl.
 */
package com.eltavel.feign;

import com.doctor.basedata.api.DocBalanceOperateApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "doctoruser-service-api", url = "${cloudDoctorUrl}")
public interface IDocBalanceOperateApiClient  extends DocBalanceOperateApi {

}
