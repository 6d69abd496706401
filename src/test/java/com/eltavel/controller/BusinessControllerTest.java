/*
 * Exercises the v2 business API over orders written directly with JDBC. It covers sign codes per
 * app, recorded-video URLs and lengths, direct account entry into doctor bills, and the re-check
 * of not-qualified orders. Recordings are posted to the platform's video event stub under a stream
 * id derived from the order's room id and an IM account. The day-range endpoints are called with
 * the instance's random day, so they meet only the orders made for that test.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * Orders are made with SQL on a day of their own long ago (the jobs here work on every order of a day): doctor 3003
 * applies, expert 3001 receives; their IM accounts at the stand-in are im-u3003 and im-u3001.
 */
class BusinessControllerTest extends ServiceTest {

    private static final String API = "/api/business/v2/";

    @Value("${platform}")
    private String platform;

    /**
     * Prefix of the stream ids built in recording. It is read from the tencent.trtc.biz-id
     * property key, with 26052 when the property is unset.
     */
    @Value("${tencent.trtc.biz-id:26052}")
    private String bizId;

    /**
     * Picks a random day from 1990-01-01 up to 3999 days later, which lands in late 2000 at most.
     * Each test instance picks its own, and its orders get create_time on that day.
     */
    private final String day = LocalDate.of(1990, 1, 1).plusDays(ThreadLocalRandom.current().nextInt(4000)).toString();

    /** A finished video order with a room, made on the test's day; returns its id. */
    private long order(String viewId) {
        jdbc.update("insert into consultation (view_id, status, application_channels, type, service_code, doctor_id, doctor_name, patient_id,"
                + " patient_name, expert_id, expert_name, doctor_hospital_id, doctor_hos_name, tencent_rong, create_time) values (?, 40, 10, 4,"
                + " 103, 3003, 'Liu Yang', 4001, 'Sun Hua', 3001, 'Wang Li', 1002, 'Riverside County Hospital', 1, ?)", viewId, day + " 10:00:00");
        long id = jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
        // video_time starts empty so replenishVideoInfo has something to fill. The 60 later
        // asserted for the expert's bill equals the amission_fee given here.
        jdbc.update("insert into consultation_extend (consultation_id, price, accompany_fee, amission_fee, initiator_type, video_time)"
                + " values (?, 100, 20, 60, 2, '')", id);
        jdbc.update("insert into rtc_room (view_id, order_id, order_type, status, create_time) values (?, ?, 4, 1, now())", viewId, id);
        return id;
    }

    /** Has the stand-in's VOD hold a recording of the room's stream of this IM account. */
    private void recording(long orderId, String sdkAccount, String url, int seconds) {
        long room = jdbc.queryForObject("select id from rtc_room where order_id = ?", Long.class, orderId);
        Map<String, Object> event = new HashMap<>();
        // The stream id is bizId, an underscore, then the MD5 hex of room_account_main. For
        // example, room 12 with im-u3001 hashes the text 12_im-u3001_main.
        event.put("streamId", bizId + "_" + DigestUtils.md5Hex(room + "_" + sdkAccount + "_main"));
        event.put("videoUrl", url);
        // startTime 0 and endTime seconds make the recording exactly that many seconds long. This
        // is the length replenishVideoInfo is checked to store.
        event.put("startTime", 0);
        event.put("endTime", seconds);
        event.put("treatmentId", "none");
        new RestTemplate().postForObject(platform + "/stub/video/event", event, String.class);
    }

    @Test
    void signCodeIsSavedAndRead() throws Exception {
        String app = unique("app");
        assertEquals("1", call(post(API + "saveOrUpdateSignCode").param("appCode", app).param("signCode", "S1")).getString("code"));
        assertEquals("S1", call(get(API + "getSignCodeByAppCode").param("appCode", app)).getString("data"));
        // Leaving out signCode must give the empty-parameter message rather than saving anything.
        assertEquals("appCode或者signCode不能为空", call(post(API + "saveOrUpdateSignCode").param("appCode", app)).getString("msg"));
    }

