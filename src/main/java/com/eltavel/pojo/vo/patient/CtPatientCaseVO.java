/*
 * Holds one patient case submitted together with uploaded files: the hospital, the history fields,
 * the lesion findings, the consultation aim and the patient's identity details. Lombok's @Data
 * generates the getters and setters. The two explicit constructors let callers either fill the
 * fields in one call or start empty and fill them through setters.
 */
package com.eltavel.pojo.vo.patient;

import lombok.Data;

import org.springframework.web.multipart.MultipartFile;

@Data
public class CtPatientCaseVO {

    /**
     * 医院id
     */
    private Long hospitalId;

    /*文件*/
    private MultipartFile[] flies;
    /*主诉*/
    private String mainSuit;
    /*现病史*/
    private String presentHistory;
    /*家族史*/
    private String familyHistory;
    /*用药史*/
    private String medicationHistory;
    /*既往史*/
    private String pastHistory;
    /*过敏史*/
    private  String allergy;
    /*颜色变化*/
    private String changesColor;
    /*病灶部位*/
    private String diagnosisLocation;
    /*牵拉痛*/
    private String palpability;
    /*可能性*/
    private  String probability;
    /*症状大小*/
    private Integer symptomsSize;
    /*白斑片数*/
    private String vitiligoPatches;
    /*初诊诊断*/
    private  String primaryDiagno;
    /*会诊目的*/
    private String consultAim;
    /*患者姓名*/
    private String patientName;
    /*患者地址*/
    private String patientsAddress;
    /*身份证*/
    private String idCard;
    /*手机号*/
    private String mobileNumber;

    /**
     * Parameters follow the field order. The file array is stored by reference and not copied, so
     * later changes to the caller's array show up here.
     */
    public CtPatientCaseVO(Long hospitalId, MultipartFile[] flies, String mainSuit, String presentHistory, String familyHistory, String medicationHistory, String pastHistory, String changesColor, String diagnosisLocation, String palpability, String probability, Integer symptomsSize, String vitiligoPatches, String primaryDiagno, String consultAim, String patientName, String patientsAddress, String idCard, String mobileNumber) {
        this.hospitalId = hospitalId;
        this.flies = flies;
        this.mainSuit = mainSuit;
        this.presentHistory = presentHistory;
        this.familyHistory = familyHistory;
        this.medicationHistory = medicationHistory;
        this.pastHistory = pastHistory;
        this.allergy = allergy;
        this.changesColor = changesColor;
        this.diagnosisLocation = diagnosisLocation;
        this.palpability = palpability;
        this.probability = probability;
        this.symptomsSize = symptomsSize;
        this.vitiligoPatches = vitiligoPatches;
        this.primaryDiagno = primaryDiagno;
        this.consultAim = consultAim;
        this.patientName = patientName;
        this.patientsAddress = patientsAddress;
        this.idCard = idCard;
        this.mobileNumber = mobileNumber;
    }

    /**
     * Declaring the full constructor removes Java's implicit default constructor, so this
     * no-argument form is written out for code that creates an empty instance and fills it through
     * setters.
     */
    public CtPatientCaseVO() {
    }
}
