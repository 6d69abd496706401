/*
 * Feign client for RpcAccountClient's calls, sent to the cloudHxgyImUrl base address.
 */
package com.eltavel.feign;

import com.lordeza.im.RpcAccountClient;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "hxgy-im-api", url = "${cloudHxgyImUrl}")
public interface RpcAccountApi extends RpcAccountClient {
}
