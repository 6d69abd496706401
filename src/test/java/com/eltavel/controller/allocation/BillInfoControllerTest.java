/*
 * Tests the bill allocation endpoints under /billInfo against rows seeded with SQL. rule creates
 * an allocation rule for business 105 with one other party, and bill adds a finished consultation,
 * a bill of that rule on it, and the party's share. Each test therefore owns its rules and bills.
 * The tests cover business type counts, rule overviews, paged detail, settlement of one bill, of
 * listed bills and of a whole rule, income changes with their modify records, and Excel downloads
 * read back with EasyExcel.
 */
package com.eltavel.controller.allocation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.RequestBuilder;

class BillInfoControllerTest extends ServiceTest {

    /** A rule of its own (business 105) with one other party. */
    private long rule(String name) {
        // view_id and name both take the given unique name; the rule is enabled and active, with
        // allocation type code 2 and business 105.
        jdbc.update("insert into multiple_account_rule(view_id,name,allocation_type_code,allocation_type_name,business_code,"
                + "whether_enable,status) values (?,?,2,'指定账单日',105,1,1)", name, name);
        long id = jdbc.queryForObject("select id from multiple_account_rule where view_id = ?", Long.class, name);
        // The one party, named platform, has amount method 1 and amount standard 5.
        jdbc.update("insert into other_partake(view_id,multiple_account_rule_id,name,amount_method_code,amount_standard,status)"
                + " values (?,?,'platform',1,5,1)", name, id);
        return id;
    }

    /** A bill of the rule on an order of its own: 100 paid, doctor 3003 (applyHospital) gets 10, 3001 (1001) 20, the party 5. */
    private long bill(long rule, long applyHospital, int assignStatus, int whetherHand) {
        String order = unique("bo");
        // Status 40 with a finish time, type 5 and service code 105 match the business of the
        // rule.
        jdbc.update("insert into consultation(view_id,status,type,service_code,patient_name,finish_time) values (?,40,5,105,'pa','2026-01-02 10:00:00')", order);
        // Builds the bill with insert-select from the consultation just made, copying its id and
        // view id; view_id of the bill is the order's view id, which is how the bill is found
        // next.
        jdbc.update("insert into bill_info(multiple_account_rule_id,order_id,view_id,status,assign_status,apply_doctor_id,apply_doctor_name,"
                + "apply_doctor_income,apply_hospital_id,receive_doctor_id,receive_doctor_name,receive_doctor_income,receive_hospital_id,"
                + "whether_hand,pay_amount,business_code,order_view_id,create_time) select ?,id,?,1,?,3003,'Liu Yang',10,?,3001,'Wang Li',"
                + "20,1001,?,100,105,view_id,now() from consultation where view_id = ?", rule, order, assignStatus, applyHospital, whetherHand, order);
        long id = jdbc.queryForObject("select id from bill_info where view_id = ?", Long.class, order);
        // Adds one other_bill_info row per party of the rule with income 5, and rule() creates
        // exactly one party.
        jdbc.update("insert into other_bill_info(bill_info_id,other_partake_id,partake_name,partake_income,status)"
                + " select ?,id,name,5,1 from other_partake where multiple_account_rule_id = ?", id, rule);
        return id;
    }

