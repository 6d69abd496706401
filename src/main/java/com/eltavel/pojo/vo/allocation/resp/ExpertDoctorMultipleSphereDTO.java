package com.eltavel.pojo.vo.allocation.resp;

import lombok.Data;

/**
 * 规则列表中的接诊医生作用范围
 */
@Data
public class ExpertDoctorMultipleSphereDTO {
    private Long id;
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
     * 平台、医院、职称、医生名称以空格连接
     */
    private String actionScope;
}
