/*
 * Checks the consultation controller's list, count, export and data endpoints over orders inserted
 * with SQL, each with a patient case row and an extend row. Doctor and expert ids from uniqueId
 * and view ids from unique keep each test's rows apart. The search parameter narrows the
 * hospital-wide lists to a test's view-id prefix. Lists are compared as columns in answer order,
 * and in every case checked here the later inserted order comes first.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;
import com.eltavel.ServiceTest;
import com.eltavel.feign.IPatientDynamicMedicalClient;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Order lists, counts and data of ConsultationController over orders made with SQL. Doctors of their own ids keep the
 * lists apart from other tests' orders; hospitals 1001-1003, patients and the user center come from the stand-in.
 */
class ConsultationListTest extends ServiceTest {

    private static final String API = "/api/v1/consultation/";

    /**
     * Feign client used to create a dynamic medical record that an order then refers to by id.
     */
    @Autowired
    private IPatientDynamicMedicalClient medical;

    /**
     * Gives ids from 6000000000 to 6999999999, taken from the clock. These lie far from the fixed
     * ids 1, 1001-1003, 3001-3003 and 4001-4003 used for shared data.
     */
    private static long uniqueId() {
        return 6_000_000_000L + System.nanoTime() % 1_000_000_000L;
    }

    /** An order with its extend row and a case whose chief complaint is "suit " + viewId; extra sets more columns. */
    private long order(String viewId, int status, long doctor, long expert, String extra) {
        // The case row is written first so the order can point at it, and last_insert_id returns
        // its generated id.
        jdbc.update("insert into patient_case_info set main_suit = ?", "suit " + viewId);
        Long caseId = jdbc.queryForObject("select last_insert_id()", Long.class);
        // These are the defaults every order shares: type 4, channel 10, patient 4001, both
        // hospitals 1001 and app code cloud. extra overrides them after the insert.
        jdbc.update("insert into consultation set view_id = ?, status = ?, doctor_id = ?, expert_id = ?, case_id = ?, type = 4,"
                + " application_channels = 10, patient_id = 4001, patient_name = 'Sun Hua', doctor_hospital_id = 1001,"
                + " expert_hospital_id = 1001, accompany_app_code = 'cloud'", viewId, status, doctor, expert, caseId);
        long id = jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
        // extra is placed into the SQL text as given, so it must be a valid SET list. An empty
        // string means no update.
        if (!extra.isEmpty()) {
            jdbc.update("update consultation set " + extra + " where id = ?", id);
        }
        // Every order gets price 300, pay_state 2, pay_type 3 and the phone 13900000001, which the
        // lists show masked as 139****0001.
        jdbc.update("insert into consultation_extend set consultation_id = ?, price = 300, patient_phone = '13900000001',"
                + " pay_state = 2, pay_type = 3", id);
        return id;
    }

    private JSONObject form(MockHttpServletRequestBuilder request, String... params) throws Exception {
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return call(request);
    }

    /**
     * Takes one field of every row as a string, keeping row order, so lists compare directly with
     * List.of.
     */
    private static List<String> column(JSONArray rows, String field) {
        return rows.stream().map(r -> ((JSONObject) r).getString(field)).collect(Collectors.toList());
    }

