/*
 * Seeds a department, two doctor experts in it and two practising-experience rows for one of those
 * experts with direct SQL. It then reads them back through the /api/show endpoints. The department
 * list must nest both experts under the seeded department, and the expert detail must join the
 * department name and that expert's experience list.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import org.junit.jupiter.api.Test;

class ShowExpertControllerTest extends ServiceTest {

    @Test
    void departmentsWithDoctorsAndExpertDetail() throws Exception {
        String dept = unique("dept");
        // view_id and dept_name both get the unique string, so the department can be found by it
        // in SQL and in the JSON reply.
        jdbc.update("insert into show_department(view_id, dept_name) values (?, ?)", dept, dept);
        Long deptId = jdbc.queryForObject("select id from show_department where view_id = ?", Long.class, dept);
        jdbc.update("insert into show_doctor_expert(show_department_id, name) values (?, ?), (?, ?)", deptId, "A", deptId, "B");
        // min(id) picks one of the two experts deterministically, and only that expert gets the
        // two experience rows.
        Long expertId = jdbc.queryForObject("select min(id) from show_doctor_expert where show_department_id = ?", Long.class, deptId);
        jdbc.update("insert into show_practising_experience(show_doctor_expert_id, practising_experience) values (?, 'ward'), (?, 'clinic')",
                expertId, expertId);

        JSONArray depts = call(get("/api/show/findDeptAndDoctorInfoList")).getJSONArray("data");
        // Other departments may already be present in the shared database, so the reply is
        // searched by viewId; get() throws if the seeded department is missing.
        JSONObject mine = depts.stream().map(o -> (JSONObject) o).filter(o -> dept.equals(o.getString("viewId"))).findFirst().get();
        assertEquals(2, mine.getJSONArray("showDoctorExpertVOList").size());

        JSONObject detail = call(get("/api/show/getExpertDetail").param("doctorExpertId", expertId.toString())).getJSONObject("data");
        assertEquals(dept, detail.getJSONObject("departmentVO").getString("deptName"));
        assertEquals(2, detail.getJSONObject("doctorExpertVO").getJSONArray("showPractisingExperienceVOList").size());
    }
}
