/*
 * Checks that tencentCreatRongCloudGroup makes a group for an order, stores its id on the
 * consultation and reports success, and that tencentPushGroupMsg then sends a notice to that
 * group. The member list and the notice are read back from the im-groups and im-group-notices
 * channels. A second create for the same order must return the same group id.
 */
package com.eltavel.service.impl.consultation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.MessageTest;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationService;

import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CommonServiceImplTest extends MessageTest {

    @Autowired
    private CommonService commonService;

    @Autowired
    private ConsultationService consultationService;

    @Test
    void orderGroupHoldsDoctorAndExpertAndGetsTheNotice() throws Exception {
        String name = unique("group");
        long id = order(unique("IM"), name);
        ConsultationEntity order = consultationService.queryConsultationEntityById(id);
        Map<String, String> created = commonService.tencentCreatRongCloudGroup(order);
        // The notice is pushed with the same entity only after the group has been created.
        commonService.tencentPushGroupMsg(order);

        assertEquals("success", created.get("msg"));
        String groupId = created.get("groupId");
        assertEquals(groupId, jdbc.queryForObject("select group_id from consultation where id=?", String.class, id));
        JSONObject group = message("im-groups", groupId);
        // The members must appear in this order, u3003 then u3001; the list comparison fails on
        // any other order.
        assertEquals(Arrays.asList("u3003", "u3001"), group.getJSONArray("memberUserIds").toJavaList(String.class));
        assertEquals(groupId, message("im-group-notices", "patient " + name).getString("groupId"));
        // A second call on the same entity returns the group id already stored.
        assertEquals(groupId, commonService.tencentCreatRongCloudGroup(order).get("groupId"));
    }
}
