/*
 * Drives MDT orders through their lifecycle using JSON posts. The state is read straight from
 * consultation.status after each step. appliedAndSigned creates and signs an order; assign,
 * accept, finish and cancel each return only the reply's msg, so tests can assert both success and
 * refusal messages. One test follows an order through assignment, acceptance, start and finish.
 * Another follows a patient-made order through improvement, edits and cancellation, then polls the
 * platform's message channel for the notice. The last checks the alliance doctor list.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.web.client.RestTemplate;

/** MdtOrderController and MdtClinicController: an MDT order from its application to its end, and its refusals. */
class MdtFlowTest extends ServiceTest {

    /**
     * A template with two %s price placeholders, one per expert, filled by experts. Both experts
     * are at hospital 1001.
     */
    private static final String EXPERTS = "[" + expert(3001, "Wang Li", 2001, "Cardiology") + ","
            + expert(3002, "Zhao Min", 2002, "Radiology") + "]";

    @Value("${platform}")
    private String platform;

    private static String expert(long id, String name, long deptId, String dept) {
        // The trailing %s is left for String.format in experts to fill with a price.
        return "{\"expertId\":" + id + ",\"expertName\":\"" + name + "\",\"expertDeptId\":" + deptId + ",\"expertDeptName\":\""
                + dept + "\",\"expertHosId\":1001,\"expertHosName\":\"First Central Hospital\",\"price\":%s}";
    }

    private static String experts(int first, int second) {
        // For example, experts(100, 200) prices the first expert at 100 and the second at 200;
        // assign uses experts(0, 0).
        return String.format(EXPERTS, first, second);
    }

