/*
 * Pairs a doctor code with a patient code; Lombok adds an empty and a two-argument constructor.
 */
package com.eltavel.pojo.mdt.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PushConfigSignCodeDetailVO {
    /**
     * 医生号
     */
    private String doctorCode;
    /**
     * 患者号
     */
    private String patientCode;
}
