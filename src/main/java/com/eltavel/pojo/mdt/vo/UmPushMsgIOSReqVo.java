/*
 * Carries one push-notification request for an iOS device. Lombok supplies the accessors, equals,
 * hashCode, toString and both constructors. The @NotBlank checks run only where the object is
 * validated, and they reject null, empty or whitespace-only text.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>Description: 友盟 发送IOS消息</p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UmPushMsgIOSReqVo {
    /**
     * The all-args constructor takes the fields in declaration order, from body first to
     * deviceTokens last, so moving a field reorders its parameters.
     */
    @ApiModelProperty(value = "【必填】IOS和android设备通知的主体内容", required = true, example = "【必填】例：这是内容正文")
    @NotBlank(message = "正文必填")
    private String body;
    @ApiModelProperty(value = "【必填】业务编码，也可理解为业务作用", required = true, example = "【必填】例：dz_authcode")
    @NotBlank(message = "业务编码必填")
    private String busiCode;
    @ApiModelProperty(value = "【选填】此条消息应在各自业务方展现自定义风格", required = true, example = "【选填】业务方展现自定义风格")
    private String busiStyle;
    @ApiModelProperty(value = "【选填】建议填写，一段描述文字", required = true, example = "【选填】例：这是一段描述文字")
    @NotBlank(message = "描述文字必填")
    private String description;
    /**
     * Both keys and values are strings, so nested data must be flattened to text first.
     */
    @ApiModelProperty(value = "【自定义参数】:Map<String, String>    key-value数据结构", required = false, example = "【可选】例：Map类型")
    private Map<String, String> extra;
    @ApiModelProperty(value = "【选填】IOS和android设备的通知副标题", required = true, example = "【选填】例：这是副标题")
    @NotBlank(message = "二级标题必填")
    private String subTitle;
    @ApiModelProperty(value = "【必填】公共字段，IOS和android设备的通知标题", required = true, example = "【必填】例：这是标题")
    @NotBlank(message = "一级标题必填")
    private String title;
    @ApiModelProperty(value = "【必填】这是用户的ID", required = true, example = "【必填】例：用户系统的用户唯一识别码")
    @NotBlank(message = "用户ID不能为空")
    private String userId;
    @ApiModelProperty(value = "应用编码")
    @NotBlank(message = "应用编码必填")
    private String clientCode;
    @ApiModelProperty(example = "YOUR_DEVICE_TOKEN")
    @NotBlank(message = "设备号必填")
    private String deviceTokens;
}
