/*
 * Exercises the patient surgery-info endpoints under /api/v1/patient_surgery_info/, sending JSON
 * bodies and checking the parsed replies. The single save returns the new id in data and the list
 * save returns an array of ids, and the test reuses both for update, read, delete and lookup by
 * ids. A second test checks how read, update and delete answer for an id that has no row.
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

class PatientSurgeryInfoControllerTest extends ServiceTest {

    private static final String BASE = "/api/v1/patient_surgery_info/";

    private JSONObject postJson(String path, String json) throws Exception {
        return call(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    @Test
    void saveReadUpdateDelete() throws Exception {
        // surgeryTime goes in as a plain long; the read below expects the same number back, so an
        // update body that leaves the field out must not clear it.
        Long id = postJson("save_patient_surgery_info", "{\"surgeryName\":\"appendectomy\",\"surgeryTime\":1714557600000}")
                .getLong("data");
        // Saves rows b and c together; data holds their ids in the same order and is read back as
        // strings.
        JSONArray listed = postJson("save_patient_surgery_info_list", "[{\"surgeryName\":\"b\"},{\"surgeryName\":\"c\"}]")
                .getJSONArray("data");

        postJson("update_patient_surgery_info", "{\"id\":" + id + ",\"surgeryRecord\":\"went well\"}");
        JSONObject read = call(get(BASE + "find_patient_surgery_info_by_id").param("id", id.toString())).getJSONObject("data");
        assertEquals("went well", read.getString("surgeryRecord"));
        assertEquals(1714557600000L, read.getLongValue("surgeryTime"));

        // Deletes b, the first of the list ids, leaving the single-save row and c.
        call(post(BASE + "delete_patient_surgery_info_by_id").param("id", listed.getString(0)));
        // Of the three ids looked up, two rows remain, and the test expects c in second place.
        JSONArray left = postJson("find_patient_surgery_info_list_by_ids", "[" + id + "," + listed.getString(0) + ","
                + listed.getString(1) + "]").getJSONArray("data");
        assertEquals(2, left.size());
        assertEquals("c", left.getJSONObject(1).getString("surgeryName"));
    }

    @Test
    void unknownId() throws Exception {
        // For -5, which no row has, read gives null data while update and delete both answer with
        // code "0".
        assertNull(call(get(BASE + "find_patient_surgery_info_by_id").param("id", "-5")).get("data"));
        assertEquals("0", postJson("update_patient_surgery_info", "{\"id\":-5,\"surgeryRecord\":\"x\"}").getString("code"));
        assertEquals("0", call(post(BASE + "delete_patient_surgery_info_by_id").param("id", "-5")).getString("code"));
    }
}
