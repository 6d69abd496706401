/*
 * Exercises the doctor bill endpoints: adding income bills, plain save, read, update and delete,
 * listing and summing, moving an order's money to another doctor, and exporting bills as a
 * spreadsheet. Bills are created through the API and checked both in the responses and in
 * doctor_bill_info through jdbc. The transfer test also reads the doctor-balance channel from the
 * platform's messages endpoint with a RestTemplate. That test therefore needs the platform
 * property set and that endpoint reachable.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/** Bills of the stand-in's doctors (3001 Wang Li, 3002 Zhao Min), each test on a business id of its own. */
class DoctorBillInfoControllerTest extends ServiceTest {

    private static final String API = "/api/v1/doctorbillinfo/";

    /**
     * The base URL used to read the message channel.
     */
    @Value("${platform}")
    private String platform;

    private JSONObject postJson(String path, String body) throws Exception {
        return call(post(API + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /** A pending income bill of the doctor through addone; returns it. */
    private JSONObject addOne(String businessId, long doctorId, int money) throws Exception {
        // Each added bill carries a subsidyMoney of 5 on top of the given money and a billStatus
        // of -1.
        return postJson("addone", "{\"doctorId\":" + doctorId + ",\"businessId\":\"" + businessId + "\",\"businessType\":51121,\"type\":1,"
                + "\"sponsor\":2,\"originalMoney\":" + money + ",\"subsidyMoney\":5,\"billStatus\":-1,\"source\":\"医院视频会诊接诊\"}").getJSONObject("data");
    }

    @Test
    void addOneOncePerDoctorAndOrder() throws Exception {
        String business = unique("bill");
        JSONObject bill = addOne(business, 3001, 60);
        // auditMoney is originalMoney plus subsidyMoney: 60 + 5 = 65.
        assertEquals(65, bill.getIntValue("auditMoney"));
        assertEquals(-1, jdbc.queryForObject("select status from doctor_bill_info where id = ?", Integer.class, bill.getLong("id")));
        // A second add for the same doctor and business id creates no bill, so the returned data
        // has no id.
        assertNull(addOne(business, 3001, 60).getLong("id"));
    }

    @Test
    void saveReadUpdateDelete() throws Exception {
        String business = unique("bill");
        // The code is compared as the string "1".
        assertEquals("1", postJson("save", "{\"doctorId\":3002,\"businessId\":\"" + business + "\",\"type\":1,\"originalMoney\":5,\"status\":1}")
                .getString("code"));
        long id = jdbc.queryForObject("select id from doctor_bill_info where business_id = ?", Long.class, business);
        assertEquals(business, call(get(API + id)).getJSONObject("data").getString("businessId"));
        postJson("update", "{\"id\":" + id + ",\"remark\":\"checked\"}");
        assertEquals("checked", call(get(API + id)).getJSONObject("data").getString("remark"));
        // Id -1 matches no bill, so the update answers with the asserted failure message.
        assertEquals("失败", postJson("update", "{\"id\":-1,\"remark\":\"checked\"}").getString("msg"));
        call(post(API + "delete").param("id", String.valueOf(id)));
        // A delete keeps the row and sets its status to -1, since the read still returns data.
        assertEquals(-1, call(get(API + id)).getJSONObject("data").getIntValue("status"));
    }

    @Test
    void listSumTransferAndExport() throws Exception {
        String business = unique("bill");
        long first = addOne(business, 3001, 60).getLong("id");
        // The sum covers every bill in the table, so only a lower bound of this test's 65 is
        // asserted.
        assertTrue(call(get(API + "getMoneySum")).getBigDecimal("data").intValue() >= 65);

        JSONArray listed = postJson("getlist", "{\"searchText\":\"" + business + "\"}").getJSONObject("data").getJSONArray("pageData");
        assertEquals(1, listed.size());
        assertEquals("Wang Li", listed.getJSONObject(0).getString("doctorName"));
        assertEquals("First Central Hospital", listed.getJSONObject(0).getString("hospitalName"));

        // The business id is padded with spaces and the transfer still finds the order; the new
        // bill gets status 1 and the original bill -99.
        JSONObject moved = postJson("addNewTransfer", "{\"businessId\":\" " + business + " \",\"doctorId\":3002,\"money\":15,\"remark\":\"moved\"}")
                .getJSONObject("data");
        assertEquals(1, moved.getIntValue("status"));
        assertEquals(-99, jdbc.queryForObject("select status from doctor_bill_info where id = ?", Integer.class, first));
        JSONArray balances = JSON.parseArray(new RestTemplate().getForObject(platform + "/stub/messages?channel=doctor-balance", String.class));
        assertEquals(3002, balances.getJSONObject(balances.size() - 1).getIntValue("doctorId")); // the money goes to the doctor it is moved to
        // Once the order's money has been moved, a second transfer of the same business id is
        // refused with the asserted message.
        assertEquals("待划拨的业务订单不存在", postJson("addNewTransfer", "{\"businessId\":\"" + business + "\",\"doctorId\":3002,\"money\":1}")
                .getString("msg"));

        // The export answers with spreadsheet bytes rather than JSON, so mvc is used directly
        // instead of call.
        byte[] sheet = mvc.perform(get(API + "bill").param("ids", first + "," + moved.getLong("id"))).andReturn().getResponse().getContentAsByteArray();
        // Reading without a head class yields each row as a map from column index to text, with
        // column 1 the doctor and column 9 the status text, in the order of the ids.
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(sheet)).sheet().doReadSync();
        assertEquals(2, rows.size());
        assertEquals("Wang Li", rows.get(0).get(1));
        assertEquals("待处理", rows.get(0).get(9));
        assertEquals("Zhao Min", rows.get(1).get(1));
        assertEquals("已划拨", rows.get(1).get(9));
    }
}
