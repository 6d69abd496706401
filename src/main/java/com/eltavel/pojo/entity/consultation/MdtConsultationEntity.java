/*
 * Holds one consultation order as a mutable bean: the applicant channel, the patient, the expert
 * and the prescribing doctor with their departments and hospitals, schedule and lifecycle times
 * kept as text, signature and consent data, and report and refund flags. The constructor gives
 * most id fields 0L and most text fields an empty string, so readers get non-null values until a
 * setter replaces them; the other fields start null. Each getter and setter reads or writes
 * exactly one field, with no checks or conversion. equals, hashCode and toString all go through
 * the getters in one shared field order, so a new field must be added to all three for equal
 * objects to keep hashing alike.
 */
package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Extends BaseEntity, whose state shows up in toString through super.toString but is not consulted
 * by equals or hashCode. Serializable lets standard Java serialization write instances; every
 * field declared here is a String, Integer or Long, and all three of those types are serializable.
 */
public class MdtConsultationEntity extends BaseEntity implements Serializable {

    /**
     * Swagger reads this annotation only to describe the field in API documentation; it does not
     * touch the stored value. The constructor sets this field to an empty string, so it is
     * non-null until a caller passes null to setDistributionDescribe.
     */
    @ApiModelProperty(value = "分配订单申请诉求")
    private String distributionDescribe;

    /**
     * The constructor never assigns this field, so viewId is null on a new instance. equals counts
     * two nulls as a match, hashCode adds 43 for it, and toString prints the text null.
     */
    private String viewId;

    /**
     * 申请渠道 (0来自CAE中台 1 来自智能问诊系统)
     */
    private Integer applicationChannels;
    /**
     * 预约类型 (1预约 2立即问诊)
     */
    private Integer type = 0;
    /**
     * 服务码 (1复诊  2多专科)
     */
    private Integer serviceCode = 0;
    /**
     * 群id
     */
    private String groupId;
    /**
     * 来源智能问诊系统医生ID
     */
    private Long doctorId;
    /**
     * 来源智能问诊系统医生姓名
     */
    private String doctorName;
    /**
     * 智能问诊系统诊断id
     */
    private Long caseId;
    /**
     * 申请科室类型(0亚专科1多学科)
     */
    private Integer deptType = 0;
    /**
     * 就诊人ID
     */
    private Long patientId;
    /**
     * 就诊人姓名
     */
    private String patientName;
    /**
     * 专家ID
     */
    private Long expertId;
    /**
     * 专家姓名
     */
    private String expertName;
    /**
     * 专家类型 1-人工专家 2-AI专家
     */
    private Integer expertType;
    /**
     * 专家科室ID
     */
    private Long expertDepId;
    /**
     * 专家科室名称
     */
    private String expertDeptName;
    /**
     * 专家医院ID
     */
    private Long expertHospitalId;
    /**
     * 专家医院名称
     */
    private String expertHosName;
    /**
     * 开方科室ID
     */
    private Long doctorDepId;
    /**
     * 开方科室名称
     */
    private String doctorDepName;

    /**
     * 开方医院ID
     */
    private Long doctorHospitalId;
    /**
     * 开方医院名称
     */
    private String doctorHosName;

    /**
     * 会诊日期
     */
    private String consultationDate;

    /**
     * 会诊时间
     */
    private String consultationTime;

    /**
     * 接单时间
     */
    private String acceptTime;

    /**
     * 开始时间
     */
    private String beginTime;

    /**
     * 结束时间
     */
    private String finishTime;

    /**
     * 关闭时间
     */
    private String closedTime;

    /**
     * 患者签名
     */
    private String patientSignature;

    /**
     * 签名人关系
     */
    private Integer patientSignerRelationship;

    /**
     * 知情同意书图片的URL
     */
    private String patientInformedConsentUrl;

    /**
     * 支付时间
     */
    private String payTime;


    /**
     * 专家二级科室ID
     */
    private Long expertSecondDeptId;
    /**
     * 专家二级科室名称
     */
    private String expertSecondDeptName;
    /**
     * 开方二级科室ID
     */
    private Long doctorSecondDeptId;
    /**
     * 开方二级科室名称
     */
    private String doctorSecondDeptName;
    /**
     * 陪诊所属APPCode
     */
    private String accompanyAppCode;

    /**
     * 是否默认展示 腾讯云会议 0不展示 1展示
     */
    private Integer tencentRong;

    /**
     * 问诊报告生成状态(0未生成1已生成)
     */
    private Integer reportStatus;

    /**
     * 问诊群图片
     */
    private String groupUrl;

    /**
     * 动态ID
     */
    private String dynamicId;
    /**
     * 开方专家
     */
    private String getDoctor;

