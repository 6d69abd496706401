/*
 * Plain data holder extending ConsultationEntity with extra identifiers, display names and time
 * strings for the patient, doctor and expert and their hospitals and departments. Lombok's @Data
 * generates getters, setters, toString, and a required-args constructor, which is empty here
 * because no field is final.
 */
package com.eltavel.pojo.bo.consultation;

import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;

/**
 * With callSuper set to false, equals and hashCode compare only the fields declared here, so two
 * objects differing only in inherited ConsultationEntity fields count as equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ConsulationEntityDownloadDto extends ConsultationEntity {

    /**
     * Static constants are not instance state, so Lombok generates no accessors for them and they
     * take no part in equals or hashCode.
     */
    public static final int STATUS_VALID = 1;

    public static final int STATUS_INVALID = -1;

    public static final int STATUS_DELETED_BY_SUPER_MGR = -2;

    public static final int STATUS_DOWN = 2;

    public static final int STATE_AUDIT = 8;


    private String viewId;
    private Integer applicationChannels; //应用渠道 (1：微信 2：招行 3：互联网 )


    private Integer type;

    private Integer serviceCode;

    private String groupId;

    private Long doctorId;

    private String doctorName;
    private Long caseId;

    private Integer deptType;

    private Long patientId;
    private String  patientName;

    private Long expertId;
    private String expertName;
    private Integer expertType;

    private Long expertDepId;

    private String expertDeptName;

    private Long expertHospitalId;
    private String expertHosName;

    private Long doctorDepId;

    private String doctorDepName;

    private Long doctorHospitalId;

    private String doctorHosName;
    /**
     * 会诊日期（yyyy-MM-dd）
     */
    private String consultationDate;
    /**
     * 会诊开始时间
     */
    private String consultationTime;


    /**
     * These times are kept as free-form Strings with no format checked here, unlike reportTime,
     * which is a Date.
     */
    private String acceptTime;
    private String beginTime;
    private String finishTime;
    private String closedTime;




    /**
     *  患者签名照片
     */
    private String patientSignature;
    /**
     *  患者签名人与患者关系
     */
    private Integer patientSignerRelationship;

    /**
     *  介入手术知情同意书
     */
    private String patientInformedConsentUrl;

    /**
     *  支付时间
     */
    private String payTime;

    /**
     * Each second-level department id is paired with its own name field, which nothing here keeps
     * in sync.
     */
    private Long expertSecondDeptId;
    private String expertSecondDeptName;

    private Long doctorSecondDeptId;
    private String doctorSecondDeptName;
    private String accompanyAppCode;

    /**
     * 如果使用腾讯融合云，直播状态
     */
    private Integer tencentRong;

    /**
     * 审核状态 1未审核 2审核通过 3审核不通过
     */
    private Integer reportStatus;
    /**
     * 腾讯视频房间地址
     */
    private String groupUrl;
    /**
     * 腾讯视频直播Id
     */
    private String dynamicId;
    /**
     * 提交申请时间
     */
    private Date reportTime;

}
