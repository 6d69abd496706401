package com.eltavel;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The platform stand-in's APIs land one by one: a test whose path reaches one not served yet is skipped.
 */
public final class PlatformApis {

    public static final String ORGANIZATION = "/garretro/organization/queryAppCodeByHospitalId";
    public static final String DOCTOR = "/garretro/doctor/endQueryDoctorDetailInfo";
    public static final String DASHBOARD = "/dashboard/getDashboard";

    private PlatformApis() {
    }

    private static URL url(String path) throws Exception {
        return new URL("http://127.0.0.1:" + System.getenv().getOrDefault("PLATFORM_PORT", "9090") + path);
    }

    /** What the stand-in was sent on a channel, as JSON. */
    public static String received(String channel) throws Exception {
        try (java.io.InputStream in = url("/stub/messages?channel=" + channel).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void assumeServed(String... paths) throws Exception {
        for (String path : paths) {
            HttpURLConnection c = (HttpURLConnection) url(path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write("{}".getBytes());
            assumeTrue(c.getResponseCode() != 404, "platform stand-in does not serve " + path + " yet");
        }
    }
}
