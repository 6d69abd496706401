// Stand-in for the platform's private library class: only the members this service calls.
package com.doctor.basedata.api.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * One doctor of the list. The service sets doctorType and hands the rest on to its client as is.
 */
@Data
public class RetBusinessDoctorListVo {
    private Integer doctorType;
    private Long doctorId;
    private String doctorName;
    private Long organId;
    private String organName;
    private Long deptId;
    private String deptName;
    private String professionCode;
    private String professionName;
    private String headPortrait;
    private BigDecimal price;
}
