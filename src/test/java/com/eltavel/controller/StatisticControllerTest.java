/*
 * Checks the consultation statistic endpoints, each test using a doctor id of its own so that
 * orders from other tests do not change the counts. doctorWithOrders inserts six consultations
 * with that doctor on either side and returns the id as the request parameter. Each test asserts a
 * count derived from the statuses and patients of those six rows, and getStatistic returns all
 * four figures at once.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import org.junit.jupiter.api.Test;

class StatisticControllerTest extends ServiceTest {

    /** A doctor of his own with orders on both sides: waiting 5/10/20, running 30, finished 40, deleted -1. */
    private String doctorWithOrders() {
        // Taken from nanoTime and kept below one billion, so each call gets a doctor id that no
        // earlier row is likely to use.
        long d = System.nanoTime() % 1_000_000_000L;
        String v = unique("st");
        // d is doctor_id in four rows (statuses 5, 20, 30, -1) and expert_id in two (10, 40); the
        // other side is always 1, and the patients are 1, 2, 1, 3, 2, 4.
        jdbc.update("insert into consultation(view_id,status,doctor_id,expert_id,patient_id) values "
                + "(?,5,?,1,1),(?,10,1,?,2),(?,20,?,1,1),(?,30,?,1,3),(?,40,1,?,2),(?,-1,?,1,4)",
                v + 1, d, v + 2, d, v + 3, d, v + 4, d, v + 5, d, v + 6, d);
        return String.valueOf(d);
    }

    private JSONObject statistic(String path, String doctorId) throws Exception {
        return call(get("/api/v1/consultation/statistic/" + path).param("doctorId", doctorId));
    }

    @Test
    void waitingOrders() throws Exception {
        // Statuses 5, 10 and 20 give 3, including the row where d is the expert, so both sides
        // count.
        assertEquals(3, statistic("getConsultationNumber", doctorWithOrders()).getIntValue("data"));
    }

    @Test
    void finishedOrders() throws Exception {
        // Only the status 40 row is counted, and there d is the expert.
        assertEquals(1, statistic("getFinishConsultationNumber", doctorWithOrders()).getIntValue("data"));
    }

    @Test
    void patientsOfOrdersNotDeleted() throws Exception {
        // The five rows not at -1 have patients 1, 2, 1, 3, 2, which is three distinct patients;
        // patient 4 only has the deleted row.
        assertEquals(3, statistic("getPatientNumber", doctorWithOrders()).getIntValue("data"));
    }

    @Test
    void allFigures() throws Exception {
        JSONObject data = statistic("getStatistic", doctorWithOrders()).getJSONObject("data");
        assertEquals(3, data.getIntValue("consultationNumber"));
        assertEquals(1, data.getIntValue("finishConsultationNumber"));
        assertEquals(1, data.getIntValue("conductConsultationNumber"));
        assertEquals(3, data.getIntValue("patientNumber"));
    }
}
