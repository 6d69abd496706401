/*
 * Feign client for PatientDynamicMedicalClient's calls, sent to the base address configured as
 * cloudSysinfoCloudServerUrl.
 */
package com.eltavel.feign;

import com.ebaiyihui.sysinfocloudclient.PatientDynamicMedicalClient;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "sysinfo-cloud-server",url = "${cloudSysinfoCloudServerUrl}")
public interface IPatientDynamicMedicalClient extends PatientDynamicMedicalClient {

}