    @Test
    void videoUrlsOfBothSides() throws Exception {
        String viewId = unique("v");
        long id = order(viewId);
        // Two recordings of different lengths, one per IM account. The answer must map the
        // im-u3001 stream to expertVideoDetail and the im-u3003 stream to doctorVideoDetail.
        recording(id, "im-u3001", "http://127.0.0.1/expert-" + viewId + ".mp4", 300);
        recording(id, "im-u3003", "http://127.0.0.1/doctor-" + viewId + ".mp4", 200);
        JSONObject urls = call(get(API + "getVedioUrlByStreamId").param("orderViewId", viewId)).getJSONObject("data");
        assertEquals("http://127.0.0.1/expert-" + viewId + ".mp4", urls.getString("expertVideoDetail"));
        assertEquals("http://127.0.0.1/doctor-" + viewId + ".mp4", urls.getString("doctorVideoDetail"));
        assertEquals("订单不存在", call(get(API + "getVedioUrlByStreamId").param("orderViewId", unique("none"))).getString("msg"));
    }

    @Test
    void replenishVideoInfoTakesTheExpertRecordingLength() throws Exception {
        long id = order(unique("v"));
        // Only the expert's recording exists, and its 245 seconds must end up as the text "245" in
        // video_time.
        recording(id, "im-u3001", "http://127.0.0.1/expert-" + id + ".mp4", 245);
        call(post(API + "replenishVideoInfo").param("beginTime", day).param("endTime", day));
        assertEquals("245", jdbc.queryForObject("select video_time from consultation_extend where consultation_id = ?", String.class, id));
    }

    @Test
    void directAccountEntryBillsDoctorAndExpert() throws Exception {
        String viewId = unique("v");
        order(viewId);
        // Entry writes one bill per party keyed by the view id as business_id. Ordering by
        // doctor_id puts expert 3001 first and applicant 3003 second.
        assertEquals("入账成功", call(post(API + "directAccountEntry").param("orderIds", viewId).param("needCheck", "-1")).getString("data"));
        List<Map<String, Object>> bills = jdbc.queryForList("select doctor_id, original_money, status from doctor_bill_info where business_id = ?"
                + " order by doctor_id", viewId);
        assertEquals(Arrays.asList(3001L, 3003L), Arrays.asList(bills.get(0).get("doctor_id"), bills.get(1).get("doctor_id")));
        assertEquals(60, ((Number) bills.get(0).get("original_money")).intValue());
        assertEquals(-1, bills.get(1).get("status"));
    }

    /** The re-check of each order reads its reports (ConsultationReportMapper); it needs both days. */
    @Test
    void refreshNotQualifiedOrdersNeedsBothDays() throws Exception {
        order(unique("v"));
        assertEquals("原因刷新成功", call(post(API + "refreshNotQualifiedOrders").param("beginTime", day).param("endTime", day)).getString("data"));
        assertEquals("开始时间或结束时间不能为空!", call(post(API + "refreshNotQualifiedOrders").param("beginTime", day)).getString("msg"));

        // day is yyyy-MM-dd, so substring(0, 8) keeps "yyyy-MM-". For example, 1995-06-14 gives
        // 1995-06-26, -27 and -28. All three orders get one app code and patient 4003.
        String app = unique("app"), third = day.substring(0, 8) + "28";
        for (String date : List.of(day.substring(0, 8) + "26", day.substring(0, 8) + "27", third)) {
            long id = order(unique("v"));
            jdbc.update("update consultation set accompany_app_code = ?, patient_id = 4003, create_time = ? where id = ?", app, date + " 10:00:00", id);
        }
        // Only the 28th is re-checked. The patient already has two orders earlier that month, so
        // the third order's operation log must hold the more-than-two-orders-a-month reason.
        call(post(API + "refreshNotQualifiedOrders").param("beginTime", third).param("endTime", third));
        assertTrue(jdbc.queryForObject("select record_log from operation_log where order_view_id = (select view_id from consultation"
                + " where accompany_app_code = ? and create_time like ?)", String.class, app, third + "%").contains("患者单月订单量超过2单"));
    }
}
