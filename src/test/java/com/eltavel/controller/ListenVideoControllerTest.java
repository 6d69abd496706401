/*
 * Posts video notifications to the listenVideo endpoint. It checks that a notice for a known
 * consultation fills its extend, video and transcode rows. A notice for an unknown treatment id is
 * still answered with code 1 but writes no video row.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.eltavel.ServiceTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class ListenVideoControllerTest extends ServiceTest {

    private String notify(String treatmentId, String url) throws Exception {
        // startTime and endTime are fixed epoch seconds, 100 apart.
        return call(post("/api/v1/listenVideo").contentType(MediaType.APPLICATION_JSON).content("{\"treatmentId\":\"" + treatmentId
                + "\",\"startTime\":1797500400,\"endTime\":1797500500,\"videoUrl\":\"" + url + "\"}")).getString("code");
    }

    @Test
    void notificationIsStoredAgainstItsOrderAndAnUnknownOneOnlyAnswered() throws Exception {
        String viewId = unique("listen");
        // A type 4 consultation and its extend row exist before the notice, so the notice's
        // treatmentId can match the view_id.
        jdbc.update("insert into consultation(view_id, type, doctor_id, expert_id) values (?, 4, 1, 2)", viewId);
        Long id = jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
        jdbc.update("insert into consultation_extend(consultation_id) values (?)", id);

        String url = "http://v.example/" + viewId + ".mp4";
        assertEquals("1", notify(viewId, url));
        assertEquals(url, jdbc.queryForObject("select video_url from consultation_extend where consultation_id = ?", String.class, id));
        // The expected 100 is 1797500500 minus 1797500400, the body's endTime less its startTime.
        assertEquals(100L, jdbc.queryForObject("select duration from consultation_vedio where consultation_id = ?", Long.class, id));
        // The transcode row is keyed by file_id equal to the treatmentId sent.
        assertEquals(url, jdbc.queryForObject("select video_url from consultation_transcode_video where file_id = ?", String.class, viewId));

        assertEquals("1", notify("no-" + viewId, url + "?no"));
        // Looks for the unknown notice's distinct URL, so rows from the first notice do not count.
        assertEquals(0, jdbc.queryForObject("select count(*) from consultation_vedio where vedio_url = ?", Integer.class, url + "?no"));
    }
}