    @Test
    void doctorListsOfAppliedAndReceivedOrders() throws Exception {
        long doctor = uniqueId();
        // The expert is doctor + 1, so both ids are unique to the test.
        long expert = doctor + 1;
        String v = unique("DL");
        SavePatientDynamicMedicalReqVo record = new SavePatientDynamicMedicalReqVo();
        record.setMedicalDetail("{\"mainSuit\":\"from the record\"}");
        // Order c will point at this record, and its mainSuit replaces the text of c's own case
        // row.
        String dynamicId = medical.insertMedical(record).getData();
        order(v + "a", 6, doctor, expert, "");
        order(v + "b", 30, doctor, expert, "group_id = 'g1'");
        order(v + "c", 40, doctor, expert, "group_id = 'g2', report_status = 1, dynamic_id = '" + dynamicId + "'");
        jdbc.update("insert into consultation_report set order_view_id = ?, status = 1", v + "c");

        // isSponsor 1 lists orders the doctor applied for. With pageSize 2 over three orders the
        // page holds c and b, while orderNum still reports all 3.
        JSONArray applied = form(get(API + "query_consultation_list_by_doctor_id"), "doctorId", String.valueOf(doctor),
                "isSponsor", "1", "pageSize", "2").getJSONArray("data");
        assertEquals(List.of(v + "c", v + "b"), column(applied, "orderViewId"));
        assertEquals(List.of("3", "3"), column(applied, "orderNum"));
        assertEquals("from the record", applied.getJSONObject(0).getString("patCaseMainSuit"));
        assertEquals(1, applied.getJSONObject(0).getIntValue("isReport"));
        // isSponsor 2 lists what the expert received. Searching by b's view id narrows it to b,
        // whose case text is its own since b has no dynamic record.
        JSONArray received = form(get(API + "query_consultation_list_by_doctor_id"), "doctorId", String.valueOf(expert),
                "isSponsor", "2", "search", v + "b").getJSONArray("data");
        assertEquals(List.of(v + "b"), column(received, "orderViewId"));
        assertEquals("suit " + v + "b", received.getJSONObject(0).getString("patCaseMainSuit"));

        JSONArray app = form(get(API + "query_app_consultation_list_by_doctor_id"), "doctorId", String.valueOf(expert),
                "isSponsor", "2").getJSONArray("data");
        // Only c and b appear, by their group ids, newest first. Order a, without a group, is not
        // in this list.
        assertEquals(List.of("g2", "g1"), column(app, "groupId"));
        // Of the expert's orders at 30 or 40, only c has report_status 1. So c alone is listed,
        // with procedure 2 and isHaveReport 1.
        String toDo = "{\"doctorId\":" + expert + ",\"produce\":[2],\"orderStatus\":[30,40],\"reportStatus\":[1],\"pageIndex\":1,\"pageSize\":10}";
        JSONArray reported = call(post(API + "app/getOrderList").contentType(MediaType.APPLICATION_JSON).content(toDo)).getJSONArray("data");
        assertEquals(List.of(v + "c"), column(reported, "orderViewId"));
        assertEquals(2, reported.getJSONObject(0).getIntValue("procedure"));
        assertEquals(1, reported.getJSONObject(0).getIntValue("isHaveReport"));
    }

    @Test
    void patientInfoListHasEachPatientOnceWithTheStandInsData() throws Exception {
        long doctor = uniqueId();
        String v = unique("PL");
        order(v + "a", 40, doctor, 0, "");
        // Patient 4002's order also comes from another hospital, 1003.
        order(v + "b", 20, doctor, 0, "patient_id = 4002, doctor_hospital_id = 1003");
        order(v + "c", 30, doctor, 0, "");
        // Each patient is listed once, so three orders of two patients give two rows. Sun Hua's
        // row takes its case text from c, her last inserted order.
        JSONArray patients = form(get(API + "query_patientInfo_list"), "doctorId", String.valueOf(doctor)).getJSONArray("data");
        assertEquals(List.of("Sun Hua", "Zhou Mei"), column(patients, "patientName"));
        assertEquals("360900197003120011", patients.getJSONObject(0).getString("patIdCard"));
        assertEquals("suit " + v + "c", patients.getJSONObject(0).getString("patCaseMainSuit"));
    }

    private static MockHttpServletRequestBuilder manager(String user) {
        // The user and app code go as request headers, not as parameters.
        return post(API + "query_hospitalManage_order_byHospitalId").header("userId", user).header("appCode", "cloud");
    }

