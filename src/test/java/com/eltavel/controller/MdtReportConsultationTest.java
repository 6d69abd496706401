/*
 * Drives the MDT report endpoints for create, update, send back and detail over MockMvc, checking
 * the database with jdbc. Each test builds an order with MdtOrderRows.insert, which has two
 * invited experts, views order-1 and order-2, both starting in the given status. report then posts
 * for expert 1 or 2, and statuses and stored read the results back. The cases show that a formal
 * report (status 1) moves the expert to 210, a draft (2) leaves 205, and the order's report_status
 * becomes 1 only once both experts are at 210.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class MdtReportConsultationTest extends ServiceTest {

    private static final String BASE = "/api/v1/mdt/report/";

    /**
     * unique gives each test a fresh view id, so rows left by other runs never match.
     */
    private String order(int expertStatus) {
        String order = unique("mdtr");
        MdtOrderRows.insert(jdbc, order, "Zhang San", expertStatus);
        return order;
    }

    /** Posts a report request for the order's expert n (1 or 2) with the given report status and plan/reason. */
    private JSONObject report(String path, String order, int n, int status, String text) throws Exception {
        // The same text fills treatPlan and reason, so one helper serves create, update and send
        // back.
        return call(post(BASE + path).contentType(MediaType.APPLICATION_JSON).content("{\"orderViewId\":\"" + order
                + "\",\"mdtViewId\":\"" + order + "-" + n + "\",\"reportStatus\":" + status + ",\"orderType\":\"4\","
                + "\"treatPlan\":\"" + text + "\",\"reason\":\"" + text + "\"}"));
    }

    /** The experts' statuses, then the order's report status. */
    private List<Integer> statuses(String order) {
        // Three separate queries; the list holds expert 1, expert 2, then the order's
        // report_status.
        return List.of(jdbc.queryForObject("select status from consultation_mdt where view_id = ?", Integer.class, order + "-1"),
                jdbc.queryForObject("select status from consultation_mdt where view_id = ?", Integer.class, order + "-2"),
                jdbc.queryForObject("select report_status from consultation where view_id = ?", Integer.class, order));
    }

    private String stored(String order, int n, String column) {
        // column is pasted into the SQL text, so it must be a column name of consultation_report
        // as in these tests.
        return jdbc.queryForObject("select " + column + " from consultation_report where mdt_view_id = ?", String.class, order + "-" + n);
    }

    @Test
    void createFormalAndDraft() throws Exception {
        String order = order(205);
        assertEquals("会诊报告上传成功", report("creatReport", order, 1, 1, "PCI").getString("msg"));
        report("creatReport", order, 2, 2, "draft");
        // Expert 1's formal report gives 210, expert 2's draft leaves 205, and the order's
        // report_status stays 0.
        assertEquals(List.of(210, 205, 0), statuses(order));
        assertEquals("PCI", stored(order, 1, "treat_plan"));
        assertEquals("2", stored(order, 2, "status"));
    }

    @Test
    void updateDraftToFormalCompletesTheOrder() throws Exception {
        String order = order(205);
        report("creatReport", order, 1, 1, "PCI");
        report("creatReport", order, 2, 2, "draft");
        assertEquals("会诊报告更新成功", report("updateReport", order, 2, 1, "medication").getString("msg"));
        assertEquals(List.of(210, 210, 1), statuses(order));
        assertEquals("medication", stored(order, 2, "treat_plan"));
    }

    @Test
    void reviewSendsAReportBack() throws Exception {
        String order = order(205);
        report("creatReport", order, 1, 1, "PCI");
        report("creatReport", order, 2, 1, "rest");
        assertEquals(1, statuses(order).get(2));
        // draftReport with status 2 sends expert 2's formal report back: the expert goes to 215,
        // the order drops to 0, and the text is saved as reason.
        assertEquals("会诊报告审核成功", report("draftReport", order, 2, 2, "more detail").getString("msg"));
        assertEquals(List.of(210, 215, 0), statuses(order));
        assertEquals("more detail", stored(order, 2, "reason"));
    }

    @Test
    void detailListsEachExpertWithItsReport() throws Exception {
        String order = order(205);
        report("creatReport", order, 1, 1, "PCI");
        JSONObject data = call(get(BASE + "reportDetail").param("orderViewId", order)).getJSONObject("data");
        assertEquals("Zhang San", data.getJSONObject("patientInfoDto").getString("patientName"));
        assertEquals("Wang Li", data.getJSONObject("doctorInfoDto").getString("doctorName"));
        JSONArray experts = data.getJSONArray("expertInfoList");
        assertEquals("PCI", experts.getJSONObject(0).getJSONObject("reportInfoDto").getString("treatPlan"));
        assertEquals("Liu Yang", experts.getJSONObject(1).getString("doctorName"));
        // An expert without a report still gets a reportInfoDto, with an empty treatPlan.
        assertEquals("", experts.getJSONObject(1).getJSONObject("reportInfoDto").getString("treatPlan"));
    }

    @Test
    void refusals() throws Exception {
        // Expert status 201 is one in which writing is refused; the refusal comes with code 0.
        String waiting = order(201);
        JSONObject refused = report("creatReport", waiting, 1, 1, "x");
        assertEquals("不可填写会诊报告", refused.getString("msg"));
        assertEquals("0", refused.getString("code"));
        assertEquals("会诊报告不存在", report("updateReport", waiting, 1, 1, "x").getString("msg"));

        String order = order(205);
        report("creatReport", order, 1, 2, "draft");
        // A second create for an expert who has a draft is refused, and the draft keeps its text.
        assertEquals("会诊报告存在或者草稿存在", report("creatReport", order, 1, 1, "again").getString("msg"));
        assertEquals("draft", stored(order, 1, "treat_plan"));
    }
}
