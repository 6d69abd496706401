/*
 * Holds the case details a patient submits for one consultation order, as a mutable bean whose
 * getters, setters, equals, hashCode and toString come from Lombok's @Data. Only orderId,
 * mainSuit, primaryDiagno and consultAim carry @NotNull, so a Bean Validation pass rejects the
 * object only when one of those four is null.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@ApiModel
@Data
public class ConsultationPatientCaseInfoVO {

    @NotNull(message = "订单id不能为空")
    @ApiModelProperty("订单id")
    private Long orderId;

    @ApiModelProperty("dcm压缩包---web端专用")
    private String dcmPackUrl;

    @ApiModelProperty("dcm文件字符串---web端专用")
    private String dcmFileUrl;

    @NotNull(message = "主诉不能为空")
    @ApiModelProperty("主诉")
    private String mainSuit;

    @NotNull(message = "初步诊断不能为空")
    @ApiModelProperty("初步诊断")
    private String primaryDiagno;

    @NotNull(message = "会诊目的不能为空")
    @ApiModelProperty("会诊目的")
    private String consultAim;

    /**
     * This field has no constraint, so a null list, an empty list or repeated ids all pass
     * validation.
     */
    @ApiModelProperty("病例资料")
    private List<Long> ossFileIds;

    /**
     * 既往史
     */
    @ApiModelProperty("既往史")
    private String pastHistory;

    /**
     * 现病史
     */
    @ApiModelProperty("现病史")
    private String presentHistory;

    /**
     * 家族史
     */
    @ApiModelProperty("家族史")
    private String familyHistory;

    /**
     * 用药史
     */
    @ApiModelProperty("用药史")
    private String medicationHistory;
    /**
     * 过敏史
     */
    private String allergy;
    /**
     * 皮疹部位
     */
    private String diagnosisLocation;
    /**
     * （皮疹、症状大小）
     */
    private Integer symptomsSize;
    /**
     * （皮疹颜色变化）
     */
    private String changesColor;
    /**
     * （皮疹压之是否褪色）
     */
    private String palpability;
    /**
     * （痊愈几率）
     */
    private String probability;
    /**
     * （肤质地址）
     */
    private String patientsAddress;
    /**
     * （白斑）
     */
    private String vitiligoPatches;
    /**
     * （动态会诊）
     */
    private Integer isDynamic;
    /**
     * （动态病历）
     */
    private String dynamicMedicalRecords;

}
