/*
 * Exposes the inherited group-info client methods as a Feign HTTP proxy that calls the service
 * registered as byh-service-chat.
 */
package com.eltavel.feign;

import com.eltavel.chat.api.client.RongCloudGroupInfoClient;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "byh-service-chat")
public interface IRongCloudGroupInfoClient extends RongCloudGroupInfoClient {
}