    @Test
    void hospitalManagerSeesTheOrdersOfItsHospitals() throws Exception {
        String v = unique("HM");
        // Order a is applied from hospital 1003 with no expert hospital. Order b is received at
        // 1002, and c keeps 1001 on both sides. The answers below show admin-cloud-2 gets a and b
        // but not c.
        order(v + "a", 6, uniqueId(), 0, "doctor_hospital_id = 1003, expert_hospital_id = 0");
        order(v + "b", 40, uniqueId(), uniqueId(), "expert_hospital_id = 1002");
        order(v + "c", 20, uniqueId(), uniqueId(), "");
        jdbc.update("insert into consultation_report set order_view_id = ?, status = 1", v + "b");
        JSONArray all = form(manager("admin-cloud-2"), "search", v, "isSponsor", "3").getJSONArray("data");
        assertEquals(List.of(v + "b", v + "a"), column(all, "orderViewId"));
        assertEquals(List.of("2", "2"), column(all, "orderNum"));
        assertEquals(List.of("139****0001", "139****0001"), column(all, "patientTel"));
        // isSponsor 2 keeps only the received order b. Its isReport of 1 goes with the report row
        // written for b above.
        JSONObject received = form(manager("admin-cloud-2"), "search", v, "isSponsor", "2").getJSONArray("data").getJSONObject(0);
        assertEquals(v + "b", received.getString("orderViewId"));
        assertEquals(2, received.getIntValue("isApply"));
        assertEquals(1, received.getIntValue("isReport"));
        // A user with no configured permission gets the no-permission message instead of a list.
        assertEquals("此用户没有配置查看订单的权限!", call(manager("nobody")).getString("msg"));
    }

    @Test
    void managementAndSuperAdminDataCountTheOrders() throws Exception {
        String v = unique("MD");
        // a is marked qualified. b gets an operation_log reason text whose parts are separated by
        // commas, with one empty part.
        long qualified = order(v + "a", 20, uniqueId(), uniqueId(), "expert_hospital_id = 1002");
        order(v + "b", 40, uniqueId(), uniqueId(), "doctor_hospital_id = 1003, finish_time = '2026-01-02 10:00:00'");
        order(v + "c", 30, uniqueId(), uniqueId(), "");
        jdbc.update("update consultation_extend set qualified = 1 where consultation_id = ?", qualified);
        jdbc.update("insert into operation_log set business_code = 1, order_view_id = ?, record_log = 'no video,,no report'", v + "b");

        JSONObject data = form(get(API + "management/order/data").header("userId", "admin-cloud-2").header("appCode", "cloud"),
                "search", v).getJSONObject("data");
        // a and b count and c does not, with one qualified and one not qualified among them.
        assertEquals(2, data.getIntValue("total"));
        assertEquals(1, data.getIntValue("qualifiedOrderCount"));
        assertEquals(1, data.getIntValue("notQualifiedOrderCount"));
        JSONObject row = data.getJSONArray("data").getJSONObject(0);
        // The first row is b. Its record_log "no video,,no report" yields two reasons, the empty
        // part between the commas dropped.
        assertEquals(List.of("no video", "no report"), row.getJSONArray("notQualifiedReson").toJavaList(String.class));
        assertEquals("139****0001", row.getString("patientPhone"));
        assertEquals("已结算", row.getString("accountStatus"));
        assertEquals("正常支付", row.getString("accountType"));

        // The super-admin view counts all 3 orders. With pageSize 1 it shows only the newest, c.
        JSONObject all = form(get(API + "superAdmin/order/data"), "search", v, "pageSize", "1").getJSONObject("data");
        assertEquals(3, all.getIntValue("total"));
        assertEquals(v + "c", all.getJSONArray("data").getJSONObject(0).getString("orderViewId"));
        // With timeType 2, the one-day range matches b, the only order given a finish_time, set to
        // that day.
        JSONObject byFinish = form(get(API + "superAdmin/order/data"), "search", v, "timeType", "2",
                "beginTime", "2026-01-02", "endTime", "2026-01-02").getJSONObject("data");
        assertEquals(List.of(v + "b"), column(byFinish.getJSONArray("data"), "orderViewId"));
    }

