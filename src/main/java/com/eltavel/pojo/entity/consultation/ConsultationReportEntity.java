/*
 * Holds one consultation report: diagnosis, treatment plan, precautions, signature, photo report
 * paths and the reason a consultation was not completed. It is tied to its own view ID, an order
 * view ID with its order type, and an MDT view ID. It extends BaseEntity, but equals, hashCode and
 * toString never call the superclass, so only the ten fields declared here decide equality,
 * hashing and printed text. It is built either all at once through the ten-argument constructor,
 * or empty through the no-argument one and then filled through setters.
 */
package com.eltavel.pojo.entity.consultation;

import com.eltavel.pojo.entity.BaseEntity;

/**
 * (ConsultationReport)表实体类
 *
 */
public class ConsultationReportEntity extends BaseEntity {
    //关联ID
    private String viewId;
    //会诊单关联ID
    private String orderViewId;
    //订单类型：1图文会诊；2电话会诊；3视频会诊；
    private Integer orderType;
    //诊断意见
    private String diagnosis;
    //治疗意见
    private String treatPlan;
    //注意事项
    private String attentions;
    //签名
    private String signature;
    //照片报告地址，多个以;分隔
    private String photoReport;
    //未完成会诊原因
    private String reason;
    //mdt关联ID
    private String mdtViewId;

    /**
     * Stores each argument as given, null included, with no checks. The arguments follow field
     * order, so swapping two String arguments still compiles and puts the values in the wrong
     * fields.
     */
    public ConsultationReportEntity(String viewId, String orderViewId, Integer orderType, String diagnosis, String treatPlan, String attentions, String signature, String photoReport, String reason, String mdtViewId) {
        this.viewId = viewId;
        this.orderViewId = orderViewId;
        this.orderType = orderType;
        this.diagnosis = diagnosis;
        this.treatPlan = treatPlan;
        this.attentions = attentions;
        this.signature = signature;
        this.photoReport = photoReport;
        this.reason = reason;
        this.mdtViewId = mdtViewId;
    }

    /**
     * Sets eight String fields to empty strings. orderViewId and orderType stay null, so
     * getOrderType can return null and unboxing it into an int would throw.
     */
    public ConsultationReportEntity() {
        this.viewId = "";
        this.diagnosis = "";
        this.treatPlan = "";
        this.attentions = "";
        this.signature = "";
        this.photoReport = "";
        this.reason = "";
        this.mdtViewId = "";
    }

    public String getViewId() {
        return viewId;
    }

