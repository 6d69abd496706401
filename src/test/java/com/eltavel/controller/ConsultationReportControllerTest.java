/*
 * Drives the consultation report endpoints through the mock MVC layer and checks the results both
 * in the JSON responses and directly in the tables through jdbc. Each test first inserts an order
 * with the static order helper, which writes a patient_case_info row, then a consultation row
 * pointing at it, then a consultation_extend row. That order is required because each insert needs
 * the id read back from the one before. The tests then post drafts, formal reports, inspections,
 * photo reports and templates, and read them back through query endpoints or the report helper.
 * The export tests reuse the static order helper to build their orders.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class ConsultationReportControllerTest extends ServiceTest {

    /**
     * BASE already ends with a slash, so every path joined to it, including those starting with
     * v1/ or hospital/, must not begin with one.
     */
    private static final String BASE = "/api/v1/consultation/report/";

    /** A picture-and-text order of doctor 3003 to expert 3001 with its case and extend rows; returns its id. */
    static Long order(JdbcTemplate jdbc, String viewId, int status, long patientId) {
        // The case row goes first so its id can fill consultation.case_id; the patient name, main
        // suit and diagnosis all embed the view id so later assertions can tell this order's text
        // apart.
        jdbc.update("insert into patient_case_info(view_id, patient_name, main_suit, primary_diagno) values (?, ?, ?, ?)",
                viewId, "P " + viewId, "pain " + viewId, "angina " + viewId);
        // The id is read back by view_id, so view ids must differ between calls, or queryForObject
        // fails on more than one row.
        Long caseId = jdbc.queryForObject("select id from patient_case_info where view_id = ?", Long.class, viewId);
        // Type 5 matches the orderType the tests post, and expert 3001 is the doctor id that the
        // by-doctor query and the export search look up.
        jdbc.update("insert into consultation(view_id, status, type, service_code, application_channels, doctor_id, doctor_name,"
                + " case_id, patient_id, patient_name, expert_id, expert_name, expert_hospital_id, expert_hos_name, doctor_hospital_id,"
                + " doctor_hos_name) values (?, ?, 5, 101, 20, 3003, 'Liu Yang', ?, ?, ?, 3001, 'Wang Li', 1001, 'First Central Hospital',"
                + " 1002, 'Riverside County Hospital')", viewId, status, caseId, patientId, "P " + viewId);
        Long id = jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
        // The extend row is keyed by the consultation id, so it can only be written after that id
        // has been read back.
        jdbc.update("insert into consultation_extend(consultation_id, patient_sex, patient_age, patient_phone, initiator_type)"
                + " values (?, 1, 56, '13900000001', 1)", id);
        return id;
    }

    /**
     * Uses the shared jdbc and patient 4001 for tests that do not need their own patient.
     */
    private Long order(String viewId, int status) {
        return order(jdbc, viewId, status, 4001L);
    }

    private static MockHttpServletRequestBuilder json(String path, String body) {
        return post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(body);
    }

    /**
     * queryForMap needs exactly one row, so a second report row for the same view id would fail
     * the test instead of picking one of them.
     */
    private Map<String, Object> report(String viewId) {
        return jdbc.queryForMap("select treat_plan, photo_report, status, reason from consultation_report where order_view_id = ?", viewId);
    }

    @Test
    void draftThenExpertSaveThenReadBack() throws Exception {
        String viewId = unique("rep");
        order(viewId, 40);
        // A draft is saved through form parameters, and the read-back shows it with reportStatus
        // 2.
        call(post(BASE + "consultationReportDraft").param("orderViewId", viewId).param("orderType", "5").param("treatPlan", "draft"));
        JSONObject read = call(get(BASE + "query_consultationReport_byOrder").param("orderViewId", viewId)).getJSONObject("data");
        assertEquals(List.of("draft", 2), List.of(read.getString("treatPlan"), read.getInteger("reportStatus")));

        // Saving the formal report rewrites the same report to status 1 and also sets
        // consultation.report_status to 1.
        call(post(BASE + "saveUpdate_consultationReport").param("orderViewId", viewId).param("orderType", "5").param("treatPlan", "final"));
        read = call(get(BASE + "query_consultationReport_byOrder").param("orderViewId", viewId)).getJSONObject("data");
        assertEquals(List.of("final", 1), List.of(read.getString("treatPlan"), read.getInteger("reportStatus")));
        assertEquals(1, jdbc.queryForObject("select report_status from consultation where view_id = ?", Integer.class, viewId));
    }

    @Test
    void draftInJsonThenReplaced() throws Exception {
        String viewId = unique("rep");
        order(viewId, 30);
        // The %s is filled per call, so both drafts target the same order.
        String body = "{\"orderViewId\":\"" + viewId + "\",\"orderType\":5,\"treatPlan\":\"%s\"}";
        call(json("v1/consultationReportDraft", String.format(body, "one")));
        // The second draft for the same order answers with the update message and replaces the
        // first draft, since report() still finds a single row holding "two".
        assertEquals("会诊报告草稿修改成功", call(json("v1/consultationReportDraft", String.format(body, "two"))).getString("msg"));
        assertEquals(List.of("two", 2), List.of(report(viewId).get("treat_plan"), report(viewId).get("status")));
    }

    @Test
    void hospitalSavesOnlyAFinishedOrder() throws Exception {
        String running = unique("rep");
        String finished = unique("rep");
        order(running, 30);
        order(finished, 40);
        // The order at status 30 is refused with the asserted message, while the order at status
        // 40 is saved and marked 1 in both tables.
        assertEquals("请结束会诊后再填写会诊报告", call(post(BASE + "hospital/saveUpdate_consultationReport")
                .param("orderViewId", running).param("orderType", "5").param("treatPlan", "x")).getString("msg"));
        call(post(BASE + "hospital/saveUpdate_consultationReport").param("orderViewId", finished).param("orderType", "5").param("treatPlan", "h"));
        assertEquals(List.of("h", 1, 1), List.of(report(finished).get("treat_plan"), report(finished).get("status"),
                jdbc.queryForObject("select report_status from consultation where view_id = ?", Integer.class, finished)));
    }

    @Test
    void unknownOrder() throws Exception {
        // The view id is never inserted, so the lookup finds no order and answers with a message
        // instead of data.
        assertEquals("订单不存在", call(get(BASE + "query_consultationReport_byOrder").param("orderViewId", unique("none"))).getString("msg"));
    }

    @Test
    void reportsByPatientAndByDoctor() throws Exception {
        String viewId = unique("rep");
        // Taking nanoTime modulo one billion keeps the id below a billion while varying between
        // runs, so data[0] should be this test's report; for example, 123456789012345 gives
        // 789012345.
        long patientId = System.nanoTime() % 1_000_000_000L;
        order(jdbc, viewId, 40, patientId);
        call(post(BASE + "saveUpdate_consultationReport").param("orderViewId", viewId).param("orderType", "5").param("treatPlan", "p"));
        JSONObject byPatient = call(get(BASE + "query_consultationReport_byPatientId").param("patientId", String.valueOf(patientId)));
        assertEquals("p", byPatient.getJSONArray("data").getJSONObject(0).getString("treatPlan"));
        // The search by view id narrows expert 3001's reports to this order, and isWrite is 1 once
        // the formal report is saved.
        JSONObject byDoctor = call(get(BASE + "query_consultationReport_byDoctorId").param("doctorId", "3001").param("type", "2")
                .param("search", viewId));
        assertEquals(List.of(viewId, 1), List.of(byDoctor.getJSONArray("data").getJSONObject(0).getString("orderViewId"),
                byDoctor.getJSONArray("data").getJSONObject(0).getInteger("isWrite")));
    }

    @Test
    void orderDetailInEachForm() throws Exception {
        String viewId = unique("rep");
        Long id = order(viewId, 40);
        call(post(BASE + "saveUpdate_consultationReport").param("orderViewId", viewId).param("orderType", "5").param("treatPlan", "d"));
        String body = "{\"orderViewId\":\"" + viewId + "\"}";
        // Five detail endpoints, taking form, JSON, numeric id or view id input, must all agree on
        // view id, treat plan and isReport.
        for (JSONObject detail : List.of(call(post(BASE + "query_orderDetail").param("orderViewId", viewId)),
                call(json("v1/query_orderDetail", body)),
                call(get(BASE + "query_orderDetail_share").param("orderId", id.toString())),
                call(get(BASE + "weixin/view_id/query_orderDetail").param("orderViewId", viewId)),
                call(post(BASE + "query_orderDetail_orderId").param("orderId", id.toString())))) {
            JSONObject data = detail.getJSONObject("data");
            assertEquals(List.of(viewId, "d", 1), List.of(data.getString("orderViewId"), data.getString("treatPlan"), data.getInteger("isReport")));
        }
        // Both edition-two forms nest the report and the case, so the treat plan and the case main
        // suit are read from the nested objects.
        for (JSONObject detail : List.of(call(post(BASE + "query_orderDetailEditionTwoDto").param("orderViewId", viewId)),
                call(json("v1/query_orderDetailEditionTwoDto", body)))) {
            JSONObject data = detail.getJSONObject("data");
            assertEquals(List.of("d", "pain " + viewId), List.of(data.getJSONObject("consultationReportEntity").getString("treatPlan"),
                    data.getJSONObject("patientCaseInfoDTO").getString("mainSuit")));
        }
        jdbc.update("update consultation set dynamic_id = case_id where id = ?", id); // a short dynamic id names the case record
        // With dynamic_id set, the by-order-id detail also carries the case main suit as
        // patCaseMainSuit.
        assertEquals("pain " + viewId, call(post(BASE + "query_orderDetail_orderId").param("orderId", id.toString())).getJSONObject("data")
                .getString("patCaseMainSuit"));
    }

    @Test
    void inspectSetsStatusAndReason() throws Exception {
        String viewId = unique("rep");
        order(viewId, 40);
        call(post(BASE + "consultationReportDraft").param("orderViewId", viewId).param("orderType", "5").param("treatPlan", "i"));
        // An inspection writes its status and reason into the existing report row for the order.
        call(post(BASE + "consultationReportInspect").param("orderViewId", viewId).param("status", "1").param("reason", "ok"));
        assertEquals(List.of(1, "ok"), List.of(report(viewId).get("status"), report(viewId).get("reason")));
    }

    @Test
    void informedConsentPricesTheOrder() throws Exception {
        String viewId = unique("rep");
        Long id = order(viewId, 5);
        // Uploading the consent for an order at status 5 stores the given value and moves the
        // order to status 10.
        call(post(BASE + "upload_patientInformedConsentUrl").param("orderId", id.toString()).param("patientInformedConsentUrl", "http://c/" + viewId));
        assertEquals(Map.of("status", 10, "patient_informed_consent_url", "http://c/" + viewId),
                jdbc.queryForMap("select status, patient_informed_consent_url from consultation where id = ?", id));
    }

    @Test
    void photoReportsReplaceTheReport() throws Exception {
        String viewId = unique("rep");
        order(viewId, 40);
        call(post(BASE + "consultationReportDraft").param("orderViewId", viewId).param("orderType", "5").param("treatPlan", "t"));
        // A comma-separated photo list replaces the drafted text: treat_plan becomes an empty
        // string and the status becomes 1.
        call(post(BASE + "upLoadReportMore").param("orderViewId", viewId).param("photoReport", "http://a/1.png,http://a/2.png"));
        assertEquals(List.of("", "http://a/1.png,http://a/2.png", 1), List.of(report(viewId).get("treat_plan"),
                report(viewId).get("photo_report"), report(viewId).get("status")));
        // A second upload, in JSON, replaces the stored list rather than appending to it.
        call(json("v1/upLoadReportMore", "{\"orderViewId\":\"" + viewId + "\",\"photoReport\":\"http://a/3.png\"}"));
        assertEquals("http://a/3.png", report(viewId).get("photo_report"));
    }

    @Test
    void signaturePhotoKeptAndRead() throws Exception {
        String viewId = unique("rep");
        // No order is inserted here; the signature is stored and read by view id alone.
        call(post(BASE + "upLoadAutographPhoto").param("orderViewId", viewId).param("autographPhoto", "http://s/" + viewId));
        // The msg holds the stored value in JSON quotes, so the expected string carries escaped
        // quotes.
        assertEquals("\"http://s/" + viewId + "\"", call(post(BASE + "getAutographPhoto").param("orderViewId", viewId)).getString("msg"));
    }

    @Test
    void templatesSavedListedEditedDeleted() throws Exception {
        // A fresh doctor id starts with no templates, so the list later holds only this test's
        // template and is empty after the delete.
        long doctorId = System.nanoTime() % 1_000_000_000L;
        // The second %s is either empty, which saves a new template, or an id member, which edits
        // that template.
        String template = "{\"doctorId\":" + doctorId + ",\"tempName\":\"t\",\"tempText\":\"%s\"%s}";
        call(json("saveOrEdit", String.format(template, "one", "")));
        // Saving the same name again for the same doctor is refused with the asserted message,
        // whatever the text.
        assertEquals("该模板名称已经存在", call(json("saveOrEdit", String.format(template, "two", ""))).getString("msg"));
        JSONObject listed = call(get(BASE + "getReportTemplateByDoctorId").param("doctorId", String.valueOf(doctorId)));
        Long id = listed.getJSONArray("data").getJSONObject(0).getLong("id");
        call(json("saveOrEdit", String.format(template, "edited", ",\"id\":" + id)));
        assertEquals("edited", jdbc.queryForObject("select temp_text from consultation_report_template where id = ?", String.class, id));
        call(get(BASE + "deleteById").param("id", id.toString()));
        assertEquals(0, call(get(BASE + "getReportTemplateByDoctorId").param("doctorId", String.valueOf(doctorId))).getJSONArray("data").size());
    }
}
