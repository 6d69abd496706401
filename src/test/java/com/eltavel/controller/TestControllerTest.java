/*
 * Calls the /api/test endpoints, which answer in plain text, so text reads the raw response body
 * instead of going through call. Media processing is checked against the message log that the
 * platform URL serves for the tencent.ProcessMedia channel. The test counts the log entries before
 * and after the request so that it can pick out its own entry.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.eltavel.ServiceTest;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.web.client.RestTemplate;

class TestControllerTest extends ServiceTest {

    @Value("${platform}")
    private String platform;

    private String text(RequestBuilder request) throws Exception {
        return mvc.perform(request).andReturn().getResponse().getContentAsString();
    }

    @Test
    void unitVideoIdAndMediaProcessingThroughVod() throws Exception {
        // Expects the prefix "26052_" followed by md5Hex of roomId, userId and "main" joined by
        // underscores, here "7_3001_main".
        assertEquals("26052_" + DigestUtils.md5Hex("7_3001_main"), text(get("/api/test/getUnitVedioId").param("roomId", "7").param("userId", "3001")));

        String tasks = platform + "/stub/messages?channel=tencent.ProcessMedia";
        // Counting first lets the test find its own entry at index before, whatever earlier runs
        // left in the log.
        int before = JSON.parseArray(new RestTemplate().getForObject(tasks, String.class)).size();
        assertEquals("success", text(get("/api/test/processMedia").param("streamId", "26052_demo_main")));
        JSONArray sent = JSON.parseArray(new RestTemplate().getForObject(tasks, String.class));
        assertEquals(before + 1, sent.size());
        // The processMedia request must log exactly one task, and its FileId must be the value
        // asserted here.
        assertEquals("5285890799000000001", sent.getJSONObject(before).getString("FileId"));

        // testEditVedio only has to answer "success" for a body with a FileId.
        assertEquals("success", text(post("/api/test/testEditVedio").contentType(MediaType.APPLICATION_JSON).content("{\"FileId\":\"1\"}")));
    }
}
