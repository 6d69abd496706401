/*
 * Exercises the health-alliance endpoints through MockMvc against the test database, checking JSON
 * replies and the rows they write. Most tests first build an alliance with create, which posts a
 * center hospital and its members and returns the new alliance's uuid from the reply's data field.
 * The tests then query, change or take that alliance offline by that uuid. dataScope reads the
 * platform's recorded dataScope channel messages, so tests can check the organ-scope notices sent
 * when membership changes.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

/** Hospitals 1001-1003 are the platform stand-in's; other ids are made up where no organ look-up is made. */
class HealthAllianceControllerTest extends ServiceTest {

    /**
     * Base path; each request appends an endpoint name to it.
     */
    private static final String API = "/api/v1/healthAlliance/";

    /**
     * Base URL of the platform, used only by dataScope to read its recorded messages.
     */
    @Value("${platform}")
    private String platform;

    /**
     * Returns an int from 10,000,000 inclusive to 2,000,000,000 exclusive, widened to long. Tests
     * add 1 or 2 to it, which stays below Integer.MAX_VALUE (2,147,483,647).
     */
    private static long madeUpHospital() {
        return ThreadLocalRandom.current().nextInt(10_000_000, 2_000_000_000);
    }

    /** Creates an alliance through the super admin's endpoint; returns its uuid. */
    private String create(String name, String appCode, long center, long... members) throws Exception {
        // Each member becomes an object at level 2. For example, members 1002 and 1003 give
        // {"hospitalId":1002,"hospitalLevel":2},{"hospitalId":1003,"hospitalLevel":2}. With no
        // members the join is empty, so the body sends "memberList":[].
        String list = Arrays.stream(members).mapToObj(m -> "{\"hospitalId\":" + m + ",\"hospitalLevel\":2}").collect(Collectors.joining(","));
        // The body is built by concatenation, so name and appCode must not hold quotes or
        // backslashes. The center goes in at level 3.
        return call(post(API + "insert_super_hospital_healthAlliance").contentType(MediaType.APPLICATION_JSON)
                .content("{\"type\":1,\"allianceType\":2,\"hospitalId\":" + center + ",\"hospitalLevel\":3,\"hospitalName\":\"" + name
                        + "\",\"appCode\":\"" + appCode + "\",\"memberList\":[" + list + "]}")).getString("data");
    }

    private String dataScope() {
        // Returns the raw body, and callers search it with contains. Their checks therefore depend
        // on the exact key order and escaping of the recorded JSON.
        return new RestTemplate().getForObject(platform + "/stub/messages?channel=dataScope", String.class);
    }

    @Test
    void applyAndReview() throws Exception {
        long h = madeUpHospital();
        String body = "{\"applicantId\":7,\"applicantType\":1,\"hospitalId\":" + h + ",\"hospitalLevel\":2,\"yltName\":\"applied\"}";
        // The second call removes the hospitalId pair from the same body by text replacement, so
        // it sends no id and gets the missing-id message.
        assertEquals("1", call(post(API + "insert_hospital_health_alliance").contentType(MediaType.APPLICATION_JSON).content(body)).getString("code"));
        assertEquals("请输入医院id", call(post(API + "insert_hospital_health_alliance").contentType(MediaType.APPLICATION_JSON)
                .content(body.replace("\"hospitalId\":" + h + ",", ""))).getString("msg"));
        // queryForObject fails unless exactly one row matches. This asserts that the applicant's
        // single role-1 member row starts at status 2, before any review.
        assertEquals(2, jdbc.queryForObject("select status from hospital_health_alliance_member where hospital_id = ? and role = 1", Integer.class, h));

        // The review is sent as form parameters, not JSON. Afterwards status 1 must show on both
        // the alliance row and the member row.
        call(post(API + "update_hospital_health_alliance").param("auditorId", "5").param("auditorType", "1").param("status", "1")
                .param("hospitalId", String.valueOf(h)));
        assertEquals(1, jdbc.queryForObject("select status from hospital_health_alliance where hospital_id = ?", Integer.class, h));
        assertEquals(1, jdbc.queryForObject("select status from hospital_health_alliance_member where hospital_id = ?", Integer.class, h));
    }

