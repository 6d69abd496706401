package com.eltavel.pojo.vo.consultation.req;

import lombok.Data;

/**
 * Request body of the patient service's lookup by patient id.
 */
@Data
public class PatientInfoReqVO {
    /**
     * 患者id
     */
    private String patientId;
    /**
     * 医院id
     */
    private String hospitalId;
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 请求渠道
     */
    private String channelCode;
}
