/*
 * Adds two patches to a version string unique to the run and checks the patch list contains that
 * version. It then checks that the by-version lookup reports the higher patch number, and that a
 * version with no patches reports 0.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class AppPatchControllerTest extends ServiceTest {

    @Test
    void addListAndLatestByVersion() throws Exception {
        // A version no other run uses means the lookup below can only see these two patches.
        String version = unique("3.");
        for (int patch = 1; patch <= 2; patch++) {
            JSONObject added = call(post("/api/v1/apppatch/addone").contentType(MediaType.APPLICATION_JSON)
                    .content("{\"versionNum\":\"" + version + "\",\"patchNum\":" + patch + "}"));
            assertEquals(32, added.getJSONObject("data").getString("uuid").length());
        }
        assertTrue(call(get("/api/v1/apppatch/getall")).getJSONArray("data").toString().contains(version));
        // Patches 1 and 2 were added in that order, so the answer 2 shows the lookup reports the
        // latest patch rather than the first.
        assertEquals(2, call(get("/api/v1/apppatch/getbyversionnum").param("versionNum", version))
                .getJSONObject("data").getIntValue("patchNum"));
        // a version without patches answers patch number 0
        assertEquals(0, call(get("/api/v1/apppatch/getbyversionnum").param("versionNum", unique("none")))
                .getJSONObject("data").getIntValue("patchNum"));
    }
}
