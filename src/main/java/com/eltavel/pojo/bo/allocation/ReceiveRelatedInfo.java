/*
 * Receive-side counterpart of ApplyRelatedInfo with the same five field types in the same order;
 * Lombok @Data supplies accessors, equals and hashCode.
 */
package com.eltavel.pojo.bo.allocation;

import lombok.Data;

@Data
public class ReceiveRelatedInfo {
    private String receiveDoctorAppCode;
    private Long receiveHospitalId;
    private Long receiveSecondDeptId;
    private Long receiveDoctorId;
    private String receiveDoctorProfessionCode;

}