    /**
     * Shadows the static post, so the request builder has to be named in full inside it.
     */
    private JSONObject post(String path, String body) throws Exception {
        return call(MockMvcRequestBuilders.post(path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private int status(String viewId) {
        // queryForObject needs exactly one row, and the Integer is unboxed, so a null status would
        // throw.
        return jdbc.queryForObject("select status from consultation where view_id = ?", Integer.class, viewId);
    }

    private String msg(String path, String body) throws Exception {
        return post(path, body).getString("msg");
    }

    /** A doctor's application for the platform to assign (channel 80), signed by the patient. */
    private String appliedAndSigned(int type) throws Exception {
        // dynamicMedicalRecords is a JSON string nested in the body, hence the doubled escaping.
        // Its mainSuit comes back as "chest pain" in the order detail.
        String viewId = post("/api/v1/mdt/addOrder", "{\"applicationChannels\":80,\"type\":" + type + ",\"initiatorType\":2,"
                + "\"dynamicMedicalRecords\":\"{\\\"mainSuit\\\":\\\"chest pain\\\"}\",\"appointedTime\":\"2026-12-20 09:00:00\","
                + "\"totalPrice\":0,\"patientName\":\"Sun Hua\",\"patientMobileNumber\":\"13900000001\",\"patientId\":4001,"
                + "\"patientSex\":1,\"patientAge\":\"56\",\"doctorId\":3003,\"doctorName\":\"Liu Yang\",\"doctorDeptId\":2003,"
                + "\"doctorDeptName\":\"General Medicine\",\"doctorHostId\":1002,\"doctorHostName\":\"Riverside County Hospital\"}")
                .getString("data");
        assertEquals(8, status(viewId));
        // Signing keeps the order at status 8, the same as after the application.
        post("/api/v1/mdt/patientSignature", "{\"orderViewId\":\"" + viewId + "\",\"patientSignerRelationship\":1,"
                + "\"patientSignature\":\"sign.png\",\"patientInformedConsentUrl\":\"consent.pdf\"}");
        assertEquals(8, status(viewId));
        return viewId;
    }

    private String assign(String viewId) throws Exception {
        // Assigns through channel 40 with zero total and zero expert prices.
        return msg("/api/v2/MyClinic/mdtOrderAssign", "{\"orderViewId\":\"" + viewId + "\",\"applicationChannels\":40,"
                + "\"totalPrice\":0,\"list\":" + experts(0, 0) + "}");
    }

    private String accept(String viewId, long expertId) throws Exception {
        return msg("/api/v2/MyClinic/mdt_expert_accept", "{\"orderViewId\":\"" + viewId + "\",\"expertId\":" + expertId + ",\"type\":4}");
    }

    private String finish(String viewId, long doctorId) throws Exception {
        return msg("/api/v2/MyClinic/finishConsultaion", "{\"orderViewId\":\"" + viewId + "\",\"doctorIdByLoginUser\":" + doctorId + "}");
    }

    private String cancel(String viewId, long closerId, int closerType) throws Exception {
        return msg("/api/v2/MyClinic/cancelOrder", "{\"orderViewId\":\"" + viewId + "\",\"closerId\":" + closerId
                + ",\"closerType\":" + closerType + ",\"cancelReason\":\"no longer needed\"}");
    }

    /**
     * Polls up to 50 times, 100 ms apart, so it gives up after about five seconds. It succeeds
     * once the view id appears anywhere in the recorded wechat-subscribe messages.
     */
    private boolean notified(String viewId) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            if (new RestTemplate().getForObject(platform + "/stub/messages?channel=wechat-subscribe", String.class).contains(viewId)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    void appliedSignedAssignedAcceptedStartedFinished() throws Exception {
        String viewId = appliedAndSigned(4);
        assertEquals("ok", assign(viewId));
        assertEquals(20, status(viewId)); // no charge: waiting for the experts
        // A second assignment is refused once the status has moved from 8 to 20.
        assertEquals("该订单不是'待分配'或'待支付'状态，不能分配", assign(viewId));

        // Each acceptance answers with the same message. The status stays 20 after the first
        // expert and becomes 30 only after the second.
        assertEquals("该专家已接诊", accept(viewId, 3001));
        assertEquals(20, status(viewId));
        assertEquals("该专家已接诊", accept(viewId, 3002));
        assertEquals(30, status(viewId));
        assertEquals(1, jdbc.queryForObject("select count(*) from rtc_room r join consultation c on c.id = r.order_id where c.view_id = ?",
                Integer.class, viewId)); // the video room is made at the last acceptance
        // A repeat acceptance at status 30 is refused.
        assertEquals("该订单当前状态不是待接诊，不能接诊", accept(viewId, 3002));

        JSONObject started = post("/api/v2/MyClinic/startConsultation", "{\"orderViewId\":\"" + viewId + "\"}").getJSONObject("data");
        // The start time returned equals the system time in the same reply.
        assertEquals(started.getString("systemTime"), started.getString("startTime"));
        JSONObject detail = call(get("/api/v1/mdt/orderDetail").param("orderViewId", viewId).param("doctorId", "3001")).getJSONObject("data");
        assertEquals(30, detail.getJSONObject("orderInfoDto").getIntValue("orderStatus"));
        // Both expert rows report 205 in the detail after acceptance.
        assertEquals(List.of(205, 205), detail.getJSONArray("expertInfoList").stream()
                .map(e -> ((JSONObject) e).getInteger("status")).collect(Collectors.toList()));
        assertEquals("chest pain", detail.getJSONArray("dynamicMedicalRecordsList").getJSONObject(0).getString("content"));
        assertEquals("ok", msg("/api/v1/mdt/updateVideoOngoing", "{\"orderViewId\":\"" + viewId + "\",\"videoOngoing\":\"1\"}"));
        JSONArray videoing = post("/api/v1/mdt/selectOrderVideoing", "{\"doctorId\":3003}").getJSONArray("data");
        assertTrue(videoing.stream().anyMatch(o -> viewId.equals(((JSONObject) o).getString("orderViewId"))));
        assertEquals("sign.png", post("/api/v1/mdt/selectPatientSignatureQrCode", "{\"orderViewId\":\"" + viewId + "\"}").getString("data"));

        // Finishing is allowed only for the applying doctor 3003; expert 3001 is refused.
        assertEquals("结束会诊者不是申请医生", finish(viewId, 3001));
        assertEquals("成功", finish(viewId, 3003));
        assertEquals(40, status(viewId));
        // At status 40 cancellation is refused.
        assertEquals("进行中或已完成的订单不能取消", cancel(viewId, 3003, 205));
        // The video update still answers ok at status 40, but is_video_ongoing stays "0".
        assertEquals("ok", msg("/api/v1/mdt/updateVideoOngoing", "{\"orderViewId\":\"" + viewId + "\",\"videoOngoing\":\"1\"}"));
        assertEquals("0", jdbc.queryForObject("select is_video_ongoing from consultation where view_id = ?", String.class, viewId));
    }

    @Test
    void patientApplicationImprovedThenCancelledByItsDoctor() throws Exception {
        String name = unique("Zhou Mei ");
        String viewId = post("/api/v1/mdt/addOrderPatient", "{\"applicationChannels\":40,\"type\":5,\"initiatorType\":1,"
                + "\"patientName\":\"" + name + "\",\"patientMobileNumber\":\"13900000002\",\"patientId\":4002,\"patientSex\":2,"
                + "\"patientAge\":\"34\",\"doctorId\":3004,\"doctorName\":\"Chen Jing\",\"doctorDeptId\":2004,"
                + "\"doctorDeptName\":\"General Medicine\",\"doctorHostId\":1003,\"doctorHostName\":\"Hillside Township Clinic\","
                + "\"mainSuit\":\"cough\"}").getString("data");
        // A patient's own application starts at status 6.
        assertEquals(6, status(viewId));
        JSONArray web = post("/api/v1/mdt/queryOncePatient", "{\"doctorId\":3004}").getJSONArray("data");
        assertTrue(web.stream().anyMatch(o -> viewId.equals(((JSONObject) o).getString("orderViewId"))));
        JSONArray app = post("/api/v1/mdt/queryNewApplicationPatientInfoList", "{\"doctorId\":3004,\"search\":\"" + name + "\"}").getJSONArray("data");
        assertEquals(1, app.size());
        // patientSex 2 is shown as a text label in the list, and mainSuit comes back as
        // patientMainSuit.
        assertEquals("女", app.getJSONObject(0).getString("patientSex"));
        assertEquals("cough", app.getJSONObject(0).getString("patientMainSuit"));

        long orderId = jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
        // Improves the order to type 4 with expert prices 100 and 200.
        post("/api/v1/mdt/improveOrder", "{\"orderId\":" + orderId + ",\"applicationChannels\":40,\"type\":4,"
                + "\"appointedTime\":\"2026-12-21 10:00:00\",\"list\":" + experts(100, 200) + "}");
        assertEquals(10, status(viewId)); // priced: unpaid
        // The stored price of 300 is 100 + 200, the sum of the two expert prices.
        assertEquals(300, jdbc.queryForObject("select price from consultation_extend where consultation_id = ?", Integer.class, orderId));
        post("/api/v1/mdt/updatePatientCaseInfo", "{\"orderViewId\":\"" + viewId + "\",\"dynamicMedicalRecords\":\"{}\"}");
        // After an update with an empty record "{}", dynamic_id holds a value longer than ten
        // characters.
        assertTrue(jdbc.queryForObject("select dynamic_id from consultation where id = ?", String.class, orderId).length() > 10);
        post("/api/v1/mdt/updateAppointmentTime", "{\"orderViewId\":\"" + viewId + "\",\"appointmentTime\":\"2026-12-22 11:30:00\"}");
        // consultation_date keeps only the date part of the new appointment time.
        assertEquals("2026-12-22", jdbc.queryForObject("select consultation_date from consultation where id = ?", String.class, orderId));
        // While the order is at status 10, the video flag update is refused.
        assertEquals("不是进行中订单", msg("/api/v1/mdt/updateVideoOngoing", "{\"orderViewId\":\"" + viewId + "\",\"videoOngoing\":\"1\"}"));
        // An order applied with type 5 cannot be started as a video consultation.
        assertEquals("会诊形式不是视频", msg("/api/v2/MyClinic/startConsultation", "{\"orderViewId\":\"" + appliedAndSigned(5) + "\"}"));

        // Cancelling by a doctor other than the applying doctor 3004 is refused. Cancelling by
        // 3004 succeeds and sets status 50, and a repeat cancel is refused.
        assertEquals("无取消订单操作", cancel(viewId, 3001, 205));
        assertEquals("修改成功", cancel(viewId, 3004, 205));
        assertEquals(50, status(viewId));
        assertEquals("该订单已取消,请勿重复取消", cancel(viewId, 3004, 205));
        assertTrue(notified(viewId)); // the patient's cancel notice, with its close time
    }

    @Test
    void allianceExpertsOfTheHospital() throws Exception {
        // Asks for the first page of up to ten alliance doctors of hospital 1001 for service code
        // 51100, with isDefault "0".
        JSONArray doctors = post("/api/v1/mdt/healthAllianceDoctorList", "{\"isDefault\":\"0\",\"hospitalId\":1001,"
                + "\"serviceCode\":\"51100\",\"pageNum\":1,\"pageSize\":10}").getJSONObject("data").getJSONArray("content");
        // Exactly doctors 3001 and 3002 must come back, in that order, and all with doctorType 1.
        assertEquals(List.of(3001L, 3002L), doctors.stream().map(d -> ((JSONObject) d).getLong("doctorId")).collect(Collectors.toList()));
        assertTrue(doctors.stream().allMatch(d -> ((JSONObject) d).getIntValue("doctorType") == 1));
    }
}
