package com.eltavel.pojo.vo.consultation.req;

import lombok.Data;

/**
 * Request body of the user center's user lookup by patient id.
 */
@Data
public class PatientIdReqVO {
    /**
     * 患者id
     */
    private String patientId;
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 请求渠道
     */
    private String channelCode;
}
