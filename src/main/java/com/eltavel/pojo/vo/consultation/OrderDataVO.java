/*
 * Carries one consultation order's display data as a mutable bean. The no-argument constructor
 * leaves all twenty-eight fields null, setters fill them one at a time, and getters read them
 * back. equals, hashCode and toString each read every field through its getter, so two instances
 * are equal only when all twenty-eight values match. Most values, including times, prices and
 * durations, are plain strings that are neither parsed nor checked here. Changing a field through
 * a setter can change the hash, so an instance changed while held in a HashSet, or used as a
 * HashMap key, may no longer be found there.
 */
package com.eltavel.pojo.vo.consultation;

import java.util.List;

public class OrderDataVO {
    /**
     * Checked first in both equals and hashCode. Like every field it may be null, and two
     * instances that share it but differ in any other field are still unequal.
     */
    private String orderViewId;
    private String orderId;
    /**
     * The numeric status and its text in orderStatusDesc are stored separately and nothing here
     * keeps them consistent, so setting one leaves the other unchanged.
     */
    private Integer orderStatus;
    private String orderStatusDesc;
    private Integer existReport;
    private String orderTypeDesc;
    private String patientBaseInfo;
    private String patientPhone;
    private String expertBaseInfo;
    private String expertPhone;
    private String doctorBaseInfo;
    private String doctorPhone;
    /**
     * The price is held as text, so equality is by exact characters: "10.0" and "10.00" make two
     * instances unequal even though the amounts match.
     */
    private String orderTotalPrice;
    private String wechatReceipt;
    private String aliPayReceipt;
    private String accountStatus;
    private String accountType;
    private String patientCaseInfo;
    /**
     * The four time fields and videoDuration are strings with no format enforced here. They are
     * compared and printed exactly as set, so the same instant written two ways counts as
     * different.
     */
    private String beginTime;
    private String acceptTime;
    private String finishTime;
    private String applyReportTime;
    private String videoDuration;
    private String mark;
    private String operator;
    /**
     * qualified, existReport and isAssign are Integer rather than int, so null is a state of its
     * own. equals tells null apart from every number, but in hashCode a null adds 43, the same as
     * the value 43.
     */
    private Integer qualified;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference.
     * Adding to or removing from the list afterwards therefore changes this object's equals,
     * hashCode and toString without any setter call.
     */
    private List<String> notQualifiedReson;
    private Integer isAssign;

    /**
     * Leaves every field null. The null-aware equals, hashCode and toString below accept an
     * instance whose fields were never set.
     */
    public OrderDataVO() {
    }

