/*
 * Holds one consultation report row for API responses: order identifiers, schedule strings, report
 * text, signature and status codes, on top of the patient, doctor and expert fields passed to the
 * superclass constructor. Setting either report Date through its setter also fills the matching
 * String field, formatted by DateTimeUtil as "yyyy-MM-dd HH:mm:ss". The all-args constructor
 * stores both forms as given and does no formatting. The no-arg constructor starts most String
 * fields as "" and several Integer fields as 0. equals, hashCode and toString read only the twenty
 * fields declared here, never the superclass ones.
 */
package com.eltavel.pojo.bo.consultation;

import com.eltavel.util.DateTimeUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel
public class ConsultationReportDto extends BasePatDocExpertDto {

    /**
     * Neither constructor gives orderId a default, so an instance built with the no-arg
     * constructor has a null orderId until setOrderId is called.
     */
    @ApiModelProperty("订单id")
    private Long orderId;

    /**
     * Like orderId, orderViewId is left null by the no-arg constructor, unlike most String fields
     * here, which start as "".
     */
    @ApiModelProperty("订单viewId")
    private String orderViewId;

    @ApiModelProperty("订单群组id")
    private String groupId;

    /**
     * The no-arg constructor sets this to "". Nothing in this class parses or formats it, so
     * callers decide its layout.
     */
    @ApiModelProperty("时间")
    private String date;

    /**
     * reportCreateTime and reportCreateTimeStr stay in step only when the Date is set through
     * setReportCreateTime; the all-args constructor and setReportCreateTimeStr can leave them
     * disagreeing.
     */
    @ApiModelProperty("会诊报告创建时间")
    private Date reportCreateTime;

    @ApiModelProperty("会诊报告更新时间")
    private Date reportUpdateTime;

    /**
     * This field shares its description with reportCreateTime but holds the formatted text, for
     * example "2020-01-05 09:30:00" shape, filled by setReportCreateTime. The no-arg constructor
     * starts it as "".
     */
    @ApiModelProperty("会诊报告创建时间")
    private String reportCreateTimeStr;

    /**
     * Filled by setReportUpdateTime in the same way as reportCreateTimeStr; starts as "" from the
     * no-arg constructor.
     */
    @ApiModelProperty("会诊报告更新时间")
    private String reportUpdateTimeStr;

    @ApiModelProperty("会诊意见")
    private String treatPlan;

    @ApiModelProperty("数字签名")
    private String signature;

    @ApiModelProperty("图文报告")
    private String photoReport;

    /**
     * orderType starts as 0 from the no-arg constructor; no meaning of its values is encoded in
     * this class.
     */
    @ApiModelProperty("订单类型")
    private Integer orderType;

    @ApiModelProperty("患者身份证")
    private String patIdCard;

    @ApiModelProperty("订单开始时间")
    private String orderBeginTime;

    @ApiModelProperty("订单结束时间")
    private String orderFinishTime;

    /**
     * consultationDate and consultationTime carry the same description and are both plain strings
     * starting as "", so the split between them is set by whoever fills them.
     */
    @ApiModelProperty("预约时间")
    private String consultationDate;

    @ApiModelProperty("预约时间")
    private String consultationTime;

    /**
     * The description lists 0 as pending submission, 1 as all submitted and 2 as not all
     * submitted; the no-arg constructor starts isWrite at 0.
     */
    @ApiModelProperty("是否填写会珍报告 0：待提交， 1：全部提交， 2：未全部提交")
    private Integer isWrite;

    /**
     * The description lists -1 as deleted, 1 as online and 2 as draft. The no-arg constructor sets
     * 0, and nothing here checks the value against that list.
     */
    @ApiModelProperty("会珍报告状态 -1:删除 1:在线 2:草稿")
    private Integer reportStatus;

    /**
     * isMDT is set by neither constructor, so it is null until setIsMDT runs, yet it still takes
     * part in equals, hashCode and toString.
     */
    @ApiModelProperty("多学科数据前端标识 1:多学科 0:单学科")
    private Integer isMDT;

    /**
     * The Date is formatted first and the text is stored through setReportCreateTimeStr, so
     * calling setReportCreateTimeStr afterwards overrides the formatted text while the Date stays.
     * What a null Date produces here depends on DateTimeUtil.formatTime.
     */
    public void setReportCreateTime(Date reportCreateTime) {
        String createTime = DateTimeUtil.formatTime(reportCreateTime, "yyyy-MM-dd HH:mm:ss");
        setReportCreateTimeStr(createTime);
        this.reportCreateTime = reportCreateTime;
    }

    /**
     * Mirrors setReportCreateTime for the update time; if setReportUpdateTimeStr is called after
     * this, the string no longer matches the Date.
     */
    public void setReportUpdateTime(Date reportUpdateTime) {
        String updateTime = DateTimeUtil.formatTime(reportUpdateTime, "yyyy-MM-dd HH:mm:ss");
        setReportUpdateTimeStr(updateTime);
        this.reportUpdateTime = reportUpdateTime;
    }

    /**
     * Defaults most String fields to "" and isWrite, orderType and reportStatus to 0, so a freshly
     * built instance serialises those as empty or zero rather than null. orderId, orderViewId,
     * both Dates and isMDT are left null.
     */
    public ConsultationReportDto() {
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
        this.isWrite = 0;
        this.reportCreateTimeStr = "";
        this.reportUpdateTimeStr = "";
        this.reportStatus = 0;
    }

