/*
 * Holds the remote service and payment addresses read from application properties, with Lombok
 * generating their accessors; none of the placeholders has a default, so every property must be
 * defined.
 */
package com.eltavel.config;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@Data
public class RemoteCallAddressConfig {

    @Value("${remote.call.address}")
    private String remoteCallAddress;

    @Value("${order.paycore.address}")
    private String payCoreAddress;

    @Value("${order.paygateway.address}")
    private String payGateWayAddress;

    @Value("${pay.http}")
    private String payHttpAddress;

    @Value("${pay.callback}")
    private String payCallbackAddress;


}
