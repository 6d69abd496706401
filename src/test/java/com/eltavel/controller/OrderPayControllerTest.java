/*
 * Checks the order payment endpoints: trade creation, the two kinds of pay notice, refunds and the
 * offline query. Each test makes an unpaid order with order and sends requests through call and
 * mvc. The requests the service sends out to the pay platform are read back per channel with
 * received. merchants runs before each test and stores the apply id and key that signed needs;
 * signed adds a sign field to the given map and returns it as JSON.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/** Orders are made with SQL at hospital 1001 (app code "cloud" at the stand-in); the pay platform is the stand-in. */
class OrderPayControllerTest extends ServiceTest {

    private static final String API = "/api/order/pay/";

    /**
     * Base URL of the platform service, taken from the Spring property platform; received reads
     * recorded messages from it.
     */
    @Value("${platform}")
    private String platform;

    /**
     * Merchant values read back in merchants; applyId goes into the callback fields and applyKey
     * signs them.
     */
    private String applyId;
    private String applyKey;

    @BeforeEach
    void merchants() {
        // insert ignore does not fail when the row already exists, so this setup can run before
        // every test.
        jdbc.update("insert ignore into service_merchant_config (app_code, merchant_seq, apply_id, apply_key, status, create_time, update_time)"
                + " values ('cloud', 'MCH-cloud', 'APPLY-cloud', 'KEY-cloud', 1, now(), now())");
        // Inserted only when no active CLOUD row exists, so repeated setup adds no further active
        // rows.
        jdbc.update("insert into consultation_merchant_config (app_code, merchant_seq, biz_sys_seq, status) select 'CLOUD', 'MERCHANT-cloud',"
                + " 'BIZSYS-cloud', 1 from dual where not exists (select 1 from consultation_merchant_config where app_code = 'CLOUD' and status = 1)");
        // queryForMap expects exactly one row for app code cloud and throws otherwise.
        Map<String, Object> config = jdbc.queryForMap("select apply_id, apply_key from service_merchant_config where app_code = 'cloud'");
        applyId = (String) config.get("apply_id");
        applyKey = (String) config.get("apply_key");
    }

    /** An unpaid video order of 100.00; returns its view id (a number, as the pay flow needs). */
    private String order() {
        // A random 15-digit number, from 100000000000000 inclusive to 999999999999999 exclusive.
        String viewId = String.valueOf(ThreadLocalRandom.current().nextLong(100_000_000_000_000L, 999_999_999_999_999L));
        // Status 10 with pay_state 1 is the unpaid starting point that the tests assert moving
        // away from.
        jdbc.update("insert into consultation (view_id, status, application_channels, type, service_code, doctor_id, doctor_name, patient_id,"
                + " patient_name, expert_id, expert_name, expert_hospital_id, doctor_hospital_id, doctor_hos_name, tencent_rong) values (?, 10, 10, 4, 103,"
                + " 3003, 'Liu Yang', 4001, 'Sun Hua', 3001, 'Wang Li', 1001, 1001, 'First Central Hospital', 1)", viewId);
        // The price 100.00 is what the QR info and the callback's totalAmount are checked against.
        jdbc.update("insert into consultation_extend (consultation_id, price, pay_state) select id, 100.00, 1 from consultation where view_id = ?", viewId);
        return viewId;
    }

    private long id(String viewId) {
        return jdbc.queryForObject("select id from consultation where view_id = ?", Long.class, viewId);
    }

    private String received(String channel) {
        // Returns one channel's recorded messages as text; the tests only check that it contains a
        // fragment.
        return new RestTemplate().getForObject(platform + "/stub/messages?channel=" + channel, String.class);
    }

