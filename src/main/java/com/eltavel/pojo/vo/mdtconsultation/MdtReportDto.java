/*
 * Holds one consultation report row for an order, adding order, report, timing and status fields
 * to the patient, doctor and expert fields inherited from BasePatDocExpertDto. The two Date
 * setters keep a formatted "yyyy-MM-dd HH:mm:ss" string twin in step with each report timestamp,
 * while the all-arguments constructor takes both forms as given. The no-argument constructor seeds
 * most string fields with "" and the two code fields with 0. equals, hashCode and toString are
 * built from the fields declared in this class alone, read through the getters.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import com.eltavel.pojo.bo.consultation.BasePatDocExpertDto;
import com.eltavel.util.DateTimeUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel
public class MdtReportDto extends BasePatDocExpertDto {

    @ApiModelProperty("订单id")
    private Long orderId;

    @ApiModelProperty("订单viewId")
    private String orderViewId;

    @ApiModelProperty("订单群组id")
    private String groupId;

    /**
     * Plain string, "" from the no-argument constructor; nothing in this class parses it or ties
     * it to the report or order times.
     */
    @ApiModelProperty("时间")
    private String date;

    /**
     * Raw report creation instant; its setter also refreshes reportCreateTimeStr, so the two agree
     * unless reportCreateTimeStr is set directly afterwards or both arrive through the
     * all-arguments constructor.
     */
    @ApiModelProperty("会诊报告创建时间")
    private Date reportCreateTime;

    @ApiModelProperty("会诊报告更新时间")
    private Date reportUpdateTime;

    /**
     * Text form of reportCreateTime; it starts as "" and is overwritten on every
     * setReportCreateTime call, so whichever of the two setters runs last decides its value.
     */
    @ApiModelProperty("会诊报告创建时间")
    private String reportCreateTimeStr;

    @ApiModelProperty("会诊报告更新时间")
    private String reportUpdateTimeStr;

    @ApiModelProperty("会诊意见")
    private String treatPlan;

    @ApiModelProperty("数字签名")
    private String signature;

    @ApiModelProperty("图文报告")
    private String photoReport;

    @ApiModelProperty("订单类型")
    private Integer orderType;

    @ApiModelProperty("患者身份证")
    private String patIdCard;

    @ApiModelProperty("订单开始时间")
    private String orderBeginTime;

    @ApiModelProperty("订单结束时间")
    private String orderFinishTime;

    @ApiModelProperty("预约时间")
    private String consultationDate;

    /**
     * Appointment date and time are kept as two separate strings, both "" by default, and nothing
     * here combines or checks them.
     */
    @ApiModelProperty("预约时间")
    private String consultationTime;

    /**
     * Submission flag, 0 pending and 1 submitted per its annotation; the no-argument constructor
     * does not default it, so it stays null until set.
     */
    @ApiModelProperty("是否填写会珍报告 0：待提交， 1：已提交")
    private Integer isWrite;

    /**
     * Display text for isWrite; no code here derives it from isWrite, so a caller that changes one
     * has to set the other itself.
     */
    @ApiModelProperty("是否填写前端显示")
    private String isWriteDisplay;

    /**
     * Initialised to 0 by the no-argument constructor and passed through unchecked by the other;
     * nothing in this class limits it to the states listed in the annotation.
     */
    @ApiModelProperty("会珍报告状态 -1:删除 1:在线 2:草稿")
    private Integer reportStatus;

    /**
     * Neither constructor sets this flag, so it is null until setIsMDT is called; it still takes
     * part in equals, hashCode and toString.
     */
    @ApiModelProperty("多学科数据前端标识 1:多学科 0:单学科")
    private Integer isMDT;

    /**
     * Formats the incoming Date with pattern yyyy-MM-dd HH:mm:ss, a 24-hour clock, so 2:05:09 PM
     * gives the time part 14:05:09, and stores that text before the Date itself. What a null Date
     * yields depends on DateTimeUtil.formatTime.
     */
    public void setReportCreateTime(Date reportCreateTime) {
        String time = DateTimeUtil.formatTime(reportCreateTime, "yyyy-MM-dd HH:mm:ss");
        this.setReportCreateTimeStr(time);
        this.reportCreateTime = reportCreateTime;
    }

    /**
     * Same pairing as setReportCreateTime, for the update timestamp; calling
     * setReportUpdateTimeStr afterwards replaces the formatted text without touching the Date.
     */
    public void setReportUpdateTime(Date reportUpdateTime) {
        String time = DateTimeUtil.formatTime(reportUpdateTime, "yyyy-MM-dd HH:mm:ss");
        this.setReportUpdateTimeStr(time);
        this.reportUpdateTime = reportUpdateTime;
    }

    /**
     * Makes getters for these string fields return "" instead of null and the two code fields
     * return 0; orderId, orderViewId, both Dates, isWrite, isWriteDisplay and isMDT stay null, and
     * the inherited fields are left as BasePatDocExpertDto's own no-argument constructor sets
     * them.
     */
    public MdtReportDto() {
        this.date = "";
        this.treatPlan = "";
        this.groupId = "";
        this.signature = "";
        this.photoReport = "";
        this.orderType = 0;
        this.patIdCard = "";
        this.orderBeginTime = "";
        this.orderFinishTime = "";
        this.consultationDate = "";
        this.consultationTime = "";
        // The string twins start empty rather than null, so a report whose timestamps were never
        // set shows "" for them.
        this.reportCreateTimeStr = "";
        this.reportUpdateTimeStr = "";
        this.reportStatus = 0;
    }

    /**
     * Hands the patient, doctor and expert values to the superclass in its own parameter order,
     * with groupId kept here instead, and copies the rest straight into fields. Timestamps are
     * assigned directly, not through the setters, so reportCreateTimeStr and reportUpdateTimeStr
     * keep the strings passed in even when they do not match the Dates; isWriteDisplay and isMDT
     * are not parameters and stay null.
     */
    public MdtReportDto(final Long patientId, final String groupId, final Long docId, final String docName, final String docDepName, final String docHosName, final Long expertId, final String expertName, final String expertHosName, final String expertDepName, final String patientName, final Integer patientSex, final Integer patientAge, final String patientTel, final Long orderId, final String orderViewId, final String date, final Date reportCreateTime, final Date reportUpdateTime, final String reportCreateTimeStr, final String reportUpdateTimeStr, final String treatPlan, final String signature, final String photoReport, final Integer orderType, final String patIdCard, final String orderBeginTime, final String orderFinishTime, final String consultationDate, final String consultationTime, final Integer isWrite, final Integer reportStatus) {
        super(patientId, docId, docName, docDepName, docHosName, expertId, expertName, expertHosName, expertDepName, patientName, patientSex, patientAge, patientTel);
        this.orderId = orderId;
        this.groupId = groupId;
        this.orderViewId = orderViewId;
        this.date = date;
        this.reportCreateTime = reportCreateTime;
        this.reportUpdateTime = reportUpdateTime;
        this.reportCreateTimeStr = reportCreateTimeStr;
        this.reportUpdateTimeStr = reportUpdateTimeStr;
        this.treatPlan = treatPlan;
        this.signature = signature;
        this.photoReport = photoReport;
        this.orderType = orderType;
        this.patIdCard = patIdCard;
        this.orderBeginTime = orderBeginTime;
        this.orderFinishTime = orderFinishTime;
        this.consultationDate = consultationDate;
        this.consultationTime = consultationTime;
        this.isWrite = isWrite;
        this.reportStatus = reportStatus;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public String getOrderViewId() {
        return this.orderViewId;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public String getDate() {
        return this.date;
    }

    public Date getReportCreateTime() {
        return this.reportCreateTime;
    }

    public Date getReportUpdateTime() {
        return this.reportUpdateTime;
    }

    public String getReportCreateTimeStr() {
        return this.reportCreateTimeStr;
    }

    public String getReportUpdateTimeStr() {
        return this.reportUpdateTimeStr;
    }

    public String getTreatPlan() {
        return this.treatPlan;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getPhotoReport() {
        return this.photoReport;
    }

    public Integer getOrderType() {
        return this.orderType;
    }

    public String getPatIdCard() {
        return this.patIdCard;
    }

    public String getOrderBeginTime() {
        return this.orderBeginTime;
    }

    public String getOrderFinishTime() {
        return this.orderFinishTime;
    }

    public String getConsultationDate() {
        return this.consultationDate;
    }

    public String getConsultationTime() {
        return this.consultationTime;
    }

    public Integer getIsWrite() {
        return this.isWrite;
    }

    public String getIsWriteDisplay() {
        return this.isWriteDisplay;
    }

    public Integer getReportStatus() {
        return this.reportStatus;
    }

    public Integer getIsMDT() {
        return this.isMDT;
    }

    public void setOrderId(final Long orderId) {
        this.orderId = orderId;
    }

    public void setOrderViewId(final String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    public void setReportCreateTimeStr(final String reportCreateTimeStr) {
        this.reportCreateTimeStr = reportCreateTimeStr;
    }

    public void setReportUpdateTimeStr(final String reportUpdateTimeStr) {
        this.reportUpdateTimeStr = reportUpdateTimeStr;
    }

    public void setTreatPlan(final String treatPlan) {
        this.treatPlan = treatPlan;
    }

    public void setSignature(final String signature) {
        this.signature = signature;
    }

    public void setPhotoReport(final String photoReport) {
        this.photoReport = photoReport;
    }

    public void setOrderType(final Integer orderType) {
        this.orderType = orderType;
    }

    public void setPatIdCard(final String patIdCard) {
        this.patIdCard = patIdCard;
    }

    public void setOrderBeginTime(final String orderBeginTime) {
        this.orderBeginTime = orderBeginTime;
    }

    public void setOrderFinishTime(final String orderFinishTime) {
        this.orderFinishTime = orderFinishTime;
    }

    public void setConsultationDate(final String consultationDate) {
        this.consultationDate = consultationDate;
    }

    public void setConsultationTime(final String consultationTime) {
        this.consultationTime = consultationTime;
    }

    public void setIsWrite(final Integer isWrite) {
        this.isWrite = isWrite;
    }

    public void setIsWriteDisplay(final String isWriteDisplay) {
        this.isWriteDisplay = isWriteDisplay;
    }

    public void setReportStatus(final Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setIsMDT(final Integer isMDT) {
        this.isMDT = isMDT;
    }

    /**
     * Two reports are equal when every field declared here matches, with null counting as equal to
     * null; the inherited patient, doctor and expert fields are not compared, so reports differing
     * only there compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MdtReportDto)) return false;
        final MdtReportDto other = (MdtReportDto) o;
        // Asks the other object, not this one, whether it accepts an MdtReportDto, so a subclass
        // that narrows canEqual refuses equality in both directions.
        if (!other.canEqual((Object) this)) return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
        final Object this$orderViewId = this.getOrderViewId();
        final Object other$orderViewId = other.getOrderViewId();
        if (this$orderViewId == null ? other$orderViewId != null : !this$orderViewId.equals(other$orderViewId))
            return false;
        final Object this$groupId = this.getGroupId();
        final Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        final Object this$date = this.getDate();
        final Object other$date = other.getDate();
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        // Date.equals compares the millisecond instant, so two reports created in the same second
        // but different milliseconds are unequal even when their formatted strings match.
        final Object this$reportCreateTime = this.getReportCreateTime();
        final Object other$reportCreateTime = other.getReportCreateTime();
        if (this$reportCreateTime == null ? other$reportCreateTime != null : !this$reportCreateTime.equals(other$reportCreateTime))
            return false;
        final Object this$reportUpdateTime = this.getReportUpdateTime();
        final Object other$reportUpdateTime = other.getReportUpdateTime();
        if (this$reportUpdateTime == null ? other$reportUpdateTime != null : !this$reportUpdateTime.equals(other$reportUpdateTime))
            return false;
        final Object this$reportCreateTimeStr = this.getReportCreateTimeStr();
        final Object other$reportCreateTimeStr = other.getReportCreateTimeStr();
        if (this$reportCreateTimeStr == null ? other$reportCreateTimeStr != null : !this$reportCreateTimeStr.equals(other$reportCreateTimeStr))
            return false;
        final Object this$reportUpdateTimeStr = this.getReportUpdateTimeStr();
        final Object other$reportUpdateTimeStr = other.getReportUpdateTimeStr();
        if (this$reportUpdateTimeStr == null ? other$reportUpdateTimeStr != null : !this$reportUpdateTimeStr.equals(other$reportUpdateTimeStr))
            return false;
        final Object this$treatPlan = this.getTreatPlan();
        final Object other$treatPlan = other.getTreatPlan();
        if (this$treatPlan == null ? other$treatPlan != null : !this$treatPlan.equals(other$treatPlan)) return false;
        final Object this$signature = this.getSignature();
        final Object other$signature = other.getSignature();
        if (this$signature == null ? other$signature != null : !this$signature.equals(other$signature)) return false;
        final Object this$photoReport = this.getPhotoReport();
        final Object other$photoReport = other.getPhotoReport();
        if (this$photoReport == null ? other$photoReport != null : !this$photoReport.equals(other$photoReport))
            return false;
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        final Object this$patIdCard = this.getPatIdCard();
        final Object other$patIdCard = other.getPatIdCard();
        if (this$patIdCard == null ? other$patIdCard != null : !this$patIdCard.equals(other$patIdCard)) return false;
        final Object this$orderBeginTime = this.getOrderBeginTime();
        final Object other$orderBeginTime = other.getOrderBeginTime();
        if (this$orderBeginTime == null ? other$orderBeginTime != null : !this$orderBeginTime.equals(other$orderBeginTime))
            return false;
        final Object this$orderFinishTime = this.getOrderFinishTime();
        final Object other$orderFinishTime = other.getOrderFinishTime();
        if (this$orderFinishTime == null ? other$orderFinishTime != null : !this$orderFinishTime.equals(other$orderFinishTime))
            return false;
        final Object this$consultationDate = this.getConsultationDate();
        final Object other$consultationDate = other.getConsultationDate();
        if (this$consultationDate == null ? other$consultationDate != null : !this$consultationDate.equals(other$consultationDate))
            return false;
        final Object this$consultationTime = this.getConsultationTime();
        final Object other$consultationTime = other.getConsultationTime();
        if (this$consultationTime == null ? other$consultationTime != null : !this$consultationTime.equals(other$consultationTime))
            return false;
        final Object this$isWrite = this.getIsWrite();
        final Object other$isWrite = other.getIsWrite();
        if (this$isWrite == null ? other$isWrite != null : !this$isWrite.equals(other$isWrite)) return false;
        final Object this$isWriteDisplay = this.getIsWriteDisplay();
        final Object other$isWriteDisplay = other.getIsWriteDisplay();
        if (this$isWriteDisplay == null ? other$isWriteDisplay != null : !this$isWriteDisplay.equals(other$isWriteDisplay))
            return false;
        final Object this$reportStatus = this.getReportStatus();
        final Object other$reportStatus = other.getReportStatus();
        if (this$reportStatus == null ? other$reportStatus != null : !this$reportStatus.equals(other$reportStatus))
            return false;
        final Object this$isMDT = this.getIsMDT();
        final Object other$isMDT = other.getIsMDT();
        if (this$isMDT == null ? other$isMDT != null : !this$isMDT.equals(other$isMDT)) return false;
        return true;
    }

    /**
     * Accepts any MdtReportDto or subclass instance; a subclass that overrides this hook decides
     * whether plain MdtReportDto objects can match it.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MdtReportDto;
    }

    /**
     * Folds each field's hash into a running total, multiplying by 59 before each addition and
     * adding 43 for a null field; the first step turns the starting 1 into 1*59+43 = 102 when
     * orderId is null. It reads the same fields as equals, so equal reports hash alike, and since
     * every field is mutable, changing one after the object sits in a hash-based collection leaves
     * it under its old hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $orderId = this.getOrderId();
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $orderViewId = this.getOrderViewId();
        result = result * PRIME + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $date = this.getDate();
        result = result * PRIME + ($date == null ? 43 : $date.hashCode());
        final Object $reportCreateTime = this.getReportCreateTime();
        result = result * PRIME + ($reportCreateTime == null ? 43 : $reportCreateTime.hashCode());
        final Object $reportUpdateTime = this.getReportUpdateTime();
        result = result * PRIME + ($reportUpdateTime == null ? 43 : $reportUpdateTime.hashCode());
        final Object $reportCreateTimeStr = this.getReportCreateTimeStr();
        result = result * PRIME + ($reportCreateTimeStr == null ? 43 : $reportCreateTimeStr.hashCode());
        final Object $reportUpdateTimeStr = this.getReportUpdateTimeStr();
        result = result * PRIME + ($reportUpdateTimeStr == null ? 43 : $reportUpdateTimeStr.hashCode());
        final Object $treatPlan = this.getTreatPlan();
        result = result * PRIME + ($treatPlan == null ? 43 : $treatPlan.hashCode());
        final Object $signature = this.getSignature();
        result = result * PRIME + ($signature == null ? 43 : $signature.hashCode());
        final Object $photoReport = this.getPhotoReport();
        result = result * PRIME + ($photoReport == null ? 43 : $photoReport.hashCode());
        final Object $orderType = this.getOrderType();
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        final Object $patIdCard = this.getPatIdCard();
        result = result * PRIME + ($patIdCard == null ? 43 : $patIdCard.hashCode());
        final Object $orderBeginTime = this.getOrderBeginTime();
        result = result * PRIME + ($orderBeginTime == null ? 43 : $orderBeginTime.hashCode());
        final Object $orderFinishTime = this.getOrderFinishTime();
        result = result * PRIME + ($orderFinishTime == null ? 43 : $orderFinishTime.hashCode());
        final Object $consultationDate = this.getConsultationDate();
        result = result * PRIME + ($consultationDate == null ? 43 : $consultationDate.hashCode());
        final Object $consultationTime = this.getConsultationTime();
        result = result * PRIME + ($consultationTime == null ? 43 : $consultationTime.hashCode());
        final Object $isWrite = this.getIsWrite();
        result = result * PRIME + ($isWrite == null ? 43 : $isWrite.hashCode());
        final Object $isWriteDisplay = this.getIsWriteDisplay();
        result = result * PRIME + ($isWriteDisplay == null ? 43 : $isWriteDisplay.hashCode());
        final Object $reportStatus = this.getReportStatus();
        result = result * PRIME + ($reportStatus == null ? 43 : $reportStatus.hashCode());
        final Object $isMDT = this.getIsMDT();
        result = result * PRIME + ($isMDT == null ? 43 : $isMDT.hashCode());
        return result;
    }

    /**
     * Lists only this class's fields; the Dates appear in Date's default toString form rather than
     * the yyyy-MM-dd pattern, and every string is printed as stored.
     */
    @Override
    public String toString() {
        return "MdtReportDto(orderId=" + this.getOrderId() + ", orderViewId=" + this.getOrderViewId() + ", groupId=" + this.getGroupId() + ", date=" + this.getDate() + ", reportCreateTime=" + this.getReportCreateTime() + ", reportUpdateTime=" + this.getReportUpdateTime() + ", reportCreateTimeStr=" + this.getReportCreateTimeStr() + ", reportUpdateTimeStr=" + this.getReportUpdateTimeStr() + ", treatPlan=" + this.getTreatPlan() + ", signature=" + this.getSignature() + ", photoReport=" + this.getPhotoReport() + ", orderType=" + this.getOrderType() + ", patIdCard=" + this.getPatIdCard() + ", orderBeginTime=" + this.getOrderBeginTime() + ", orderFinishTime=" + this.getOrderFinishTime() + ", consultationDate=" + this.getConsultationDate() + ", consultationTime=" + this.getConsultationTime() + ", isWrite=" + this.getIsWrite() + ", isWriteDisplay=" + this.getIsWriteDisplay() + ", reportStatus=" + this.getReportStatus() + ", isMDT=" + this.getIsMDT() + ")";
    }
}
