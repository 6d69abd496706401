/*
 * Checks that newConsultationToDoctor, given only a view id, sends an SMS for the order made by
 * order. The message is found on the sms channel by the patient name, and its phone, template,
 * sign and parameters are compared with fixed values.
 */
package com.eltavel.manage.consultation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.MessageTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ShortMessageManagerTest extends MessageTest {

    @Autowired
    private ShortMessageManager shortMessageManager;

    @Test
    void newConsultationSmsGoesToTheDoctorsMobileWithThePatient() throws Exception {
        String name = unique("sms");
        String viewId = unique("SMS");
        order(viewId, name);
        shortMessageManager.newConsultationToDoctor(viewId);

        JSONObject sms = message("sms", "patient " + name);
        assertEquals("13800000003", sms.getString("phone"));
        assertEquals("SMS_152213161", sms.getString("templateCode"));
        assertEquals("Cloud Doctor", sms.getString("signCode"));
        // Sex and age are checked as text parameters of the message, not as numbers.
        assertEquals("男", sms.getJSONObject("params").getString("sex"));
        assertEquals("56", sms.getJSONObject("params").getString("age"));
    }
}
