/*
 * Holds one consultation order as a view object, adding order identity, contact, timing, status,
 * price, refund and multi-disciplinary fields to those inherited from BasePatDocExpertDto. An
 * instance built by the no-argument constructor holds empty text or zero in most fields, while a
 * handful of fields start null. setOrderUpdateTime is the one setter with logic: it derives
 * orderUpdateTimeStr from the Date it stores. equals, hashCode and toString each walk every field
 * declared in this class through its getter, in declaration order, and none of them looks at
 * inherited fields.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import com.eltavel.pojo.bo.consultation.BasePatDocExpertDto;
import com.eltavel.util.DateTimeUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field declared here is a String, Integer, Long, BigDecimal or Date, all of which are
 * themselves Serializable, so the fields added by this class do not stop Java serialization of an
 * instance.
 */
@ApiModel
public class MdtHosManageOrderVo extends BasePatDocExpertDto implements Serializable {
    /**
     * APPLY and RECEIVE are the two values the isApply annotation lists. isApply defaults to 0,
     * which matches neither. Writing isApply == APPLY unboxes the Integer and throws
     * NullPointerException if setIsApply(null) was called.
     */
    public static final int APPLY = 1;
    public static final int RECEIVE = 2;


    /**
     * Starts as empty text rather than null. expertTel below carries the same annotation
     * description but is a separate field with its own accessors and its own step in equals and
     * hashCode.
     */
    @ApiModelProperty(value = "陪诊医生的手机号")
    private String docTel = "";

    /**
     * Has no initializer, so unlike most strings here it stays null until set. equals treats two
     * nulls as matching, hashCode adds 43 for it, and toString prints null.
     */
    @ApiModelProperty(value = "分配订单申请诉求")
    private String distributionDescribe;

    @ApiModelProperty(value = "陪诊医生的手机号")
    private String expertTel = "";

    /**
     * toString writes this value out in full, as it does the two phone fields, so any log of the
     * whole object contains them.
     */
    @ApiModelProperty(value = "患者身份证")
    private String patIdCard = "";

    /**
     * A boxed Long with no initializer, so it is null until set. While it is null, hashCode adds
     * 43 in its place instead of the Long's own hash.
     */
    @ApiModelProperty(value = "订单id")
    private Long orderId;

    /**
     * Held as plain text with no initializer, so it is null on a fresh instance. Nothing here
     * parses it or checks its form.
     */
    @ApiModelProperty(value = "订单视频时长")
    private String orderVideoTime;

    @ApiModelProperty(value = "订单uuid")
    private String orderViewId = "";

    @ApiModelProperty(value = "群组id")
    private String groupId = "";

    /**
     * Defaults to 0, which is none of the codes in its annotation. setOrderApplicationChannels
     * stores whatever it is given without checking it against that list.
     */
    @ApiModelProperty(value = "订单来源 10:医联体下单 20:名院专家下单30:快速分配")
    private Integer orderApplicationChannels = 0;

    /**
     * Creation time is already text. Setting it does not fill orderCreateTimeStr, so the two
     * creation-time strings are set separately and may disagree.
     */
    @ApiModelProperty(value = "订单创建时间")
    private String orderCreateTime = "";

    @ApiModelProperty(value = "订单创建时间")
    private String orderCreateTimeStr = "";

    /**
     * Null until setOrderUpdateTime runs. That setter is the only code here that writes this
     * field, and it writes orderUpdateTimeStr in the same call.
     */
    @ApiModelProperty(value = "订单更新时间")
    private Date orderUpdateTime;

    /**
     * Can also be written directly through setOrderUpdateTimeStr. A later direct call replaces the
     * text and leaves orderUpdateTime as it was, and equals and hashCode then see the two as
     * unrelated values.
     */
    @ApiModelProperty(value = "订单更新时间")
    private String orderUpdateTimeStr = "";

    @ApiModelProperty(value = "订单开始时间")
    private String beginTime = "";

    @ApiModelProperty(value = "订单结束时间")
    private String finishTime = "";

