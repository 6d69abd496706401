package com.eltavel.controller;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Rows of one running MDT video order (channel 40) of applying doctor 3001, patient {@code patient}, with its case
 * record, extension and two invited experts (3002 at First Central Hospital as view {@code order + "-1"}, 3003 at
 * Riverside County Hospital as {@code order + "-2"}), both in status {@code expertStatus}.
 */
final class MdtOrderRows {

    private MdtOrderRows() {
    }

    static void insert(JdbcTemplate jdbc, String order, String patient, int expertStatus) {
        jdbc.update("insert into patient_case_info (view_id, patient_name, main_suit, consult_aim) values (?, ?, 'chest pain', 'plan')",
                order, patient);
        Long caseId = jdbc.queryForObject("select id from patient_case_info where view_id = ?", Long.class, order);
        jdbc.update("insert into consultation (view_id, status, application_channels, type, doctor_id, doctor_name, case_id,"
                + " patient_id, patient_name, doctor_hos_name, doctor_dep_name, patient_signer_relationship) values"
                + " (?, 30, 40, 4, 3001, 'Wang Li', ?, 5001, ?, 'First Central Hospital', 'Cardiology', 301)", order, caseId, patient);
        jdbc.update("insert into consultation_extend (consultation_id, patient_sex, patient_age, patient_phone)"
                + " select id, 1, 56, '13900000001' from consultation where view_id = ?", order);
        jdbc.update("insert into consultation_mdt (view_id, order_view_id, status, expert_id, expert_name, expert_hospital_name) values"
                + " (?, ?, ?, 3002, 'Zhao Min', 'First Central Hospital'), (?, ?, ?, 3003, 'Liu Yang', 'Riverside County Hospital')",
                order + "-1", order, expertStatus, order + "-2", order, expertStatus);
    }
}
