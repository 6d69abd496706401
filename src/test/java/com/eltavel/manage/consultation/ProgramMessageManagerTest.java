/*
 * Checks that patientOrderPush sends a subscribe message for an order made by the order helper.
 * The order is loaded back through ConsultationService, so the push receives the entity as stored.
 * The message is found on the wechat-subscribe channel by the patient name, then its receiver,
 * client, template and doctor name are compared.
 */
package com.eltavel.manage.consultation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.MessageTest;
import com.eltavel.service.cosultation.ConsultationService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ProgramMessageManagerTest extends MessageTest {

    @Autowired
    private ProgramMessageManager programMessageManager;

    @Autowired
    private ConsultationService consultationService;

    @Test
    void orderNoticeGoesToThePatientUsersWeChat() throws Exception {
        String name = unique("applet");
        programMessageManager.patientOrderPush(consultationService.queryConsultationEntityById(order(unique("WX"), name)));

        JSONObject push = message("wechat-subscribe", "patient " + name);
        assertEquals("wx-p4001", push.getString("openId"));
        assertEquals("cloud-applet", push.getString("clientCode"));
        assertEquals("application_success_notify", push.getString("templateCode"));
        // The doctor name in the template data is built from the same unique name, which ties the
        // message to this order.
        assertEquals("doctor " + name, push.getJSONObject("data").getJSONObject("doctorName").getString("value"));
    }
}