    public String getOrderViewId() {
        return orderViewId;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getTreatPlan() {
        return treatPlan;
    }

    public String getAttentions() {
        return attentions;
    }

    public String getSignature() {
        return signature;
    }

    public String getPhotoReport() {
        return photoReport;
    }

    public String getReason() {
        return reason;
    }

    public String getMdtViewId() {
        return mdtViewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setOrderViewId(String orderViewId) {
        this.orderViewId = orderViewId;
    }

    /**
     * Any Integer or null is stored; nothing here restricts it to the order types listed on the
     * field.
     */
    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setTreatPlan(String treatPlan) {
        this.treatPlan = treatPlan;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Stored as one string; nothing in this class splits it or checks its separators.
     */
    public void setPhotoReport(String photoReport) {
        this.photoReport = photoReport;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setMdtViewId(String mdtViewId) {
        this.mdtViewId = mdtViewId;
    }

    /**
     * Checks the ten fields in declaration order and stops at the first mismatch. Two nulls count
     * as equal, so one no-argument instance equals another until a setter changes either.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ConsultationReportEntity)) return false;
        final ConsultationReportEntity other = (ConsultationReportEntity) o;
        // Asking other to accept this keeps equals symmetric when a subclass overrides canEqual.
        if (!other.canEqual((Object) this)) return false;
        final Object this$viewId = this.getViewId();
        final Object other$viewId = other.getViewId();
        if (this$viewId == null ? other$viewId != null : !this$viewId.equals(other$viewId)) return false;
        final Object this$orderViewId = this.getOrderViewId();
        final Object other$orderViewId = other.getOrderViewId();
        if (this$orderViewId == null ? other$orderViewId != null : !this$orderViewId.equals(other$orderViewId))
            return false;
        final Object this$orderType = this.getOrderType();
        final Object other$orderType = other.getOrderType();
        // orderType is compared with Integer.equals, so values are matched by number rather than
        // by object identity.
        if (this$orderType == null ? other$orderType != null : !this$orderType.equals(other$orderType)) return false;
        final Object this$diagnosis = this.getDiagnosis();
        final Object other$diagnosis = other.getDiagnosis();
        if (this$diagnosis == null ? other$diagnosis != null : !this$diagnosis.equals(other$diagnosis)) return false;
        final Object this$treatPlan = this.getTreatPlan();
        final Object other$treatPlan = other.getTreatPlan();
        if (this$treatPlan == null ? other$treatPlan != null : !this$treatPlan.equals(other$treatPlan)) return false;
        final Object this$attentions = this.getAttentions();
        final Object other$attentions = other.getAttentions();
        if (this$attentions == null ? other$attentions != null : !this$attentions.equals(other$attentions))
            return false;
        final Object this$signature = this.getSignature();
        final Object other$signature = other.getSignature();
        if (this$signature == null ? other$signature != null : !this$signature.equals(other$signature)) return false;
        final Object this$photoReport = this.getPhotoReport();
        final Object other$photoReport = other.getPhotoReport();
        if (this$photoReport == null ? other$photoReport != null : !this$photoReport.equals(other$photoReport))
            return false;
        final Object this$reason = this.getReason();
        final Object other$reason = other.getReason();
        if (this$reason == null ? other$reason != null : !this$reason.equals(other$reason)) return false;
        final Object this$mdtViewId = this.getMdtViewId();
        final Object other$mdtViewId = other.getMdtViewId();
        if (this$mdtViewId == null ? other$mdtViewId != null : !this$mdtViewId.equals(other$mdtViewId)) return false;
        // Reached only when all ten field pairs matched; fields inherited from BaseEntity were not
        // consulted.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ConsultationReportEntity;
    }

    /**
     * Folds the same ten fields as equals with result = result * 59 + field hash, using 43 for
     * null, so equal instances always hash alike.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $viewId = this.getViewId();
        result = result * PRIME + ($viewId == null ? 43 : $viewId.hashCode());
        final Object $orderViewId = this.getOrderViewId();
        result = result * PRIME + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        final Object $orderType = this.getOrderType();
        // Example: if the running result is r, orderType 2 yields r * 59 + 2 and a null orderType
        // yields r * 59 + 43.
        result = result * PRIME + ($orderType == null ? 43 : $orderType.hashCode());
        final Object $diagnosis = this.getDiagnosis();
        result = result * PRIME + ($diagnosis == null ? 43 : $diagnosis.hashCode());
        final Object $treatPlan = this.getTreatPlan();
        result = result * PRIME + ($treatPlan == null ? 43 : $treatPlan.hashCode());
        final Object $attentions = this.getAttentions();
        result = result * PRIME + ($attentions == null ? 43 : $attentions.hashCode());
        final Object $signature = this.getSignature();
        result = result * PRIME + ($signature == null ? 43 : $signature.hashCode());
        final Object $photoReport = this.getPhotoReport();
        result = result * PRIME + ($photoReport == null ? 43 : $photoReport.hashCode());
        final Object $reason = this.getReason();
        result = result * PRIME + ($reason == null ? 43 : $reason.hashCode());
        final Object $mdtViewId = this.getMdtViewId();
        result = result * PRIME + ($mdtViewId == null ? 43 : $mdtViewId.hashCode());
        return result;
    }

    /**
     * Prints the ten fields in declaration order, with null as the word null and empty defaults as
     * nothing after the equals sign. The full diagnosis and signature text go into the string.
     */
    public String toString() {
        return "ConsultationReportEntity(viewId=" + this.getViewId() + ", orderViewId=" + this.getOrderViewId() + ", orderType=" + this.getOrderType() + ", diagnosis=" + this.getDiagnosis() + ", treatPlan=" + this.getTreatPlan() + ", attentions=" + this.getAttentions() + ", signature=" + this.getSignature() + ", photoReport=" + this.getPhotoReport() + ", reason=" + this.getReason() + ", mdtViewId=" + this.getMdtViewId() + ")";
    }
}
