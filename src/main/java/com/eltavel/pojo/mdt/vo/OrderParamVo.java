/*
 * A plain data holder carries the inputs for creating or describing a consultation order: order
 * identity, channel and type codes, patient and accompanying doctor details, the expert list,
 * uploaded file ids and signature data. Callers either use the no-arg constructor, which fills
 * most fields with zero, empty or empty-list defaults, or the 30-argument constructor, which
 * copies each argument as given. Later changes go through the setters. The Swagger annotations
 * only describe each property for API documentation; nothing here enforces them. equals, hashCode
 * and toString all read every field through its getter, so the three stay consistent when a field
 * is added to all of them.
 */
package com.eltavel.pojo.mdt.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here validates input: every setter and the full constructor accept null or any value, so
 * range and code checks belong to callers. Instances are mutable and hold caller-supplied list
 * references directly.
 */
public class OrderParamVo {


    /**
     * The no-arg constructor sets this to 0L rather than null. equals and hashCode treat 0L and
     * null as different values, so a default object never equals one whose id was set to null.
     */
    @ApiModelProperty(value = "订单id,非必传")
    private Long orderId;


    /**
     * Defaults to the empty string, not null. "" and null therefore compare unequal and hash
     * differently (0 versus 43 at this step).
     */
    @ApiModelProperty(value = "订单viewId,非必传")
    private String orderViewId;


    /**
     * Stored exactly as received. Neither the constructors nor setApplicationChannels check the
     * value against the listed codes, so 0 (the no-arg default), null or any other Integer is
     * kept.
     */
    @ApiModelProperty(value = "订单订单渠道 必传 40:多学科医联体  45:多学科专家 50:多学科医联体+专家  60:多学科分配")
    private Integer applicationChannels;


    /**
     * Held as raw text only. This class never parses the JSON, so malformed content passes through
     * unchanged. Two equivalent JSON documents that differ in spacing or key order compare
     * unequal, because equals uses String.equals.
     */
    @ApiModelProperty(value = "动态病例JSON格式,必传")
    private String dynamicMedicalRecords;

    /**
     * A free-form String with no format enforced here, so the same moment written two ways makes
     * two objects unequal.
     */
    @ApiModelProperty(value = "会诊开始时间")
    private String appointedTime;

    /**
     * Neither constructor assigns this field, so it stays null after both until
     * setDistributionDescribe is called. A null here adds 43 in hashCode and prints as "null" in
     * toString.
     */
    @ApiModelProperty(value = "分配 申请地区、医院、科室")
    private String distributionDescribe;

    /**
     * The no-arg default 0 is stored like any other code; setType does not restrict it to the
     * listed values.
     */
    @ApiModelProperty(value = "订单类型 4:视频 5：图文")
    private Integer type;

    /**
     * The no-arg default 0 matches neither listed initiator code.
     */
    @ApiModelProperty(value = "1:患者发起 2:医生发起")
    private Integer initiatorType;

    /**
     * Defaults to BigDecimal.ZERO. equals relies on BigDecimal.equals, which also compares scale:
     * 10.0 and 10.00 make two otherwise identical orders unequal and usually give different hash
     * codes. Normalise scale before comparing if that matters.
     */
    @ApiModelProperty(value = "订单金额")
    private BigDecimal totalPrice;

    @ApiModelProperty(value = "患者就诊卡号")
    private String patientNo;

    /**
     * Defaults to ""; stored and compared exactly as given, with no trimming.
     */
    @ApiModelProperty(value = "患者名字")
    private String patientName;

    @ApiModelProperty(value = "患者电话")
    private String patientMobileNumber;

    @ApiModelProperty(value = "患者id")
    private Long patientId;

    /**
     * The no-arg default 0 is also one of the listed codes, so equals cannot tell a default object
     * from one where that code was set deliberately.
     */
    @ApiModelProperty(value = "患者性别 0：女 1：男")
    private Integer patientSex;

