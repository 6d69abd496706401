/*
 * Holds one referral draft for saving: the referral itself plus three lists of patient case,
 * surgery and other records, with a saveId. Each getter and setter reads or writes its field
 * directly, with no checks or copying, so the lists held here are the same list objects the caller
 * passed in. Swagger reads the field annotations to describe the model in the API docs.
 */
package com.eltavel.pojo.vo.referral;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * describe: 草稿保存实体类
 **/
@ApiModel("草稿保存实体类")
public class ReferralDraftVo {

    /**
     * Declared as a Double rather than an integer type, and it has no ApiModelProperty, so the
     * Swagger model gives it no description.
     */
    private Double saveId;
    /**
     * 转诊单信息
     */
    @ApiModelProperty(value = "转诊单信息")
    private ReferralVo referralVo;

    /**
     * 患者病例信息
     */
    @ApiModelProperty(value = "患者病例信息")
    private List<PatientCaseDraftVo> patientCaseInfoVos;

    /**
     * 手术记录
     */
    @ApiModelProperty(value = "手术记录")
    private List<PatientSurgeryInfoVo> patientSurgeryInfoVos;

    /**
     * 其他（化验，影像，医嘱，康复)
     */
    @ApiModelProperty(value = "其他（化验，影像，医嘱，康复")
    private List<PatientOtherInfoVo> patientOtherInfoVos;

    /*
     *方法说明:获取转诊单信息
     */
    public ReferralVo getReferralVo() {
        return referralVo;
    }

    /*
     *方法说明:设置转诊单信息
     */
    public void setReferralVo(ReferralVo referralVo) {
        this.referralVo = referralVo;
    }

    /*
     *方法说明:获取患者病例信息
     */
    public List<PatientCaseDraftVo> getPatientCaseInfoVos() {
        return patientCaseInfoVos;
    }

    /*
     *方法说明:设置患者病例信息
     */
    public void setPatientCaseInfoVos(List<PatientCaseDraftVo> patientCaseInfoVos) {
        this.patientCaseInfoVos = patientCaseInfoVos;
    }

    /*
     *方法说明:获取手术记录
     */
    public List<PatientSurgeryInfoVo> getPatientSurgeryInfoVos() {
        return patientSurgeryInfoVos;
    }

    /*
     *方法说明:设置手术记录
     */
    public void setPatientSurgeryInfoVos(List<PatientSurgeryInfoVo> patientSurgeryInfoVos) {
        this.patientSurgeryInfoVos = patientSurgeryInfoVos;
    }

    /*
     *方法说明:获取其他信息
     */
    public List<PatientOtherInfoVo> getPatientOtherInfoVos() {
        return patientOtherInfoVos;
    }

    /*
     *方法说明:设置其他信息
     */
    public void setPatientOtherInfoVos(List<PatientOtherInfoVo> patientOtherInfoVos) {
        this.patientOtherInfoVos = patientOtherInfoVos;
    }

    /**
     * Returns null until setSaveId is called, because no default is assigned.
     */
    public Double getSaveId() {
        return saveId;
    }

    public void setSaveId(Double saveId) {
        this.saveId = saveId;
    }
}