    @Test
    void createListAndReadDetails() throws Exception {
        String app = unique("app"), name = unique("alliance");
        // Center 1001 plus members 1002 and 1003. A count of 3 active member rows shows the center
        // is stored as a member row too.
        String uuid = create(name, app, 1001, 1002, 1003);
        assertEquals(3, jdbc.queryForObject("select count(*) from hospital_health_alliance_member where alliance_uuid = ? and status = 1", Integer.class, uuid));
        // The match needs appCode to be followed directly by the action key in the recorded
        // message.
        assertTrue(dataScope().contains("\"appCode\":\"" + app + "\",\"action\":\"updateUserScopeOrgan\""));

        // Takes the first search hit, so the searched name must match only this alliance.
        JSONObject listed = call(get(API + "query_super_hospital_healthAlliance").param("search", name)).getJSONArray("data").getJSONObject(0);
        assertEquals(uuid, listed.getString("viewId"));
        assertEquals("First Central Hospital", listed.getString("hospitalName"));
        // hosNum of 3 counts the center and both members.
        assertEquals(3, listed.getIntValue("hosNum"));
        // The same uuid must come back by app code and, below, by a member hospital with a userId
        // header.
        assertEquals(uuid, call(get(API + "lianRen/getListManageHealthAlliance").param("appCode", app)).getJSONArray("data").getJSONObject(0).getString("viewId"));
        assertEquals(uuid, call(get(API + "get_healthAllianceByHosId").param("hospitalId", "1003").param("appCode", app).header("userId", "u1"))
                .getJSONArray("data").getJSONObject(0).getString("viewId"));

        JSONArray members = call(get(API + "query_super_hospital_healthAlliance_detail").param("allianceUuid", uuid)).getJSONArray("data");
        // The detail lists the two members in insertion order, 1002 then 1003, and leaves out the
        // center 1001.
        assertEquals(Arrays.asList("Riverside County Hospital", "Hillside Township Clinic"),
                members.stream().map(m -> ((JSONObject) m).getString("hospitalName")).collect(Collectors.toList()));

        JSONObject centre = call(get(API + "query_super_hospital_detail").param("hospitalId", "1001").param("allianceUuid", uuid)).getJSONObject("data");
        assertEquals(2, centre.getIntValue("doctorNum"));
        // Leaving out hospitalId gives a parameter error that names the field.
        assertEquals("参数错误:hospitalId", call(get(API + "query_super_hospital_detail").param("allianceUuid", uuid)).getString("msg"));
    }

    @Test
    void addAndRemoveMembersThenTakeOffline() throws Exception {
        String app = unique("app");
        long center = madeUpHospital(), a = center + 1, b = center + 2;
        String uuid = create(unique("alliance"), app, center, a);
        // The same add body is sent again at the end, to show it is refused once the alliance is
        // offline.
        String add = "{\"allianceUuid\":\"" + uuid + "\",\"hospitalId\":" + center + ",\"memberList\":[{\"hospitalId\":" + b + ",\"hospitalLevel\":1}]}";
        call(post(API + "insert_super_hospital_healthAlliance_member").contentType(MediaType.APPLICATION_JSON).content(add));
        assertEquals("在医联体内", call(get(API + "get_isHealthalliance").param("hospitalId", String.valueOf(b))).getString("msg"));

        // Removes member b with isLast set to "0". The next lookup by b then reports the hospital
        // as outside any alliance.
        call(get(API + "delete_super_hospital_healthAlliance_menber").param("allianceUuid", uuid).param("hospitalId", String.valueOf(b)).param("isLast", "0"));
        assertEquals("不在医联体内", call(get(API + "get_isHealthalliance").param("hospitalId", String.valueOf(b))).getString("msg"));
        // The ids value is a string that holds a JSON array of the removed id as text. For b =
        // 12345 the message carries "ids":"[\"12345\"]", hence the doubled escaping here.
        assertTrue(dataScope().contains("\"appCode\":\"" + app + "\",\"action\":\"updateUserScopeOrganDel\",\"ids\":\"[\\\"" + b + "\\\"]\""));

        // Taking an alliance online or offline without status is rejected with a parameter error.
        assertEquals("参数错误:status", call(post(API + "isOnline_healthAlliance").param("allianceUuid", uuid)).getString("msg"));
        call(post(API + "isOnline_healthAlliance").param("allianceUuid", uuid).param("status", "-2"));
        // The row is found by view_id equal to the uuid from create, so that uuid is the
        // alliance's view_id.
        assertEquals(-2, jdbc.queryForObject("select status from hospital_health_alliance where view_id = ?", Integer.class, uuid));
        assertEquals("该中心医院已经下线或者被删除",
                call(post(API + "insert_super_hospital_healthAlliance_member").contentType(MediaType.APPLICATION_JSON).content(add)).getString("msg"));
    }

