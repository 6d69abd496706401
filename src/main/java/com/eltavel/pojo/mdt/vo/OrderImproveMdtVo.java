/*
 * Holds the fields for improving an MDT order as a plain data object; Lombok's @Data generates its
 * accessors, equals, hashCode and toString, while the Swagger annotations only document fields, so
 * nothing here enforces those marked required.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class OrderImproveMdtVo {
    @ApiModelProperty(value = "订单id,必传")
    private Long orderId;
    @ApiModelProperty(value = "订单viewId,必传")
    private String orderViewId;
    @ApiModelProperty(value = "订单订单渠道 必传 40:多学科医联体  45:多学科专家 50:多学科医联体+专家  60:多学科分配")
    private Integer applicationChannels;
    /**
     * Stored as raw text; the JSON is not parsed or validated here.
     */
    @ApiModelProperty(value = "动态病例JSON格式,必传")
    private String dynamicMedicalRecords;
    /**
     * Kept as a String, so its time format is not checked here.
     */
    @ApiModelProperty(value = "会诊开始时间")
    private String appointedTime;
    @ApiModelProperty(value = "订单类型 4:视频 5：图文")
    private Integer type;
    @ApiModelProperty(value = "订单金额")
    private BigDecimal totalPrice;
    @ApiModelProperty(value = "分配 申请地区、医院、科室")
    private String distributionDescribe;
    @ApiModelProperty(value = "专家集合")
    private List<MdtExpertInfoVo> list;
    @ApiModelProperty(value = "主诉 必传")
    private String mainSuit;
}
