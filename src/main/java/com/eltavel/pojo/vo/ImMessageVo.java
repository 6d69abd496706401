/*
 * Lombok data holder for a treatment id, two codes and a string payload.
 */
package com.eltavel.pojo.vo;

import lombok.Data;

@Data
public class ImMessageVo {
    private String treatmentId;
    private String applicationCode;
    private String businessCode;
    private String data;
}