    private JSONObject send(String path, String body) throws Exception {
        return call(post("/billInfo/" + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Reads the bill as a map keyed by column name, so the assertions use snake_case names.
     */
    private Map<String, Object> row(long bill) {
        return jdbc.queryForMap("select * from bill_info where id = ?", bill);
    }

    private List<Map<Integer, String>> excel(RequestBuilder request) throws Exception {
        byte[] xlsx = mvc.perform(request).andReturn().getResponse().getContentAsByteArray();
        // Reads the first sheet into rows that map column index to cell text; EasyExcel treats the
        // first row as the header by default, so only data rows come back.
        return EasyExcel.read(new ByteArrayInputStream(xlsx)).sheet().doReadSync();
    }

    private JSONObject business105() throws Exception {
        // Takes the third entry of the business type list, and the test then checks that it is
        // business 105.
        return call(get("/billInfo/findBusinessTypeInfoList")).getJSONArray("data").getJSONObject(2);
    }

    @Test
    void businessTypesCountAllocatedBills() throws Exception {
        // Counts are compared as differences from this snapshot, because other tests also add
        // bills for business 105.
        JSONObject before = business105();
        long rule = rule(unique("rule"));
        bill(rule, 1002, 1, 1);
        bill(rule, 1002, 0, 1);
        JSONObject after = business105();
        assertEquals(105, after.getIntValue("businessCode"));
        assertEquals(2, after.getIntValue("totalNum") - before.getIntValue("totalNum"));
        // Two bills are added and one has assign_status 1, so the total rises by 2 and the
        // allocated count by 1.
        assertEquals(1, after.getIntValue("allocatedNum") - before.getIntValue("allocatedNum"));
    }

    @Test
    void overviewOfARule() throws Exception {
        String name = unique("rule");
        long rule = rule(name);
        bill(rule, 1002, 1, 1);
        bill(rule, 1002, 0, 1);
        bill(rule, 1002, 0, 2);
        JSONObject overview = call(get("/billInfo/findAllocationOverviewList").param("businessCode", "105")
                .param("allocationRuleName", name)).getJSONArray("data").getJSONObject(0);
        // The three bills have assign_status/whether_hand of 1/1, 0/1 and 0/2, and the endpoint
        // counts one as unsettled and one as not processed now.
        assertEquals(3, overview.getIntValue("orderNum"));
        assertEquals(1, overview.getIntValue("unsettleOrderNum"));
        assertEquals(1, overview.getIntValue("notProcessedNowOrderNum"));
        // totalIncome sums pay_amount, 3 × 100 = 300; the apply doctor's unsettled income of 10 is
        // one bill's share, and the party total of 15 is 3 × 5.
        assertEquals(300, overview.getIntValue("totalIncome"));
        assertEquals(10, overview.getIntValue("applyDoctorUnsettleTotalIncome"));
        assertEquals(15, overview.getJSONArray("otherPartakeTotalIncomeVOList").getJSONObject(0).getIntValue("otherPartakeTotalIncome"));
    }

    @Test
    void detailOfARulePageByPage() throws Exception {
        long rule = rule(unique("rule"));
        bill(rule, 1002, 1, 1);
        bill(rule, 1002, 0, 1);
        bill(rule, 1002, 0, 2);
        // Page 2 with size 2 holds only the third bill, yet the figures and the total still cover
        // all three.
        JSONObject data = send("findBillInfoDetail", "{\"businessCode\":105,\"multipleAccountRuleId\":" + rule + ",\"pageNum\":2,\"pageSize\":2}")
                .getJSONObject("data");
        JSONObject figures = data.getJSONObject("allocationStatisticalInfoRespVO");
        assertEquals(300, figures.getIntValue("totalIncome"));
        assertEquals(1, figures.getIntValue("unsettleOrderNum"));
        assertEquals(3, figures.getIntValue("orderNum")); // the bills of every page
        assertEquals(3, data.getJSONObject("pageResult").getIntValue("total"));
        // otherPartakeList maps the party name platform to 5.
        assertEquals(5, data.getJSONObject("otherPartakeList").getIntValue("platform"));
        // Filtering by assignStatus 1 leaves only the settled bill.
        assertEquals(1, send("findBillInfoDetail", "{\"businessCode\":105,\"multipleAccountRuleId\":" + rule + ",\"assignStatus\":1,\"pageNum\":1,\"pageSize\":9}")
                .getJSONObject("data").getJSONObject("pageResult").getIntValue("total"));
    }

    @Test
    void overviewSettlesTheRulesBillsWithAnAppCode() throws Exception {
        long rule = rule(unique("rule"));
        long settled = bill(rule, 1002, 0, 1);
        // Apply hospital 0 makes a bill that the overview settlement below leaves unsettled.
        long noAppCode = bill(rule, 0, 0, 1);
        // The overview settlement answers "0" here, yet it still settles the 1002 bill and records
        // the operator name on it.
        assertEquals("0", send("overviewImmediateSettle",
                "{\"operatorId\":1,\"operatorName\":\"op\",\"businessCode\":105,\"multipleAccountRuleId\":" + rule + "}").getString("code"));
        assertEquals(1, row(settled).get("assign_status"));
        assertEquals("op", row(settled).get("settlement_operator_name"));
        assertEquals(0, row(noAppCode).get("assign_status"));
    }

    @Test
    void batchSettlesTheListedBills() throws Exception {
        long rule = rule(unique("rule"));
        long first = bill(rule, 1002, 0, 1);
        long second = bill(rule, 1003, 0, 1);
        // Batch settlement takes bill ids, here for apply hospitals 1002 and 1003, and answers "1"
        // when both are settled.
        assertEquals("1", send("batchImmediateSettlement", "{\"operatorId\":1,\"operatorName\":\"op\",\"billInfoIds\":[" + first + "," + second + "]}")
                .getString("code"));
        assertEquals(1, row(first).get("assign_status"));
        assertEquals(1, row(second).get("assign_status"));
    }

    @Test
    void settlesOneBillOnce() throws Exception {
        String settle = "{\"operatorId\":1,\"operatorName\":\"op\",\"billInfoId\":";
        // An unknown bill id answers "-1".
        assertEquals("-1", send("immediateSettlement", settle + "-1}").getString("code"));
        long bill = bill(rule(unique("rule")), 1002, 0, 1);
        assertEquals("1", send("immediateSettlement", settle + bill + "}").getString("code"));
        assertEquals(1, row(bill).get("assign_status"));
        // Settling a bill that is already settled also answers "-1", so each bill settles only
        // once.
        assertEquals("-1", send("immediateSettlement", settle + bill + "}").getString("code"));
    }

    @Test
    void changesTheIncomeOfABill() throws Exception {
        long bill = bill(rule(unique("rule")), 1002, 0, 1);
        long party = jdbc.queryForObject("select id from other_bill_info where bill_info_id = ?", Long.class, bill);
        // Changes apply income from 10 to 11.5, receive income from 20 to 22.5, whether_hand to 2
        // and the party share from 5 to 6.
        send("updateIncome", "{\"operatorId\":1,\"operatorName\":\"op\",\"id\":" + bill + ",\"applyDoctorIncome\":11.5,"
                + "\"receiveDoctorIncome\":22.5,\"whetherHand\":2,\"otherPartakeIncomeReqVOList\":[{\"id\":" + party + ",\"partakeIncome\":6}]}");
        assertEquals(11.5, ((Number) row(bill).get("apply_doctor_income")).doubleValue());
        assertEquals(2, row(bill).get("whether_hand"));
        assertEquals(6, jdbc.queryForObject("select partake_income from other_bill_info where id = ?", Integer.class, party));
        // The modify record keeps the apply income from before the change, 10, in
        // apply_doctor_income_bak.
        assertEquals(10, jdbc.queryForObject("select apply_doctor_income_bak from income_modify_record where bill_info_id = ?", Integer.class, bill));
    }

    @Test
    void changesTheIncomeOfBillsAtOnce() throws Exception {
        long rule = rule(unique("rule"));
        long first = bill(rule, 1002, 0, 1);
        long second = bill(rule, 1002, 0, 1);
        long party = jdbc.queryForObject("select id from other_partake where multiple_account_rule_id = ?", Long.class, rule);
        // The body sets only receiveDoctorIncome (30) and the party share (8) for both bills, with
        // tickStatus 1; the party id is the rule's other_partake id, not an other_bill_info id.
        send("batch_update_Income", "{\"operatorId\":1,\"operatorName\":\"op\",\"multipleAccountRuleId\":" + rule + ",\"billInfoIdList\":["
                + first + "," + second + "],\"receiveDoctorIncome\":30,\"tickStatus\":1,\"otherPartakeIncomeReqVOList\":[{\"id\":" + party
                + ",\"partakeIncome\":8}]}");
        // Each bill keeps apply income 10 and gets receive income 30, whether_hand 2 and a party
        // share of 8.
        for (long bill : new long[] {first, second}) {
            assertEquals(30, ((Number) row(bill).get("receive_doctor_income")).intValue());
            assertEquals(10, ((Number) row(bill).get("apply_doctor_income")).intValue());
            assertEquals(2, row(bill).get("whether_hand"));
            assertEquals(8, jdbc.queryForObject("select partake_income from other_bill_info where bill_info_id = ?", Integer.class, bill));
        }
        // One modify record per bill, so 2 for the two bills.
        assertEquals(2, jdbc.queryForObject("select count(*) from income_modify_record where bill_info_id in (?, ?)", Integer.class, first, second));
    }

    @Test
    void downloadsTheBillsOfARule() throws Exception {
        long rule = rule(unique("rule"));
        bill(rule, 1002, 0, 1);
        bill(rule, 1002, 1, 1);
        // Both bills of the rule come back as two data rows, the settled one and the unsettled
        // one.
        List<Map<Integer, String>> rows = excel(get("/billInfo/downloadBill").param("businessCode", "105")
                .param("multipleAccountRuleId", String.valueOf(rule)));
        assertEquals(2, rows.size());
        // Column 14 holds the receive doctor's income of 20, column 13 starts with a fixed label,
        // and column 15 holds the party name.
        assertEquals("20", rows.get(0).get(14));
        assertTrue(rows.get(0).get(13).startsWith("职称："));
        assertEquals("platform", rows.get(0).get(15));
    }

    @Test
    void downloadsEveryAllocatedBill() throws Exception {
        long rule = rule(unique("rule"));
        String allocated = jdbc.queryForObject("select order_view_id from bill_info where id = ?", String.class, bill(rule, 1002, 1, 1));
        String unallocated = jdbc.queryForObject("select order_view_id from bill_info where id = ?", String.class, bill(rule, 1002, 0, 1));
        // Without parameters the download covers bills of every rule; column 1 holds the order
        // view id, which is present for the settled bill only.
        List<Map<Integer, String>> rows = excel(get("/billInfo/downloadAllBill"));
        assertTrue(rows.stream().anyMatch(r -> allocated.equals(r.get(1))));
        assertTrue(rows.stream().noneMatch(r -> unallocated.equals(r.get(1))));
    }
}
