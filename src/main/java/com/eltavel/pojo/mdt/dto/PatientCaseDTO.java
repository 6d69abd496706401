/*
 * Carries a patient case's text sections and attachment list as a Lombok data object; with the
 * no-args constructor every field starts non-null.
 */
package com.eltavel.pojo.mdt.dto;

import com.eltavel.pojo.bo.consultation.NormalImagesDto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.ArrayList;
import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PatientCaseDTO {

    /**
     * Empty-string defaults hold only until overwritten; the all-args constructor assigns its
     * arguments directly, so passing null leaves a field null.
     */
    @ApiModelProperty("病例主诉")
    private String patCaseMainSuit = "";

    @ApiModelProperty("患者生份证")
    private String patIdCard = "";

    @ApiModelProperty("现病史")
    private String presentHistory = "";

    @ApiModelProperty("既往史")
    private String pastHistory = "";

    @ApiModelProperty("初步诊断")
    private String patPrimaryDiagno = "";

    @ApiModelProperty("病例_用药史")
    private String patCaseMedicationHistory = "";

    @ApiModelProperty("病例_家族史")
    private String patCaseFamilyHistory = "";

    @ApiModelProperty("病例_会诊目的")
    private String patCaseConsultAim = "";

    /**
     * Each instance gets its own list, so adds never leak between objects.
     */
    @ApiModelProperty("病例附件")
    private List<NormalImagesDto> caseAttachmentList = new ArrayList<>();

}
