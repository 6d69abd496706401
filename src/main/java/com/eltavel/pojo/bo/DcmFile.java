/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these seven String
 * fields, each null until set.
 */
package com.eltavel.pojo.bo;

import lombok.Data;

@Data
public class DcmFile {
    private String pid;
    private String accessno;
    private String modality;
    private String studate;
    private String stuuid;
    private String srsuid;
    private String imguid;
}