    /**
     * 退款状态
     */
    private Integer isRefund;
    /**
     * Like isRefund above, this field starts null because the constructor assigns neither. The two
     * are separate fields: each is compared, hashed and printed on its own, and setting one never
     * changes the other.
     */
    private Integer refundStatus;
    /**
     * Gives most fields a non-null starting value: ids become 0L, codes and statuses 0
     * (tencentRong 1), and names and text fields an empty string. Field initializers run before
     * this body, so type, serviceCode and deptType already hold 0. The fields it skips stay null:
     * viewId, doctorDepName, doctorHosName, consultationDate, consultationTime, beginTime,
     * finishTime, closedTime, patientSignature, patientSignerRelationship, payTime, isRefund and
     * refundStatus. Code that reads a fresh instance must therefore handle both kinds of unset
     * value.
     */
    public MdtConsultationEntity() {
        // A new instance reports 0 here rather than null. A setter can still store null later, so
        // code that checks whether an id has been filled in needs to test for both 0 and null.
        this.caseId = 0L;
        this.patientId = 0L;
        this.expertId = 0L;
        // Among the time fields, only acceptTime and auditTime start as an empty string.
        // beginTime, finishTime, closedTime, payTime and the consultation date and time start
        // null, so an unset time reads differently depending on the field.
        this.acceptTime = "";
        // Starts at 0, which is neither of the two values listed in the field's comment. A fresh
        // instance therefore carries no listed expert type until setExpertType is called.
        this.expertType = 0;
        this.expertDepId = 0L;
        this.expertHospitalId = 0L;
        // The doctor's id, department id and hospital id follow the same 0L default as the
        // expert's. The doctor's department and hospital names do not get the same treatment: they
        // start null.
        this.doctorId = 0L;
        this.doctorDepId = 0L;
        this.doctorHospitalId = 0L;
        // 0 is one of the channel values documented on the field, so a new instance already reads
        // as that channel, not as unset. A caller building an order from the other channel must
        // call setApplicationChannels.
        this.applicationChannels = 0;
        // Names start empty, so length checks and concatenation on a new instance need no null
        // guard for these fields.
        this.patientName = "";
        this.expertName = "";
        this.doctorName = "";
        this.expertDeptName = "";
        this.expertHosName = "";
        this.expertDeptName = "";
        this.expertHosName = "";
        // groupId starts as an empty string, while groupUrl is set to one further down, so both
        // group fields read as empty text rather than null on a new instance.
        this.groupId = "";
        this.patientInformedConsentUrl = "";
        // The second-level department ids and names use the same 0L and empty-string pattern as
        // the first-level expert and doctor ids. This differs from doctorDepName, which starts
        // null.
        this.expertSecondDeptId = 0L;
        this.expertSecondDeptName = "";
        this.doctorSecondDeptId = 0L;
        this.doctorSecondDeptName = "";
        //陪诊的APPCode
        this.accompanyAppCode = "";
        // Unlike reportStatus and the other codes, this starts at 1, the value the field comment
        // lists for showing. A caller who wants the other setting must call setTencentRong(0)
        // explicitly.
        this.tencentRong = 1;
        //问诊报告生成状态
        this.reportStatus = 0;
        // groupUrl, dynamicId and getDoctor all start empty rather than null, so equals and
        // hashCode see the same "" on every fresh instance.
        this.groupUrl = "";
        this.dynamicId = "";
        this.getDoctor = "";
        this.distributionDescribe = "";
        // auditTime is declared further down, after the getters. Assigning it in a constructor
        // body is legal Java whatever the declaration order; forward-reference limits apply only
        // to field initializers.
        this.auditTime = "";
    }

    /**
     * Getters return the stored reference as is and substitute no default for null. A value nulled
     * through a setter after construction therefore comes back as null, not as the constructor's
     * 0L or empty string.
     */
    public String getDistributionDescribe() {
        return distributionDescribe;
    }

    public String getViewId() {
        return viewId;
    }

    public Integer getApplicationChannels() {
        return applicationChannels;
    }

    /**
     * Returns the stored code unchecked. It can be 0 from the field initializer, even though the
     * field comment lists only 1 and 2.
     */
    public Integer getType() {
        return type;
    }

