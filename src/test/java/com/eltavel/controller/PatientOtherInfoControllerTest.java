/*
 * Drives the patient other-info endpoints under /api/v1/patient_other_info/ through the call
 * helper of ServiceTest, sending JSON bodies and reading the parsed JSON replies. One test chains
 * save, list save, update, read, delete and lookup by ids, taking row ids from the database and
 * from the replies. The other test checks how read, update and delete answer for an id that has no
 * row.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class PatientOtherInfoControllerTest extends ServiceTest {

    private static final String BASE = "/api/v1/patient_other_info/";

    /**
     * Sends the body as application/json to BASE plus path and returns the reply as call parses
     * it.
     */
    private JSONObject postJson(String path, String json) throws Exception {
        return call(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    @Test
    void saveReadUpdateDelete() throws Exception {
        String content = unique("lab");
        postJson("save", "{\"infoType\":1,\"content\":\"" + content + "\"}");
        // The reply of the single save is not read, so the new id is found in the table by its
        // unique content instead.
        Long id = jdbc.queryForObject("select id from patient_other_info where content = ?", Long.class, content);
        JSONArray saved = postJson("save_patient_other_info_list", "[{\"infoType\":2,\"content\":\"" + content + "-ct\"}]")
                .getJSONArray("data");
        // The list save returns the saved rows in data, and the first one carries the id assigned
        // to the list entry.
        Long listed = saved.getJSONObject(0).getLong("id");

        postJson("update", "{\"id\":" + id + ",\"content\":\"" + content + "-2\"}");
        assertEquals(content + "-2", call(get(BASE + "find_patient_other_info_by_id").param("id", id.toString()))
                .getJSONObject("data").getString("content"));

        call(post(BASE + "delete_patient_other_info_by_id").param("id", listed.toString()));
        // Only the listed row was deleted, so of the two ids looked up just one row comes back,
        // and it is the updated one.
        JSONArray left = postJson("find_patient_other_info_list_by_ids", "[" + id + "," + listed + "]").getJSONArray("data");
        assertEquals(1, left.size());
        assertEquals(id, left.getJSONObject(0).getLong("id"));
    }

    @Test
    void unknownId() throws Exception {
        // For -5, which no row has, read gives null data while update and delete both answer with
        // code "0".
        assertNull(call(get(BASE + "find_patient_other_info_by_id").param("id", "-5")).get("data"));
        assertEquals("0", postJson("update", "{\"id\":-5,\"content\":\"x\"}").getString("code"));
        assertEquals("0", call(post(BASE + "delete_patient_other_info_by_id").param("id", "-5")).getString("code"));
    }
}
