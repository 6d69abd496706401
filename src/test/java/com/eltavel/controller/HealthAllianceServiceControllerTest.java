/*
 * Checks the alliance-service endpoints for one random hospital. Opening a service is refused
 * until the hospital has a member row, which the test inserts directly. After that the service row
 * is created, can be read back with the member's parent hospital, and can be switched off.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.eltavel.ServiceTest;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;

class HealthAllianceServiceControllerTest extends ServiceTest {

    private static final String API = "/api/v1/healthAllianceService/";

    @Test
    void openReadCloseMonthlySettlement() throws Exception {
        // A random id from 10,000,000 to just under 2,000,000,000, kept as text for request
        // parameters.
        String h = String.valueOf(ThreadLocalRandom.current().nextInt(10_000_000, 2_000_000_000));
        // Without a member row the hospital is reported as outside the alliance; without
        // hospitalId a separate empty-id message comes back.
        assertEquals("医院不在医联体", call(post(API + "insert_hospital_health_alliance_service").param("hospitalId", h).param("serviceId", "3")).getString("msg"));
        assertEquals("医院id不能为空", call(post(API + "insert_hospital_health_alliance_service").param("serviceId", "3")).getString("msg"));

        String alliance = unique("alliance");
        // The member row is written directly with role 2, status 1 and parent 42. The same value
        // fills both view_id and alliance_uuid.
        jdbc.update("insert into hospital_health_alliance_member(view_id, alliance_uuid, hospital_id, parent_hos_id, role, status) values (?, ?, ?, 42, 2, 1)",
                alliance, alliance, h);
        assertEquals("1", call(post(API + "insert_hospital_health_alliance_service").param("hospitalId", h).param("serviceId", "3")).getString("code"));
        // The returned parentHosId of 42 shows that reading the service gives the member row's
        // parent hospital.
        assertEquals(42L, call(get(API + "select_hospital_health_alliance_service_byHospitalId").param("hospitalId", h))
                .getJSONArray("data").getJSONObject(0).getLongValue("parentHosId"));
        assertEquals("该服务开启", call(get(API + "select_hospital_health_alliance_service_isOpen").param("hospitalId", h).param("serviceId", "3")).getString("msg"));

        call(post(API + "update_hospital_health_alliance_service_byHospitalId").param("hospitalId", h).param("serviceId", "3").param("status", "0"));
        // h is turned back into a Long for the query. Status 0 is stored, and the open check then
        // reports the service as not open.
        assertEquals(0, jdbc.queryForObject("select status from hospital_health_alliance_service where hospital_id = ?", Integer.class, Long.valueOf(h)));
        assertEquals("该服务未开启", call(get(API + "select_hospital_health_alliance_service_isOpen").param("hospitalId", h).param("serviceId", "3")).getString("msg"));
    }
}