    /**
     * Parameter order differs from field order: groupId comes second, between patientId and docId,
     * so positional callers must follow this signature exactly. isMDT has no parameter and stays
     * null. The Date and String time pairs are stored independently, so the strings are not
     * derived from the Dates here.
     */
    public ConsultationReportDto(Long patientId, String groupId, Long docId, String docName, String docDepName, String docHosName, Long expertId, String expertName, String expertHosName,
                                 String expertDepName, String patientName,Integer patientSex, Integer patientAge,String patientTel, Long orderId, String orderViewId, String date, Date reportCreateTime,
                                 Date reportUpdateTime, String reportCreateTimeStr,String reportUpdateTimeStr, String treatPlan, String signature, String photoReport, Integer orderType, String patIdCard,
                                 String orderBeginTime, String orderFinishTime, String consultationDate, String consultationTime, Integer isWrite, Integer reportStatus) {
        // Thirteen values go to the superclass in its own order, with groupId kept for this class;
        // expertHosName comes before expertDepName in both signatures.
        super(patientId, docId, docName, docDepName, docHosName, expertId, expertName, expertHosName, expertDepName, patientName, patientSex, patientAge, patientTel);
        this.orderId = orderId;
        this.groupId = groupId;
        this.orderViewId = orderViewId;
        this.date = date;
        // Direct field assignment bypasses setReportCreateTime and setReportUpdateTime, so no
        // formatting happens and the Str fields keep exactly the values passed in.
        this.reportCreateTime = reportCreateTime;
        this.reportUpdateTime = reportUpdateTime;
        this.reportCreateTimeStr = reportCreateTimeStr;
        this.reportUpdateTimeStr=reportUpdateTimeStr;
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

    /**
     * The stored Date reference is returned as is; changing that Date object afterwards changes
     * this DTO's Date but not reportCreateTimeStr.
     */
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

    /**
     * Stores the text only and leaves reportCreateTime untouched; setReportCreateTime routes
     * through this method, so an override of it would also see those calls.
     */
    public void setReportCreateTimeStr(final String reportCreateTimeStr) {
        this.reportCreateTimeStr = reportCreateTimeStr;
    }

    /**
     * Stores the text only; setReportUpdateTime calls this with its formatted value.
     */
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

    public void setReportStatus(final Integer reportStatus) {
        this.reportStatus = reportStatus;
    }

    /**
     * The only way to give isMDT a value, since neither constructor assigns it.
     */
    public void setIsMDT(final Integer isMDT) {
        this.isMDT = isMDT;
    }


    /**
     * Compares the twenty fields declared in this class one by one, in declaration order, and
     * returns false at the first mismatch. Superclass fields such as patient or doctor ids are not
     * compared, so two reports for different patients with identical report fields are equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ConsultationReportDto)) return false;
        final ConsultationReportDto other = (ConsultationReportDto) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse equality
        // in both directions, keeping equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        // Null-safe test used for every field: two nulls match, a null against a non-null fails,
        // otherwise the value's own equals decides. For example, "" and null differ, so a no-arg
        // instance never equals one whose date is null.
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
        // Date equality here depends on the Date values themselves, so two reports with the same
        // formatted strings but Dates differing in milliseconds are not equal.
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
     * Returns true for this class and its subclasses; equals calls it on the other side so a
     * subclass can reject comparison with a plain ConsultationReportDto.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ConsultationReportDto;
    }

    /**
     * Folds the same twenty fields as equals, so equal objects always get equal hashes. Each step
     * multiplies by 59 and adds the field's hash, or 43 for null; with orderId and orderViewId
     * both null, result goes 1*59+43 = 102, then 102*59+43 = 6061. Int overflow wraps silently,
     * which is harmless for hashing.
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
        final Object $reportStatus = this.getReportStatus();
        result = result * PRIME + ($reportStatus == null ? 43 : $reportStatus.hashCode());
        final Object $isMDT = this.getIsMDT();
        result = result * PRIME + ($isMDT == null ? 43 : $isMDT.hashCode());
        return result;
    }

    /**
     * Lists the twenty fields of this class, printing null as "null" and the Dates through
     * Date.toString, not the "yyyy-MM-dd HH:mm:ss" text. Superclass fields are not included.
     */
    public String toString() {
        return "ConsultationReportDto(orderId=" + this.getOrderId() + ", orderViewId=" + this.getOrderViewId() + ", groupId=" + this.getGroupId() + ", date=" + this.getDate() + ", reportCreateTime=" + this.getReportCreateTime() + ", reportUpdateTime=" + this.getReportUpdateTime() + ", reportCreateTimeStr=" + this.getReportCreateTimeStr() + ", reportUpdateTimeStr=" + this.getReportUpdateTimeStr() + ", treatPlan=" + this.getTreatPlan() + ", signature=" + this.getSignature() + ", photoReport=" + this.getPhotoReport() + ", orderType=" + this.getOrderType() + ", patIdCard=" + this.getPatIdCard() + ", orderBeginTime=" + this.getOrderBeginTime() + ", orderFinishTime=" + this.getOrderFinishTime() + ", consultationDate=" + this.getConsultationDate() + ", consultationTime=" + this.getConsultationTime() + ", isWrite=" + this.getIsWrite() + ", reportStatus=" + this.getReportStatus() + ", isMDT=" + this.getIsMDT() + ")";
    }
}
