/*
 * Carries one scope of a doctor allocation rule; Lombok generates accessors, equals, hashCode and
 * toString.
 */
package com.eltavel.pojo.vo.allocation.resp;

import lombok.Data;

/**
 * 申请医生作用范围（新增、修改规则时提交）。id 为 0 表示该层不限
 */
@Data
public class DoctorMultipleSphereVO {
    /**
     * 作用范围id
     */
    private Long id;
    /**
     * Each scope layer pairs an id or code with its display name.
     */
    private String appCode;
    private String appName;
    private Long hospitalId;
    private String hospitalName;
    /**
     * 职称
     */
    private Long positionId;
    private String positionName;
    private Long doctorId;
    private String doctorName;
    /**
     * 1：申请医生 2：接诊医生
     */
    private Integer type;
}
