/*
 * Exposes the inherited user association client methods as a Feign HTTP proxy aimed at the same
 * byh-service-chat service.
 */
package com.eltavel.feign;

import com.eltavel.chat.api.client.UserRongCloudAssociationClient;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "byh-service-chat")
public interface IRongUserClient extends UserRongCloudAssociationClient {
}
