/*
 * Exercises the MDT order list, report, export and refund endpoints over MockMvc against a real
 * database, using call, mvc and jdbc inherited from ServiceTest. Each test first runs order, which
 * writes one fresh set of rows with jdbc and keeps their ids and view id in the instance fields.
 * The request helpers read those fields, so order must run before any of them. Responses are
 * parsed as fastjson objects and checked field by field, exports are read back with EasyExcel, and
 * the refund test moves the order's status with SQL between calls to reach each branch.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** MdtListController: the lists, exports and refunds of MDT orders, on orders of their own doctor, patient and expert. */
class MdtListTest extends ServiceTest {

    /**
     * Common prefix of every endpoint path here; post and the inline get calls append the endpoint
     * name to it.
     */
    private static final String BASE = "/api/v2/consultation/list/";

    /**
     * Ids of the rows written by order; each test overwrites them, so they only ever hold the
     * latest order's values.
     */
    private long doctor, patient, expert, orderId;
    /**
     * View id of the order, also stored as the case's main complaint and sent as the search term,
     * so a search matches only this run's order.
     */
    private String viewId;

    /** An MDT order (channel 40) applied for by a doctor of hospital 1002, with one invited expert and his formal report. */
    private void order(int status) {
        // The nanosecond clock reduced below one billion gives a suffix that changes between runs,
        // so new rows do not collide with earlier ones; e.g. n = 123456789 gives doctor
        // 911123456789 and view id mdtL123456789.
        long n = System.nanoTime() % 1_000_000_000L;
        // The three bases are one billion apart and n stays below one billion, so the doctor,
        // patient and expert ids can never coincide.
        doctor = 911_000_000_000L + n;
        patient = 912_000_000_000L + n;
        expert = 913_000_000_000L + n;
        viewId = "mdtL" + n;
        // The case row carries the view id as main_suit so the subquery in the next insert can
        // find it; the list tests read it back as mainSuit and patCaseMainSuit.
        jdbc.update("insert into patient_case_info(main_suit) values (?)", viewId);
        // The status comes from the caller, so the refund test can start the order before
        // completion while the list tests use 40.
        jdbc.update("insert into consultation(view_id, status, application_channels, type, doctor_id, doctor_name, doctor_dep_name,"
                + " doctor_hospital_id, doctor_hos_name, patient_id, patient_name, case_id, accompany_app_code, finish_time)"
                + " values (?, ?, 40, 4, ?, 'Liu Yang', 'General Medicine', 1002, 'Riverside County Hospital', ?, 'Sun Hua',"
                + " (select max(id) from patient_case_info where main_suit = ?), 'cloud', '2026-12-01 11:00:00')",
                viewId, status, doctor, patient, viewId);
        // Reads back the generated id; the extension row, the export bodies and the refund
        // requests all address the order by it.
        orderId = jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
        // Price 300 with qualified -1; managementLists expects this order to be counted in
        // notQualifiedOrderCount and shown as normally paid.
        jdbc.update("insert into consultation_extend(consultation_id, patient_sex, patient_age, patient_phone, price, pay_state,"
                + " pay_type, qualified) values (?, 1, 56, '13900000001', 300, 2, 3, -1)", orderId);
        // The one invited expert, view id suffixed m, linked to the order through order_view_id
        // and already in status 210.
        jdbc.update("insert into consultation_mdt(view_id, order_view_id, status, expert_id, expert_name, expert_dep_name,"
                + " expert_hospital_id, expert_hospital_name) values (?, ?, 210, ?, 'Wang Li', 'Cardiology', 1001, 'First Central Hospital')",
                viewId + "m", viewId, expert);
        // A formal report (status 1) tied to both the order and the expert's view; its treat plan
        // is what reportLists reads back.
        jdbc.update("insert into consultation_report(view_id, order_view_id, mdt_view_id, status, treat_plan) values (?, ?, ?, 1, 'rest')",
                viewId + "r", viewId, viewId + "m");
    }

