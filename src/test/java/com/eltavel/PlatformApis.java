package com.eltavel;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the platform stand-in received.
 */
public final class PlatformApis {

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
}