    public String getOrderViewId() {
        return this.orderViewId;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public Integer getOrderStatus() {
        return this.orderStatus;
    }

    public String getOrderStatusDesc() {
        return this.orderStatusDesc;
    }

    public Integer getExistReport() {
        return this.existReport;
    }

    public String getOrderTypeDesc() {
        return this.orderTypeDesc;
    }

    public String getPatientBaseInfo() {
        return this.patientBaseInfo;
    }

    public String getPatientPhone() {
        return this.patientPhone;
    }

    public String getExpertBaseInfo() {
        return this.expertBaseInfo;
    }

    public String getExpertPhone() {
        return this.expertPhone;
    }

    public String getDoctorBaseInfo() {
        return this.doctorBaseInfo;
    }

    public String getDoctorPhone() {
        return this.doctorPhone;
    }

    public String getOrderTotalPrice() {
        return this.orderTotalPrice;
    }

    public String getWechatReceipt() {
        return this.wechatReceipt;
    }

    public String getAliPayReceipt() {
        return this.aliPayReceipt;
    }

    public String getAccountStatus() {
        return this.accountStatus;
    }

    public String getAccountType() {
        return this.accountType;
    }

    public String getPatientCaseInfo() {
        return this.patientCaseInfo;
    }

    public String getBeginTime() {
        return this.beginTime;
    }

    public String getAcceptTime() {
        return this.acceptTime;
    }

    public String getFinishTime() {
        return this.finishTime;
    }

    public String getApplyReportTime() {
        return this.applyReportTime;
    }

    public String getVideoDuration() {
        return this.videoDuration;
    }

    public String getMark() {
        return this.mark;
    }

    public String getOperator() {
        return this.operator;
    }

    public Integer getQualified() {
        return this.qualified;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public List<String> getNotQualifiedReson() {
        return this.notQualifiedReson;
    }

    public Integer getIsAssign() {
        return this.isAssign;
    }

    public void setOrderViewId(final String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(final Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusDesc(final String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public void setExistReport(final Integer existReport) {
        this.existReport = existReport;
    }

    public void setOrderTypeDesc(final String orderTypeDesc) {
        this.orderTypeDesc = orderTypeDesc;
    }

    public void setPatientBaseInfo(final String patientBaseInfo) {
        this.patientBaseInfo = patientBaseInfo;
    }

    public void setPatientPhone(final String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setExpertBaseInfo(final String expertBaseInfo) {
        this.expertBaseInfo = expertBaseInfo;
    }

    public void setExpertPhone(final String expertPhone) {
        this.expertPhone = expertPhone;
    }

    public void setDoctorBaseInfo(final String doctorBaseInfo) {
        this.doctorBaseInfo = doctorBaseInfo;
    }

    public void setDoctorPhone(final String doctorPhone) {
        this.doctorPhone = doctorPhone;
    }

    public void setOrderTotalPrice(final String orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public void setWechatReceipt(final String wechatReceipt) {
        this.wechatReceipt = wechatReceipt;
    }

    public void setAliPayReceipt(final String aliPayReceipt) {
        this.aliPayReceipt = aliPayReceipt;
    }

    public void setAccountStatus(final String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAccountType(final String accountType) {
        this.accountType = accountType;
    }

    public void setPatientCaseInfo(final String patientCaseInfo) {
        this.patientCaseInfo = patientCaseInfo;
    }

    public void setBeginTime(final String beginTime) {
        this.beginTime = beginTime;
    }

    public void setAcceptTime(final String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setFinishTime(final String finishTime) {
        this.finishTime = finishTime;
    }

    public void setApplyReportTime(final String applyReportTime) {
        this.applyReportTime = applyReportTime;
    }

    public void setVideoDuration(final String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setMark(final String mark) {
        this.mark = mark;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setQualified(final Integer qualified) {
        this.qualified = qualified;
    }

    /**
     * Keeps the given reference, which may be null. A null list and an empty list are not equal
     * under equals below.
     */
    public void setNotQualifiedReson(final List<String> notQualifiedReson) {
        this.notQualifiedReson = notQualifiedReson;
    }

    public void setIsAssign(final Integer isAssign) {
        this.isAssign = isAssign;
    }

    /**
     * Compares fields in declaration order and returns false at the first mismatch. For each
     * field, two nulls match, a null and a non-null do not, and otherwise the value's own equals
     * decides.
     */
    @Override
    public boolean equals(final Object o) {
        // The same reference is equal without reading any field.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException. It also admits subclasses, which the canEqual call below can
        // narrow.
        if (!(o instanceof OrderDataVO)) {
            return false;
        }
        final OrderDataVO other = (OrderDataVO) o;
        // Lets the other object refuse this one. A subclass that overrides canEqual to demand its
        // own type then fails the test in both directions, which keeps equals symmetric between
        // base and subclass instances.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$orderViewId = this.getOrderViewId();
        final Object other$orderViewId = other.getOrderViewId();
        // The null-aware test used for every field. If this id is null the other must be null too;
        // otherwise String.equals decides. For example, null vs null passes, null vs "A1" fails,
        // and "A1" vs null fails inside equals.
        if (this$orderViewId == null ? other$orderViewId != null : !this$orderViewId.equals(other$orderViewId)) {
            return false;
        }
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) {
            return false;
        }
        final Object this$orderStatus = this.getOrderStatus();
        final Object other$orderStatus = other.getOrderStatus();
        // Integer is compared with equals, not ==, so two separately boxed values such as 1000 and
        // 1000 still match.
        if (this$orderStatus == null ? other$orderStatus != null : !this$orderStatus.equals(other$orderStatus)) {
            return false;
        }
        final Object this$orderStatusDesc = this.getOrderStatusDesc();
        final Object other$orderStatusDesc = other.getOrderStatusDesc();
        if (this$orderStatusDesc == null ? other$orderStatusDesc != null : !this$orderStatusDesc.equals(other$orderStatusDesc)) {
            return false;
        }
        final Object this$existReport = this.getExistReport();
        final Object other$existReport = other.getExistReport();
        if (this$existReport == null ? other$existReport != null : !this$existReport.equals(other$existReport)) {
            return false;
        }
        final Object this$orderTypeDesc = this.getOrderTypeDesc();
        final Object other$orderTypeDesc = other.getOrderTypeDesc();
        if (this$orderTypeDesc == null ? other$orderTypeDesc != null : !this$orderTypeDesc.equals(other$orderTypeDesc)) {
            return false;
        }
        final Object this$patientBaseInfo = this.getPatientBaseInfo();
        final Object other$patientBaseInfo = other.getPatientBaseInfo();
        if (this$patientBaseInfo == null ? other$patientBaseInfo != null : !this$patientBaseInfo.equals(other$patientBaseInfo)) {
            return false;
        }
        final Object this$patientPhone = this.getPatientPhone();
        final Object other$patientPhone = other.getPatientPhone();
        if (this$patientPhone == null ? other$patientPhone != null : !this$patientPhone.equals(other$patientPhone)) {
            return false;
        }
        final Object this$expertBaseInfo = this.getExpertBaseInfo();
        final Object other$expertBaseInfo = other.getExpertBaseInfo();
        if (this$expertBaseInfo == null ? other$expertBaseInfo != null : !this$expertBaseInfo.equals(other$expertBaseInfo)) {
            return false;
        }
        final Object this$expertPhone = this.getExpertPhone();
        final Object other$expertPhone = other.getExpertPhone();
        if (this$expertPhone == null ? other$expertPhone != null : !this$expertPhone.equals(other$expertPhone)) {
            return false;
        }
        final Object this$doctorBaseInfo = this.getDoctorBaseInfo();
        final Object other$doctorBaseInfo = other.getDoctorBaseInfo();
        if (this$doctorBaseInfo == null ? other$doctorBaseInfo != null : !this$doctorBaseInfo.equals(other$doctorBaseInfo)) {
            return false;
        }
        final Object this$doctorPhone = this.getDoctorPhone();
        final Object other$doctorPhone = other.getDoctorPhone();
        if (this$doctorPhone == null ? other$doctorPhone != null : !this$doctorPhone.equals(other$doctorPhone)) {
            return false;
        }
        final Object this$orderTotalPrice = this.getOrderTotalPrice();
        final Object other$orderTotalPrice = other.getOrderTotalPrice();
        // Exact string match, so "5" and "5.00" differ here even though the amounts are the same.
        if (this$orderTotalPrice == null ? other$orderTotalPrice != null : !this$orderTotalPrice.equals(other$orderTotalPrice)) {
            return false;
        }
        final Object this$wechatReceipt = this.getWechatReceipt();
        final Object other$wechatReceipt = other.getWechatReceipt();
        if (this$wechatReceipt == null ? other$wechatReceipt != null : !this$wechatReceipt.equals(other$wechatReceipt)) {
            return false;
        }
        final Object this$aliPayReceipt = this.getAliPayReceipt();
        final Object other$aliPayReceipt = other.getAliPayReceipt();
        if (this$aliPayReceipt == null ? other$aliPayReceipt != null : !this$aliPayReceipt.equals(other$aliPayReceipt)) {
            return false;
        }
        final Object this$accountStatus = this.getAccountStatus();
        final Object other$accountStatus = other.getAccountStatus();
        if (this$accountStatus == null ? other$accountStatus != null : !this$accountStatus.equals(other$accountStatus)) {
            return false;
        }
        final Object this$accountType = this.getAccountType();
        final Object other$accountType = other.getAccountType();
        if (this$accountType == null ? other$accountType != null : !this$accountType.equals(other$accountType)) {
            return false;
        }
        final Object this$patientCaseInfo = this.getPatientCaseInfo();
        final Object other$patientCaseInfo = other.getPatientCaseInfo();
        if (this$patientCaseInfo == null ? other$patientCaseInfo != null : !this$patientCaseInfo.equals(other$patientCaseInfo)) {
            return false;
        }
        final Object this$beginTime = this.getBeginTime();
        final Object other$beginTime = other.getBeginTime();
        // Compared as raw text, so "2020-1-1" and "2020-01-01" would not match.
        if (this$beginTime == null ? other$beginTime != null : !this$beginTime.equals(other$beginTime)) {
            return false;
        }
        final Object this$acceptTime = this.getAcceptTime();
        final Object other$acceptTime = other.getAcceptTime();
        if (this$acceptTime == null ? other$acceptTime != null : !this$acceptTime.equals(other$acceptTime)) {
            return false;
        }
        final Object this$finishTime = this.getFinishTime();
        final Object other$finishTime = other.getFinishTime();
        if (this$finishTime == null ? other$finishTime != null : !this$finishTime.equals(other$finishTime)) {
            return false;
        }
        final Object this$applyReportTime = this.getApplyReportTime();
        final Object other$applyReportTime = other.getApplyReportTime();
        if (this$applyReportTime == null ? other$applyReportTime != null : !this$applyReportTime.equals(other$applyReportTime)) {
            return false;
        }
        final Object this$videoDuration = this.getVideoDuration();
        final Object other$videoDuration = other.getVideoDuration();
        if (this$videoDuration == null ? other$videoDuration != null : !this$videoDuration.equals(other$videoDuration)) {
            return false;
        }
        final Object this$mark = this.getMark();
        final Object other$mark = other.getMark();
        if (this$mark == null ? other$mark != null : !this$mark.equals(other$mark)) {
            return false;
        }
        final Object this$operator = this.getOperator();
        final Object other$operator = other.getOperator();
        if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) {
            return false;
        }
        final Object this$qualified = this.getQualified();
        final Object other$qualified = other.getQualified();
        if (this$qualified == null ? other$qualified != null : !this$qualified.equals(other$qualified)) {
            return false;
        }
        final Object this$notQualifiedReson = this.getNotQualifiedReson();
        final Object other$notQualifiedReson = other.getNotQualifiedReson();
        // List.equals matches element by element in order. The same reasons in a different order,
        // or with one repeated, make the instances unequal.
        if (this$notQualifiedReson == null ? other$notQualifiedReson != null : !this$notQualifiedReson.equals(other$notQualifiedReson)) {
            return false;
        }
        final Object this$isAssign = this.getIsAssign();
        final Object other$isAssign = other.getIsAssign();
        // The last field is tested the other way round: matching here is the only way equals
        // returns true, and it is reached only after every earlier field matched.
        if (this$isAssign == null ? other$isAssign == null : this$isAssign.equals(other$isAssign)) {
            return true;
        }
        return false;
    }

    /**
     * Called by equals on the other object. A subclass can override it to refuse equality with
     * plain instances of this class.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderDataVO;
    }

    /**
     * Folds every field into one int in the same order as equals. The result starts at 1, and for
     * each field it becomes result * 59 plus that field's hash, or 43 when the field is null. With
     * every field null, the first two steps give 1*59+43 = 102, then 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $orderViewId = this.getOrderViewId();
        // int arithmetic wraps on overflow without error. After twenty-eight multiplications by 59
        // the value almost always wraps, so its sign and size mean nothing beyond being a hash.
        result = result * 59 + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        final Object $orderId = this.getOrderId();
        result = result * 59 + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $orderStatus = this.getOrderStatus();
        // Integer.hashCode is the number itself, so a status of 43 and a null status add the same
        // amount at this step.
        result = result * 59 + ($orderStatus == null ? 43 : $orderStatus.hashCode());
        final Object $orderStatusDesc = this.getOrderStatusDesc();
        result = result * 59 + ($orderStatusDesc == null ? 43 : $orderStatusDesc.hashCode());
        final Object $existReport = this.getExistReport();
        result = result * 59 + ($existReport == null ? 43 : $existReport.hashCode());
        final Object $orderTypeDesc = this.getOrderTypeDesc();
        result = result * 59 + ($orderTypeDesc == null ? 43 : $orderTypeDesc.hashCode());
        final Object $patientBaseInfo = this.getPatientBaseInfo();
        result = result * 59 + ($patientBaseInfo == null ? 43 : $patientBaseInfo.hashCode());
        final Object $patientPhone = this.getPatientPhone();
        result = result * 59 + ($patientPhone == null ? 43 : $patientPhone.hashCode());
        final Object $expertBaseInfo = this.getExpertBaseInfo();
        result = result * 59 + ($expertBaseInfo == null ? 43 : $expertBaseInfo.hashCode());
        final Object $expertPhone = this.getExpertPhone();
        result = result * 59 + ($expertPhone == null ? 43 : $expertPhone.hashCode());
        final Object $doctorBaseInfo = this.getDoctorBaseInfo();
        result = result * 59 + ($doctorBaseInfo == null ? 43 : $doctorBaseInfo.hashCode());
        final Object $doctorPhone = this.getDoctorPhone();
        result = result * 59 + ($doctorPhone == null ? 43 : $doctorPhone.hashCode());
        final Object $orderTotalPrice = this.getOrderTotalPrice();
        result = result * 59 + ($orderTotalPrice == null ? 43 : $orderTotalPrice.hashCode());
        final Object $wechatReceipt = this.getWechatReceipt();
        result = result * 59 + ($wechatReceipt == null ? 43 : $wechatReceipt.hashCode());
        final Object $aliPayReceipt = this.getAliPayReceipt();
        result = result * 59 + ($aliPayReceipt == null ? 43 : $aliPayReceipt.hashCode());
        final Object $accountStatus = this.getAccountStatus();
        result = result * 59 + ($accountStatus == null ? 43 : $accountStatus.hashCode());
        final Object $accountType = this.getAccountType();
        result = result * 59 + ($accountType == null ? 43 : $accountType.hashCode());
        final Object $patientCaseInfo = this.getPatientCaseInfo();
        result = result * 59 + ($patientCaseInfo == null ? 43 : $patientCaseInfo.hashCode());
        final Object $beginTime = this.getBeginTime();
        result = result * 59 + ($beginTime == null ? 43 : $beginTime.hashCode());
        final Object $acceptTime = this.getAcceptTime();
        result = result * 59 + ($acceptTime == null ? 43 : $acceptTime.hashCode());
        final Object $finishTime = this.getFinishTime();
        result = result * 59 + ($finishTime == null ? 43 : $finishTime.hashCode());
        final Object $applyReportTime = this.getApplyReportTime();
        result = result * 59 + ($applyReportTime == null ? 43 : $applyReportTime.hashCode());
        final Object $videoDuration = this.getVideoDuration();
        result = result * 59 + ($videoDuration == null ? 43 : $videoDuration.hashCode());
        final Object $mark = this.getMark();
        result = result * 59 + ($mark == null ? 43 : $mark.hashCode());
        final Object $operator = this.getOperator();
        result = result * 59 + ($operator == null ? 43 : $operator.hashCode());
        final Object $qualified = this.getQualified();
        result = result * 59 + ($qualified == null ? 43 : $qualified.hashCode());
        final Object $notQualifiedReson = this.getNotQualifiedReson();
        // List.hashCode depends on the elements and their order. This matches the order-sensitive
        // List.equals above, so equal lists give equal contributions.
        result = result * 59 + ($notQualifiedReson == null ? 43 : $notQualifiedReson.hashCode());
        final Object $isAssign = this.getIsAssign();
        result = result * 59 + ($isAssign == null ? 43 : $isAssign.hashCode());
        // Equal instances always get the same value, because this method and equals read the same
        // fields with matching null handling. Unequal instances can still collide.
        return result;
    }

    @Override
    public String toString() {
        // Concatenates every getter's value in declaration order. A null field prints as null, and
        // the list prints through its own toString; an ArrayList, for example, prints as [a, b].
        // Every value, including the phone fields, appears wherever this object is printed or
        // logged.
        return "OrderDataVO(orderViewId=" + this.getOrderViewId() + ", orderId=" + this.getOrderId() + ", orderStatus=" + this.getOrderStatus() + ", orderStatusDesc=" + this.getOrderStatusDesc() + ", existReport=" + this.getExistReport() + ", orderTypeDesc=" + this.getOrderTypeDesc() + ", patientBaseInfo=" + this.getPatientBaseInfo() + ", patientPhone=" + this.getPatientPhone() + ", expertBaseInfo=" + this.getExpertBaseInfo() + ", expertPhone=" + this.getExpertPhone() + ", doctorBaseInfo=" + this.getDoctorBaseInfo() + ", doctorPhone=" + this.getDoctorPhone() + ", orderTotalPrice=" + this.getOrderTotalPrice() + ", wechatReceipt=" + this.getWechatReceipt() + ", aliPayReceipt=" + this.getAliPayReceipt() + ", accountStatus=" + this.getAccountStatus() + ", accountType=" + this.getAccountType() + ", patientCaseInfo=" + this.getPatientCaseInfo() + ", beginTime=" + this.getBeginTime() + ", acceptTime=" + this.getAcceptTime() + ", finishTime=" + this.getFinishTime() + ", applyReportTime=" + this.getApplyReportTime() + ", videoDuration=" + this.getVideoDuration() + ", mark=" + this.getMark() + ", operator=" + this.getOperator() + ", qualified=" + this.getQualified() + ", notQualifiedReson=" + this.getNotQualifiedReson() + ", isAssign=" + this.getIsAssign() + ")";
    }
}