    /**
     * Posts the JSON body and reads the answer bytes as an xlsx workbook. It returns the rows of
     * the named sheet as maps from column index to cell text. EasyExcel's synchronous read treats
     * the first row as the header by default, so only data rows come back.
     */
    private List<Map<Integer, String>> sheet(String path, String body) throws Exception {
        byte[] xlsx = mvc.perform(post(API + path).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsByteArray();
        return EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet("会诊数据信息").doReadSync();
    }

    @Test
    void excelExportsHoldTheOrders() throws Exception {
        String v = unique("EX");
        order(v + "a", 20, uniqueId(), uniqueId(), "expert_hospital_id = 1002");
        long b = order(v + "b", 40, uniqueId(), uniqueId(), "doctor_hospital_id = 1003");
        long c = order(v + "c", 30, uniqueId(), uniqueId(), "");

        List<Map<Integer, String>> node = sheet("Admin/exportExcel",
                "{\"search\":\"" + v + "\",\"userId\":\"admin-cloud-2\",\"appCode\":\"cloud\"}");
        // Column 0 holds the view id. For b, column 9 holds the status text, 13 the account status
        // and 20 the case text.
        assertEquals(List.of(v + "b", v + "a"), node.stream().map(r -> r.get(0)).collect(Collectors.toList()));
        assertEquals("已完成", node.get(0).get(9));
        assertEquals("已结算", node.get(0).get(13));
        assertEquals("suit " + v + "b", node.get(0).get(20));
        // superExportExcel takes comma-separated ids and must export both b and c, newest first.
        List<Map<Integer, String>> picked = sheet("Admin/superExportExcel", "{\"ids\":\"" + b + "," + c + "\"}");
        assertEquals(List.of(v + "c", v + "b"), picked.stream().map(r -> r.get(0)).collect(Collectors.toList()));
        // The manager export limited to c gives no rows, as c is not among the orders that user
        // sees.
        assertEquals(0, sheet("Admin/exportExcel", "{\"ids\":\"" + c + "\",\"userId\":\"admin-cloud-2\",\"appCode\":\"cloud\"}").size());
    }

    @Test
    void doctorCounts() throws Exception {
        long expert = uniqueId();
        String v = unique("DC");
        // The unique id is expert on a (30), b (40, reported) and c (40), and applicant on d (50).
        // The counts below come from these four orders only.
        order(v + "a", 30, 1, expert, "");
        order(v + "b", 40, 1, expert, "report_status = 1");
        order(v + "c", 40, 1, expert, "");
        order(v + "d", 50, expert, 1, "");
        String id = String.valueOf(expert);
        assertEquals(2, form(get(API + "getDoctorConsultationCount"), "doctorId", id).getIntValue("data"));
        assertEquals(3, form(get(API + "findAllConsultationByExpIdOrDocId"), "expOrDocId", id).getIntValue("data"));
        JSONObject workbench = form(get(API + "appworkbenchcount"), "doctorId", id).getJSONObject("data");
        assertEquals("2", workbench.getString("processed"));
        assertEquals("1", workbench.getString("finish"));

        // doctor 3002 of the stand-in: one more new application and one more order in progress
        JSONObject before = form(get(API + "getApplyCoutAndTodayConsultation"), "doctorId", "3002").getJSONObject("data");
        order(v + "e", 6, 3002, 0, "");
        order(v + "f", 30, 1, 3002, "");
        JSONObject after = form(get(API + "getApplyCoutAndTodayConsultation"), "doctorId", "3002").getJSONObject("data");
        // Counts are compared before and after rather than as fixed numbers, because doctor 3002
        // is shared data that other orders may also use.
        assertEquals(before.getIntValue("applyCount") + 1, after.getIntValue("applyCount"));
        assertEquals(before.getIntValue("todayConsultionCount") + 1, after.getIntValue("todayConsultionCount"));
        // The unique id is not a doctor the platform knows, so this endpoint answers
        // doctor-not-found.
        assertEquals("医生不存在", form(get(API + "getApplyCoutAndTodayConsultation"), "doctorId", id).getString("msg"));
    }

    @Test
    void weixinListsOfThePatientAndOfTheUsersPatients() throws Exception {
        String app = unique("wx");
        String v = unique("WX");
        // All three orders belong to patient 4003, but c keeps the default app code, so filtering
        // by app leaves only b and a.
        order(v + "a", 20, uniqueId(), uniqueId(), "patient_id = 4003, accompany_app_code = '" + app + "'");
        order(v + "b", 40, uniqueId(), uniqueId(), "patient_id = 4003, accompany_app_code = '" + app + "'");
        order(v + "c", 40, uniqueId(), uniqueId(), "patient_id = 4003");
        JSONArray byPatient = form(get(API + "weixin/getWeixinOrderList"), "appCode", app, "patientId", "4003").getJSONArray("data");
        assertEquals(List.of(v + "b", v + "a"), column(byPatient, "orderViewId"));
        // user 84003 of the stand-in's user center has bound patient 4003
        JSONArray byUser = form(get(API + "weixin/getWeixinOrderList"), "appCode", app, "userId", "84003").getJSONArray("data");
        assertEquals(List.of(v + "b", v + "a"), column(byUser, "orderViewId"));
        // Row 1 is a, the older order, and its case text comes from its own case row.
        assertEquals("suit " + v + "a", byUser.getJSONObject(1).getString("patCaseMainSuit"));
    }

    @Test
    void caseOfTheOrderIsUpdatedThenReplacedByADynamicRecord() throws Exception {
        long doctor = uniqueId();
        long id = order(unique("UC"), 20, doctor, 0, "");
        // The ossFileIds 7 and 8 must be stored joined as "7,8" in normal_images.
        String update = "{\"orderId\":" + id + ",\"mainSuit\":\"new suit\",\"ossFileIds\":[7,8]}";
        call(post(API + "update_patientcaseInfo").contentType(MediaType.APPLICATION_JSON).content(update));
        assertEquals(Map.of("main_suit", "new suit", "normal_images", "7,8"), jdbc.queryForMap("select main_suit, normal_images"
                + " from patient_case_info p join consultation c on c.case_id = p.id where c.id = ?", id));

        // isDynamic 1 with the record as a JSON string makes the doctor list read the case text
        // from that record instead of the case row.
        String dynamic = "{\"orderId\":" + id + ",\"isDynamic\":1,\"dynamicMedicalRecords\":\"{\\\"mainSuit\\\":\\\"dynamic suit\\\"}\"}";
        call(post(API + "update_patientcaseInfo").contentType(MediaType.APPLICATION_JSON).content(dynamic));
        assertEquals("dynamic suit", form(get(API + "query_consultation_list_by_doctor_id"), "doctorId", String.valueOf(doctor))
                .getJSONArray("data").getJSONObject(0).getString("patCaseMainSuit"));
        // orderId 0 matches no order, so the update answers order-not-found.
        assertEquals("订单不存在", call(post(API + "update_patientcaseInfo").contentType(MediaType.APPLICATION_JSON)
                .content("{\"orderId\":0}")).getString("msg"));
    }

    @Test
    void videoPermissionAndHealthCheck() throws Exception {
        long hospital = uniqueId();
        // The hospital with a configuration row reads 1, and the next id, which has no row, reads
        // -1.
        jdbc.update("insert into consultation_special_configuration set hospital_id = ?, configuration = 1", hospital);
        JSONObject allowed = form(get(API + "hospital/permissions"), "hospitalId", String.valueOf(hospital)).getJSONObject("data");
        assertEquals(1, allowed.getIntValue("videoConfiguration"));
        assertEquals(-1, form(get(API + "hospital/permissions"), "hospitalId", String.valueOf(hospital + 1))
                .getJSONObject("data").getIntValue("videoConfiguration"));

        long id = order(unique("HC"), 20, uniqueId(), 0, "");
        assertTrue(call(get(API + "check_health")).getJSONObject("data").getLongValue("id") >= id);
    }
}
