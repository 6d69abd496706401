// Stand-in for the remote platform that the service calls (user center, organizations, OSS, IM, push,
// SMS, pay platform, ...): a small server that keeps what it is sent in memory, seeded from data.json.
package com.eltavel.stubs.platform;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class PlatformApplication {
    public static void main(String[] args) {
        SpringApplication.run(PlatformApplication.class, args);
    }
}
