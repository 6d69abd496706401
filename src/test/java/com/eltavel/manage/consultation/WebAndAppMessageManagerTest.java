/*
 * Checks that saveUpdateConsultationReportSendMessage, given a fresh order's id, sends two
 * messages, both found by the expert name. The first is an app push on the umeng-android channel
 * aimed at one device token. The second is a push on the goeasy channel aimed at user u3003.
 */
package com.eltavel.manage.consultation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.MessageTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class WebAndAppMessageManagerTest extends MessageTest {

    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;

    @Test
    void reportDoneIsPushedToTheDoctorsLastDeviceAndWeb() throws Exception {
        String name = unique("report");
        String viewId = unique("WEB");
        webAndAppMessageManager.saveUpdateConsultationReportSendMessage(order(viewId, name));

        JSONObject app = message("umeng-android", "expert " + name);
        assertEquals("android-token-u3003", app.getString("deviceTokens"));
        assertEquals("cloud-doctor-android", app.getString("clientCode"));
        // The view id under extra ties the app push to this order.
        assertEquals(viewId, app.getJSONObject("extra").getString("orderViewId"));
        assertEquals("u3003", message("goeasy", "expert " + name).getString("userId"));
    }
}
