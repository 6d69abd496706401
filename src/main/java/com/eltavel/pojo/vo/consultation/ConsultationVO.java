/*
 * Holds the request fields for creating a consultation order, with Lombok @Data generating
 * accessors, equals, hashCode and toString. The @NotNull rules take effect only when a bean
 * validator checks the object; they reject null but let an empty string through.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotNull;

@ApiModel
@Data
public class ConsultationVO {
    @NotNull(message = "用户手机号不能为空")
    private String mobileNumber;

    @NotNull(message = "订单申请渠道不能为空")
    private Integer applicationChannels;

    @NotNull(message = "陪诊医生不能为空")
    private Long doctorId;

    /**
     * Optional: it has no constraint, so null passes validation.
     */
    private Long expertId;

    @NotNull(message = "科室类型不能为空")
    private Integer deptType;

    @NotNull(message = "科室id不能为空")
    private Long deptId;

    @NotNull(message = "订单类型不能为空")
    private Integer type;

    @NotNull(message = "主诉不能为空")
    private String mainSuit;

    @NotNull(message = "初步诊断不能为空")
    private String primaryDiagno;

    @NotNull(message = "会诊目的不能为空")
    private String consultAim;

    /**
     * Unconstrained, so both null and an empty list pass.
     */
    private List<Long> ossFileIds;

    private String pastHistory;

    private String presentHistory;

    private String familyHistory;

    private String medicationHistory;

    private Long patientId;

    private Integer sex;

    /**
     * Kept as free text, not a number.
     */
    private String age;

    private String idcard;

   /**
    * Required, unlike the history and patient fields.
    */
   @NotNull(message = "发起人不能为空")
    private Integer initiatorType;

   private String dcmPackUrl;

   private String dcmFileUrl;

    private Long expertHospitalId;//专家院区id

    private BigDecimal imagePrice;//专家图文会诊价格

    private String videoChecked;//是否是多模态精准会诊

    private String patientNo;//就诊号

    private String patientName;//病人名称

    private Integer tencentRong;//医院是否是通过腾讯云创建群

    private Integer isDynamic;   //是否为动态视频（0:否，1:是）

    private String dynamicMedicalRecords;    //ossList
}
