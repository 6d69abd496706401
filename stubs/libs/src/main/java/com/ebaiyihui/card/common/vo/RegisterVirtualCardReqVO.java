// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.card.common.vo;

import lombok.Data;

@Data
public class RegisterVirtualCardReqVO {
    private String appCode;
    private String channelCode;
    private String credNo;
    private String patientName;
    private String credTypeCode;
    private String credTypeName;
    private String tel;
}