    /**
     * Kept as a String rather than a number, so values are never parsed or range-checked here;
     * "30" and "030" compare unequal.
     */
    @ApiModelProperty(value = "患者年龄")
    private String patientAge;

    @ApiModelProperty(value = "患者身份证")
    private String patientIdCard;

    /**
     * 0L after the no-arg constructor. As with the other Long ids, equals distinguishes 0L from
     * null.
     */
    @ApiModelProperty(value = "陪诊医生id")
    private Long doctorId;

    @ApiModelProperty(value = "陪诊医生name")
    private String doctorName;

    @ApiModelProperty(value = "陪诊医生科室id")
    private Long doctorDeptId;


    @ApiModelProperty(value = "陪诊医生科室name")
    private String doctorDeptName;

    @ApiModelProperty(value = "陪诊医生医院id")
    private Long doctorHostId;

    @ApiModelProperty(value = "陪诊医生医院name")
    private String doctorHostName;


    /**
     * Holds whatever list reference the full constructor or setList receives; nothing copies it. A
     * caller that later adds or removes experts changes this object's equals and hashCode results
     * too. The no-arg constructor gives each instance its own empty ArrayList.
     */
    @ApiModelProperty(value = "专家集合")
    private List<MdtExpertInfoVo> list;


    /**
     * Same reference rules as the expert list: the no-arg constructor creates a fresh empty
     * ArrayList, while the full constructor and setter keep the caller's list. List.equals makes
     * file id order significant: [1, 2] and [2, 1] are unequal.
     */
    @ApiModelProperty(value = "患者下单传 病例资料ids")
    private List<Long> ossFileIds;
    @ApiModelProperty(value = "患者下单传 初步诊断")
    private String primaryDiagno;
    @ApiModelProperty(value = "患者下单传 会诊目的")
    private String consultAim;
    @ApiModelProperty(value = "患者下单传 主诉")
    private String mainSuit;

    /**
     * The no-arg constructor sets 0L, the same value the annotation gives as the default to send.
     */
    @ApiModelProperty(value = "患者下单传 病例id 默认传0")
    private Long caseId;
    /**
     * The no-arg default 0 is none of the listed relationship codes; nothing here checks the
     * value.
     */
    @ApiModelProperty(value = "患者签名者关系 301:本人302：夫妻303:父母304：子女305：其他")
    private Integer patientSignerRelationship;
    @ApiModelProperty(value = "患者签名")
    private String patientSignature;
    /**
     * Stored as a plain String; no URL syntax check is made.
     */
    @ApiModelProperty(value = "患者知情同意书路径")
    private String patientInformedConsentUrl;

    /**
     * Assigns each of the 30 arguments directly, nulls included, and covers every field except
     * distributionDescribe, which is left null. Argument order must match the parameter list
     * exactly. Several neighbouring parameters share a type (consecutive Strings and Longs), so
     * swapped arguments still compile and silently land in the wrong field.
     */
    public OrderParamVo(Long orderId, String orderViewId, Integer applicationChannels, String dynamicMedicalRecords, String appointedTime, Integer type, Integer initiatorType, BigDecimal totalPrice, String patientNo, String patientName, String patientMobileNumber, Long patientId, Integer patientSex, String patientAge, String patientIdCard, Long doctorId, String doctorName, Long doctorDeptId, String doctorDeptName, Long doctorHostId, String doctorHostName, List<MdtExpertInfoVo> list, List<Long> ossFileIds, String primaryDiagno, String consultAim, String mainSuit, Long caseId, Integer patientSignerRelationship, String patientSignature, String patientInformedConsentUrl) {
        this.orderId = orderId;
        this.orderViewId = orderViewId;
        this.applicationChannels = applicationChannels;
        this.dynamicMedicalRecords = dynamicMedicalRecords;
        this.appointedTime = appointedTime;
        this.type = type;
        this.initiatorType = initiatorType;
        this.totalPrice = totalPrice;
        this.patientNo = patientNo;
        this.patientName = patientName;
        this.patientMobileNumber = patientMobileNumber;
        this.patientId = patientId;
        this.patientSex = patientSex;
        this.patientAge = patientAge;
        this.patientIdCard = patientIdCard;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.doctorDeptId = doctorDeptId;
        this.doctorDeptName = doctorDeptName;
        this.doctorHostId = doctorHostId;
        this.doctorHostName = doctorHostName;
        this.list = list;
        this.ossFileIds = ossFileIds;
        this.primaryDiagno = primaryDiagno;
        this.consultAim = consultAim;
        this.mainSuit = mainSuit;
        this.caseId = caseId;
        this.patientSignerRelationship = patientSignerRelationship;
        this.patientSignature = patientSignature;
        this.patientInformedConsentUrl = patientInformedConsentUrl;
    }

