// Stand-in for the pay platform (a billing service): its core (order.paycore.address: trade/create, trade/close),
// its gateway (order.paygateway.address: weixin/unifiedOrder), the aggregated pay API (pay.http:
// trade/create-order, qr_code/prepayment, trade/refund) and the payment paths behind the platform gateway
// (remote.call.address payment/trade/...). Each trade, QR prepayment, close and refund it is sent is kept, with
// the number it gave, on the channels "pay.trade", "pay.qrcode", "pay.close" and "pay.refund". Nobody pays here:
// every payment query is answered as unpaid; a run sends the pay notifications to the service itself.
package com.eltavel.stubs.platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PayPlatformController {

    private final Store store;
    private final AtomicLong numbers = new AtomicLong(System.currentTimeMillis());

    public PayPlatformController(Store store) {
        this.store = store;
    }

    /** Pay core: opens a trade for a business order (bizDealSeq); the answer's data is its deal number. */
    @PostMapping("/paycore/trade/create")
    public Map<String, Object> createTrade(@RequestBody Map<String, Object> trade) {
        String dealSeq = number("D");
        store.record("pay.trade", with(trade, "dealSeq", dealSeq));
        return core(dealSeq);
    }

    /** Pay core: closes a trade (dealSeq). */
    @PostMapping("/paycore/trade/close")
    public Map<String, Object> closeTrade(@RequestBody Map<String, Object> close) {
        store.record("pay.close", close);
        return core(close.get("dealSeq"));
    }

    /** Pay gateway: the WeChat order of a deal (NATIVE: a QR code to scan), answered as XML. */
    @PostMapping(value = "/paygateway/weixin/unifiedOrder", produces = MediaType.APPLICATION_XML_VALUE)
    public String unifiedOrder(@RequestParam Map<String, String> order) {
        String codeUrl = "weixin://wxpay/bizpayurl?pr=" + order.get("dealSeq");
        store.record("pay.qrcode", with(new LinkedHashMap<>(order), "codeUrl", codeUrl));
        return "<ResultTemplate><returnCode>200</returnCode><status>Success</status><data><codeUrl>" + codeUrl
                + "</codeUrl></data></ResultTemplate>";
    }

    /** Aggregated pay: a JSAPI (mini program) order; the answer carries the deal number and the prepay id. */
    @PostMapping({"/pay/trade/create-order", "/payment/trade/create-order"})
    public Map<String, Object> createOrder(@RequestBody Map<String, Object> order) {
        String dealTradeNo = number("T");
        store.record("pay.trade", with(order, "dealTradeNo", dealTradeNo));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("outTradeNo", order.get("outTradeNo"));
        data.put("dealTradeNo", dealTradeNo);
        data.put("payType", order.get("payType"));
        data.put("prepayId", "prepay_" + dealTradeNo);
        return answer(data);
    }

    /** Aggregated pay: a QR code prepayment; the answer carries the code to scan. */
    @PostMapping("/pay/qr_code/prepayment")
    public Map<String, Object> prepayment(@RequestBody Map<String, Object> order) {
        String dealTradeNo = number("T");
        String codeUrl = "weixin://wxpay/bizpayurl?pr=" + dealTradeNo;
        store.record("pay.qrcode", with(with(order, "dealTradeNo", dealTradeNo), "codeUrl", codeUrl));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("outTradeNo", order.get("outTradeNo"));
        data.put("dealTradeNo", dealTradeNo);
        data.put("codeUrl", codeUrl);
        return answer(data);
    }

    /** Aggregated pay: a refund is taken; its result comes later in the refund notification. */
    @PostMapping("/pay/trade/refund")
    public Map<String, Object> refund(@RequestBody Map<String, Object> refund) {
        String refundNo = number("R");
        store.record("pay.refund", with(refund, "refundNo", refundNo));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("outTradeNo", refund.get("outTradeNo"));
        data.put("refundNo", refundNo);
        data.put("refundStatus", "PROCESSING");
        return answer(data);
    }

    /** A payment query: never paid here. */
    @PostMapping("/payment/trade/offline_order_query")
    public Map<String, Object> offlineOrderQuery(@RequestBody Map<String, Object> query) {
        Map<String, Object> data = new LinkedHashMap<>(query);
        data.put("tradeStatus", "NOTPAY");
        return answer(data);
    }

    private String number(String prefix) {
        return prefix + numbers.incrementAndGet();
    }

    private static Map<String, Object> with(Map<String, ?> message, String key, Object value) {
        Map<String, Object> kept = new LinkedHashMap<>(message);
        kept.put(key, value);
        return kept;
    }

    /** The pay core's answer. */
    private static Map<String, Object> core(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("returnCode", 200);
        answer.put("status", "Success");
        answer.put("data", data);
        return answer;
    }

    /** The aggregated pay API's answer (code "1": done). */
    private static Map<String, Object> answer(Map<String, Object> data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "1");
        answer.put("msg", "成功");
        answer.put("data", data);
        return answer;
    }
}
