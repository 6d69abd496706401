/*
 * Tests the real-time video endpoints under /api/tencent/rtc and the video event consumer fed
 * through RabbitMQ. order inserts a consultation with its consultation_extend row, which is where
 * the test later reads video ids and urls. One test opens a room, then publishes a video event and
 * polls the database until the consumer has stored it. Another invokes video processing and then
 * posts its completion callback, and the last reads the room lists for a plain consultation and an
 * MDT consultation.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;
import com.eltavel.pojo.entity.consultation.ConsultationBusiPushConfigEntity;
import com.eltavel.service.cosultation.ConsultationBusiPushConfigService;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

class TRTCControllerTest extends ServiceTest {

    /**
     * Publishes the video event to the exchange that the consumer reads from.
     */
    @Autowired
    private RabbitTemplate rabbit;

    /**
     * Used only to look up a push config for an entity with no fields set.
     */
    @Autowired
    private ConsultationBusiPushConfigService pushConfigs;

    /** An order of the doctor (MDT when channels is 40) with its extend row; returns its id. */
    private Long order(String viewId, long doctorId, int channels) {
        // Status 2, type 4 and expert 3001 are the same for every order here; only viewId,
        // channels and doctorId vary, and group_id is "g" plus viewId.
        jdbc.update("insert into consultation(view_id, status, application_channels, type, doctor_id, doctor_name, expert_id,"
                + " expert_name, group_id) values (?, 2, ?, 4, ?, 'Liu Yang', 3001, 'Wang Li', ?)", viewId, channels, doctorId, "g" + viewId);
        Long id = jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
        // The extend row is where video_id and video_url are read from later in the tests.
        jdbc.update("insert into consultation_extend(consultation_id) values (?)", id);
        return id;
    }

    @Test
    void roomThenVideoEventFromTheQueue() throws Exception {
        String viewId = unique("rtc");
        Long id = order(viewId, 1L, 10);
        // Opening the room must create an rtc_room row with order_type 4 and put its id, as text,
        // into video_id of the extend row.
        assertEquals("1", call(get("/api/tencent/rtc/index").param("orderId", id.toString())).getString("code"));
        Long room = jdbc.queryForObject("select id from rtc_room where order_id = ? and order_type = 4", Long.class, id);
        assertEquals(room.toString(), jdbc.queryForObject("select video_id from consultation_extend where consultation_id = ?", String.class, id));

        // an event without a business node has no push config even while some node has one: it is stored against the order
        jdbc.update("insert into consultation_busi_push_config(app_code, domain, uri, method) values (?, 'http://127.0.0.1:1', '/x', 'post')", viewId);
        // The config row is deleted before the assertion, so it does not stay behind if the
        // assertion fails.
        ConsultationBusiPushConfigEntity config = pushConfigs.getOne(new ConsultationBusiPushConfigEntity());
        jdbc.update("delete from consultation_busi_push_config where app_code = ?", viewId);
        assertNull(config);

        String url = "http://v.example/" + viewId + ".mp4";
        // treatmentId carries the order's viewId, and start and end differ by 360, the duration
        // expected in consultation_vedio.
        String event = "{\"treatmentId\":\"" + viewId + "\",\"startTime\":1797500000,\"endTime\":1797500360,\"videoUrl\":\"" + url + "\"}";
        MessageProperties properties = new MessageProperties();
        properties.setContentType(MessageProperties.CONTENT_TYPE_JSON);
        // Sent as UTF-8 JSON to exchange "ehos-video-topic" with routing key "video.trtc"; the
        // consumer handles it asynchronously.
        rabbit.send("ehos-video-topic", "video.trtc", new Message(event.getBytes(StandardCharsets.UTF_8), properties));
        String stored = "select video_url from consultation_extend where consultation_id = ?";
        // Polls every 500 ms for up to 60 tries, about 30 seconds, until the consumer has written
        // the url; if it never does, the assertion below fails with the last value.
        for (int i = 0; i < 60 && !url.equals(jdbc.queryForObject(stored, String.class, id)); i++) {
            Thread.sleep(500);
        }
        assertEquals(url, jdbc.queryForObject(stored, String.class, id));
        assertEquals(360L, jdbc.queryForObject("select duration from consultation_vedio where consultation_id = ? and vedio_url = ?", Long.class, id, url));
        // The event must also produce a transcode row whose file_id is the order's viewId.
        assertEquals(url, jdbc.queryForObject("select video_url from consultation_transcode_video where file_id = ?", String.class, viewId));
    }

    @Test
    void invokeProcessingThenItsCallback() throws Exception {
        String viewId = unique("proc");
        order(viewId, 1L, 10);
        // With no transcode row yet the call answers "1"; once a row with file_id equal to viewId
        // exists, the second call answers "0".
        assertEquals("1", call(post("/api/tencent/rtc/invokeProcessVideo").param("orderViewId", viewId)).getString("code"));
        jdbc.update("insert into consultation_transcode_video(order_view_id, order_type, video_type, video_url, file_id, duration)"
                + " values (?, 4, 'mp4', 'http://v.example/raw.mp4', ?, 300)", viewId, viewId);
        assertEquals("0", call(post("/api/tencent/rtc/invokeProcessVideo").param("orderViewId", viewId)).getString("code"));

        String url = "http://v.example/" + viewId + "-20.mp4";
        // mvc.perform is used directly, so the callback reply is not checked, only the row it
        // writes.
        mvc.perform(post("/api/tencent/rtc/callBack/processvideo").contentType(MediaType.APPLICATION_JSON).content(
                "{\"EventType\":\"ProcedureStateChanged\",\"ProcedureStateChangeEvent\":{\"Status\":\"FINISH\",\"FileId\":\"" + viewId
                        + "\",\"MediaProcessResultSet\":[{\"Type\":\"Transcode\",\"TranscodeTask\":{\"Output\":{\"Url\":\"" + url
                        + "\",\"Duration\":301.4}}}]}}"));
        // The Duration of 301.4 in the callback is stored as 301, on the row found by file_id and
        // the transcoded url.
        assertEquals(301L, jdbc.queryForObject("select duration from consultation_transcode_video where file_id = ? and video_url = ?", Long.class, viewId, url));
    }

    @Test
    void roomListsOfConsultationsAndOfMdt() throws Exception {
        // A nanoTime remainder below one billion plus 8000000000 puts the id between 8 and 9
        // billion; doctorId + 1 owns the MDT order.
        long doctorId = System.nanoTime() % 1000000000L + 8000000000L;
        String viewId = unique("list");
        order(viewId, doctorId, 10);
        order("m" + viewId, doctorId + 1, 40);
        JSONArray list = call(get("/api/tencent/rtc/tencentList").param("doctorId", String.valueOf(doctorId))).getJSONArray("data");
        // Only the channels-10 order belongs to doctorId, so it is the first entry of the plain
        // list.
        assertEquals(viewId, list.getJSONObject(0).getString("orderViewId"));
        JSONObject mdt = call(get("/api/tencent/rtc/mdt/tencentListMdt").param("doctorId", String.valueOf(doctorId + 1))).getJSONArray("data").getJSONObject(0);
        assertEquals("m" + viewId, mdt.getString("orderViewId"));
        // The MDT list for doctorId + 1 returns the channels-40 order with subjectType 2.
        assertEquals(2, mdt.getIntValue("subjectType"));
    }
}