    /**
     * consultationTime and consultationDate share one annotation description but are separate
     * strings. Each is set, compared and hashed on its own.
     */
    @ApiModelProperty(value = "预约时间")
    private String consultationTime = "";

    @ApiModelProperty(value = "预约时间")
    private String consultationDate = "";

    @ApiModelProperty(value = "接诊时间")
    private String acceptTime = "";

    @ApiModelProperty(value = "取消时间")
    private String closeTime = "";

    /**
     * Defaults to 0, which is none of the status codes listed in its annotation, so a fresh
     * instance carries no listed status. setOrderStatus stores any Integer, null included.
     */
    @ApiModelProperty(value = "订单状态 1.新申请 5.待患者签署 10.未支付  15.待分配 20.待接诊 30.进行中 40.已完成 50.已取消 51.超时")
    private Integer orderStatus = 0;

    /**
     * Defaults to 0, outside the two type codes in its annotation. No code here checks a value
     * against them.
     */
    @ApiModelProperty(value = "订单类型 4:视频会诊  5:图文会诊")
    private Integer orderType = 0;

    /**
     * Starts at BigDecimal.ZERO. BigDecimal.equals and hashCode depend on scale, so prices of 10.0
     * and 10.00 make two otherwise identical orders unequal.
     */
    @ApiModelProperty(value = "订单金额")
    private BigDecimal orderPrice = BigDecimal.ZERO;

    /**
     * A boxed Long starting at 0 rather than null, so reading it with unboxing is safe from
     * NullPointerException on an unfilled instance.
     */
    @ApiModelProperty(value = "订单总数")
    private Long orderNum = 0L;

    @ApiModelProperty(value = "病例主诉")
    private String patCaseMainSuit = "";

    @ApiModelProperty(value = "是否上传会诊报告")
    private Integer isReport = 0;

    @ApiModelProperty(value = "是申请还是接诊  1：申请  2：接收 ")
    private Integer isApply = 0;

    /**
     * These two ids have no ApiModelProperty, unlike the fields around them. Both start at 0L, and
     * the constructor assigns 0L again.
     */
    private Long doctorHospitalId = 0L;
    private Long expertHospitalId = 0L;

    /**
     * Defaults to 1, the first of the two values its annotation lists. The constructor sets it to
     * 1 again.
     */
    @ApiModelProperty(value="1:融云  2:腾讯")
    private Integer tencentRong = 1;

    /**
     * Unlike isReport and isApply, this flag has no initializer and starts null. Unboxing it
     * before it is set throws NullPointerException.
     */
    @ApiModelProperty(value = "多学科数据前端标识  1：多学科  0：单学科 ")
    private Integer isMDT;

    @ApiModelProperty(value = "多学科数据项")
    private String mdtData;

    /**
     * isRefund and refundStatus both start null. That is distinct from 0, which is not among
     * either annotation's listed values.
     */
    @ApiModelProperty(value = "是否申请退款 1:申请 0:未申请")
    private Integer isRefund;

    @ApiModelProperty(value = "退款状态 10:待审核 20:审核通过 30:审核拒绝")
    private Integer refundStatus;

    /**
     * Protected and without an initializer. The constructor sets it to empty text, and subclasses
     * can write the field directly without going through setExpertDeptName.
     */
    @ApiModelProperty(value = "兼容旧的专家科室姓名")
    protected String expertDeptName;

    /**
     * Formats the Date with DateTimeUtil.formatTime using the year-month-day, 24-hour,
     * to-the-second pattern and stores the text, then stores the Date reference as passed. The
     * text is a snapshot taken at this call, so mutating the Date object afterwards changes
     * orderUpdateTime but not orderUpdateTimeStr. What happens for a null argument is up to
     * DateTimeUtil.formatTime.
     */
    public void setOrderUpdateTime(Date orderUpdateTime){
        // Both assignments come after this call, so if formatTime throws, neither field changes.
        String format = DateTimeUtil.formatTime(orderUpdateTime, "yyyy-MM-dd HH:mm:ss");
        // Goes through the public setter rather than the field, so a subclass that overrides
        // setOrderUpdateTimeStr is also invoked here.
        setOrderUpdateTimeStr(format);
        this.orderUpdateTime = orderUpdateTime;
    }

