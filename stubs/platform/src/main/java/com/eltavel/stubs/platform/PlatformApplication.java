// Stand-in for the remote platform that the service calls (user center, organizations, OSS, IM, push,
// SMS, pay platform, ...): a small server that keeps what it is sent in memory, seeded from data.json.
package com.eltavel.stubs.platform;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class PlatformApplication {
    public static void main(String[] args) {
        // a SERVER_PORT in the environment (the service's port) would otherwise win over server.port in application.yml
        System.setProperty("server.port", System.getenv().getOrDefault("PLATFORM_PORT", "9090"));
        SpringApplication.run(PlatformApplication.class, args);
    }
}
