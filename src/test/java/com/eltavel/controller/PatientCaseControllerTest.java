/*
 * Saves skin CT cases through the multipart endpoint and lists them, checking stored rows with
 * jdbc; each case is found again by its unique patient name.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class PatientCaseControllerTest extends ServiceTest {

    @Test
    void saveSkinCtCase() throws Exception {
        String name = unique("ct");
        call(multipart("/api/v1/patientcaseinfo/savePuctPatientCase").param("patientName", name)
                .param("mainSuit", "itch").param("symptomsSize", "3"));
        Map<String, Object> row = jdbc.queryForMap(
                "select main_suit, symptoms_size, patient_id, hospital_id, status from patient_case_info where patient_name = ?", name);
        // Fields that were not sent are stored as patient_id 0, hospital_id -1 and status 1;
        // Map.equals needs matching value types, so symptoms_size is an Integer and the ids are
        // Longs.
        assertEquals(Map.of("main_suit", "itch", "symptoms_size", 3, "patient_id", 0L, "hospital_id", -1L, "status", 1), row);
    }

    @Test
    void listCasesNeedsAppCodeAndOrgan() throws Exception {
        String name = unique("ct");
        call(multipart("/api/v1/patientcaseinfo/savePuctPatientCase").param("patientName", name).param("mainSuit", "itch")); // no images
        // The body is left open so each request can append either the closing brace or organId and
        // the brace.
        String body = "{\"patientName\":\"" + name + "\",\"appCode\":\"A1\"";
        JSONObject missingOrgan = call(post("/api/v1/patientcaseinfo/listPatientCase")
                .contentType(MediaType.APPLICATION_JSON).content(body + "}"));
        // Without organId the list is refused with -1; with it, code 1 and only this test's case,
        // found by its unique name.
        assertEquals("-1", missingOrgan.getString("code"));
        JSONObject listed = call(post("/api/v1/patientcaseinfo/listPatientCase")
                .contentType(MediaType.APPLICATION_JSON).content(body + ",\"organId\":\"1001\"}"));
        assertEquals("1", listed.getString("code"));
        assertEquals(1, listed.getJSONArray("data").size());
    }
}
