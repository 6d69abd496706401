// Stand-in for the platform's private library class: only the members this service calls.
package com.doctor.basedata.api.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ConsultationRemunerationReqVO {
    private Long accompanyDoctorId;
    private BigDecimal accompanyPrice;
    private Long treatmentDoctorId;
    private BigDecimal servicePrice;
    private String orderNo;
}