    /**
     * Declared after the method, but field initializers still run in textual order before the
     * constructor body, which then assigns empty text again.
     */
    @ApiModelProperty(value = "审核时间")
    private String auditTime = "";

    /**
     * Runs after the superclass no-argument constructor and after every field initializer. Each
     * assignment here repeats a declared default, except the one to expertDeptName.
     */
    public MdtHosManageOrderVo() {
        this.orderUpdateTimeStr = "";
        this.isReport = 0;
        this.doctorHospitalId = 0L;
        this.expertHospitalId = 0L;
        this.isApply = 0;
        this.tencentRong = 1;
        // The one assignment that changes a value. Without it, expertDeptName would start null,
        // and equals, hashCode and toString would treat a fresh instance differently from one
        // holding an empty name.
        this.expertDeptName = "";
        this.auditTime = "";
    }

    public String getDocTel() {
        return docTel;
    }

    public String getDistributionDescribe() {
        return distributionDescribe;
    }

    public String getExpertTel() {
        return expertTel;
    }

    public String getPatIdCard() {
        return patIdCard;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderVideoTime() {
        return orderVideoTime;
    }

    public String getOrderViewId() {
        return orderViewId;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getOrderApplicationChannels() {
        return orderApplicationChannels;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderCreateTimeStr() {
        return orderCreateTimeStr;
    }

    /**
     * Returns the stored Date reference itself. A caller who mutates it changes this object's
     * equals and hashCode results, and orderUpdateTimeStr does not follow.
     */
    public Date getOrderUpdateTime() {
        return orderUpdateTime;
    }

    public String getOrderUpdateTimeStr() {
        return orderUpdateTimeStr;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getConsultationTime() {
        return consultationTime;
    }

    public String getConsultationDate() {
        return consultationDate;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public BigDecimal getOrderPrice() {
        return orderPrice;
    }

    public Long getOrderNum() {
        return orderNum;
    }

    public String getPatCaseMainSuit() {
        return patCaseMainSuit;
    }

    public Integer getIsReport() {
        return isReport;
    }

    public Integer getIsApply() {
        return isApply;
    }

    public Long getDoctorHospitalId() {
        return doctorHospitalId;
    }

    public Long getExpertHospitalId() {
        return expertHospitalId;
    }

    public Integer getTencentRong() {
        return tencentRong;
    }

    public Integer getIsMDT() {
        return isMDT;
    }

    public String getMdtData() {
        return mdtData;
    }

    public Integer getIsRefund() {
        return isRefund;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    /**
     * Public read access to the protected field. Subclasses can still bypass both accessors.
     */
    public String getExpertDeptName() {
        return expertDeptName;
    }

    public String getAuditTime() {
        return auditTime;
    }

    /**
     * Like every plain setter below, this stores its argument as given, null included, so null
     * here replaces the empty-text default.
     */
    public void setDocTel(final String docTel) {
        this.docTel = docTel;
    }

    public void setDistributionDescribe(final String distributionDescribe) {
        this.distributionDescribe = distributionDescribe;
    }

    public void setExpertTel(final String expertTel) {
        this.expertTel = expertTel;
    }

    public void setPatIdCard(final String patIdCard) {
        this.patIdCard = patIdCard;
    }

    public void setOrderId(final Long orderId) {
        this.orderId = orderId;
    }

    public void setOrderVideoTime(final String orderVideoTime) {
        this.orderVideoTime = orderVideoTime;
    }

    public void setOrderViewId(final String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public void setOrderApplicationChannels(final Integer orderApplicationChannels) {
        this.orderApplicationChannels = orderApplicationChannels;
    }

    public void setOrderCreateTime(final String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    /**
     * Independent of orderCreateTime. Neither setter copies or formats into the other.
     */
    public void setOrderCreateTimeStr(final String orderCreateTimeStr) {
        this.orderCreateTimeStr = orderCreateTimeStr;
    }

    /**
     * Also called from setOrderUpdateTime. A direct call afterwards overwrites the derived text
     * and leaves orderUpdateTime as it was.
     */
    public void setOrderUpdateTimeStr(final String orderUpdateTimeStr) {
        this.orderUpdateTimeStr = orderUpdateTimeStr;
    }

    public void setBeginTime(final String beginTime) {
        this.beginTime = beginTime;
    }

    public void setFinishTime(final String finishTime) {
        this.finishTime = finishTime;
    }

    public void setConsultationTime(final String consultationTime) {
        this.consultationTime = consultationTime;
    }

    public void setConsultationDate(final String consultationDate) {
        this.consultationDate = consultationDate;
    }

    public void setAcceptTime(final String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setCloseTime(final String closeTime) {
        this.closeTime = closeTime;
    }

    public void setOrderStatus(final Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(final Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * Accepts null, which replaces the ZERO default. hashCode then uses 43 for this field, and
     * toString prints null.
     */
    public void setOrderPrice(final BigDecimal orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderNum(final Long orderNum) {
        this.orderNum = orderNum;
    }

    public void setPatCaseMainSuit(final String patCaseMainSuit) {
        this.patCaseMainSuit = patCaseMainSuit;
    }

    public void setIsReport(final Integer isReport) {
        this.isReport = isReport;
    }

    /**
     * Stores any Integer. Nothing here limits the value to APPLY or RECEIVE.
     */
    public void setIsApply(final Integer isApply) {
        this.isApply = isApply;
    }

    public void setDoctorHospitalId(final Long doctorHospitalId) {
        this.doctorHospitalId = doctorHospitalId;
    }

    public void setExpertHospitalId(final Long expertHospitalId) {
        this.expertHospitalId = expertHospitalId;
    }

    public void setTencentRong(final Integer tencentRong) {
        this.tencentRong = tencentRong;
    }

    public void setIsMDT(final Integer isMDT) {
        this.isMDT = isMDT;
    }

    public void setMdtData(final String mdtData) {
        this.mdtData = mdtData;
    }

    public void setIsRefund(final Integer isRefund) {
        this.isRefund = isRefund;
    }

    public void setRefundStatus(final Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setExpertDeptName(final String expertDeptName) {
        this.expertDeptName = expertDeptName;
    }

    public void setAuditTime(final String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * Compares every field declared in this class, reading each through its getter and returning
     * false at the first mismatch. super.equals is not called, so two orders that differ only in
     * fields inherited from BasePatDocExpertDto compare equal. Because getters are used, a
     * subclass overriding a getter changes what is compared.
     */
    @Override
    public boolean equals(final Object o) {
        // A quick return for the same object, which skips all the field reads below.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without any further
        // check.
        if (!(o instanceof MdtHosManageOrderVo)) return false;
        final MdtHosManageOrderVo other = (MdtHosManageOrderVo) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // accept only its own type then fails equality in both directions, which keeps equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$docTel = this.getDocTel();
        final Object other$docTel = other.getDocTel();
        // The null-safe pattern repeated for every field: two nulls match, null against a value
        // does not, and otherwise the field's own equals decides.
        if (this$docTel == null ? other$docTel != null : !this$docTel.equals(other$docTel)) return false;
        final Object this$distributionDescribe = this.getDistributionDescribe();
        final Object other$distributionDescribe = other.getDistributionDescribe();
        if (this$distributionDescribe == null ? other$distributionDescribe != null : !this$distributionDescribe.equals(other$distributionDescribe))
            return false;
        final Object this$expertTel = this.getExpertTel();
        final Object other$expertTel = other.getExpertTel();
        if (this$expertTel == null ? other$expertTel != null : !this$expertTel.equals(other$expertTel)) return false;
        final Object this$patIdCard = this.getPatIdCard();
        final Object other$patIdCard = other.getPatIdCard();
        if (this$patIdCard == null ? other$patIdCard != null : !this$patIdCard.equals(other$patIdCard)) return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
        final Object this$orderVideoTime = this.getOrderVideoTime();
        final Object other$orderVideoTime = other.getOrderVideoTime();
        if (this$orderVideoTime == null ? other$orderVideoTime != null : !this$orderVideoTime.equals(other$orderVideoTime))
            return false;
        final Object this$orderViewId = this.getOrderViewId();
        final Object other$orderViewId = other.getOrderViewId();
        if (this$orderViewId == null ? other$orderViewId != null : !this$orderViewId.equals(other$orderViewId))
            return false;
        final Object this$groupId = this.getGroupId();
        final Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        final Object this$orderApplicationChannels = this.getOrderApplicationChannels();
        final Object other$orderApplicationChannels = other.getOrderApplicationChannels();
        if (this$orderApplicationChannels == null ? other$orderApplicationChannels != null : !this$orderApplicationChannels.equals(other$orderApplicationChannels))
            return false;
        final Object this$orderCreateTime = this.getOrderCreateTime();
        final Object other$orderCreateTime = other.getOrderCreateTime();
        if (this$orderCreateTime == null ? other$orderCreateTime != null : !this$orderCreateTime.equals(other$orderCreateTime))
            return false;
        final Object this$orderCreateTimeStr = this.getOrderCreateTimeStr();
        final Object other$orderCreateTimeStr = other.getOrderCreateTimeStr();
        if (this$orderCreateTimeStr == null ? other$orderCreateTimeStr != null : !this$orderCreateTimeStr.equals(other$orderCreateTimeStr))
            return false;
        final Object this$orderUpdateTime = this.getOrderUpdateTime();
        final Object other$orderUpdateTime = other.getOrderUpdateTime();
        // Date.equals compares millisecond time values, so two distinct Date objects for the same
        // instant match here.
        if (this$orderUpdateTime == null ? other$orderUpdateTime != null : !this$orderUpdateTime.equals(other$orderUpdateTime))
            return false;
        final Object this$orderUpdateTimeStr = this.getOrderUpdateTimeStr();
        final Object other$orderUpdateTimeStr = other.getOrderUpdateTimeStr();
        if (this$orderUpdateTimeStr == null ? other$orderUpdateTimeStr != null : !this$orderUpdateTimeStr.equals(other$orderUpdateTimeStr))
            return false;
        final Object this$beginTime = this.getBeginTime();
        final Object other$beginTime = other.getBeginTime();
        if (this$beginTime == null ? other$beginTime != null : !this$beginTime.equals(other$beginTime)) return false;
        final Object this$finishTime = this.getFinishTime();
        final Object other$finishTime = other.getFinishTime();
        if (this$finishTime == null ? other$finishTime != null : !this$finishTime.equals(other$finishTime))
            return false;
        final Object this$consultationTime = this.getConsultationTime();
        final Object other$consultationTime = other.getConsultationTime();
        if (this$consultationTime == null ? other$consultationTime != null : !this$consultationTime.equals(other$consultationTime))
            return false;
        final Object this$consultationDate = this.getConsultationDate();
        final Object other$consultationDate = other.getConsultationDate();
        if (this$consultationDate == null ? other$consultationDate != null : !this$consultationDate.equals(other$consultationDate))
            return false;
        final Object this$acceptTime = this.getAcceptTime();
        final Object other$acceptTime = other.getAcceptTime();
        if (this$acceptTime == null ? other$acceptTime != null : !this$acceptTime.equals(other$acceptTime))
            return false;
        final Object this$closeTime = this.getCloseTime();
        final Object other$closeTime = other.getCloseTime();
        if (this$closeTime == null ? other$closeTime != null : !this$closeTime.equals(other$closeTime)) return false;
        final Object this$orderStatus = this.getOrderStatus();
        final Object other$orderStatus = other.getOrderStatus();
        if (this$orderStatus == null ? other$orderStatus != null : !this$orderStatus.equals(other$orderStatus))
            return false;
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        final Object this$orderPrice = this.getOrderPrice();
        final Object other$orderPrice = other.getOrderPrice();
        // Scale-sensitive. For example, BigDecimal 5 and 5.00 fail this check even though
        // compareTo would call them equal.
        if (this$orderPrice == null ? other$orderPrice != null : !this$orderPrice.equals(other$orderPrice))
            return false;
        final Object this$orderNum = this.getOrderNum();
        final Object other$orderNum = other.getOrderNum();
        if (this$orderNum == null ? other$orderNum != null : !this$orderNum.equals(other$orderNum)) return false;
        final Object this$patCaseMainSuit = this.getPatCaseMainSuit();
        final Object other$patCaseMainSuit = other.getPatCaseMainSuit();
        if (this$patCaseMainSuit == null ? other$patCaseMainSuit != null : !this$patCaseMainSuit.equals(other$patCaseMainSuit))
            return false;
        final Object this$isReport = this.getIsReport();
        final Object other$isReport = other.getIsReport();
        if (this$isReport == null ? other$isReport != null : !this$isReport.equals(other$isReport)) return false;
        final Object this$isApply = this.getIsApply();
        final Object other$isApply = other.getIsApply();
        if (this$isApply == null ? other$isApply != null : !this$isApply.equals(other$isApply)) return false;
        final Object this$doctorHospitalId = this.getDoctorHospitalId();
        final Object other$doctorHospitalId = other.getDoctorHospitalId();
        if (this$doctorHospitalId == null ? other$doctorHospitalId != null : !this$doctorHospitalId.equals(other$doctorHospitalId))
            return false;
        final Object this$expertHospitalId = this.getExpertHospitalId();
        final Object other$expertHospitalId = other.getExpertHospitalId();
        if (this$expertHospitalId == null ? other$expertHospitalId != null : !this$expertHospitalId.equals(other$expertHospitalId))
            return false;
        final Object this$tencentRong = this.getTencentRong();
        final Object other$tencentRong = other.getTencentRong();
        if (this$tencentRong == null ? other$tencentRong != null : !this$tencentRong.equals(other$tencentRong))
            return false;
        final Object this$isMDT = this.getIsMDT();
        final Object other$isMDT = other.getIsMDT();
        if (this$isMDT == null ? other$isMDT != null : !this$isMDT.equals(other$isMDT)) return false;
        final Object this$mdtData = this.getMdtData();
        final Object other$mdtData = other.getMdtData();
        if (this$mdtData == null ? other$mdtData != null : !this$mdtData.equals(other$mdtData)) return false;
        final Object this$isRefund = this.getIsRefund();
        final Object other$isRefund = other.getIsRefund();
        if (this$isRefund == null ? other$isRefund != null : !this$isRefund.equals(other$isRefund)) return false;
        final Object this$refundStatus = this.getRefundStatus();
        final Object other$refundStatus = other.getRefundStatus();
        if (this$refundStatus == null ? other$refundStatus != null : !this$refundStatus.equals(other$refundStatus))
            return false;
        final Object this$expertDeptName = this.getExpertDeptName();
        final Object other$expertDeptName = other.getExpertDeptName();
        if (this$expertDeptName == null ? other$expertDeptName != null : !this$expertDeptName.equals(other$expertDeptName))
            return false;
        final Object this$auditTime = this.getAuditTime();
        final Object other$auditTime = other.getAuditTime();
        if (this$auditTime == null ? other$auditTime != null : !this$auditTime.equals(other$auditTime)) return false;
        // Reached only when all declared fields matched, in the same order that hashCode combines
        // them.
        return true;
    }

    /**
     * Overrides a canEqual declared above this class. It accepts any MdtHosManageOrderVo,
     * subclasses included, and equals calls it on the other object rather than on this one.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MdtHosManageOrderVo;
    }

    /**
     * Combines the same fields as equals, in the same order, so equal objects get equal hashes. It
     * starts at 1, then for each field multiplies by 59 and adds that field's hash, or 43 for
     * null. Int arithmetic wraps silently on overflow.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $docTel = this.getDocTel();
        // Example: with docTel at its empty-text default, whose String hash is 0, result becomes
        // 1*59+0 = 59. Had docTel been null, it would be 59+43 = 102.
        result = result * PRIME + ($docTel == null ? 43 : $docTel.hashCode());
        final Object $distributionDescribe = this.getDistributionDescribe();
        // Continuing the example: distributionDescribe is null by default, so the running value
        // becomes 59*59+43 = 3524.
        result = result * PRIME + ($distributionDescribe == null ? 43 : $distributionDescribe.hashCode());
        final Object $expertTel = this.getExpertTel();
        result = result * PRIME + ($expertTel == null ? 43 : $expertTel.hashCode());
        final Object $patIdCard = this.getPatIdCard();
        result = result * PRIME + ($patIdCard == null ? 43 : $patIdCard.hashCode());
        final Object $orderId = this.getOrderId();
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $orderVideoTime = this.getOrderVideoTime();
        result = result * PRIME + ($orderVideoTime == null ? 43 : $orderVideoTime.hashCode());
        final Object $orderViewId = this.getOrderViewId();
        result = result * PRIME + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $orderApplicationChannels = this.getOrderApplicationChannels();
        result = result * PRIME + ($orderApplicationChannels == null ? 43 : $orderApplicationChannels.hashCode());
        final Object $orderCreateTime = this.getOrderCreateTime();
        result = result * PRIME + ($orderCreateTime == null ? 43 : $orderCreateTime.hashCode());
        final Object $orderCreateTimeStr = this.getOrderCreateTimeStr();
        result = result * PRIME + ($orderCreateTimeStr == null ? 43 : $orderCreateTimeStr.hashCode());
        final Object $orderUpdateTime = this.getOrderUpdateTime();
        result = result * PRIME + ($orderUpdateTime == null ? 43 : $orderUpdateTime.hashCode());
        final Object $orderUpdateTimeStr = this.getOrderUpdateTimeStr();
        result = result * PRIME + ($orderUpdateTimeStr == null ? 43 : $orderUpdateTimeStr.hashCode());
        final Object $beginTime = this.getBeginTime();
        result = result * PRIME + ($beginTime == null ? 43 : $beginTime.hashCode());
        final Object $finishTime = this.getFinishTime();
        result = result * PRIME + ($finishTime == null ? 43 : $finishTime.hashCode());
        final Object $consultationTime = this.getConsultationTime();
        result = result * PRIME + ($consultationTime == null ? 43 : $consultationTime.hashCode());
        final Object $consultationDate = this.getConsultationDate();
        result = result * PRIME + ($consultationDate == null ? 43 : $consultationDate.hashCode());
        final Object $acceptTime = this.getAcceptTime();
        result = result * PRIME + ($acceptTime == null ? 43 : $acceptTime.hashCode());
        final Object $closeTime = this.getCloseTime();
        result = result * PRIME + ($closeTime == null ? 43 : $closeTime.hashCode());
        final Object $orderStatus = this.getOrderStatus();
        result = result * PRIME + ($orderStatus == null ? 43 : $orderStatus.hashCode());
        final Object $orderType = this.getOrderType();
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        final Object $orderPrice = this.getOrderPrice();
        // BigDecimal.hashCode depends on scale as well, matching the scale-sensitive comparison in
        // equals.
        result = result * PRIME + ($orderPrice == null ? 43 : $orderPrice.hashCode());
        final Object $orderNum = this.getOrderNum();
        result = result * PRIME + ($orderNum == null ? 43 : $orderNum.hashCode());
        final Object $patCaseMainSuit = this.getPatCaseMainSuit();
        result = result * PRIME + ($patCaseMainSuit == null ? 43 : $patCaseMainSuit.hashCode());
        final Object $isReport = this.getIsReport();
        result = result * PRIME + ($isReport == null ? 43 : $isReport.hashCode());
        final Object $isApply = this.getIsApply();
        result = result * PRIME + ($isApply == null ? 43 : $isApply.hashCode());
        final Object $doctorHospitalId = this.getDoctorHospitalId();
        result = result * PRIME + ($doctorHospitalId == null ? 43 : $doctorHospitalId.hashCode());
        final Object $expertHospitalId = this.getExpertHospitalId();
        result = result * PRIME + ($expertHospitalId == null ? 43 : $expertHospitalId.hashCode());
        final Object $tencentRong = this.getTencentRong();
        result = result * PRIME + ($tencentRong == null ? 43 : $tencentRong.hashCode());
        final Object $isMDT = this.getIsMDT();
        result = result * PRIME + ($isMDT == null ? 43 : $isMDT.hashCode());
        final Object $mdtData = this.getMdtData();
        result = result * PRIME + ($mdtData == null ? 43 : $mdtData.hashCode());
        final Object $isRefund = this.getIsRefund();
        result = result * PRIME + ($isRefund == null ? 43 : $isRefund.hashCode());
        final Object $refundStatus = this.getRefundStatus();
        result = result * PRIME + ($refundStatus == null ? 43 : $refundStatus.hashCode());
        final Object $expertDeptName = this.getExpertDeptName();
        result = result * PRIME + ($expertDeptName == null ? 43 : $expertDeptName.hashCode());
        final Object $auditTime = this.getAuditTime();
        result = result * PRIME + ($auditTime == null ? 43 : $auditTime.hashCode());
        // Recomputed on every call and not cached. Changing any field after the object is used as
        // a HashMap key or placed in a HashSet changes its hash, and later lookups can then miss
        // it.
        return result;
    }

    /**
     * Lists every field declared here as name=value, in declaration order and read through
     * getters, with null printed as null. Inherited fields are left out. orderUpdateTime appears
     * in Date.toString form, while orderUpdateTimeStr shows the text produced by
     * setOrderUpdateTime.
     */
    @Override
    public String toString() {
        return "MdtHosManageOrderVo(docTel=" + this.getDocTel() + ", distributionDescribe=" + this.getDistributionDescribe() + ", expertTel=" + this.getExpertTel() + ", patIdCard=" + this.getPatIdCard() + ", orderId=" + this.getOrderId() + ", orderVideoTime=" + this.getOrderVideoTime() + ", orderViewId=" + this.getOrderViewId() + ", groupId=" + this.getGroupId() + ", orderApplicationChannels=" + this.getOrderApplicationChannels() + ", orderCreateTime=" + this.getOrderCreateTime() + ", orderCreateTimeStr=" + this.getOrderCreateTimeStr() + ", orderUpdateTime=" + this.getOrderUpdateTime() + ", orderUpdateTimeStr=" + this.getOrderUpdateTimeStr() + ", beginTime=" + this.getBeginTime() + ", finishTime=" + this.getFinishTime() + ", consultationTime=" + this.getConsultationTime() + ", consultationDate=" + this.getConsultationDate() + ", acceptTime=" + this.getAcceptTime() + ", closeTime=" + this.getCloseTime() + ", orderStatus=" + this.getOrderStatus() + ", orderType=" + this.getOrderType() + ", orderPrice=" + this.getOrderPrice() + ", orderNum=" + this.getOrderNum() + ", patCaseMainSuit=" + this.getPatCaseMainSuit() + ", isReport=" + this.getIsReport() + ", isApply=" + this.getIsApply() + ", doctorHospitalId=" + this.getDoctorHospitalId() + ", expertHospitalId=" + this.getExpertHospitalId() + ", tencentRong=" + this.getTencentRong() + ", isMDT=" + this.getIsMDT() + ", mdtData=" + this.getMdtData() + ", isRefund=" + this.getIsRefund() + ", refundStatus=" + this.getRefundStatus() + ", expertDeptName=" + this.getExpertDeptName() + ", auditTime=" + this.getAuditTime() + ")";
    }
}