    @Test
    void membershipLookUps() throws Exception {
        long center = madeUpHospital(), member = center + 1;
        // The alliance name starts with a fixed prefix. isExistYiChun then answers true for its
        // member and false for member + 1, which is in no alliance made here.
        create("宜春市人民医院" + unique(""), unique("app"), center, member);
        assertEquals(true, call(get(API + "isExistYiChun").param("hosId", String.valueOf(member))).getBoolean("data"));
        assertEquals(false, call(get(API + "isExistYiChun").param("hosId", String.valueOf(member + 1))).getBoolean("data"));

        // Uses mvc directly rather than call, because the reply is a plain comma-separated id
        // list, not a JSON object.
        String hosIds = mvc.perform(get(API + "getHealthAllianceByHosIdList").param("hosIdStr", String.valueOf(member)))
                .andReturn().getResponse().getContentAsString();
        // Compared as sets, so order is free. Given the member's id, the reply holds both the
        // center's and the member's ids.
        assertEquals(new HashSet<>(Arrays.asList(center + "", member + "")), new HashSet<>(Arrays.asList(hosIds.split(","))));
    }

    @Test
    void hospitalListsCountsAndTypes() throws Exception {
        create(unique("alliance"), unique("app"), 1003);
        // With pageSize 1 only one row comes back. Its categoryName comes from hospital 1003, the
        // center just created.
        JSONObject newest = call(post(API + "get_list_hospital_health_alliance").param("pageSize", "1")).getJSONArray("data").getJSONObject(0);
        assertEquals("Township clinic", newest.getString("categoryName"));

        // The count must equal the rows whose status is not -1, so alliances at other statuses,
        // such as -2, are included.
        assertEquals(jdbc.queryForObject("select count(*) from hospital_health_alliance where status != -1", Integer.class),
                call(get(API + "query_healthAlliance_count")).getInteger("data"));
        assertEquals(4, call(get(API + "get_healthAlliance_type")).getJSONArray("data").size());
        assertEquals("1", call(get(API + "test")).getString("code"));

        // a hospital in no alliance; and an app code without members lists no hospital
        String none = String.valueOf(madeUpHospital());
        // The same lookup is made by form parameter and, on the v1 path, by JSON body; both must
        // answer with the not-in-alliance message.
        assertEquals("该医院不在医联体内", call(post(API + "get_list_health_alliance_by_hospital_id").param("hospitalId", none)).getString("msg"));
        assertEquals("该医院不在医联体内", call(post(API + "v1/get_list_health_alliance_by_hospital_id").contentType(MediaType.APPLICATION_JSON)
                .content("{\"hospitalId\":" + none + "}")).getString("msg"));
        assertEquals(0, call(get(API + "lianRen/getListHealthAlliance").param("appCode", unique("app"))).getJSONArray("data").size());
    }
}