    /** The notification as the pay platform signs it: MD5 of the sorted name=value pairs and the key, upper case. */
    private String signed(Map<String, Object> fields) {
        // TreeMap sorts by key, so the text does not depend on insertion order; e.g. {b=2, a=1}
        // gives a=1&b=2&key= followed by the apply key.
        String text = new TreeMap<>(fields).entrySet().stream().map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&")) + "&key=" + applyKey;
        // The sign is added to the caller's map itself, so signing the same map again requires
        // removing the old sign first.
        fields.put("sign", DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8)).toUpperCase());
        return JSON.toJSONString(fields);
    }

    private JSONObject postJson(String path, String body) throws Exception {
        return call(post(API + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    void paymentParametersThenPayNotifyPaysTheOrderAndClosesTheOtherTrade() throws Exception {
        String viewId = order();
        // Two calls create two trades for the same order with different dealSeq values; only the
        // first is paid later.
        String first = call(get(API + "paymentParameters").param("orderId", String.valueOf(id(viewId)))).getJSONObject("data").getString("dealSeq");
        String second = call(get(API + "paymentParameters").param("orderId", String.valueOf(id(viewId)))).getJSONObject("data").getString("dealSeq");
        assertTrue(received("pay.trade").contains("\"bizDealSeq\":\"" + viewId + "\""));

        // The notice names the first trade; paying it must set the order to 20, mark the second
        // trade -1 and send a close request for it.
        String notify = "{\"notifyType\":\"paid\",\"resultType\":\"SUCCESS\",\"dealSeq\":\"" + first + "\",\"bizDealSeq\":\"" + viewId
                + "\",\"paymentTime\":\"2026-01-02 03:04:05\"}";
        // payNotify answers with the plain text success rather than a JSON wrapper, so the body is
        // read directly.
        assertEquals("success", mvc.perform(post(API + "payNotify").contentType(MediaType.APPLICATION_JSON).content(notify))
                .andReturn().getResponse().getContentAsString());
        assertEquals(20, jdbc.queryForObject("select status from consultation where view_id = ?", Integer.class, viewId));
        assertEquals(2, jdbc.queryForObject("select status from consultation_pay_info where trade_no = ?", Integer.class, first));
        assertEquals(-1, jdbc.queryForObject("select status from consultation_pay_info where trade_no = ?", Integer.class, second));
        assertTrue(received("pay.close").contains("{\"dealSeq\":\"" + second + "\"}"));
        // A notice whose bizDealSeq names no order (an extra leading 1) gets code -1.
        assertEquals("-1", postJson("payNotify", notify.replace(viewId, "1" + viewId)).getString("code"));
    }

    @Test
    void createTradeAndQrCodeGoToTheAggregatedPay() throws Exception {
        String viewId = order();
        // QR_CODE goes to the qrcode channel and returns the view id as outTradeNo; WX_XCX with an
        // openId goes to the trade channel with the openId as userSign.
        JSONObject qr = postJson("createTrade", "{\"orderId\":" + id(viewId) + ",\"payChannel\":\"QR_CODE\"}").getJSONObject("data");
        assertEquals(viewId, qr.getString("outTradeNo"));
        assertTrue(received("pay.qrcode").contains("\"outTradeNo\":\"" + viewId + "\""));
        postJson("createTrade", "{\"orderId\":" + id(viewId) + ",\"payChannel\":\"WX_XCX\",\"openId\":\"o-" + viewId + "\"}");
        assertTrue(received("pay.trade").contains("\"userSign\":\"o-" + viewId + "\""));

        JSONObject code = call(get(API + "getPayQRCodeInfo").param("orderViewId", viewId)).getJSONObject("data");
        assertTrue(code.getString("qrCode").startsWith("weixin://wxpay/bizpayurl?pr="));
        assertEquals("100.00", code.getBigDecimal("price").toPlainString());
        // Once the order leaves status 10, the QR info is refused.
        jdbc.update("update consultation set status = 20 where view_id = ?", viewId);
        assertEquals("订单不是待支付状态，不允许支付!", call(get(API + "getPayQRCodeInfo").param("orderViewId", viewId)).getString("msg"));
    }

    @Test
    void signedPayCallbackPaysTheOrderAndWritesTheBill() throws Exception {
        String viewId = order();
        // Seconds in a random range times 1000 give a millisecond timestamp; the bill query later
        // uses a window of one second either side.
        long payTime = ThreadLocalRandom.current().nextLong(1_000_000_000L, 1_100_000_000L) * 1000;
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("returnCode", "SUCCESS");
        fields.put("resultCode", "SUCCESS");
        fields.put("payChannel", "WECHAT");
        fields.put("dealTradeNo", "T" + viewId);
        fields.put("outTradeNo", viewId);
        fields.put("totalAmount", "100.00");
        fields.put("payTime", payTime);
        fields.put("tradeNo", "WX" + viewId);
        fields.put("applyId", applyId);
        postJson("callback/payNotify", JSON.toJSONString(fields)); // unsigned: not paid
        assertEquals(10, jdbc.queryForObject("select status from consultation where view_id = ?", Integer.class, viewId));
        // The same fields with a sign are accepted, and the extension's pay_state becomes 2.
        assertEquals("SUCCESS", postJson("callback/payNotify", signed(fields)).getString("data"));
        assertEquals(2, jdbc.queryForObject("select pay_state from consultation_extend where consultation_id = ?", Integer.class, id(viewId)));
        // Polls up to 50 times at 100 ms, about five seconds, until the goeasy channel mentions
        // the order.
        for (int i = 0; i < 50 && !received("goeasy").contains(viewId); i++) {
            Thread.sleep(100); // the expert's new-order push is sent asynchronously
        }
        assertTrue(received("goeasy").contains(viewId));

        String bill = "select count(*) from service_pay_bill where out_trade_no = ? and status = 3 and trade_no = ? and order_amount = 100";
        // The same five-second poll, waiting for a bill row with status 3, the provider's tradeNo
        // and amount 100.
        for (int i = 0; i < 50 && jdbc.queryForObject(bill, Integer.class, viewId, "WX" + viewId) == 0; i++) {
            Thread.sleep(100); // the bill is written asynchronously
        }
        JSONObject bills = postJson("queryBusinessBills", "{\"startTime\":" + (payTime - 1000) + ",\"endTime\":" + (payTime + 1000) + "}");
        assertTrue(bills.getJSONArray("data").stream().anyMatch(b -> viewId.equals(((JSONObject) b).getString("outTradeNo"))));

        // The order is moved to 30 before the notice is repeated, to show that the repeat leaves
        // the status alone.
        jdbc.update("update consultation set status = 30 where view_id = ?", viewId);
        // sign must be removed first, or signed would include the old sign in the signed text.
        fields.remove("sign");
        assertEquals("SUCCESS", postJson("callback/payNotify", signed(fields)).getString("data")); // the pay platform repeats its notice
        assertEquals(30, jdbc.queryForObject("select status from consultation where view_id = ?", Integer.class, viewId));

        // With a wrong sign and an unknown outTradeNo, the callback answers code -1.
        fields.put("sign", "0");
        assertEquals("-1", postJson("callback/payNotify", JSON.toJSONString(fields).replace(viewId, "1" + viewId)).getString("code"));
    }

    @Test
    void refundIsAskedForAndItsSignedCallbackRecorded() throws Exception {
        String viewId = order();
        // A paid bill row (status 3) holding the deal trade number that the refund request must
        // send out.
        jdbc.update("insert into service_pay_bill (app_code, apply_code, pay_channel, trade_time, trade_no, out_trade_no, deal_trade_no, status)"
                + " values ('cloud', 'MCH-cloud', 'WECHAT', now(), ?, ?, ?, 3)", "WX" + viewId, viewId, "T" + viewId);
        assertEquals("退款成功", postJson("refund", "{\"orderViewId\":\"" + viewId + "\"}").getString("data"));
        assertTrue(received("pay.refund").contains("\"dealTradeNo\":\"T" + viewId + "\""));

        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("returnCode", "SUCCESS");
        fields.put("applyId", applyId);
        fields.put("payChannel", "WECHAT");
        fields.put("outTradeNo", viewId);
        fields.put("totalAmount", "100.00");
        fields.put("refundNo", "R" + viewId);
        fields.put("refundMoney", "100.00");
        // The signed refund notice sets pay_state to 3 and gives the bill row status 6 with the
        // refund number and amount.
        assertEquals("SUCCESS", postJson("refundCallback", signed(fields)).getString("data"));
        assertEquals(3, jdbc.queryForObject("select pay_state from consultation_extend where consultation_id = ?", Integer.class, id(viewId)));
        assertEquals(1, jdbc.queryForObject("select count(*) from service_pay_bill where out_trade_no = ? and status = 6 and refund_no = ?"
                + " and refund_amount = 100", Integer.class, viewId, "R" + viewId));
        // An unsigned FAIL notice is answered with FAIL in msg.
        assertEquals("FAIL", postJson("refundCallback", "{\"returnCode\":\"FAIL\",\"outTradeNo\":\"" + viewId + "\"}").getString("msg"));
    }

    @Test
    void offlineOrderQueryIsAnsweredUnpaid() throws Exception {
        // A trade number unknown to the orders is answered NOTPAY, with the trade number echoed.
        JSONObject data = postJson("offline_order_query", "{\"mchCode\":\"MCH-cloud\",\"chanCode\":\"WECHAT\",\"tradeNo\":\"WX1\",\"serviceCode\":\"S\"}")
                .getJSONObject("data");
        assertEquals("WX1", data.getString("tradeNo"));
        assertEquals("NOTPAY", data.getString("tradeStatus"));
    }
}