    /**
     * Posts a JSON body to an endpoint under BASE and returns the response parsed by call.
     */
    private JSONObject post(String path, String body) throws Exception {
        return call(MockMvcRequestBuilders.post(BASE + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Adds the admin identity headers and the search filter; search is the current viewId, so
     * order must have run first.
     */
    private MockHttpServletRequestBuilder admin(MockHttpServletRequestBuilder request, String userId) {
        return request.header("userId", userId).header("appCode", "cloud").param("search", viewId);
    }

    @Test
    void reportLists() throws Exception {
        order(40);
        // The patient id is fresh, so this order's report is the only row and must come first in
        // the list.
        JSONArray ofPatient = post("query_consultationReport_byPatientId", "{\"patientId\":" + patient + ",\"pageIndex\":1,\"pageSize\":10}")
                .getJSONArray("data");
        assertEquals(viewId, ofPatient.getJSONObject(0).getString("orderViewId"));
        assertEquals("rest", ofPatient.getJSONObject(0).getString("treatPlan"));
        JSONObject ofExpert = post("query_consultationReport_byDoctorId", "{\"doctorId\":" + expert + ",\"type\":2,\"pageIndex\":1,"
                + "\"pageSize\":10}").getJSONArray("data").getJSONObject(0);
        assertEquals("待其他医生提交", ofExpert.getString("isWriteDisplay")); // his report is in, the order's is not
        // Type 0 is rejected with an error message in msg instead of a list.
        assertEquals("类型错误!", post("query_consultationReport_byDoctorId", "{\"doctorId\":" + expert + ",\"type\":0}").getString("msg"));
    }

    @Test
    void patientAndDoctorLists() throws Exception {
        order(40);
        // The patient's order list: the expert name comes from consultation_mdt and the main
        // complaint from the case row.
        JSONObject weixin = call(get(BASE + "weixin/getWeixinOrderList").param("patientId", "" + patient).param("appCode", "cloud"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("Wang Li", weixin.getString("expertName"));
        assertEquals(viewId, weixin.getString("patCaseMainSuit"));

        // The applying doctor with isSponsor 1 sees the order among those he applied for; the
        // expert with isSponsor 2 sees it with the applicant's name.
        JSONObject applied = call(get(BASE + "query_consultation_list_by_doctor_id").param("doctorId", "" + doctor)
                .param("isSponsor", "1").param("pageIndex", "1").param("pageSize", "10")).getJSONObject("data");
        assertEquals(1, applied.getIntValue("finishTotal"));
        assertEquals("Wang Li", applied.getJSONArray("hosManageOrderDtoList").getJSONObject(0).getString("expertName"));
        JSONObject received = call(get(BASE + "query_consultation_list_by_doctor_id").param("doctorId", "" + expert)
                .param("isSponsor", "2").param("pageIndex", "1").param("pageSize", "10")).getJSONObject("data");
        assertEquals("Liu Yang", received.getJSONArray("hosManageOrderDtoList").getJSONObject(0).getString("docName"));

        // produce [2] limits the app list to invitations; isHaveReport is 1 because order already
        // wrote the expert's report.
        JSONObject app = post("app", "{\"doctorId\":" + expert + ",\"produce\":[2],\"pageIndex\":1,\"pageSize\":10}")
                .getJSONArray("data").getJSONObject(0);
        assertEquals(2, app.getIntValue("procedure")); // invited, not applied
        assertEquals(1, app.getIntValue("isHaveReport"));
        assertEquals(viewId, app.getString("mainSuit"));
    }

    @Test
    void managementLists() throws Exception {
        order(40);
        // The platform list takes no admin headers and finds the order by search alone; mdtData
        // joins hospital, department and expert name with slashes.
        JSONObject platform = call(get(BASE + "query_consultation_list").param("search", viewId)).getJSONObject("data");
        assertEquals(1, platform.getIntValue("finishTotal"));
        assertEquals("First Central Hospital/Cardiology/Wang Li", platform.getJSONArray("superOrderDtoList").getJSONObject(0).getString("mdtData"));

        // The order data view, also searched by view id; the phone 13900000001 comes back masked
        // to its first three and last four digits.
        JSONObject data = call(get(BASE + "superAdmin/order/data").param("search", viewId)).getJSONObject("data");
        assertEquals(1, data.getIntValue("notQualifiedOrderCount"));
        JSONObject row = data.getJSONArray("data").getJSONObject(0);
        assertEquals(List.of("已完成", "已结算", "正常支付", "139****0001"), List.of(row.getString("orderStatusDesc"),
                row.getString("accountStatus"), row.getString("orderPayType"), row.getString("patientPhone")));
        // admin-cloud-2 sees hospitals 1002 and 1003, so the order applied for from 1002
        assertEquals(1, call(admin(get(BASE + "management/order/data"), "admin-cloud-2")).getJSONObject("data").getIntValue("total"));
        // An unknown user id gets a permission message instead of data.
        assertEquals("此用户没有配置查看数据的权限!", call(admin(get(BASE + "management/order/data"), "nobody")).getString("msg"));
        // The hospital manage list is a POST carrying params and no body; with isSponsor 1 it
        // counts the order applied for from a hospital admin-cloud-2 sees.
        JSONObject hospital = call(admin(MockMvcRequestBuilders.post(BASE + "query_hospitalManage_order_byHospitalId"), "admin-cloud-2")
                .param("isSponsor", "1")).getJSONObject("data");
        assertEquals(1, hospital.getIntValue("finishTotal"));

        // JSON template whose %s is filled with the user id; isSponsor 3 for admin-cloud-1 returns
        // the order, while an unknown user gets the permission message.
        String third = "{\"userId\":\"%s\",\"appCode\":\"cloud\",\"search\":\"" + viewId + "\",\"isSponsor\":3,\"pageIndex\":1,\"pageSize\":10}";
        assertEquals(viewId, post("listConsultation", String.format(third, "admin-cloud-1")).getJSONArray("data").getJSONObject(0).getString("orderViewId"));
        assertEquals("此用户没有配置查看订单的权限!", post("listConsultation", String.format(third, "nobody")).getString("msg"));
    }

    /**
     * Posts the order id and user to an export endpoint and reads the first sheet of the returned
     * workbook; headRowNumber(0) keeps the title row as row 0, so a sheet with one order has two
     * rows.
     */
    private List<Map<Integer, String>> excel(String path, String userId) throws Exception {
        byte[] xlsx = mvc.perform(MockMvcRequestBuilders.post(BASE + path).contentType(MediaType.APPLICATION_JSON)
                .content("{\"ids\":\"" + orderId + "\",\"userId\":\"" + userId + "\",\"appCode\":\"cloud\"}")).andReturn().getResponse().getContentAsByteArray();
        return EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().headRowNumber(0).doReadSync();
    }

    @Test
    void excelExports() throws Exception {
        order(40);
        // Both exports share one layout: column 0 the order view id, 4 the patient name, 12 the
        // settlement type.
        for (String path : List.of("Admin/superExportExcel", "Admin/exportExcel")) {
            List<Map<Integer, String>> rows = excel(path, "admin-cloud-1");
            assertEquals(2, rows.size());
            assertEquals(List.of("订单编号", "患者姓名", "结算类型"), List.of(rows.get(0).get(0), rows.get(0).get(4), rows.get(0).get(12)));
            assertEquals(List.of(viewId, "Sun Hua", "正常支付"), List.of(rows.get(1).get(0), rows.get(1).get(4), rows.get(1).get(12)));
        }
        // The hospital is changed in SQL after the first exports so the same order serves the
        // refused case too.
        jdbc.update("update consultation set doctor_hospital_id = 1001 where id = ?", orderId);
        assertEquals(1, excel("Admin/exportExcel", "admin-cloud-2").size()); // an order of a hospital the admin may not see: titles only
    }

    /**
     * Reads the order's refund fields through the user-facing status endpoint.
     */
    private JSONObject refundStatus() throws Exception {
        return call(get(BASE + "userGetRefundStatusConsultation").param("consultationId", "" + orderId)).getJSONObject("data");
    }

    /**
     * Posts an admin audit with the given isAudit, a refund price of 100 and a fixed refuse
     * reason, and returns the msg inside data.
     */
    private String audit(int isAudit) throws Exception {
        return post("adminAuditRefundConsultation", "{\"consultationId\":" + orderId + ",\"isAudit\":" + isAudit
                + ",\"refundPrice\":100,\"refuseReason\":\"seen already\",\"closerId\":1}").getJSONObject("data").getString("msg");
    }

    @Test
    void refundAskedAuditedAndRead() throws Exception {
        // Status 20 is one in which the user may still ask for a refund, as the first assertion
        // shows.
        order(20);
        assertEquals("退款申请成功", call(get(BASE + "userRefundConsultation").param("consultationId", "" + orderId)
                .param("refundReason", "too late")).getString("data"));
        // After the request refundStatus is 10 and isRefund 1; each refundStatus call is a
        // separate request.
        assertEquals(List.of(10, 1), List.of(refundStatus().getInteger("refundStatus"), refundStatus().getInteger("isRefund")));
        assertEquals("该订单不支持退款", audit(1)); // no payment was made for it
        // isAudit 3 is outside the accepted values and is refused; 2 then refuses the refund,
        // storing the reason with refundStatus 30.
        assertEquals("审核状态有误", audit(3));
        assertEquals("拒绝退款成功", audit(2));
        assertEquals(List.of(30, "seen already"), List.of(refundStatus().getInteger("refundStatus"), refundStatus().getString("refuseReason")));

        // Raising the status to 40 in SQL makes the user's new request and the admin approval both
        // refuse, each with its own message.
        jdbc.update("update consultation set status = 40 where id = ?", orderId);
        assertEquals("当前订单不可申请退款", call(get(BASE + "userRefundConsultation").param("consultationId", "" + orderId)
                .param("refundReason", "again")).getString("data"));
        assertEquals("医生已接诊,不可进行退款", audit(1));
        // The direct admin refund is refused for this order as well.
        assertEquals("该订单不支持退款", post("adminRefundConsultation", "{\"consultationId\":" + orderId + ",\"refundReason\":\"x\","
                + "\"refundPrice\":100,\"closerId\":1}").getJSONObject("data").getString("msg"));
    }
}
