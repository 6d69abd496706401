/*
 * Checks the statistics endpoints by inserting consultations with their payment rows straight into
 * the database, then comparing the figures the endpoints report. order writes a consultation and
 * its consultation_extend row, linked by a unique view id; postJson and chart send the requests,
 * and point reads one figure off a chart. Other rows may already count toward the same hospital
 * and day, so most tests read a figure before and after inserting and assert only the difference.
 * The doctor tests use a fresh doctor id whose orders and bills come from
 * doctorWithOrdersAndBills.
 */
package com.eltavel.controller.dashboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.io.ByteArrayInputStream;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class StatisticsControllerTest extends ServiceTest {

    /** Seeded hospital of the platform stand-in, under app code "cloud". */
    private static final int ORGAN = 1003;

    /** An order of the applying hospital: type 4 video, 5 picture; payState 2 paid, 3 refunded. */
    private void order(long hospital, int type, int payState, String payTime, String createTime, int price) {
        String view = unique("ds");
        // Every order is written with status 40 and expert hospital 0; only type, hospital, times,
        // price and pay state vary.
        jdbc.update("insert into consultation(view_id,status,type,doctor_hospital_id,expert_hospital_id,pay_time,create_time)"
                + " values (?,40,?,?,0,?,?)", view, type, hospital, payTime, createTime);
        // The extend row finds its consultation through the view id just written, so the price and
        // pay state attach to that one order.
        jdbc.update("insert into consultation_extend(consultation_id,price,pay_state,update_time)"
                + " select id,?,?,now() from consultation where view_id = ?", price, payState, view);
    }

    private JSONObject postJson(String path, String body) throws Exception {
        return call(MockMvcRequestBuilders.post("/api/v1/statistics/" + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /** A day long ago, charted alone (begin and end time). */
    private static LocalDate day() {
        // The year (2001 to 2020) and month (3 to 9) come from remainders of nanoTime, with the
        // day fixed at 10. Runs therefore spread over many past days, which lowers the chance that
        // another run's orders share the chart point.
        return LocalDate.of(2001 + (int) (System.nanoTime() % 20), 3 + (int) (System.nanoTime() % 7), 10);
    }

    private JSONArray chart(String path, int type, LocalDate day) throws Exception {
        // Charts one day, from beginTime to endTime both set to day, for ORGAN under app code
        // cloud. type chooses the grouping; the tests below use 6 for days and 1 for weeks.
        return postJson(path, "{\"appCode\":\"cloud\",\"organId\":" + ORGAN + ",\"type\":" + type + ",\"beginTime\":\""
                + day + "\",\"endTime\":\"" + day + "\"}").getJSONArray("data");
    }

    /** A figure of the chart's point at that time, 0 when there is none. */
    private static int point(JSONArray chart, String dateTime, String figure) {
        // Sums the figure over every point whose dateTime matches, so a missing point gives 0 and
        // duplicated points are added together.
        return chart.stream().map(o -> (JSONObject) o).filter(o -> dateTime.equals(o.getString("dateTime")))
                .mapToInt(o -> o.getIntValue(figure)).sum();
    }

    @Test
    void paidIncomeByType() throws Exception {
        // A hospital id taken from the clock keeps other orders out of the totals, so absolute
        // values can be asserted here.
        long hospital = System.nanoTime() % 1_000_000_000L;
        order(hospital, 4, 2, "2024-01-01 10:00:00", "2024-01-01 10:00:00", 30);
        order(hospital, 5, 2, "2024-01-01 10:00:00", "2024-01-01 10:00:00", 60);
        order(hospital, 4, 3, "2024-01-01 10:00:00", "2024-01-01 10:00:00", 100);
        JSONObject data = postJson("getPriceInfo", "{\"hospitalIds\":[" + hospital + "]}").getJSONObject("data");
        // Only paid orders count: 30 video plus 60 picture gives 90, and the refunded 100 is left
        // out. 30 of 90 shows as 33%, and 60 of 90 shows as 67%.
        assertEquals(90, data.getIntValue("totalPrice"));
        assertEquals(30, data.getIntValue("videoPrice"));
        assertEquals("33%", data.getString("videoProportion"));
        assertEquals("67%", data.getString("imageProportion"));
    }

    @Test
    void todayOrdersPaymentsAndRefunds() throws Exception {
        String url = "/api/v1/statistics/getOrderInfo?appCode=cloud&organId=" + ORGAN;
        JSONObject before = call(get(url)).getJSONObject("data").getJSONObject("transferInfo");
        String now = LocalDate.now() + " 08:00:00";
        order(ORGAN, 4, 2, now, now, 40);
        order(ORGAN, 5, 2, now, now, 20);
        order(ORGAN, 4, 3, now, now, 15);
        JSONObject after = call(get(url)).getJSONObject("data").getJSONObject("transferInfo");
        // Two paid orders are counted today, and the paid amount is 40 + 20 = 60. The refunded
        // order adds one refund of 15.
        assertEquals(2, after.getIntValue("orderTodayNum") - before.getIntValue("orderTodayNum"));
        assertEquals(60, after.getIntValue("todayPayPrice") - before.getIntValue("todayPayPrice"));
        assertEquals(1, after.getIntValue("todayRefundNum") - before.getIntValue("todayRefundNum"));
        assertEquals(15, after.getIntValue("todayRefundPrice") - before.getIntValue("todayRefundPrice"));
    }

    @Test
    void paidOrdersPerDay() throws Exception {
        LocalDate day = day();
        JSONArray before = chart("getOrderBarGraph", 6, day);
        order(ORGAN, 4, 2, day + " 09:00:00", day + " 09:00:00", 10);
        order(ORGAN, 4, 3, day + " 10:00:00", day + " 10:00:00", 10);
        order(ORGAN, 5, 2, day + " 11:00:00", day + " 11:00:00", 10);
        JSONArray after = chart("getOrderBarGraph", 6, day);
        // videoPayNum grows by 2 even though one of the two video orders has pay state 3, so
        // refunded orders count in this chart. The picture order adds 1 to imagePayNum.
        assertEquals(2, point(after, day.toString(), "videoPayNum") - point(before, day.toString(), "videoPayNum"));
        assertEquals(1, point(after, day.toString(), "imagePayNum") - point(before, day.toString(), "imagePayNum"));
    }

    @Test
    void incomePerWeek() throws Exception {
        LocalDate day = day();
        // The weekly point is labelled Monday~Sunday. For example, 2005-03-10 falls in
        // 2005-03-07~2005-03-13.
        LocalDate monday = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        String week = monday + "~" + monday.plusDays(6);
        JSONArray before = chart("getOrderIncome", 1, day);
        order(ORGAN, 4, 2, day + " 09:00:00", day + " 09:00:00", 25);
        order(ORGAN, 5, 3, day + " 10:00:00", day + " 10:00:00", 50);
        // Only the paid 25 enters orderPrice; the refunded 50 does not.
        assertEquals(25, point(chart("getOrderIncome", 1, day), week, "orderPrice") - point(before, week, "orderPrice"));
    }

    /** The export's one row: column 6 is today's paid orders, 7 their amount. */
    private Map<Integer, String> export() throws Exception {
        // The reply is a spreadsheet rather than JSON, so it is read as raw bytes through mvc
        // instead of call.
        byte[] xlsx = mvc.perform(MockMvcRequestBuilders.post("/api/v1/statistics/exportOrderInfo").contentType(MediaType.APPLICATION_JSON)
                .content("{\"appCode\":\"cloud\",\"organId\":" + ORGAN + "}")).andReturn().getResponse().getContentAsByteArray();
        // EasyExcel reads the first sheet into rows that map a column index to its text, and
        // get(0) takes the first data row.
        return EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().<Map<Integer, String>>doReadSync().get(0);
    }

    @Test
    void exportOfTodayFigures() throws Exception {
        Map<Integer, String> before = export();
        String now = LocalDate.now() + " 08:00:00";
        order(ORGAN, 4, 2, now, now, 40);
        Map<Integer, String> after = export();
        // One paid order of 40 today raises column 6 by 1 and column 7 by 40. Column 7 is parsed
        // as a double and compared within 0.001.
        assertEquals(1, Integer.parseInt(after.get(6)) - Integer.parseInt(before.get(6)));
        assertEquals(40, Double.parseDouble(after.get(7)) - Double.parseDouble(before.get(7)), 0.001);
    }

    private long doctorWithOrdersAndBills() {
        long d = System.nanoTime() % 1_000_000_000L;
        String v = unique("dd");
        // Five consultations: as applicant with status 10 and status 40 (both video), as expert
        // with status 40 (picture) and status 20 (video), and as applicant with status -1
        // (picture).
        jdbc.update("insert into consultation(view_id,status,type,doctor_id,expert_id) values (?,10,4,?,1),(?,40,4,?,1),"
                + "(?,40,5,1,?),(?,20,4,1,?),(?,-1,5,?,1)", v + 1, d, v + 2, d, v + 3, d, v + 4, d, v + 5, d);
        // Bills of doctor d: 12.5 of type 1 and 7.5 of type 2 now with status 1, 100 of type 0, 50
        // with status -1, and 3 of type 1 two months ago.
        jdbc.update("insert into doctor_bill_info(doctor_id,type,actual_money,status,update_time) values (?,1,12.5,1,now()),"
                + "(?,2,7.5,1,now()),(?,0,100,1,now()),(?,1,50,-1,now()),(?,1,3,1,date_sub(now(), interval 2 month))", d, d, d, d, d);
        return d;
    }

    @Test
    void doctorIncomeAndOrders() throws Exception {
        JSONObject data = postJson("getDoctorInfo", "{\"doctorId\":" + doctorWithOrdersAndBills() + "}").getJSONObject("data");
        // 23 = 12.5 + 7.5 + 3, the status-1 bills of types 1 and 2. The type-0 bill of 100 and the
        // status -1 bill of 50 are not included.
        assertEquals(23, data.getIntValue("orderPrice"));
        // The two video applications with status 10 and 40 count, and the status -1 picture
        // application does not, which leaves 0 picture applications. The picture order as expert
        // counts as 1 accepted, and one order counts as backlog.
        assertEquals(2, data.getIntValue("videoOrderApplyNum"));
        assertEquals(0, data.getIntValue("imageOrderApplyNum"));
        assertEquals(1, data.getIntValue("imageOrderAcceptNum"));
        assertEquals(1, data.getIntValue("backlogOrder"));
    }

    @Test
    void doctorIncomePerMonth() throws Exception {
        // type 12 gives monthly points, and only months with bills appear. First comes 3 from two
        // months ago, then 12.5 + 7.5 = 20 for this month, labelled yyyy-MM.
        JSONArray lines = postJson("getDoctorPriceInfo", "{\"doctorId\":" + doctorWithOrdersAndBills() + ",\"type\":12}").getJSONArray("data");
        assertEquals(2, lines.size());
        assertEquals(3, lines.getJSONObject(0).getIntValue("orderPrice"));
        assertEquals(LocalDate.now().toString().substring(0, 7), lines.getJSONObject(1).getString("dateTime"));
        assertEquals(20, lines.getJSONObject(1).getIntValue("orderPrice"));
    }
}
