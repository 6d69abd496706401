/*
 * Drives the multiple-account rule endpoints through MockMvc and checks the outcome both in the
 * JSON replies and directly in the multiple_account_rule and multiple_sphere tables. rule builds a
 * request body, send posts it as JSON, added creates a rule and reads its id back by name, and
 * listed returns the first hit of getList. Each test works on a name from unique, so its rows are
 * not mixed with rows of other tests. A reply code of "1" means the call was accepted and "0"
 * means it was refused.
 */
package com.eltavel.controller.allocation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class MultipleControllerTest extends ServiceTest {

    /** A rule of business 103 for the applying hospital and the receiving one, under an app code of its own. */
    private static String rule(String name, String app, Long id, int applyHospital) {
        // The id field is left out when id is null, so one builder serves both addMultiple (no id)
        // and updateMultiple (with id). The applying scope uses app code app with hospital
        // applyHospital, the receiving scope is fixed to hospital 1001, and one other party is
        // named name plus "-p". For example, rule("r", "r", 7L, 1003) starts
        // {"multipleAccountRuleId":7,"name":"r",...
        return "{" + (id == null ? "" : "\"multipleAccountRuleId\":" + id + ",") + "\"name\":\"" + name + "\",\"allocationTypeCode\":2,"
                + "\"scheduleCode\":1,\"whetherEnable\":1,\"applyAmountMethodCode\":1,\"applyAmountStandard\":10,"
                + "\"receiveAmountMethodCode\":2,\"receiveAmountStandard\":20,\"businessCode\":103,"
                + "\"doctorMultipleSphereVO\":[{\"appCode\":\"" + app + "\",\"hospitalId\":" + applyHospital + ",\"positionId\":0,\"doctorId\":0,\"type\":1}],"
                + "\"expertDoctorMultipleSphereVO\":[{\"appCode\":\"" + app + "\",\"hospitalId\":1001,\"positionId\":0,\"doctorId\":0,\"type\":2}],"
                + "\"otherPartakeVO\":[{\"name\":\"" + name + "-p\",\"amountMethodCode\":1,\"amountStandard\":3}]}";
    }

    private JSONObject send(String path, String body) throws Exception {
        // Posts body as JSON to /api/multiple/ plus path and returns the parsed reply from call.
        return call(post("/api/multiple/" + path).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    private long added(String name) throws Exception {
        assertEquals("1", send("addMultiple", rule(name, name, null, 1002)).getString("code"));
        // Reads the id by name among rows with status 1, so queryForObject throws if the add left
        // no active row or more than one.
        return jdbc.queryForObject("select id from multiple_account_rule where name = ? and status = 1", Long.class, name);
    }

    private JSONObject listed(String name) throws Exception {
        // getList takes search as a request parameter, not a JSON body, and only the first hit is
        // returned, so the name must be unique to reach the right rule.
        return call(post("/api/multiple/getList").param("search", name)).getJSONArray("data").getJSONObject(0);
    }

    @Test
    void addsARuleAndRefusesTheSameScopes() throws Exception {
        String name = unique("rule");
        long id = added(name);
        // Two scope rows are stored for the new rule, one applying and one receiving.
        assertEquals(2, jdbc.queryForObject("select count(*) from multiple_sphere where multiple_account_rule_id = ?", Integer.class, id));
        // The second rule uses name as its app code, so both of its scopes equal the first rule's.
        // The add is refused with code 0, and no row is written under the new name.
        assertEquals("0", send("addMultiple", rule(name + "b", name, null, 1002)).getString("code"));
        assertEquals(0, jdbc.queryForObject("select count(*) from multiple_account_rule where name = ?", Integer.class, name + "b"));
    }

    @Test
    void updatesFieldsScopesAndParties() throws Exception {
        String name = unique("rule");
        long id = added(name);
        // The update keeps the id but renames the rule and moves the applying scope to hospital
        // 1003. The list must then show one applying scope and one party, with the old ones
        // replaced rather than added to.
        send("updateMultiple", rule(name + "u", name, id, 1003));
        JSONObject rule = listed(name + "u");
        assertEquals(id, rule.getLongValue("id"));
        assertEquals(1003, rule.getJSONArray("doctorMultipleSphereDTOList").getJSONObject(0).getIntValue("hospitalId"));
        assertEquals(1, rule.getJSONArray("doctorMultipleSphereDTOList").size());
        assertEquals(1, rule.getJSONArray("otherPartakeVOS").size());
    }

    @Test
    void listsARuleWithItsScopes() throws Exception {
        String name = unique("rule");
        added(name);
        JSONObject rule = listed(name);
        assertEquals(10, rule.getIntValue("applyAmountStandard"));
        // total counts the matches of the search, so the unique name gives exactly 1.
        assertEquals(1, rule.getIntValue("total"));
        assertEquals(1001, rule.getJSONArray("expertDoctorMultipleSphereDTOList").getJSONObject(0).getIntValue("hospitalId"));
        assertEquals(name + "-p", rule.getJSONArray("otherPartakeVOS").getJSONObject(0).getString("name"));
    }

    @Test
    void deletesARule() throws Exception {
        String name = unique("rule");
        long id = added(name);
        // deleteMultiple takes the id as a request parameter. Afterwards the search finds nothing,
        // and no scope of the rule keeps status 1.
        call(post("/api/multiple/deleteMultiple").param("multipleId", String.valueOf(id)));
        assertEquals(0, call(post("/api/multiple/getList").param("search", name)).getJSONArray("data").size());
        assertEquals(0, jdbc.queryForObject("select count(*) from multiple_sphere where status = 1 and multiple_account_rule_id = ?", Integer.class, id));
    }
}
