/*
 * Tests scheduled consultation jobs end to end: each test writes consultation and
 * consultation_extend rows through jdbc, runs one XXL-JOB handler by name, then checks the rows,
 * logs, bills, rooms or SMS messages the handler left. The order helper returns the new row's id,
 * which the later queries key on. Only the SMS test waits after the run, polling the received
 * messages until its own appears.
 */
package com.eltavel.task.consultation;

import static com.eltavel.PlatformApis.received;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.util.Map;

import org.junit.jupiter.api.Test;

/** The scheduler's runs of the consultation handlers, each on orders made for it. */
class ConsultationTaskTest extends ServiceTest {

    /** An order with its extend row: the columns and values given, then the extend's; returns its id. */
    private Long order(String viewId, String columns, String values, String extendColumns, String extendValues) {
        // Only the view id is quoted here; columns and values go in as raw SQL, so text values
        // must carry their own quotes, as 'Li Na' does below.
        jdbc.update("insert into consultation(view_id," + columns + ") values ('" + viewId + "'," + values + ")");
        // The id is read back by view id, so each view id must match one row; queryForObject
        // throws when it matches none or several.
        Long id = jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
        // The extend columns and values are appended straight after consultation_id and the id, so
        // each must be empty or start with a comma: ", pay_type, price" with ", 1, 12.5" gives
        // (consultation_id, pay_type, price) values (id, 1, 12.5).
        jdbc.update("insert into consultation_extend(consultation_id" + extendColumns + ") values (" + id + extendValues + ")");
        return id;
    }

    private void run(String handler) throws Exception {
        // The handler gets an empty parameter, and the test fails unless its ReturnT code is
        // SUCCESS_CODE.
        assertEquals(ReturnT.SUCCESS_CODE, XxlJobExecutor.loadJobHandler(handler).execute("").getCode());
    }

    /**
     * Two in-progress picture orders (status 30) begun 25 and 23 hours ago: only the older moves
     * to 40, so the cutoff lies between them, and that move is logged with the extend price.
     */
    @Test
    void pictureOrderRunningOverADayIsFinished() throws Exception {
        String begun = "type, status, expert_id, begin_time";
        Long old = order(unique("tw"), begun, "5, 30, 3001, date_format(now() - interval 25 hour, '%Y-%m-%d %H:%i:%s')", ", pay_type, price", ", 1, 12.5");
        Long recent = order(unique("tw"), begun, "5, 30, 3001, date_format(now() - interval 23 hour, '%Y-%m-%d %H:%i:%s')", "", "");
        run("updateTuwenOrderStatus");
        assertEquals(40, jdbc.queryForObject("select status from consultation where id = ?", Integer.class, old));
        assertEquals(30, jdbc.queryForObject("select status from consultation where id = ?", Integer.class, recent));
        Map<String, Object> log = jdbc.queryForMap("select * from consultation_status_log where consultation_id = ?", old);
        assertEquals(30, log.get("from_status"));
        assertEquals(40, log.get("to_status"));
        // The price inserted as 12.5 comes back as "12.50", a two-decimal value.
        assertEquals("12.50", log.get("price").toString());
    }

    /**
     * A consultation 62 minutes ahead, with its date and time in separate columns, should bring an
     * SMS with the checked template to the checked phone.
     */
    @Test
    void consultationInAnHourIsRemindedToTheDoctor() throws Exception {
        String patient = unique("P");
        order(unique("push"), "status, type, application_channels, doctor_id, doctor_hospital_id, expert_name, patient_name, consultation_date, consultation_time",
                "20, 4, 10, 3001, 1001, 'Li Na', '" + patient + "', date_format(now() + interval 62 minute, '%Y-%m-%d'), date_format(now() + interval 62 minute, '%H:%i:%s')", "", "");
        run("pushInfoBeforeAcceptOrder");
        String sms = "";
        // The message may arrive after run returns, so the received SMS are polled every 250 ms,
        // at most 40 times (about ten seconds), until this patient's name shows up.
        for (int i = 0; i < 40 && !sms.contains(patient); i++) {
            Thread.sleep(250);
            sms = received("sms");
        }
        // Other tests' messages may be in the list, so the one naming this patient is picked; get
        // fails the test if none does.
        JSONObject sent = JSON.parseArray(sms, JSONObject.class).stream().filter(m -> m.toString().contains(patient)).findFirst().get();
        assertEquals("SMS_152505059", sent.getString("templateCode"));
        assertEquals("13800000001", sent.getString("phone"));
    }

