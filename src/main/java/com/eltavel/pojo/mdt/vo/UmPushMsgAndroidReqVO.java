/*
 * Android notification request sent through Umeng push. Lombok adds an empty constructor and one
 * that takes all nine fields in declaration order. Adding or reordering a field changes that
 * constructor's signature.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>Description: 友盟 发送安卓消息</p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UmPushMsgAndroidReqVO {
    @ApiModelProperty(value = "【必填】业务编码，也可理解为业务作用", required = true)
    private String busiCode;
    @ApiModelProperty(value = "【必填】通知标题", required = true)
    private String title;
    @ApiModelProperty(value = "【必填】通知文字描述", required = true)
    private String text;
    @ApiModelProperty(value = "【必填】通知栏提示文字", required = true)
    private String ticker;
    @ApiModelProperty(value = "【选填】一段描述文字")
    private String description;
    /**
     * Custom key-value pairs; both keys and values must be strings.
     */
    @ApiModelProperty(value = "【自定义参数】:Map<String, String>    key-value数据结构")
    private Map<String, String> extra;
    @ApiModelProperty(value = "【必填】这是用户的ID", required = true)
    private String userId;
    @ApiModelProperty(value = "应用编码")
    private String clientCode;
    @ApiModelProperty(value = "设备号")
    private String deviceTokens;
}
