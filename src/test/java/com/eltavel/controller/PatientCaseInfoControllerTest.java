/*
 * Covers the patient case info endpoints: save, read, update, delete, list saves and filtering. A
 * save returns the new row in data, and later requests use its id; unique patient view ids keep
 * each test's rows apart.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class PatientCaseInfoControllerTest extends ServiceTest {

    private static final String BASE = "/api/v1/patient_patientcaseinfo/";

    /**
     * JSON POST under BASE, parsed by call.
     */
    private JSONObject postJson(String path, String json) throws Exception {
        return call(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Collects the id of each row in order; every element must be a JSON object.
     */
    private static List<Long> ids(JSONArray rows) {
        return rows.stream().map(o -> ((JSONObject) o).getLong("id")).collect(Collectors.toList());
    }

    @Test
    void saveReadUpdateDelete() throws Exception {
        String patient = unique("pv");
        Long id = postJson("save", "{\"patientViewId\":\"" + patient + "\",\"mainSuit\":\"cough\"}")
                .getJSONObject("data").getLong("id");
        assertEquals("cough", call(get(BASE + "getbyid").param("id", id.toString())).getJSONObject("data").getString("mainSuit"));

        postJson("updatebyid", "{\"id\":" + id + ",\"mainSuit\":\"fever\"}");
        assertEquals("fever", call(get(BASE + "findPatientCaseInfoById").param("id", id.toString()))
                .getJSONObject("data").getString("mainSuit"));
        // Other valid rows may appear too, so only membership of the saved id is checked.
        assertTrue(ids(call(get(BASE + "getallvalid")).getJSONArray("data")).contains(id));

        // Delete takes the id as a request parameter; afterwards the lookup by ids returns an
        // empty list.
        call(post(BASE + "deletebyid").param("id", id.toString()));
        assertEquals(List.of(), ids(postJson("get_patient_case_info_list_by_ids", "[" + id + "]").getJSONArray("data")));
    }

    @Test
    void saveListAndSelectiveThenFilterByPatientAndType() throws Exception {
        String patient = unique("pv");
        JSONArray saved = postJson("save_patient_case_info_list", "[{\"patientViewId\":\"" + patient + "\",\"caseType\":2},"
                + "{\"patientViewId\":\"" + patient + "\",\"caseType\":3}]").getJSONArray("data");
        Long selective = postJson("saveselective", "{\"patientViewId\":\"" + patient + "\",\"caseType\":2}")
                .getJSONObject("data").getLong("id");

        // Filtering by patient and caseType 2 must return the first list item and the selective
        // save, but not the type 3 case.
        JSONArray typeTwo = call(get(BASE + "findPatientCaseListByPatientIdAndDeptIdAndCaseTypeAndInputTime")
                .param("patientViewId", patient).param("caseType", "2")).getJSONArray("data");
        // Compared as sets, since the order of the returned rows is not fixed by the test.
        assertEquals(Set.of(saved.getJSONObject(0).getLong("id"), selective), new HashSet<>(ids(typeTwo)));
    }

    @Test
    void unknownId() throws Exception {
        // An unknown id gives null data on both reads, and the update answers code 0.
        assertNull(call(get(BASE + "getbyid").param("id", "-5")).get("data"));
        assertNull(call(get(BASE + "findPatientCaseInfoById").param("id", "-5")).get("data"));
        assertEquals("0", postJson("updatebyid", "{\"id\":-5,\"mainSuit\":\"x\"}").getString("code"));
    }
}
