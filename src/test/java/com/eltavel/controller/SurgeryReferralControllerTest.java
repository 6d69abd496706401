/*
 * Links surgery-info rows to a referral id through the /api/surgery_referral/ endpoints, one by
 * single save and one by batch save, then lists the links and removes them. The referral id comes
 * from nanoTime and is not inserted as a row anywhere in this file, so the test only depends on
 * the link records. Links are compared by the surgery names that the list endpoint returns.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class SurgeryReferralControllerTest extends ServiceTest {

    private static final String BASE = "/api/surgery_referral/";

    private Long surgery(String name) {
        // Inserts a surgery row and reads its id back by name, so the name has to be unique.
        jdbc.update("insert into patient_surgery_info(surgery_name) values (?)", name);
        return jdbc.queryForObject("select id from patient_surgery_info where surgery_name = ?", Long.class, name);
    }

    private List<String> linked(long referralId) throws Exception {
        JSONArray list = call(get(BASE + "get_other_info_list").param("referralId", String.valueOf(referralId))).getJSONArray("data");
        // The list reply carries the surgery names, so the result is the names in the order the
        // endpoint returns them.
        return list.stream().map(o -> ((JSONObject) o).getString("surgeryName")).collect(Collectors.toList());
    }

    @Test
    void linkListAndUnlink() throws Exception {
        long referralId = System.nanoTime();
        String a = unique("s"), b = unique("s");
        Long first = surgery(a), second = surgery(b);
        call(post(BASE + "save_surgery").contentType(MediaType.APPLICATION_JSON)
                .content("{\"referralId\":" + referralId + ",\"surgeryId\":" + first + "}"));
        call(post(BASE + "batch_save_surgery").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"referralId\":" + referralId + ",\"surgeryId\":" + second + "}]"));
        // Expects a before b, the single save having run before the batch save.
        assertEquals(List.of(a, b), linked(referralId));

        // A GET removes every link of the referral, after which the list is empty.
        call(get(BASE + "delete_surgery_referral").param("referralId", String.valueOf(referralId)));
        assertEquals(List.of(), linked(referralId));
    }
}
