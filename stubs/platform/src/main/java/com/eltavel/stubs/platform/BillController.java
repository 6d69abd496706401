// Stand-in for the platform's bill service (cloud/bill/addBillDetail under remote.call.address): keeps every bill
// entry it is sent on the "bills" channel; a transaction id already booked is refused.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.Map;
import java.util.Objects;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BillController {

    private final Store store;

    public BillController(Store store) {
        this.store = store;
    }

    @PostMapping("/cloud/bill/addBillDetail")
    public synchronized BaseResponse<Void> addBillDetail(@RequestBody Map<String, Object> bill) {
        Object transactionId = bill.get("transactionId");
        boolean booked = store.received("bills").stream()
                .anyMatch(b -> Objects.equals(((Map<?, ?>) b).get("transactionId"), transactionId));
        if (transactionId == null || booked) {
            return BaseResponse.error("流水号为空或已入账: " + transactionId);
        }
        store.record("bills", bill);
        return BaseResponse.success();
    }
}
