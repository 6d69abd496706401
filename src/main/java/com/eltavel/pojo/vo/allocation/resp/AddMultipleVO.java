/*
 * Holds one split-account scheme: its rule id, name, transfer mode and schedule, enable flag, how
 * the applying and receiving doctors' shares are computed, the business it applies to, and the
 * lists of doctors and other parties it covers. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString, while the Swagger annotations only describe each field in the API
 * documentation, so required = true enforces nothing at runtime.
 */
package com.eltavel.pojo.vo.allocation.resp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class AddMultipleVO {


    /**
     * Every field is a wrapper or reference type, so each one, this id included, stays null until
     * something sets it.
     */
    @ApiModelProperty(name = "multipleAccountRuleId",value = "规则id",required = true,dataType = "Long")
    private Long multipleAccountRuleId;

    /**
      分账方案名称
     */
    @ApiModelProperty(name = "name",value = "分账方案名称",required = true,dataType = "String")
    private String name;

    /**
      划拨方式编码（即时到账，人工划拨，定时划拨）
     */
    @ApiModelProperty(name = "allocationTypeCode",value = "划拨方式编码（即时到账，人工划拨，定时划拨）",required = true,dataType = "Integer")
    private Integer allocationTypeCode;

    /**
      划拨方式名称
     */
    @ApiModelProperty(name = "allocationTypeName",value = "划拨方式名称",required = true,dataType = "String")
    private String allocationTypeName;

    /**
     * 定时间隔编码
     */
    @ApiModelProperty(name = "scheduleCode",value = "定时间隔编码",required = true,dataType = "Integer")
    private Integer scheduleCode;

    /**
     * 定时间隔名称
     */
    @ApiModelProperty(name = "scheduleName",value = "定时间隔名称",required = true,dataType = "String")
    private String scheduleName;

    /**
      是否启用 0不启用 1启用
     */
    @ApiModelProperty(name = "whetherEnable",value = "是否启用 0不启用 1启用",required = true,dataType = "Integer")
    private Integer whetherEnable;

    /**
     * The code decides how applyAmountStandard is read: 1 means a fixed amount and 2 a ratio. The
     * paired name field is separate, and nothing here keeps the two in step.
     */
    @ApiModelProperty(name = "applyAmountMethodCode",value = "申请医生分账方式编码（1固定金额，2比例）",required = true,dataType = "Integer")
    private Integer applyAmountMethodCode;

    @ApiModelProperty(name = "applyAmountMethodName",value = "申请医生分账方式名称",required = true,dataType = "String")
    private String applyAmountMethodName;


    /**
     * BigDecimal keeps amounts and ratios exact, so a ratio such as 0.3 carries no binary rounding
     * error.
     */
    @ApiModelProperty(name = "applyAmountStandard",value = "申请医生分账标准",required = true,dataType = "BigDecimal")
    private BigDecimal applyAmountStandard;

    /**
      接诊医生分账方式编码（1固定金额，2比例）
     */
    @ApiModelProperty(name = "receiveAmountMethodCode",value = "接诊医生分账方式编码（1固定金额，2比例",required = true,dataType = "Integer")
    private Integer receiveAmountMethodCode;

    /**
      接诊医生分账方式名称
     */
    @ApiModelProperty(name = "receiveAmountMethodName",value = "接诊医生分账方式名称",required = true,dataType = "String")
    private String receiveAmountMethodName;

    /**
      接诊医生分账标准
     */
    @ApiModelProperty(name = "receiveAmountStandard",value = "接诊医生分账标准",required = true,dataType = "BigDecimal")
    private BigDecimal receiveAmountStandard;


    /**
     * The business code and name are likewise independent fields with no link enforced between
     * them.
     */
    @ApiModelProperty(name = "businessCode",value = "业务编码",required = true,dataType = "Integer")
    private Integer businessCode;


    @ApiModelProperty(name = "businessName",value = "业务名称",required = true,dataType = "String")
    private String businessName;

    /**
     * The list fields start as null, and the generated setters store whatever list reference is
     * passed.
     */
    @ApiModelProperty(name = "DoctorMultipleSphereVO",value = "申请医生作用范围",required = true,dataType = "doctorMultipleSphereVO")
    private List<DoctorMultipleSphereVO> doctorMultipleSphereVO;

    /**
     * Scope of the receiving doctors, parallel to the applying doctors' list above.
     */
    @ApiModelProperty(name = "ExpertDoctorMultipleSphereVO",value = "接诊作用范围",required = true,dataType = "expertDoctorMultipleSphereVO")
    private List<ExpertDoctorMultipleSphereVO> expertDoctorMultipleSphereVO;

    /**
     * The participants in the split other than the two doctors.
     */
    @ApiModelProperty(name = "otherPartakeVO",value = "其他分账方",required = true,dataType = "otherPartakeVO")
    private List<OtherPartakeVO> otherPartakeVO;

}