    /**
     * Gives every field except distributionDescribe a non-null default: 0L for Long ids, 0 for
     * Integer codes, "" for Strings, BigDecimal.ZERO for the price and a new ArrayList for each
     * list. Two objects built this way and left unchanged are equal and hash alike. A framework
     * that builds the object this way and then calls setters only for supplied properties leaves
     * these defaults in place for missing ones.
     */
    public OrderParamVo(){
        orderId = 0L;
        orderViewId="";
        applicationChannels=0;
        dynamicMedicalRecords="";
        appointedTime="";
        type =0;
        initiatorType=0;
        totalPrice= BigDecimal.ZERO;
        patientNo="";
        patientName="";
        patientMobileNumber="";
        patientId =0L;
        patientSex=0;
        patientAge="";
        patientIdCard="";
        doctorId=0L;
        doctorName="";
        doctorDeptId=0L;
        doctorDeptName="";
        doctorHostId=0L;
        doctorHostName="";
        list=new ArrayList<>();
        ossFileIds=new ArrayList<>();
        primaryDiagno="";
        consultAim="";
        mainSuit="";
        caseId  =0L;
        patientSignerRelationship=0;
        patientSignature="";
        patientInformedConsentUrl="";
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public String getOrderViewId() {
        return this.orderViewId;
    }

    public Integer getApplicationChannels() {
        return this.applicationChannels;
    }

    public String getDynamicMedicalRecords() {
        return this.dynamicMedicalRecords;
    }

    public String getAppointedTime() {
        return this.appointedTime;
    }

    /**
     * Returns null unless setDistributionDescribe was called, because neither constructor sets
     * this field.
     */
    public String getDistributionDescribe() {
        return this.distributionDescribe;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getInitiatorType() {
        return this.initiatorType;
    }

    public BigDecimal getTotalPrice() {
        return this.totalPrice;
    }

    public String getPatientNo() {
        return this.patientNo;
    }

    public String getPatientName() {
        return this.patientName;
    }

    public String getPatientMobileNumber() {
        return this.patientMobileNumber;
    }

    public Long getPatientId() {
        return this.patientId;
    }

    public Integer getPatientSex() {
        return this.patientSex;
    }

    public String getPatientAge() {
        return this.patientAge;
    }

    public String getPatientIdCard() {
        return this.patientIdCard;
    }

    public Long getDoctorId() {
        return this.doctorId;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public Long getDoctorDeptId() {
        return this.doctorDeptId;
    }

    public String getDoctorDeptName() {
        return this.doctorDeptName;
    }

    public Long getDoctorHostId() {
        return this.doctorHostId;
    }

    public String getDoctorHostName() {
        return this.doctorHostName;
    }

    /**
     * Returns the stored list itself, not a copy. Changes made through the result alter this
     * object's state, including its hashCode.
     */
    public List<MdtExpertInfoVo> getList() {
        return this.list;
    }

    /**
     * Also returns the live list; adding ids to the result adds them to this order.
     */
    public List<Long> getOssFileIds() {
        return this.ossFileIds;
    }

    public String getPrimaryDiagno() {
        return this.primaryDiagno;
    }

    public String getConsultAim() {
        return this.consultAim;
    }

    public String getMainSuit() {
        return this.mainSuit;
    }

    public Long getCaseId() {
        return this.caseId;
    }

    public Integer getPatientSignerRelationship() {
        return this.patientSignerRelationship;
    }

    public String getPatientSignature() {
        return this.patientSignature;
    }

    public String getPatientInformedConsentUrl() {
        return this.patientInformedConsentUrl;
    }

    public void setOrderId(final Long orderId) {
        this.orderId = orderId;
    }

    public void setOrderViewId(final String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public void setApplicationChannels(final Integer applicationChannels) {
        this.applicationChannels = applicationChannels;
    }

    public void setDynamicMedicalRecords(final String dynamicMedicalRecords) {
        this.dynamicMedicalRecords = dynamicMedicalRecords;
    }

    public void setAppointedTime(final String appointedTime) {
        this.appointedTime = appointedTime;
    }

    /**
     * This setter is the only path that assigns distributionDescribe.
     */
    public void setDistributionDescribe(final String distributionDescribe) {
        this.distributionDescribe = distributionDescribe;
    }

    public void setType(final Integer type) {
        this.type = type;
    }

    public void setInitiatorType(final Integer initiatorType) {
        this.initiatorType = initiatorType;
    }

    /**
     * Accepts any BigDecimal, including null, negatives or any scale; the scale later affects
     * equals and hashCode.
     */
    public void setTotalPrice(final BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPatientNo(final String patientNo) {
        this.patientNo = patientNo;
    }

    public void setPatientName(final String patientName) {
        this.patientName = patientName;
    }

    public void setPatientMobileNumber(final String patientMobileNumber) {
        this.patientMobileNumber = patientMobileNumber;
    }

    public void setPatientId(final Long patientId) {
        this.patientId = patientId;
    }

    public void setPatientSex(final Integer patientSex) {
        this.patientSex = patientSex;
    }

    public void setPatientAge(final String patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientIdCard(final String patientIdCard) {
        this.patientIdCard = patientIdCard;
    }

    public void setDoctorId(final Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(final String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorDeptId(final Long doctorDeptId) {
        this.doctorDeptId = doctorDeptId;
    }

    public void setDoctorDeptName(final String doctorDeptName) {
        this.doctorDeptName = doctorDeptName;
    }

    public void setDoctorHostId(final Long doctorHostId) {
        this.doctorHostId = doctorHostId;
    }

    public void setDoctorHostName(final String doctorHostName) {
        this.doctorHostName = doctorHostName;
    }

    /**
     * Stores the reference as given; passing null makes getList return null instead of an empty
     * list.
     */
    public void setList(final List<MdtExpertInfoVo> list) {
        this.list = list;
    }

    /**
     * Stores the reference as given; passing null replaces the default empty list with null.
     */
    public void setOssFileIds(final List<Long> ossFileIds) {
        this.ossFileIds = ossFileIds;
    }

    public void setPrimaryDiagno(final String primaryDiagno) {
        this.primaryDiagno = primaryDiagno;
    }

    public void setConsultAim(final String consultAim) {
        this.consultAim = consultAim;
    }

    public void setMainSuit(final String mainSuit) {
        this.mainSuit = mainSuit;
    }

    public void setCaseId(final Long caseId) {
        this.caseId = caseId;
    }

    public void setPatientSignerRelationship(final Integer patientSignerRelationship) {
        this.patientSignerRelationship = patientSignerRelationship;
    }

    public void setPatientSignature(final String patientSignature) {
        this.patientSignature = patientSignature;
    }

    public void setPatientInformedConsentUrl(final String patientInformedConsentUrl) {
        this.patientInformedConsentUrl = patientInformedConsentUrl;
    }

    /**
     * Two instances are equal only when all 31 fields match, compared in declaration order through
     * the getters and stopping at the first mismatch. Each comparison is null-safe: two nulls
     * match, one null against a value does not, otherwise the field's own equals decides. The
     * expert list comparison therefore depends on MdtExpertInfoVo's equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false without a
        // NullPointerException.
        if (!(o instanceof OrderParamVo)) return false;
        final OrderParamVo other = (OrderParamVo) o;
        // Asking the other object whether it accepts this one keeps equality symmetric if a
        // subclass overrides canEqual to refuse plain OrderParamVo instances.
        if (!other.canEqual((Object) this)) return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
        final Object this$orderViewId = this.getOrderViewId();
        final Object other$orderViewId = other.getOrderViewId();
        if (this$orderViewId == null ? other$orderViewId != null : !this$orderViewId.equals(other$orderViewId))
            return false;
        final Object this$applicationChannels = this.getApplicationChannels();
        final Object other$applicationChannels = other.getApplicationChannels();
        if (this$applicationChannels == null ? other$applicationChannels != null : !this$applicationChannels.equals(other$applicationChannels))
            return false;
        final Object this$dynamicMedicalRecords = this.getDynamicMedicalRecords();
        final Object other$dynamicMedicalRecords = other.getDynamicMedicalRecords();
        if (this$dynamicMedicalRecords == null ? other$dynamicMedicalRecords != null : !this$dynamicMedicalRecords.equals(other$dynamicMedicalRecords))
            return false;
        final Object this$appointedTime = this.getAppointedTime();
        final Object other$appointedTime = other.getAppointedTime();
        if (this$appointedTime == null ? other$appointedTime != null : !this$appointedTime.equals(other$appointedTime))
            return false;
        final Object this$distributionDescribe = this.getDistributionDescribe();
        final Object other$distributionDescribe = other.getDistributionDescribe();
        // distributionDescribe is compared like every other field, so an order whose value was
        // never set (null) differs from one set to "".
        if (this$distributionDescribe == null ? other$distributionDescribe != null : !this$distributionDescribe.equals(other$distributionDescribe))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$initiatorType = this.getInitiatorType();
        final Object other$initiatorType = other.getInitiatorType();
        if (this$initiatorType == null ? other$initiatorType != null : !this$initiatorType.equals(other$initiatorType))
            return false;
        final Object this$totalPrice = this.getTotalPrice();
        final Object other$totalPrice = other.getTotalPrice();
        // For BigDecimal, 5.0 versus 5.00 fails here even though the amounts are numerically
        // equal.
        if (this$totalPrice == null ? other$totalPrice != null : !this$totalPrice.equals(other$totalPrice))
            return false;
        final Object this$patientNo = this.getPatientNo();
        final Object other$patientNo = other.getPatientNo();
        if (this$patientNo == null ? other$patientNo != null : !this$patientNo.equals(other$patientNo)) return false;
        final Object this$patientName = this.getPatientName();
        final Object other$patientName = other.getPatientName();
        if (this$patientName == null ? other$patientName != null : !this$patientName.equals(other$patientName))
            return false;
        final Object this$patientMobileNumber = this.getPatientMobileNumber();
        final Object other$patientMobileNumber = other.getPatientMobileNumber();
        if (this$patientMobileNumber == null ? other$patientMobileNumber != null : !this$patientMobileNumber.equals(other$patientMobileNumber))
            return false;
        final Object this$patientId = this.getPatientId();
        final Object other$patientId = other.getPatientId();
        if (this$patientId == null ? other$patientId != null : !this$patientId.equals(other$patientId)) return false;
        final Object this$patientSex = this.getPatientSex();
        final Object other$patientSex = other.getPatientSex();
        if (this$patientSex == null ? other$patientSex != null : !this$patientSex.equals(other$patientSex))
            return false;
        final Object this$patientAge = this.getPatientAge();
        final Object other$patientAge = other.getPatientAge();
        if (this$patientAge == null ? other$patientAge != null : !this$patientAge.equals(other$patientAge))
            return false;
        final Object this$patientIdCard = this.getPatientIdCard();
        final Object other$patientIdCard = other.getPatientIdCard();
        if (this$patientIdCard == null ? other$patientIdCard != null : !this$patientIdCard.equals(other$patientIdCard))
            return false;
        final Object this$doctorId = this.getDoctorId();
        final Object other$doctorId = other.getDoctorId();
        if (this$doctorId == null ? other$doctorId != null : !this$doctorId.equals(other$doctorId)) return false;
        final Object this$doctorName = this.getDoctorName();
        final Object other$doctorName = other.getDoctorName();
        if (this$doctorName == null ? other$doctorName != null : !this$doctorName.equals(other$doctorName))
            return false;
        final Object this$doctorDeptId = this.getDoctorDeptId();
        final Object other$doctorDeptId = other.getDoctorDeptId();
        if (this$doctorDeptId == null ? other$doctorDeptId != null : !this$doctorDeptId.equals(other$doctorDeptId))
            return false;
        final Object this$doctorDeptName = this.getDoctorDeptName();
        final Object other$doctorDeptName = other.getDoctorDeptName();
        if (this$doctorDeptName == null ? other$doctorDeptName != null : !this$doctorDeptName.equals(other$doctorDeptName))
            return false;
        final Object this$doctorHostId = this.getDoctorHostId();
        final Object other$doctorHostId = other.getDoctorHostId();
        if (this$doctorHostId == null ? other$doctorHostId != null : !this$doctorHostId.equals(other$doctorHostId))
            return false;
        final Object this$doctorHostName = this.getDoctorHostName();
        final Object other$doctorHostName = other.getDoctorHostName();
        if (this$doctorHostName == null ? other$doctorHostName != null : !this$doctorHostName.equals(other$doctorHostName))
            return false;
        final Object this$list = this.getList();
        final Object other$list = other.getList();
        // List.equals requires the same size and pairwise-equal elements in the same order.
        if (this$list == null ? other$list != null : !this$list.equals(other$list)) return false;
        final Object this$ossFileIds = this.getOssFileIds();
        final Object other$ossFileIds = other.getOssFileIds();
        if (this$ossFileIds == null ? other$ossFileIds != null : !this$ossFileIds.equals(other$ossFileIds))
            return false;
        final Object this$primaryDiagno = this.getPrimaryDiagno();
        final Object other$primaryDiagno = other.getPrimaryDiagno();
        if (this$primaryDiagno == null ? other$primaryDiagno != null : !this$primaryDiagno.equals(other$primaryDiagno))
            return false;
        final Object this$consultAim = this.getConsultAim();
        final Object other$consultAim = other.getConsultAim();
        if (this$consultAim == null ? other$consultAim != null : !this$consultAim.equals(other$consultAim))
            return false;
        final Object this$mainSuit = this.getMainSuit();
        final Object other$mainSuit = other.getMainSuit();
        if (this$mainSuit == null ? other$mainSuit != null : !this$mainSuit.equals(other$mainSuit)) return false;
        final Object this$caseId = this.getCaseId();
        final Object other$caseId = other.getCaseId();
        if (this$caseId == null ? other$caseId != null : !this$caseId.equals(other$caseId)) return false;
        final Object this$patientSignerRelationship = this.getPatientSignerRelationship();
        final Object other$patientSignerRelationship = other.getPatientSignerRelationship();
        if (this$patientSignerRelationship == null ? other$patientSignerRelationship != null : !this$patientSignerRelationship.equals(other$patientSignerRelationship))
            return false;
        final Object this$patientSignature = this.getPatientSignature();
        final Object other$patientSignature = other.getPatientSignature();
        if (this$patientSignature == null ? other$patientSignature != null : !this$patientSignature.equals(other$patientSignature))
            return false;
        final Object this$patientInformedConsentUrl = this.getPatientInformedConsentUrl();
        final Object other$patientInformedConsentUrl = other.getPatientInformedConsentUrl();
        if (this$patientInformedConsentUrl == null ? other$patientInformedConsentUrl != null : !this$patientInformedConsentUrl.equals(other$patientInformedConsentUrl))
            return false;
        return true;
    }

    /**
     * Returning true for any OrderParamVo works together with the check in equals. A subclass that
     * adds fields should override this so that mixed comparisons stay symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderParamVo;
    }

    /**
     * Folds the same 31 fields as equals, in the same order, so equal objects always produce equal
     * hash codes. Because every field is mutable, changing any of them after the object is placed
     * in a HashSet or used as a HashMap key changes its hash and makes it unreachable there.
     */
    @Override
    public int hashCode() {
        // Each step computes result = result * 59 + fieldHash, using 43 for a null field.
        // Multiplication overflow wraps silently in int arithmetic, which is fine for hashing.
        final int PRIME = 59;
        int result = 1;
        final Object $orderId = this.getOrderId();
        // Worked example: orderId 0L gives 1 * 59 + 0 = 59. An empty orderViewId next gives 59 *
        // 59 + 0 = 3481. A null orderId instead would give 1 * 59 + 43 = 102.
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $orderViewId = this.getOrderViewId();
        result = result * PRIME + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        final Object $applicationChannels = this.getApplicationChannels();
        result = result * PRIME + ($applicationChannels == null ? 43 : $applicationChannels.hashCode());
        final Object $dynamicMedicalRecords = this.getDynamicMedicalRecords();
        result = result * PRIME + ($dynamicMedicalRecords == null ? 43 : $dynamicMedicalRecords.hashCode());
        final Object $appointedTime = this.getAppointedTime();
        result = result * PRIME + ($appointedTime == null ? 43 : $appointedTime.hashCode());
        final Object $distributionDescribe = this.getDistributionDescribe();
        // For an object built with either constructor, distributionDescribe is still null at this
        // point and contributes the constant 43.
        result = result * PRIME + ($distributionDescribe == null ? 43 : $distributionDescribe.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $initiatorType = this.getInitiatorType();
        result = result * PRIME + ($initiatorType == null ? 43 : $initiatorType.hashCode());
        final Object $totalPrice = this.getTotalPrice();
        // BigDecimal.hashCode depends on scale as well as value, matching the scale-sensitive
        // equals above.
        result = result * PRIME + ($totalPrice == null ? 43 : $totalPrice.hashCode());
        final Object $patientNo = this.getPatientNo();
        result = result * PRIME + ($patientNo == null ? 43 : $patientNo.hashCode());
        final Object $patientName = this.getPatientName();
        result = result * PRIME + ($patientName == null ? 43 : $patientName.hashCode());
        final Object $patientMobileNumber = this.getPatientMobileNumber();
        result = result * PRIME + ($patientMobileNumber == null ? 43 : $patientMobileNumber.hashCode());
        final Object $patientId = this.getPatientId();
        result = result * PRIME + ($patientId == null ? 43 : $patientId.hashCode());
        final Object $patientSex = this.getPatientSex();
        result = result * PRIME + ($patientSex == null ? 43 : $patientSex.hashCode());
        final Object $patientAge = this.getPatientAge();
        result = result * PRIME + ($patientAge == null ? 43 : $patientAge.hashCode());
        final Object $patientIdCard = this.getPatientIdCard();
        result = result * PRIME + ($patientIdCard == null ? 43 : $patientIdCard.hashCode());
        final Object $doctorId = this.getDoctorId();
        result = result * PRIME + ($doctorId == null ? 43 : $doctorId.hashCode());
        final Object $doctorName = this.getDoctorName();
        result = result * PRIME + ($doctorName == null ? 43 : $doctorName.hashCode());
        final Object $doctorDeptId = this.getDoctorDeptId();
        result = result * PRIME + ($doctorDeptId == null ? 43 : $doctorDeptId.hashCode());
        final Object $doctorDeptName = this.getDoctorDeptName();
        result = result * PRIME + ($doctorDeptName == null ? 43 : $doctorDeptName.hashCode());
        final Object $doctorHostId = this.getDoctorHostId();
        result = result * PRIME + ($doctorHostId == null ? 43 : $doctorHostId.hashCode());
        final Object $doctorHostName = this.getDoctorHostName();
        result = result * PRIME + ($doctorHostName == null ? 43 : $doctorHostName.hashCode());
        final Object $list = this.getList();
        // List.hashCode combines element hash codes in order, so reordering the experts changes
        // the result.
        result = result * PRIME + ($list == null ? 43 : $list.hashCode());
        final Object $ossFileIds = this.getOssFileIds();
        result = result * PRIME + ($ossFileIds == null ? 43 : $ossFileIds.hashCode());
        final Object $primaryDiagno = this.getPrimaryDiagno();
        result = result * PRIME + ($primaryDiagno == null ? 43 : $primaryDiagno.hashCode());
        final Object $consultAim = this.getConsultAim();
        result = result * PRIME + ($consultAim == null ? 43 : $consultAim.hashCode());
        final Object $mainSuit = this.getMainSuit();
        result = result * PRIME + ($mainSuit == null ? 43 : $mainSuit.hashCode());
        final Object $caseId = this.getCaseId();
        result = result * PRIME + ($caseId == null ? 43 : $caseId.hashCode());
        final Object $patientSignerRelationship = this.getPatientSignerRelationship();
        result = result * PRIME + ($patientSignerRelationship == null ? 43 : $patientSignerRelationship.hashCode());
        final Object $patientSignature = this.getPatientSignature();
        result = result * PRIME + ($patientSignature == null ? 43 : $patientSignature.hashCode());
        final Object $patientInformedConsentUrl = this.getPatientInformedConsentUrl();
        result = result * PRIME + ($patientInformedConsentUrl == null ? 43 : $patientInformedConsentUrl.hashCode());
        return result;
    }

    /**
     * Builds one line listing all 31 fields in declaration order, each through its getter. Nulls
     * print as "null"; lists print through their own toString, which relies on each element's
     * toString. Every stored value appears verbatim, including patient contact, identity and
     * signature fields.
     */
    @Override
    public String toString() {
        return "OrderParamVo(orderId=" + this.getOrderId() + ", orderViewId=" + this.getOrderViewId() + ", applicationChannels=" + this.getApplicationChannels() + ", dynamicMedicalRecords=" + this.getDynamicMedicalRecords() + ", appointedTime=" + this.getAppointedTime() + ", distributionDescribe=" + this.getDistributionDescribe() + ", type=" + this.getType() + ", initiatorType=" + this.getInitiatorType() + ", totalPrice=" + this.getTotalPrice() + ", patientNo=" + this.getPatientNo() + ", patientName=" + this.getPatientName() + ", patientMobileNumber=" + this.getPatientMobileNumber() + ", patientId=" + this.getPatientId() + ", patientSex=" + this.getPatientSex() + ", patientAge=" + this.getPatientAge() + ", patientIdCard=" + this.getPatientIdCard() + ", doctorId=" + this.getDoctorId() + ", doctorName=" + this.getDoctorName() + ", doctorDeptId=" + this.getDoctorDeptId() + ", doctorDeptName=" + this.getDoctorDeptName() + ", doctorHostId=" + this.getDoctorHostId() + ", doctorHostName=" + this.getDoctorHostName() + ", list=" + this.getList() + ", ossFileIds=" + this.getOssFileIds() + ", primaryDiagno=" + this.getPrimaryDiagno() + ", consultAim=" + this.getConsultAim() + ", mainSuit=" + this.getMainSuit() + ", caseId=" + this.getCaseId() + ", patientSignerRelationship=" + this.getPatientSignerRelationship() + ", patientSignature=" + this.getPatientSignature() + ", patientInformedConsentUrl=" + this.getPatientInformedConsentUrl() + ")";
    }
}
