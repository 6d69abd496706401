/*
 * Feign client for IMGroupApi's calls, sent to the cloudHxgyImUrl base address.
 */
package com.eltavel.feign;

import com.lordeza.im.IMGroupApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "hxgy-im-api", url = "${cloudHxgyImUrl}")
public interface IMGroupApiClient extends IMGroupApi {
}
