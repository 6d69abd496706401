package com.eltavel.pojo.vo.consultation.req;

import lombok.Data;

/**
 * Request body of the user center's doctor lookup by doctor id. Every id travels as a string.
 */
@Data
public class DoctorIdReqVO {
    /**
     * 医生id
     */
    private String doctorId;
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
