/*
 * Checks that addOrderSendMessageToPatient pushes a multi-expert order to the expert's iOS device.
 * The test makes an order and adds one consultation_mdt row for expert 3002 under the same view
 * id. It then loads both the order and its expert list through the services and hands them to the
 * manager. The push is found on the umeng-ios channel by the patient name.
 */
package com.eltavel.manage.mdt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.MessageTest;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MdtWebAndAppMessageManagerTest extends MessageTest {

    @Autowired
    private MdtWebAndAppMessageManager mdtWebAndAppMessageManager;

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private MdtConsultationService mdtConsultationService;

    @Test
    void newMdtOrderIsPushedToEachExpertsLastDevice() throws Exception {
        String name = unique("mdt");
        String viewId = unique("MDT");
        long id = order(viewId, name);
        // order_view_id links the expert row to the order, and getConsultationMdtListByOrderViewId
        // looks it up by that value, so both columns are set to viewId.
        jdbc.update("insert into consultation_mdt(view_id,order_view_id,status,expert_id,expert_name,expert_hospital_id) "
                + "values(?,?,201,3002,'Zhao Min',1001)", viewId, viewId);
        mdtWebAndAppMessageManager.addOrderSendMessageToPatient(consultationService.queryConsultationEntityById(id),
                mdtConsultationService.getConsultationMdtListByOrderViewId(viewId));

        JSONObject app = message("umeng-ios", "patient " + name);
        // Device token, client code and user id are all expected to point at user u3002 on the iOS
        // client.
        assertEquals("ios-token-u3002", app.getString("deviceTokens"));
        assertEquals("cloud-doctor-ios", app.getString("clientCode"));
        assertEquals("u3002", app.getString("userId"));
    }
}
