/*
 * Feign client for IMPushMsgApi's calls, sent to the cloudHxgyImUrl base address.
 */
package com.eltavel.feign;

import com.lordeza.im.IMPushMsgApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "hxgy-im-api", url = "${cloudHxgyImUrl}")
public interface IMPushMsgApiClient extends IMPushMsgApi {
}
