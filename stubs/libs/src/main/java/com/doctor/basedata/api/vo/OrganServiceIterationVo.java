// Stand-in for the platform's private library class: only the members this service calls.
package com.doctor.basedata.api.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class OrganServiceIterationVo {
    private String serviceCode;
    private Integer settlement;
    private BigDecimal deptPrice;
}
