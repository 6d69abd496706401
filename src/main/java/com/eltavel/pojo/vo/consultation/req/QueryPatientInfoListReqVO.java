package com.eltavel.pojo.vo.consultation.req;

import lombok.Data;

/**
 * Request body of the user center's list of a user's patients.
 */
@Data
public class QueryPatientInfoListReqVO {
    /**
     * 用户id
     */
    private String userId;
    /**
     * 应用编码
     */
    private String appCode;
    /**
     * 请求渠道
     */
    private String channelCode;
}
