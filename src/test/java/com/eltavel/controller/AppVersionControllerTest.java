/*
 * Takes the app-version API through one cycle on a platform name unique to the run. It inserts two
 * versions, reads the latest by platform, reads the older one by name and updates its description.
 * Deleting the newer one by id must then make the older one the latest again.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class AppVersionControllerTest extends ServiceTest {

    private JSONObject latest(String platform) throws Exception {
        return call(get("/api/v1/app_version/get/latestbyplatform").param("platform", platform)).getJSONObject("data");
    }

    @Test
    void insertReadUpdateDelete() throws Exception {
        String platform = unique("ios");
        // The names carry the platform suffix so they are unique as well, and 1.1 goes in after
        // 1.0.
        for (String version : new String[] {"1.0." + platform, "1.1." + platform}) {
            call(post("/api/v1/app_version/insert").contentType(MediaType.APPLICATION_JSON)
                    .content("{\"platform\":\"" + platform + "\",\"versionName\":\"" + version + "\"}"));
        }
        JSONObject newest = latest(platform);
        assertEquals("1.1." + platform, newest.getString("versionName"));

        JSONObject first = call(get("/api/v1/app_version/get/byname").param("versionName", "1.0." + platform)).getJSONObject("data");
        // The update body sends only id and description, and the re-read by name checks that the
        // description was stored on the 1.0 row.
        call(post("/api/v1/app_version/update").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":" + first.getLong("id") + ",\"description\":\"fixes\"}"));
        assertEquals("fixes", call(get("/api/v1/app_version/get/byname").param("versionName", "1.0." + platform))
                .getJSONObject("data").getString("description"));

        // Once the 1.1 row is deleted, 1.0 is the only version left, so latest must return it.
        call(get("/api/v1/app_version/delete/byid").param("id", newest.getString("id")));
        assertEquals("1.0." + platform, latest(platform).getString("versionName"));
    }
}
