/*
 * Holds a consultation request as a plain data object with no logic of its own. Only doctorId and
 * patientId carry constraints; every other field is optional and, except applicationChannels,
 * stays null until set.
 */
package com.eltavel.pojo.vo.consultation;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.List;

import javax.validation.constraints.NotNull;

@Data
@ApiModel
public class WechatConsultationVO {
    @NotNull(message = "陪诊医生不能为空")
    private Long doctorId;
    @NotNull(message = "就诊人不能为空")
    private Long patientId;
    /**
     * There is no constraint here, so a null id passes validation.
     */
    private Long id;
    private Long userId;
    private Long deptId;
    private String mainSuit;
    /**
     * 申请渠道
     */
    private Integer applicationChannels=0;

    /**
     * 创建会诊方式
     * 申请方式
     */
    private Integer type;

    private Long expertId;
    /**
     * 专家科室
     */
    private Long expertDepId;
    /**
     * There is no size constraint, so this list may be null, empty or contain duplicate ids.
     */
    private List<Long> ossFileIds;

    /**
     * 既往史
     */
    private String pastHistory;
    /**
     * 现病史
     */
    private String presentHistory;
    /**
     * 家属史
     */
    private String familyHistory;
    /**
     * 用药史
     */
    private String medicationHistory;
    /**
     * 家属手机号
     */
    private String mobileNumber;

    /**
     * 就诊人的姓名
     */
    private String patientName;
    /**
     * 性别
     */
    private Integer sex;
    /**
     * 年龄
     */
    private String age;
    /**
     * 身份证
     */
    private String idcard;
    /**
     * 陪诊医院Id
     */
    private Long expertHospitalId;
    /**
     * 科室类型
     */
    private Integer deptType;
    /**
     * 主要诊断
     */
    private String primaryDiagno;
    /**
     * 会诊目的
     */
    private String consultAim;
    /**
     * 病例名称
     */
    private String caseName;
    /**
     * 申请医生发起方式
     */
    private Integer initiatorType;
    /**
     * 患者签字医生传
     */
    private String patientSignature;
    /**
     * 签名人与患者关系
     * 医生传
     */
    private Integer patientSignerRelationship;
    /**
     * 患者dcm 包地址
     */
    private String dcmPackUrl;
    /**
     * 患者dcm压缩包单个dcm地址
     */
    private String dcmFileUrl;
    /**
     * 申请医生手机号
     */
    private String userPhone;
    /**
     * 患者身份证号码
     */
    private String patientNo;
    /**
     * 腾讯融合云APPId
     */
    private Integer tencentRong;
    /**
     * 是否绑定动态会诊
     */
    private Integer isDynamic;
    /**
     * 动态病历详情
     */
    private String dynamicMedicalRecords;


}