    @Test
    void qualifiedOrderGetsItsBill() throws Exception {
        // This view id also links the report inserted below to the order.
        String viewId = unique("q");
        // made on a day long ago, so the doctor's orders of that day stay under ten
        Long id = order(viewId, "status, type, application_channels, service_code, doctor_id, doctor_name, doctor_hospital_id, doctor_hos_name,"
                        + " doctor_dep_name, expert_id, expert_name, expert_hospital_id, patient_id, patient_name, accompany_app_code, begin_time,"
                        + " finish_time, patient_informed_consent_url, create_time",
                "40, 4, 10, 101, 3001, 'Wang Li', 1001, 'First Central Hospital', 'Cardiology', 3002, 'Li Na', 1001, " + System.nanoTime()
                        + ", 'Sun Hua', 'cloud', '2026-01-05 09:00:00', '2026-01-05 09:20:00', 'http://x/consent.png', now() - interval "
                        + (System.nanoTime() % 3000 + 400) + " day",
                ", doctor_phone, patient_phone, patient_id_card, video_url, video_time, price",
                ", '13800000001', '13900000001', '360900197003120011', 'http://v/x.mp4', '300', 100");
        // The report points at the order through an order_view_id equal to its view id, with
        // order_type 3.
        jdbc.update("insert into consultation_report(view_id, order_view_id, order_type, diagnosis) values (?, ?, 3, 'stable')", "r" + viewId, viewId);
        run("checkOrderQualified");
        assertEquals(1, jdbc.queryForObject("select qualified from consultation_extend where consultation_id = ?", Integer.class, id));
        // Exactly one bill of status 1 must exist for the order, carrying the extend price 100 as
        // "100.00".
        assertEquals("100.00", jdbc.queryForObject("select pay_amount from bill_info where order_id = ? and status = 1", String.class, id));
    }

    @Test
    void acceptedOrderWithoutRoomGetsOne() throws Exception {
        // An accepted order (status 30) with no video id yet.
        Long id = order(unique("room"), "status, type, application_channels, doctor_id, expert_id", "30, 4, 10, 3001, 3002", "", "");
        run("checkRtcRoom");
        Long room = jdbc.queryForObject("select id from rtc_room where order_id = ? and order_type = 4", Long.class, id);
        // The handler stores the new room's id, as text, in the order's video_id.
        assertEquals(room.toString(), jdbc.queryForObject("select video_id from consultation_extend where consultation_id = ?", String.class, id));
    }

    @Test
    void missingVideoLengthAndUrlAreFilled() throws Exception {
        // the IM service stand-in knows the recording of this view id (callVideos of data.json)
        String viewId = "CV-SEED-0001";
        // This fixed view id may already be present from earlier data, so the order is inserted
        // only when absent, keeping one row for the updates and lookups below.
        if (jdbc.queryForObject("select count(*) from consultation where view_id = ?", Integer.class, viewId) == 0) {
            order(viewId, "status, type, application_channels", "40, 4, 10", "", "");
        }
        // Whatever the row held before, it becomes a finished type 4 order with a finish time of
        // now.
        jdbc.update("update consultation set status = 40, type = 4, finish_time = date_format(now(), '%Y-%m-%d %H:%i:%s') where view_id = ?", viewId);
        // Clearing all three video fields means each asserted value below must come from the
        // handler.
        jdbc.update("update consultation_extend set video_id = '', video_time = '', video_url = ''"
                + " where consultation_id = (select id from consultation where view_id = ?)", viewId);
        run("videoLengthCompensation");
        Map<String, Object> extend = jdbc.queryForMap("select video_id, video_time, video_url from consultation_extend"
                + " where consultation_id = (select id from consultation where view_id = ?)", viewId);
        assertEquals("5285890800000001", extend.get("video_id"));
        assertEquals("1260", extend.get("video_time"));
        assertEquals("http://127.0.0.1:9090/stub/files/cv-seed-0001.mp4", extend.get("video_url"));
    }
}
