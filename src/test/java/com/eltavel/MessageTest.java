package com.eltavel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.client.RestTemplate;

/**
 * Senders' tests: an order of their own (applying doctor 3003 of hospital 1002, expert 3001 of hospital 1001,
 * patient 4001 of data.json) and the messages the platform stand-in received.
 */
public abstract class MessageTest extends ServiceTest {

    @Value("${platform}")
    private String platform;

    /** Inserts the order with its extend row; the name marks the patient, doctor and expert names. Returns its id. */
    protected long order(String viewId, String name) {
        jdbc.update("insert into consultation(view_id,status,type,doctor_id,doctor_name,patient_id,patient_name,expert_id,"
                + "expert_name,doctor_hospital_id,doctor_hos_name,expert_hospital_id,expert_hos_name,consultation_date,"
                + "consultation_time,tencent_rong) values(?,1,4,3003,?,4001,?,3001,?,1002,'Riverside',1001,'Central',"
                + "'2026-12-20','10:00:00',2)", viewId, "doctor " + name, "patient " + name, "expert " + name);
        long id = jdbc.queryForObject("select id from consultation where view_id=?", Long.class, viewId);
        jdbc.update("insert into consultation_extend(consultation_id,patient_sex,patient_age,price) values(?,1,56,300)", id);
        return id;
    }

    /** The first message on the channel whose JSON holds the text, waited for up to 20 seconds. */
    protected JSONObject message(String channel, String text) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            String all = new RestTemplate().getForObject(platform + "/stub/messages?channel=" + channel, String.class);
            for (Object m : JSON.parseArray(all)) {
                if (JSON.toJSONString(m).contains(text)) {
                    return (JSONObject) m;
                }
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no message on " + channel + " holding " + text);
    }
}
