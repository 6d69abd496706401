package com.eltavel.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Hosts of the platform gateway that the static utils call (push parameters, app push, file upload). Each is a
 * setting, ending with "/", whose default is the host the utils were written with.
 */
@Component
public class GatewayHostConfig {

    private static String gateway = "https://gateway.example/";
    private static String ihos = "https://ihos.hospital.example/";
    private static String testGateway = "https://test-gateway.example/";

    @Value("${gateway.address:https://gateway.example/}")
    public void setGateway(String address) {
        gateway = address;
    }

    @Value("${ihos.address:https://ihos.hospital.example/}")
    public void setIhos(String address) {
        ihos = address;
    }

    @Value("${test-gateway.address:https://test-gateway.example/}")
    public void setTestGateway(String address) {
        testGateway = address;
    }

    public static String gateway() {
        return gateway;
    }

    public static String ihos() {
        return ihos;
    }

    public static String testGateway() {
        return testGateway;
    }
}
