/*
 * Request data that identifies a doctor by channel, doctor id, hospital id and app code. Lombok
 * @Data generates the accessors, and each field's @NotEmpty rejects a null or empty string when
 * bean validation runs.
 */
package com.eltavel.pojo.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;

@Data
public class DoctorIdReqVO {

    @ApiModelProperty(value = "渠道编号", required = true)
    @NotEmpty(message = "渠道编号不能为空")
    private String channelCode;

    @ApiModelProperty(value = "医生Id", example = "test-doctor-0001", required = true)
    @NotEmpty(message = "医生Id不能为空")
    private String doctorId;

    @ApiModelProperty(value = "hospitalId", example = "175", required = true)
    @NotEmpty(message = "hospitalId不能为空")
    private String hospitalId;

    @ApiModelProperty(value = "APP编号", example = "SRCITYYS", required = true)
    @NotEmpty(message = "APP编号不能为空")
    private String appCode;
}