    public Integer getServiceCode() {
        return serviceCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public Long getCaseId() {
        return caseId;
    }

    public Integer getDeptType() {
        return deptType;
    }

    public Long getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public Long getExpertId() {
        return expertId;
    }

    public String getExpertName() {
        return expertName;
    }

    public Integer getExpertType() {
        return expertType;
    }

    public Long getExpertDepId() {
        return expertDepId;
    }

    public String getExpertDeptName() {
        return expertDeptName;
    }

    public Long getExpertHospitalId() {
        return expertHospitalId;
    }

    public String getExpertHosName() {
        return expertHosName;
    }

    public Long getDoctorDepId() {
        return doctorDepId;
    }

    public String getDoctorDepName() {
        return doctorDepName;
    }

    public Long getDoctorHospitalId() {
        return doctorHospitalId;
    }

    public String getDoctorHosName() {
        return doctorHosName;
    }

    public String getConsultationDate() {
        return consultationDate;
    }

    public String getConsultationTime() {
        return consultationTime;
    }

    /**
     * Returns whatever text was stored; no date format is parsed or enforced, so callers that need
     * a time value must parse it themselves.
     */
    public String getAcceptTime() {
        return acceptTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getClosedTime() {
        return closedTime;
    }

    public String getPatientSignature() {
        return patientSignature;
    }

    public Integer getPatientSignerRelationship() {
        return patientSignerRelationship;
    }

    public String getPatientInformedConsentUrl() {
        return patientInformedConsentUrl;
    }

    public String getPayTime() {
        return payTime;
    }

    public Long getExpertSecondDeptId() {
        return expertSecondDeptId;
    }

    public String getExpertSecondDeptName() {
        return expertSecondDeptName;
    }

    public Long getDoctorSecondDeptId() {
        return doctorSecondDeptId;
    }

    public String getDoctorSecondDeptName() {
        return doctorSecondDeptName;
    }

    public String getAccompanyAppCode() {
        return accompanyAppCode;
    }

    public Integer getTencentRong() {
        return tencentRong;
    }

    public Integer getReportStatus() {
        return reportStatus;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    /**
     * The accessor adds the bean prefix get to the field name getDoctor, so bean-style tools and
     * the toString output both use the property name getDoctor.
     */
    public String getGetDoctor() {
        return getDoctor;
    }

    /**
     * Because the field is an Integer and not a boolean, the accessor keeps the get prefix, and
     * bean-style tools see a property named isRefund.
     */
    public Integer getIsRefund() {
        return isRefund;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    /**
     * Returns the field declared just below. It is one of only two time fields, with acceptTime,
     * that starts as an empty string rather than null.
     */
    public String getAuditTime() {
        return auditTime;
    }

    /**
     * 审核时间
     */
    @ApiModelProperty(value = "审核时间")
    private String auditTime;

    /**
     * Setters store the argument unchanged, null included, so they can undo any non-null default
     * from the constructor. No setter checks ranges, codes or formats.
     */
    public void setDistributionDescribe(String distributionDescribe) {
        this.distributionDescribe = distributionDescribe;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setApplicationChannels(Integer applicationChannels) {
        this.applicationChannels = applicationChannels;
    }

    /**
     * Accepts any Integer, not only the codes listed on the field, and null is stored as given.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setServiceCode(Integer serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    public void setDeptType(Integer deptType) {
        this.deptType = deptType;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setExpertId(Long expertId) {
        this.expertId = expertId;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public void setExpertType(Integer expertType) {
        this.expertType = expertType;
    }

    public void setExpertDepId(Long expertDepId) {
        this.expertDepId = expertDepId;
    }

    public void setExpertDeptName(String expertDeptName) {
        this.expertDeptName = expertDeptName;
    }

    public void setExpertHospitalId(Long expertHospitalId) {
        this.expertHospitalId = expertHospitalId;
    }

    public void setExpertHosName(String expertHosName) {
        this.expertHosName = expertHosName;
    }

    public void setDoctorDepId(Long doctorDepId) {
        this.doctorDepId = doctorDepId;
    }

    public void setDoctorDepName(String doctorDepName) {
        this.doctorDepName = doctorDepName;
    }

    public void setDoctorHospitalId(Long doctorHospitalId) {
        this.doctorHospitalId = doctorHospitalId;
    }

    public void setDoctorHosName(String doctorHosName) {
        this.doctorHosName = doctorHosName;
    }

    /**
     * Dates and times are plain strings, and equals compares them character by character. The same
     * moment written in two text forms therefore makes two otherwise identical instances unequal.
     */
    public void setConsultationDate(String consultationDate) {
        this.consultationDate = consultationDate;
    }

    public void setConsultationTime(String consultationTime) {
        this.consultationTime = consultationTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setClosedTime(String closedTime) {
        this.closedTime = closedTime;
    }

    public void setPatientSignature(String patientSignature) {
        this.patientSignature = patientSignature;
    }

    public void setPatientSignerRelationship(Integer patientSignerRelationship) {
        this.patientSignerRelationship = patientSignerRelationship;
    }

    public void setPatientInformedConsentUrl(String patientInformedConsentUrl) {
        this.patientInformedConsentUrl = patientInformedConsentUrl;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setExpertSecondDeptId(Long expertSecondDeptId) {
        this.expertSecondDeptId = expertSecondDeptId;
    }

    public void setExpertSecondDeptName(String expertSecondDeptName) {
        this.expertSecondDeptName = expertSecondDeptName;
    }

    public void setDoctorSecondDeptId(Long doctorSecondDeptId) {
        this.doctorSecondDeptId = doctorSecondDeptId;
    }

    public void setDoctorSecondDeptName(String doctorSecondDeptName) {
        this.doctorSecondDeptName = doctorSecondDeptName;
    }

    public void setAccompanyAppCode(String accompanyAppCode) {
        this.accompanyAppCode = accompanyAppCode;
    }

    /**
     * Overrides the constructor's default of 1. Passing null leaves the field null, and equals
     * then treats it as differing from both 0 and 1.
     */
    public void setTencentRong(Integer tencentRong) {
        this.tencentRong = tencentRong;
    }

    public void setReportStatus(Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setGetDoctor(String getDoctor) {
        this.getDoctor = getDoctor;
    }

    /**
     * isRefund and refundStatus are set independently; neither setter updates the other field.
     */
    public void setIsRefund(Integer isRefund) {
        this.isRefund = isRefund;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Sets the field declared near the getters. Passing null replaces the constructor's
     * empty-string default.
     */
    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * Two instances are equal only when canEqual accepts this object and every field declared in
     * this class matches. A null field matches only null; other values use their own equals, so
     * boxed Integer and Long compare by value, not identity. The checks stop at the first
     * mismatch. BaseEntity's part is not compared, so two objects whose own fields all match are
     * equal whatever their inherited state holds.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, which skips all the field checks.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException. It also returns false for objects of unrelated types.
        if (!(o instanceof MdtConsultationEntity)) return false;
        MdtConsultationEntity other = (MdtConsultationEntity) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // require its own type makes the result false in both directions, which keeps equals
        // symmetric between a subclass and a plain instance.
        if (!other.canEqual(this)) return false;
        // Values are read through getters rather than fields, so a subclass that overrides a
        // getter changes what gets compared here.
        Object this$distributionDescribe = this.getDistributionDescribe();
        Object other$distributionDescribe = other.getDistributionDescribe();
        // This is the null-safe pattern repeated for every field. When this side is null, the
        // result is equal only if the other side is also null. Otherwise String.equals decides.
        // For example, null against "" takes the null branch, finds the other side non-null, and
        // returns false.
        if (this$distributionDescribe == null ? other$distributionDescribe != null : !this$distributionDescribe.equals(other$distributionDescribe))
            return false;
        Object this$viewId = this.getViewId();
        Object other$viewId = other.getViewId();
        if (this$viewId == null ? other$viewId != null : !this$viewId.equals(other$viewId)) return false;
        // Integer.equals compares values. Two separately boxed Integer objects holding 1 therefore
        // match here, even though == on them could be false.
        Object this$applicationChannels = this.getApplicationChannels();
        Object other$applicationChannels = other.getApplicationChannels();
        if (this$applicationChannels == null ? other$applicationChannels != null : !this$applicationChannels.equals(other$applicationChannels))
            return false;
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$serviceCode = this.getServiceCode();
        Object other$serviceCode = other.getServiceCode();
        if (this$serviceCode == null ? other$serviceCode != null : !this$serviceCode.equals(other$serviceCode))
            return false;
        Object this$groupId = this.getGroupId();
        Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        // Long.equals would reject an Integer of the same number, but both sides come from the
        // same Long-typed getter, so the types always agree.
        Object this$doctorId = this.getDoctorId();
        Object other$doctorId = other.getDoctorId();
        if (this$doctorId == null ? other$doctorId != null : !this$doctorId.equals(other$doctorId)) return false;
        Object this$doctorName = this.getDoctorName();
        Object other$doctorName = other.getDoctorName();
        if (this$doctorName == null ? other$doctorName != null : !this$doctorName.equals(other$doctorName))
            return false;
        Object this$caseId = this.getCaseId();
        Object other$caseId = other.getCaseId();
        if (this$caseId == null ? other$caseId != null : !this$caseId.equals(other$caseId)) return false;
        Object this$deptType = this.getDeptType();
        Object other$deptType = other.getDeptType();
        if (this$deptType == null ? other$deptType != null : !this$deptType.equals(other$deptType)) return false;
        Object this$patientId = this.getPatientId();
        Object other$patientId = other.getPatientId();
        if (this$patientId == null ? other$patientId != null : !this$patientId.equals(other$patientId)) return false;
        Object this$patientName = this.getPatientName();
        Object other$patientName = other.getPatientName();
        if (this$patientName == null ? other$patientName != null : !this$patientName.equals(other$patientName))
            return false;
        Object this$expertId = this.getExpertId();
        Object other$expertId = other.getExpertId();
        if (this$expertId == null ? other$expertId != null : !this$expertId.equals(other$expertId)) return false;
        Object this$expertName = this.getExpertName();
        Object other$expertName = other.getExpertName();
        if (this$expertName == null ? other$expertName != null : !this$expertName.equals(other$expertName))
            return false;
        Object this$expertType = this.getExpertType();
        Object other$expertType = other.getExpertType();
        if (this$expertType == null ? other$expertType != null : !this$expertType.equals(other$expertType))
            return false;
        Object this$expertDepId = this.getExpertDepId();
        Object other$expertDepId = other.getExpertDepId();
        if (this$expertDepId == null ? other$expertDepId != null : !this$expertDepId.equals(other$expertDepId))
            return false;
        Object this$expertDeptName = this.getExpertDeptName();
        Object other$expertDeptName = other.getExpertDeptName();
        if (this$expertDeptName == null ? other$expertDeptName != null : !this$expertDeptName.equals(other$expertDeptName))
            return false;
        Object this$expertHospitalId = this.getExpertHospitalId();
        Object other$expertHospitalId = other.getExpertHospitalId();
        if (this$expertHospitalId == null ? other$expertHospitalId != null : !this$expertHospitalId.equals(other$expertHospitalId))
            return false;
        Object this$expertHosName = this.getExpertHosName();
        Object other$expertHosName = other.getExpertHosName();
        if (this$expertHosName == null ? other$expertHosName != null : !this$expertHosName.equals(other$expertHosName))
            return false;
        Object this$doctorDepId = this.getDoctorDepId();
        Object other$doctorDepId = other.getDoctorDepId();
        if (this$doctorDepId == null ? other$doctorDepId != null : !this$doctorDepId.equals(other$doctorDepId))
            return false;
        Object this$doctorDepName = this.getDoctorDepName();
        Object other$doctorDepName = other.getDoctorDepName();
        if (this$doctorDepName == null ? other$doctorDepName != null : !this$doctorDepName.equals(other$doctorDepName))
            return false;
        Object this$doctorHospitalId = this.getDoctorHospitalId();
        Object other$doctorHospitalId = other.getDoctorHospitalId();
        if (this$doctorHospitalId == null ? other$doctorHospitalId != null : !this$doctorHospitalId.equals(other$doctorHospitalId))
            return false;
        Object this$doctorHosName = this.getDoctorHosName();
        Object other$doctorHosName = other.getDoctorHosName();
        if (this$doctorHosName == null ? other$doctorHosName != null : !this$doctorHosName.equals(other$doctorHosName))
            return false;
        // Text comparison of the stored date; no parsing is done, so spacing and format
        // differences count as mismatches.
        Object this$consultationDate = this.getConsultationDate();
        Object other$consultationDate = other.getConsultationDate();
        if (this$consultationDate == null ? other$consultationDate != null : !this$consultationDate.equals(other$consultationDate))
            return false;
        Object this$consultationTime = this.getConsultationTime();
        Object other$consultationTime = other.getConsultationTime();
        if (this$consultationTime == null ? other$consultationTime != null : !this$consultationTime.equals(other$consultationTime))
            return false;
        Object this$acceptTime = this.getAcceptTime();
        Object other$acceptTime = other.getAcceptTime();
        if (this$acceptTime == null ? other$acceptTime != null : !this$acceptTime.equals(other$acceptTime))
            return false;
        Object this$beginTime = this.getBeginTime();
        Object other$beginTime = other.getBeginTime();
        if (this$beginTime == null ? other$beginTime != null : !this$beginTime.equals(other$beginTime))
            return false;
        Object this$finishTime = this.getFinishTime();
        Object other$finishTime = other.getFinishTime();
        if (this$finishTime == null ? other$finishTime != null : !this$finishTime.equals(other$finishTime))
            return false;
        Object this$closedTime = this.getClosedTime();
        Object other$closedTime = other.getClosedTime();
        if (this$closedTime == null ? other$closedTime != null : !this$closedTime.equals(other$closedTime))
            return false;
        Object this$patientSignature = this.getPatientSignature();
        Object other$patientSignature = other.getPatientSignature();
        if (this$patientSignature == null ? other$patientSignature != null : !this$patientSignature.equals(other$patientSignature))
            return false;
        // patientSignerRelationship is an Integer that starts null, so two fresh instances match
        // here through the null branch.
        Object this$patientSignerRelationship = this.getPatientSignerRelationship();
        Object other$patientSignerRelationship = other.getPatientSignerRelationship();
        if (this$patientSignerRelationship == null ? other$patientSignerRelationship != null : !this$patientSignerRelationship.equals(other$patientSignerRelationship))
            return false;
        Object this$patientInformedConsentUrl = this.getPatientInformedConsentUrl();
        Object other$patientInformedConsentUrl = other.getPatientInformedConsentUrl();
        if (this$patientInformedConsentUrl == null ? other$patientInformedConsentUrl != null : !this$patientInformedConsentUrl.equals(other$patientInformedConsentUrl))
            return false;
        Object this$payTime = this.getPayTime();
        Object other$payTime = other.getPayTime();
        if (this$payTime == null ? other$payTime != null : !this$payTime.equals(other$payTime)) return false;
        Object this$expertSecondDeptId = this.getExpertSecondDeptId();
        Object other$expertSecondDeptId = other.getExpertSecondDeptId();
        if (this$expertSecondDeptId == null ? other$expertSecondDeptId != null : !this$expertSecondDeptId.equals(other$expertSecondDeptId))
            return false;
        Object this$expertSecondDeptName = this.getExpertSecondDeptName();
        Object other$expertSecondDeptName = other.getExpertSecondDeptName();
        if (this$expertSecondDeptName == null ? other$expertSecondDeptName != null : !this$expertSecondDeptName.equals(other$expertSecondDeptName))
            return false;
        Object this$doctorSecondDeptId = this.getDoctorSecondDeptId();
        Object other$doctorSecondDeptId = other.getDoctorSecondDeptId();
        if (this$doctorSecondDeptId == null ? other$doctorSecondDeptId != null : !this$doctorSecondDeptId.equals(other$doctorSecondDeptId))
            return false;
        Object this$doctorSecondDeptName = this.getDoctorSecondDeptName();
        Object other$doctorSecondDeptName = other.getDoctorSecondDeptName();
        if (this$doctorSecondDeptName == null ? other$doctorSecondDeptName != null : !this$doctorSecondDeptName.equals(other$doctorSecondDeptName))
            return false;
        Object this$accompanyAppCode = this.getAccompanyAppCode();
        Object other$accompanyAppCode = other.getAccompanyAppCode();
        if (this$accompanyAppCode == null ? other$accompanyAppCode != null : !this$accompanyAppCode.equals(other$accompanyAppCode))
            return false;
        // A fresh instance holds 1 here. An object whose tencentRong was set to null therefore
        // does not equal a freshly built one, even when every other field matches.
        Object this$tencentRong = this.getTencentRong();
        Object other$tencentRong = other.getTencentRong();
        if (this$tencentRong == null ? other$tencentRong != null : !this$tencentRong.equals(other$tencentRong))
            return false;
        Object this$reportStatus = this.getReportStatus();
        Object other$reportStatus = other.getReportStatus();
        if (this$reportStatus == null ? other$reportStatus != null : !this$reportStatus.equals(other$reportStatus))
            return false;
        Object this$groupUrl = this.getGroupUrl();
        Object other$groupUrl = other.getGroupUrl();
        if (this$groupUrl == null ? other$groupUrl != null : !this$groupUrl.equals(other$groupUrl)) return false;
        Object this$dynamicId = this.getDynamicId();
        Object other$dynamicId = other.getDynamicId();
        if (this$dynamicId == null ? other$dynamicId != null : !this$dynamicId.equals(other$dynamicId)) return false;
        Object this$getDoctor = this.getGetDoctor();
        Object other$getDoctor = other.getGetDoctor();
        if (this$getDoctor == null ? other$getDoctor != null : !this$getDoctor.equals(other$getDoctor)) return false;
        Object this$isRefund = this.getIsRefund();
        Object other$isRefund = other.getIsRefund();
        if (this$isRefund == null ? other$isRefund != null : !this$isRefund.equals(other$isRefund)) return false;
        Object this$refundStatus = this.getRefundStatus();
        Object other$refundStatus = other.getRefundStatus();
        if (this$refundStatus == null ? other$refundStatus != null : !this$refundStatus.equals(other$refundStatus))
            return false;
        // auditTime is the last field checked, matching its place in hashCode and toString.
        Object this$auditTime = this.getAuditTime();
        Object other$auditTime = other.getAuditTime();
        if (this$auditTime == null ? other$auditTime != null : !this$auditTime.equals(other$auditTime)) return false;
        // Reached only when every field declared in this class has matched.
        return true;
    }

    /**
     * Returns true for this class and for any subclass that does not override it. equals calls it
     * on the other object, so a subclass can decline to be equal to a plain instance.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MdtConsultationEntity;
    }

    /**
     * Folds each field into result in the same order equals checks them: multiply by 59, then add
     * the field's hashCode, or 43 for null. Only fields that equals compares are used, so equal
     * objects always get equal hashes. For example, if the first two fields were null, result
     * would go 1*59+43 = 102, then 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        // Int arithmetic wraps silently on overflow. That changes only the number produced, not
        // its consistency between calls on an unchanged object.
        int PRIME = 59;
        // All fields are mutable. Changing one after the object is stored in a HashSet or used as
        // a HashMap key changes this result, and the collection can then no longer find the object
        // under its new hash.
        int result = 1;
        Object $distributionDescribe = this.getDistributionDescribe();
        // A null field contributes 43, so it still moves the result. A non-null field whose
        // hashCode is 0 adds nothing at that step beyond the multiplication.
        result = result * PRIME + ($distributionDescribe == null ? 43 : $distributionDescribe.hashCode());
        Object $viewId = this.getViewId();
        result = result * PRIME + ($viewId == null ? 43 : $viewId.hashCode());
        Object $applicationChannels = this.getApplicationChannels();
        result = result * PRIME + ($applicationChannels == null ? 43 : $applicationChannels.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        Object $serviceCode = this.getServiceCode();
        result = result * PRIME + ($serviceCode == null ? 43 : $serviceCode.hashCode());
        Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        Object $doctorId = this.getDoctorId();
        // Long.hashCode folds the high and low 32 bits together, so ids beyond the int range still
        // spread across hash values.
        result = result * PRIME + ($doctorId == null ? 43 : $doctorId.hashCode());
        Object $doctorName = this.getDoctorName();
        result = result * PRIME + ($doctorName == null ? 43 : $doctorName.hashCode());
        Object $caseId = this.getCaseId();
        result = result * PRIME + ($caseId == null ? 43 : $caseId.hashCode());
        Object $deptType = this.getDeptType();
        result = result * PRIME + ($deptType == null ? 43 : $deptType.hashCode());
        Object $patientId = this.getPatientId();
        result = result * PRIME + ($patientId == null ? 43 : $patientId.hashCode());
        Object $patientName = this.getPatientName();
        result = result * PRIME + ($patientName == null ? 43 : $patientName.hashCode());
        Object $expertId = this.getExpertId();
        result = result * PRIME + ($expertId == null ? 43 : $expertId.hashCode());
        Object $expertName = this.getExpertName();
        result = result * PRIME + ($expertName == null ? 43 : $expertName.hashCode());
        Object $expertType = this.getExpertType();
        result = result * PRIME + ($expertType == null ? 43 : $expertType.hashCode());
        Object $expertDepId = this.getExpertDepId();
        result = result * PRIME + ($expertDepId == null ? 43 : $expertDepId.hashCode());
        Object $expertDeptName = this.getExpertDeptName();
        result = result * PRIME + ($expertDeptName == null ? 43 : $expertDeptName.hashCode());
        Object $expertHospitalId = this.getExpertHospitalId();
        result = result * PRIME + ($expertHospitalId == null ? 43 : $expertHospitalId.hashCode());
        Object $expertHosName = this.getExpertHosName();
        result = result * PRIME + ($expertHosName == null ? 43 : $expertHosName.hashCode());
        Object $doctorDepId = this.getDoctorDepId();
        result = result * PRIME + ($doctorDepId == null ? 43 : $doctorDepId.hashCode());
        Object $doctorDepName = this.getDoctorDepName();
        result = result * PRIME + ($doctorDepName == null ? 43 : $doctorDepName.hashCode());
        Object $doctorHospitalId = this.getDoctorHospitalId();
        result = result * PRIME + ($doctorHospitalId == null ? 43 : $doctorHospitalId.hashCode());
        Object $doctorHosName = this.getDoctorHosName();
        result = result * PRIME + ($doctorHosName == null ? 43 : $doctorHosName.hashCode());
        Object $consultationDate = this.getConsultationDate();
        result = result * PRIME + ($consultationDate == null ? 43 : $consultationDate.hashCode());
        Object $consultationTime = this.getConsultationTime();
        result = result * PRIME + ($consultationTime == null ? 43 : $consultationTime.hashCode());
        Object $acceptTime = this.getAcceptTime();
        result = result * PRIME + ($acceptTime == null ? 43 : $acceptTime.hashCode());
        Object $beginTime = this.getBeginTime();
        result = result * PRIME + ($beginTime == null ? 43 : $beginTime.hashCode());
        Object $finishTime = this.getFinishTime();
        result = result * PRIME + ($finishTime == null ? 43 : $finishTime.hashCode());
        Object $closedTime = this.getClosedTime();
        result = result * PRIME + ($closedTime == null ? 43 : $closedTime.hashCode());
        Object $patientSignature = this.getPatientSignature();
        result = result * PRIME + ($patientSignature == null ? 43 : $patientSignature.hashCode());
        Object $patientSignerRelationship = this.getPatientSignerRelationship();
        result = result * PRIME + ($patientSignerRelationship == null ? 43 : $patientSignerRelationship.hashCode());
        Object $patientInformedConsentUrl = this.getPatientInformedConsentUrl();
        result = result * PRIME + ($patientInformedConsentUrl == null ? 43 : $patientInformedConsentUrl.hashCode());
        Object $payTime = this.getPayTime();
        result = result * PRIME + ($payTime == null ? 43 : $payTime.hashCode());
        Object $expertSecondDeptId = this.getExpertSecondDeptId();
        result = result * PRIME + ($expertSecondDeptId == null ? 43 : $expertSecondDeptId.hashCode());
        Object $expertSecondDeptName = this.getExpertSecondDeptName();
        result = result * PRIME + ($expertSecondDeptName == null ? 43 : $expertSecondDeptName.hashCode());
        Object $doctorSecondDeptId = this.getDoctorSecondDeptId();
        result = result * PRIME + ($doctorSecondDeptId == null ? 43 : $doctorSecondDeptId.hashCode());
        Object $doctorSecondDeptName = this.getDoctorSecondDeptName();
        result = result * PRIME + ($doctorSecondDeptName == null ? 43 : $doctorSecondDeptName.hashCode());
        Object $accompanyAppCode = this.getAccompanyAppCode();
        result = result * PRIME + ($accompanyAppCode == null ? 43 : $accompanyAppCode.hashCode());
        Object $tencentRong = this.getTencentRong();
        // With the constructor default of 1, Integer.hashCode contributes 1 here.
        result = result * PRIME + ($tencentRong == null ? 43 : $tencentRong.hashCode());
        Object $reportStatus = this.getReportStatus();
        result = result * PRIME + ($reportStatus == null ? 43 : $reportStatus.hashCode());
        Object $groupUrl = this.getGroupUrl();
        result = result * PRIME + ($groupUrl == null ? 43 : $groupUrl.hashCode());
        Object $dynamicId = this.getDynamicId();
        result = result * PRIME + ($dynamicId == null ? 43 : $dynamicId.hashCode());
        Object $getDoctor = this.getGetDoctor();
        result = result * PRIME + ($getDoctor == null ? 43 : $getDoctor.hashCode());
        Object $isRefund = this.getIsRefund();
        result = result * PRIME + ($isRefund == null ? 43 : $isRefund.hashCode());
        Object $refundStatus = this.getRefundStatus();
        result = result * PRIME + ($refundStatus == null ? 43 : $refundStatus.hashCode());
        Object $auditTime = this.getAuditTime();
        // auditTime goes in last, so a change to it shifts the final result by its hash difference
        // without the later multiplication by 59.
        result = result * PRIME + ($auditTime == null ? 43 : $auditTime.hashCode());
        return result;
    }

    /**
     * Builds a one-line description: super.toString first, then each field as name=value in the
     * same order as equals and hashCode. Values are read through getters, so null fields print as
     * the text null and empty strings print as nothing after the equals sign.
     */
    @Override
    public String toString() {
        // String concatenation turns each getter result into text with String.valueOf, so a null
        // field never throws here; only super.toString could fail.
        return "MdtConsultationEntity(super=" + super.toString() + ", distributionDescribe=" + this.getDistributionDescribe() + ", viewId=" + this.getViewId() + ", applicationChannels=" + this.getApplicationChannels() + ", type=" + this.getType() + ", serviceCode=" + this.getServiceCode() + ", groupId=" + this.getGroupId() + ", doctorId=" + this.getDoctorId() + ", doctorName=" + this.getDoctorName() + ", caseId=" + this.getCaseId() + ", deptType=" + this.getDeptType() + ", patientId=" + this.getPatientId() + ", patientName=" + this.getPatientName() + ", expertId=" + this.getExpertId() + ", expertName=" + this.getExpertName() + ", expertType=" + this.getExpertType() + ", expertDepId=" + this.getExpertDepId() + ", expertDeptName=" + this.getExpertDeptName() + ", expertHospitalId=" + this.getExpertHospitalId() + ", expertHosName=" + this.getExpertHosName() + ", doctorDepId=" + this.getDoctorDepId() + ", doctorDepName=" + this.getDoctorDepName() + ", doctorHospitalId=" + this.getDoctorHospitalId() + ", doctorHosName=" + this.getDoctorHosName() + ", consultationDate=" + this.getConsultationDate() + ", consultationTime=" + this.getConsultationTime() + ", acceptTime=" + this.getAcceptTime() + ", beginTime=" + this.getBeginTime() + ", finishTime=" + this.getFinishTime() + ", closedTime=" + this.getClosedTime() + ", patientSignature=" + this.getPatientSignature() + ", patientSignerRelationship=" + this.getPatientSignerRelationship() + ", patientInformedConsentUrl=" + this.getPatientInformedConsentUrl() + ", payTime=" + this.getPayTime() + ", expertSecondDeptId=" + this.getExpertSecondDeptId() + ", expertSecondDeptName=" + this.getExpertSecondDeptName() + ", doctorSecondDeptId=" + this.getDoctorSecondDeptId() + ", doctorSecondDeptName=" + this.getDoctorSecondDeptName() + ", accompanyAppCode=" + this.getAccompanyAppCode() + ", tencentRong=" + this.getTencentRong() + ", reportStatus=" + this.getReportStatus() + ", groupUrl=" + this.getGroupUrl() + ", dynamicId=" + this.getDynamicId() + ", getDoctor=" + this.getGetDoctor() + ", isRefund=" + this.getIsRefund() + ", refundStatus=" + this.getRefundStatus() + ", auditTime=" + this.getAuditTime() + ")";
    }
}
