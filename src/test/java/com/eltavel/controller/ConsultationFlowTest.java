/*
 * Drives consultation orders through their states via the v1 consultation API. Progress is
 * followed by reading statuses back by id and by polling the platform stub for messages on its
 * SMS, GoEasy, Umeng and IM group channels. One test takes a distributed video order from creation
 * through distribution, payment, acceptance, start, room invites and finish, then on to transfer,
 * re-audit and billing. The others cover a picture-and-text order over the form endpoints, a
 * patient's order that may be improved only once, and dissolving the IM group of an order finished
 * days ago.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;
import com.eltavel.feign.IMGroupApiClient;
import com.lordeza.im.pojo.IMGroupCreateVO;

import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.client.RestTemplate;

/** Orders of the stand-in's doctors 3003 (applicant, hospital 1002) and experts 3001/3002 (hospital 1001). */
class ConsultationFlowTest extends ServiceTest {

    private static final String API = "/api/v1/consultation/";

    @Value("${platform}")
    private String platform;

    /**
     * Feign client of the IM group service. It is used directly to create a group that the unGroup
     * test then expects to be destroyed.
     */
    @Autowired
    private IMGroupApiClient groups;

    private JSONObject json(String path, String body) throws Exception {
        return call(post(API + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * params must come as name, value pairs, each pair becoming one request parameter before the
     * call.
     */
    private JSONObject form(MockHttpServletRequestBuilder request, String... params) throws Exception {
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return call(request);
    }

    /**
     * Reads the order's data back by numeric id, and the tests use its fields to follow each step.
     */
    private JSONObject order(long id) throws Exception {
        return form(get(API + "query_consultation_by_id"), "id", String.valueOf(id)).getJSONObject("data");
    }

    /** Waits until the platform stand-in has received, on the channel, one message holding every text. */
    private void received(String channel, String... texts) throws Exception {
        // 60 polls 250 ms apart give about 15 seconds. Each message is turned into its string form
        // and must contain every text, so texts spread over different messages do not count.
        for (int i = 0; i < 60; i++) {
            String all = new RestTemplate().getForObject(platform + "/stub/messages?channel=" + channel, String.class);
            if (JSON.parseArray(all).stream().map(String::valueOf).anyMatch(m -> Stream.of(texts).allMatch(m::contains))) {
                return;
            }
            Thread.sleep(250);
        }
        fail(channel + " got no message with " + String.join(", ", texts));
    }

    @Test
    void distributedVideoOrderRunsTheWholeFlow() throws Exception {
        // The phone is 1 followed by the last ten digits of nanoTime (fewer if those start with
        // zeros). The patient id lies in 7000000000 to 7999999999. This lets the SMS check and the
        // transfer lookup find this run's order.
        String phone = "1" + (System.nanoTime() % 10000000000L);
        String patientId = String.valueOf(System.nanoTime() % 1000000000L + 7000000000L);
        JSONObject added = json("addOrder", "{\"mobileNumber\":\"" + phone + "\",\"applicationChannels\":30,\"doctorId\":3003,"
                + "\"deptType\":1,\"deptId\":2001,\"expertHospitalId\":1001,\"type\":4,\"mainSuit\":\"flow\",\"patientId\":" + patientId
                + ",\"sex\":1,\"age\":\"1970-03-12\",\"initiatorType\":2,\"patientName\":\"Sun Hua\",\"tencentRong\":2}").getJSONObject("data");
        long id = added.getLongValue("id");
        String viewId = added.getString("viewId");
        // The order is created at status 5, and an SMS with the template code below must reach the
        // given phone.
        assertEquals(5, added.getIntValue("status"));
        received("sms", phone, "SMS_153990172");

        // Saving the signature and signer relationship moves the order to status 8 and sends a
        // GoEasy message naming the view id.
        json("v1/update_patient_signature_relationship", "{\"orderId\":" + id + ",\"patientSignature\":\"s.png\",\"patientSignerRelationship\":2}");
        assertEquals(8, order(id).getIntValue("status"));
        received("goeasy", viewId, "yc_node_admin_new");

        // These name, value pairs are reused after the finish, when the same distribution must be
        // refused.
        String[] distribution = {"orderIds", String.valueOf(id), "orderType", "4", "expertId", "3001", "expertType", "1", "expertName", "Wang Li",
                "expertDepId", "2001", "expertDepName", "Cardiology", "expertHosId", "1001", "expertHosName", "First Central Hospital"};
        assertEquals("1", form(post(API + "hospitalManage_order_distribution"), distribution).getString("code"));
        assertEquals(10, order(id).getIntValue("status"));
        // A receipt payment takes the order from 10 to 20. paid is kept for the groupId checked
        // after the finish.
        json("receiptPay", "{\"orderViewId\":\"" + viewId + "\",\"receiptType\":1,\"receiptNumber\":\"R" + id + "\"}");
        JSONObject paid = order(id);
        assertEquals(20, paid.getIntValue("status"));

        assertEquals("接诊成功", json("v1/order_expert_accept", "{\"orderId\":" + id + "}").getString("msg"));
        assertEquals(30, order(id).getIntValue("status"));
        JSONObject started = json("v1/startConsultation", "{\"orderId\":" + id + "}").getJSONObject("data");
        // The start answer's startTime must be the order's stored beginTime.
        assertEquals(started.getString("startTime"), order(id).getString("beginTime"));
        received("umeng-android", viewId, "yc_before_order_begin");
        // Invites go through both the form and the JSON variant of msgJoinRoom, for experts 3001
        // and 3002, and an iOS push with the invite template must follow.
        assertEquals("1", form(post(API + "msgJoinRoom"), "orderViewId", viewId, "doctorId", "3001").getString("code"));
        assertEquals("1", json("v1/msgJoinRoom", "{\"orderViewId\":\"" + viewId + "\",\"doctorId\":\"3002\"}").getString("code"));
        received("umeng-ios", viewId, "yc_invite_room");

        json("v1/finishConsultaion", "{\"orderId\":" + id + ",\"userId\":3001}");
        assertEquals(40, form(get(API + "findOrderStatus"), "viewId", viewId).getIntValue("data"));
        // Finishing at status 40 must destroy the IM group whose id the order carried when paid.
        received("im-group-destroy", paid.getString("groupId"));
        assertEquals("已完成的订单不能分配!", form(post(API + "hospitalManage_order_distribution"), distribution).getString("msg"));
        // A video order is refused by the picture-and-text acceptance endpoint.
        assertEquals("该订单不是图文会诊", form(get(API + "accept/tuWen_expertAccept"), "orderId", String.valueOf(id)).getString("msg"));

        // The transfer query by this run's patient id and app code must return this order in its
        // first row.
        JSONObject transfer = json("getConsultationInfoToTransfer", "[{\"patientId\":\"" + patientId + "\",\"appCode\":\"cloud\"}]");
        assertEquals(viewId, transfer.getJSONArray("data").getJSONObject(0).getString("orderViewId"));
        // Re-audit with type 1 sets qualified to 1 and must leave exactly one bill_info row for
        // the order.
        json("afreshAudit", "{\"orderViewId\":\"" + viewId + "\",\"type\":1,\"remark\":\"ok\",\"operator\":\"admin\"}");
        assertEquals(1, jdbc.queryForObject("select qualified from consultation_extend where consultation_id = ?", Integer.class, id));
        assertEquals(1, jdbc.queryForObject("select count(*) from bill_info where order_id = ?", Integer.class, id));
        assertEquals(2, call(get(API + "manangement/platform/order/detail").param("orderViewId", viewId).header("appCode", "cloud"))
                .getJSONObject("data").getIntValue("isApply"));
    }

    @Test
    void imageTextOrderThroughTheFormMappings() throws Exception {
        // Type 5 with imagePrice 300 and patient 4001. The patient name is not in the request, yet
        // the case row must hold Sun Hua.
        JSONObject added = json("addImageOrder", "{\"mobileNumber\":\"13900000001\",\"applicationChannels\":10,\"doctorId\":3003,"
                + "\"expertId\":3002,\"deptType\":1,\"deptId\":2002,\"type\":5,\"mainSuit\":\"image\",\"patientId\":4001,\"sex\":1,"
                + "\"age\":\"1970-03-12\",\"initiatorType\":2,\"videoChecked\":\"true\",\"imagePrice\":300}").getJSONObject("data");
        long id = added.getLongValue("id");
        String orderId = String.valueOf(id);
        assertEquals("Sun Hua", jdbc.queryForObject("select p.patient_name from patient_case_info p join consultation c on c.case_id = p.id"
                + " where c.id = ?", String.class, id));
        assertEquals("上传成功", form(post(API + "update_patient_signature"), "orderId", orderId, "patientSignature", "a.png").getString("msg"));
        // image 300 + the expert's 200 for picture-and-text (101): the order waits for payment
        assertEquals(10, order(id).getIntValue("status"));
        assertEquals(500, jdbc.queryForObject("select price from consultation_extend where consultation_id = ?", Integer.class, id));
        // The JSON and form signature endpoints each overwrite the stored signature. The form
        // relationship call sets patientSignerRelationship to 3.
        json("v1/update_patient_signature", "{\"orderId\":" + id + ",\"patientSignature\":\"b.png\"}");
        assertEquals("b.png", order(id).getString("patientSignature"));
        form(post(API + "update_patient_signature_relationship"), "orderId", orderId, "patientSignature", "c.png", "patientSignerRelationship", "3");
        assertEquals(3, order(id).getIntValue("patientSignerRelationship"));

        // This acceptance endpoint accepts the picture-and-text order and moves it to 30. The form
        // variants of start and finish then reach 40.
        assertEquals("1", form(get(API + "accept/tuWen_expertAccept"), "orderId", orderId).getString("code"));
        assertEquals(30, order(id).getIntValue("status"));
        form(post(API + "startConsultation"), "orderId", orderId);
        form(post(API + "finishConsultaion"), "orderId", orderId, "userId", "3002");
        JSONObject finished = order(id);
        assertEquals(40, finished.getIntValue("status"));
        // The view id given at creation stays the same through the whole flow.
        assertEquals(finished.getString("viewId"), added.getString("viewId"));
    }

    @Test
    void patientOrderIsImprovedOnceThenAccepted() throws Exception {
        String phone = "1" + (System.nanoTime() % 10000000000L);
        JSONObject added = json("patientAddorder", "{\"doctorId\":3003,\"patientId\":4001,\"userId\":4001,\"mainSuit\":\"cough\",\"sex\":1,"
                + "\"age\":\"1970-03-12\",\"mobileNumber\":\"" + phone + "\",\"userPhone\":\"13900000001\"}").getJSONObject("data");
        long id = added.getLongValue("id");
        // A patient's own application starts at status 6 and sends an SMS to the mobileNumber
        // given.
        assertEquals(6, added.getIntValue("status"));
        received("sms", "SMS_153995160", phone); // the patient is told the application is in
        // improveOrder fills channel, type, expert and department for the order by id. The answer
        // carries the expert name for 3001 and status 10.
        String improve = "{\"id\":" + id + ",\"applicationChannels\":20,\"type\":5,\"expertId\":3001,\"deptType\":1,\"deptId\":2001,"
                + "\"patientId\":4001,\"patientName\":\"Sun Hua\",\"tencentRong\":2}";
        JSONObject improved = json("improveOrder", improve).getJSONObject("data");
        assertEquals("Wang Li", improved.getString("expertName"));
        assertEquals(10, improved.getIntValue("status"));
        // Sending the same body a second time is refused with the already-improved message, so an
        // order is improved only once.
        assertEquals("此订单已经完善过一次，切勿重复完善!", json("improveOrder", improve).getString("msg"));
        form(post(API + "order_expert_accept"), "orderId", String.valueOf(id));
        assertEquals(30, order(id).getIntValue("status"));
    }

    @Test
    void unGroupDissolvesGroupsOfOrdersFinishedDaysAgo() throws Exception {
        // The group of u3003 and u3001 is created through the IM client. It is then tied to a
        // finished order whose update_time is 8 days back.
        IMGroupCreateVO create = new IMGroupCreateVO();
        create.setOwnerUserId("u3003");
        create.setMemberUserIds(List.of("u3003", "u3001"));
        String group = groups.createGroup(create).getData();
        jdbc.update("insert into consultation(view_id, status, type, doctor_id, group_id, update_time)"
                + " values (?, 40, 4, 3003, ?, NOW() - INTERVAL 8 DAY)", unique("ungroup"), group);
        // The endpoint finds the orders itself from the table. Its work is seen only in the stub's
        // im-group-destroy channel holding this group id.
        assertEquals("1", call(get(API + "unGroupConsulationOrder")).getString("code"));
        received("im-group-destroy", group);
    }
}
