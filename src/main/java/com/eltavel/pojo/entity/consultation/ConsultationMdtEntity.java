/*
 * Holds one consultation expert record: who the expert is, their department levels and hospital,
 * contact details, fee, status code and timestamps, tied to a record view ID and a consultation
 * order view ID. Callers build it with the no-argument constructor, which pre-fills most expert
 * fields, then fill the rest through setters and read them back through getters that return the
 * stored references. equals, hashCode and toString each walk all 22 instance fields in the same
 * declaration order, so a field added to the class must be added to all three to keep equal
 * objects hashing alike.
 */
package com.eltavel.pojo.entity.consultation;

import java.math.BigDecimal;
import java.util.Date;

/**
 * (ConsultationMdt)表实体类
 *
 */
public class ConsultationMdtEntity  {
    //主键ID
    private Long id;
    //关联ID
    private String viewId;
    //状态：1待接收；2已接收；3已拒绝；4服务中；5服务开启中7服务关闭中；6服务关闭；
    private Integer status;
    //专家ID
    private Long expertId;
    //专家名称
    private String expertName;
    //专家类型：1常规专家；2名医专家；3特诊专家；
    private Integer expertType;
    //专家科室ID
    private Long expertDepId;
    //专家科室名称
    private String expertDepName;
    //专家所属医院ID
    private Long expertHospitalId;
    //专家所属医院名称
    private String expertHospitalName;
    //接受邀请时间(同意邀请时间)
    private String acceptTime;
    //第二科室id
    private Long expertSecondDeptId;
    //第二科室名字
    private String expertSecondDeptName;
    //咨询费用
    private BigDecimal amissionFee;
    //医生地址
    private String expertDistCode;
    //医生电话
    private String expertPhone;
    // 专家一级科室ID
    private Long expertFirstDeptid;
    // 专家一级科室名称
    private String expertFirstDeptname;
    // 专科APP编码
    private String clinicalAppcode;
    //创建时间
    private Date createTime;
    //更新时间
    private Date updateTime;
    // 咨询编号
    private String orderViewId;
    private static final long serialVersionUID = 1L;

    /**
     * Gives eleven fields a non-null starting value: 0L or 0 for the numeric IDs and the type, and
     * an empty string for names, viewId and acceptTime. id, status, amissionFee, expertDistCode,
     * expertPhone, expertFirstDeptid, expertFirstDeptname, clinicalAppcode, createTime, updateTime
     * and orderViewId stay null until set. Two freshly built instances are therefore equal and
     * share a hash code.
     */
    public ConsultationMdtEntity() {
        // 0L rather than null here makes an unset expert ID compare equal to an explicit
        // setExpertId(0L).
        this.expertId = 0L;
        this.viewId = "";
        // acceptTime is kept as free text with no date parsing in this class, and the empty
        // default differs from null in both equals and toString.
        this.acceptTime = "";
        // 0 matches none of the expert type codes listed on the field, so it can be told apart
        // from a real type.
        this.expertType = 0;
        this.expertDepId = 0L;
        this.expertHospitalId = 0L;
        this.expertName = "";
        this.expertDepName = "";
        this.expertHospitalName = "";
        this.expertSecondDeptId = 0L;
        this.expertSecondDeptName = "";
    }

    public Long getId() {
        return id;
    }

    public String getViewId() {
        return viewId;
    }

    /**
     * The Integer may be null on a fresh instance, so unboxing it into an int throws
     * NullPointerException until setStatus has been called.
     */
    public Integer getStatus() {
        return status;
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

    public String getExpertDepName() {
        return expertDepName;
    }

    public Long getExpertHospitalId() {
        return expertHospitalId;
    }

    public String getExpertHospitalName() {
        return expertHospitalName;
    }

    /**
     * Returns an empty string rather than null until setAcceptTime stores something else.
     */
    public String getAcceptTime() {
        return acceptTime;
    }

    public Long getExpertSecondDeptId() {
        return expertSecondDeptId;
    }

    public String getExpertSecondDeptName() {
        return expertSecondDeptName;
    }

    /**
     * Null on a fresh instance, so arithmetic on the result needs a null check first.
     */
    public BigDecimal getAmissionFee() {
        return amissionFee;
    }

    public String getExpertDistCode() {
        return expertDistCode;
    }

    public String getExpertPhone() {
        return expertPhone;
    }

    public Long getExpertFirstDeptid() {
        return expertFirstDeptid;
    }

    public String getExpertFirstDeptname() {
        return expertFirstDeptname;
    }

    public String getClinicalAppcode() {
        return clinicalAppcode;
    }

    /**
     * Returns the stored Date itself, so a caller who changes it also changes this entity's equals
     * and hashCode results.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Null on a fresh instance, unlike viewId, which starts as an empty string.
     */
    public String getOrderViewId() {
        return orderViewId;
    }

    /**
     * Any Long or null is stored. Because id is part of equals and hashCode, changing it on an
     * object already held in a HashSet or used as a HashMap key leaves it filed under the old
     * hash.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * Accepts any Integer, null included; nothing here limits it to the status codes listed on the
     * field.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setExpertId(Long expertId) {
        this.expertId = expertId;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    /**
     * As with setStatus, any Integer or null is kept, whatever the listed type codes.
     */
    public void setExpertType(Integer expertType) {
        this.expertType = expertType;
    }

    public void setExpertDepId(Long expertDepId) {
        this.expertDepId = expertDepId;
    }

    public void setExpertDepName(String expertDepName) {
        this.expertDepName = expertDepName;
    }

    public void setExpertHospitalId(Long expertHospitalId) {
        this.expertHospitalId = expertHospitalId;
    }

    public void setExpertHospitalName(String expertHospitalName) {
        this.expertHospitalName = expertHospitalName;
    }

    /**
     * Stored verbatim. Passing null replaces the empty-string default, after which toString prints
     * the word null for it.
     */
    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setExpertSecondDeptId(Long expertSecondDeptId) {
        this.expertSecondDeptId = expertSecondDeptId;
    }

    public void setExpertSecondDeptName(String expertSecondDeptName) {
        this.expertSecondDeptName = expertSecondDeptName;
    }

    /**
     * The BigDecimal is stored with its scale, which matters because equals and hashCode compare
     * scale as well as value.
     */
    public void setAmissionFee(BigDecimal amissionFee) {
        this.amissionFee = amissionFee;
    }

    public void setExpertDistCode(String expertDistCode) {
        this.expertDistCode = expertDistCode;
    }

    public void setExpertPhone(String expertPhone) {
        this.expertPhone = expertPhone;
    }

    public void setExpertFirstDeptid(Long expertFirstDeptid) {
        this.expertFirstDeptid = expertFirstDeptid;
    }

    public void setExpertFirstDeptname(String expertFirstDeptname) {
        this.expertFirstDeptname = expertFirstDeptname;
    }

    public void setClinicalAppcode(String clinicalAppcode) {
        this.clinicalAppcode = clinicalAppcode;
    }

    /**
     * Keeps the caller's Date object, so later changes the caller makes to it show up in this
     * entity too.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Setting this makes orderViewId take part in equality with a non-null value; until then it
     * matches only other instances whose orderViewId is also null.
     */
    public void setOrderViewId(String orderViewId) {
        this.orderViewId = orderViewId;
    }

    /**
     * Compares the 22 fields through their getters and returns false at the first mismatch. Two
     * nulls count as equal, while null against a value does not. Example: two instances that
     * differ only in updateTime pass every earlier check and fail at the updateTime step.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ConsultationMdtEntity)) return false;
        final ConsultationMdtEntity other = (ConsultationMdtEntity) o;
        // Asking other whether it accepts this lets a subclass that overrides canEqual refuse
        // equality with a plain instance, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual((Object) this)) return false;
        // id takes part, so a stored record and a copy whose id is still null compare unequal even
        // when every other field matches.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$viewId = this.getViewId();
        final Object other$viewId = other.getViewId();
        if (this$viewId == null ? other$viewId != null : !this$viewId.equals(other$viewId)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$expertId = this.getExpertId();
        final Object other$expertId = other.getExpertId();
        if (this$expertId == null ? other$expertId != null : !this$expertId.equals(other$expertId)) return false;
        final Object this$expertName = this.getExpertName();
        final Object other$expertName = other.getExpertName();
        if (this$expertName == null ? other$expertName != null : !this$expertName.equals(other$expertName))
            return false;
        final Object this$expertType = this.getExpertType();
        final Object other$expertType = other.getExpertType();
        if (this$expertType == null ? other$expertType != null : !this$expertType.equals(other$expertType))
            return false;
        final Object this$expertDepId = this.getExpertDepId();
        final Object other$expertDepId = other.getExpertDepId();
        if (this$expertDepId == null ? other$expertDepId != null : !this$expertDepId.equals(other$expertDepId))
            return false;
        final Object this$expertDepName = this.getExpertDepName();
        final Object other$expertDepName = other.getExpertDepName();
        if (this$expertDepName == null ? other$expertDepName != null : !this$expertDepName.equals(other$expertDepName))
            return false;
        final Object this$expertHospitalId = this.getExpertHospitalId();
        final Object other$expertHospitalId = other.getExpertHospitalId();
        if (this$expertHospitalId == null ? other$expertHospitalId != null : !this$expertHospitalId.equals(other$expertHospitalId))
            return false;
        final Object this$expertHospitalName = this.getExpertHospitalName();
        final Object other$expertHospitalName = other.getExpertHospitalName();
        if (this$expertHospitalName == null ? other$expertHospitalName != null : !this$expertHospitalName.equals(other$expertHospitalName))
            return false;
        final Object this$acceptTime = this.getAcceptTime();
        final Object other$acceptTime = other.getAcceptTime();
        if (this$acceptTime == null ? other$acceptTime != null : !this$acceptTime.equals(other$acceptTime))
            return false;
        final Object this$expertSecondDeptId = this.getExpertSecondDeptId();
        final Object other$expertSecondDeptId = other.getExpertSecondDeptId();
        if (this$expertSecondDeptId == null ? other$expertSecondDeptId != null : !this$expertSecondDeptId.equals(other$expertSecondDeptId))
            return false;
        final Object this$expertSecondDeptName = this.getExpertSecondDeptName();
        final Object other$expertSecondDeptName = other.getExpertSecondDeptName();
        if (this$expertSecondDeptName == null ? other$expertSecondDeptName != null : !this$expertSecondDeptName.equals(other$expertSecondDeptName))
            return false;
        // BigDecimal.equals compares scale too, so a fee of 10.0 and one of 10.00 make the
        // entities unequal.
        final Object this$amissionFee = this.getAmissionFee();
        final Object other$amissionFee = other.getAmissionFee();
        if (this$amissionFee == null ? other$amissionFee != null : !this$amissionFee.equals(other$amissionFee))
            return false;
        final Object this$expertDistCode = this.getExpertDistCode();
        final Object other$expertDistCode = other.getExpertDistCode();
        if (this$expertDistCode == null ? other$expertDistCode != null : !this$expertDistCode.equals(other$expertDistCode))
            return false;
        final Object this$expertPhone = this.getExpertPhone();
        final Object other$expertPhone = other.getExpertPhone();
        if (this$expertPhone == null ? other$expertPhone != null : !this$expertPhone.equals(other$expertPhone))
            return false;
        final Object this$expertFirstDeptid = this.getExpertFirstDeptid();
        final Object other$expertFirstDeptid = other.getExpertFirstDeptid();
        if (this$expertFirstDeptid == null ? other$expertFirstDeptid != null : !this$expertFirstDeptid.equals(other$expertFirstDeptid))
            return false;
        final Object this$expertFirstDeptname = this.getExpertFirstDeptname();
        final Object other$expertFirstDeptname = other.getExpertFirstDeptname();
        if (this$expertFirstDeptname == null ? other$expertFirstDeptname != null : !this$expertFirstDeptname.equals(other$expertFirstDeptname))
            return false;
        final Object this$clinicalAppcode = this.getClinicalAppcode();
        final Object other$clinicalAppcode = other.getClinicalAppcode();
        if (this$clinicalAppcode == null ? other$clinicalAppcode != null : !this$clinicalAppcode.equals(other$clinicalAppcode))
            return false;
        // Date.equals compares the millisecond time, so two distinct Date objects for the same
        // instant match here.
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$orderViewId = this.getOrderViewId();
        final Object other$orderViewId = other.getOrderViewId();
        if (this$orderViewId == null ? other$orderViewId != null : !this$orderViewId.equals(other$orderViewId))
            return false;
        // Reached only when all 22 field pairs matched.
        return true;
    }

    /**
     * Accepts any ConsultationMdtEntity, subclasses included. A subclass with its own fields can
     * override this so that plain instances are not equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ConsultationMdtEntity;
    }

    /**
     * Starts at 1 and folds each field in the same order as equals, as result = result * 59 +
     * field hash, using 43 for a null field. The int may overflow and wrap, which does no harm to
     * a hash value.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // Example: a null id gives 1 * 59 + 43 = 102, while id 5 gives 1 * 59 + 5 = 64, since
        // Long.hashCode of a small non-negative value is the value itself.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $viewId = this.getViewId();
        result = result * PRIME + ($viewId == null ? 43 : $viewId.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $expertId = this.getExpertId();
        result = result * PRIME + ($expertId == null ? 43 : $expertId.hashCode());
        final Object $expertName = this.getExpertName();
        result = result * PRIME + ($expertName == null ? 43 : $expertName.hashCode());
        final Object $expertType = this.getExpertType();
        result = result * PRIME + ($expertType == null ? 43 : $expertType.hashCode());
        final Object $expertDepId = this.getExpertDepId();
        result = result * PRIME + ($expertDepId == null ? 43 : $expertDepId.hashCode());
        final Object $expertDepName = this.getExpertDepName();
        result = result * PRIME + ($expertDepName == null ? 43 : $expertDepName.hashCode());
        final Object $expertHospitalId = this.getExpertHospitalId();
        result = result * PRIME + ($expertHospitalId == null ? 43 : $expertHospitalId.hashCode());
        final Object $expertHospitalName = this.getExpertHospitalName();
        result = result * PRIME + ($expertHospitalName == null ? 43 : $expertHospitalName.hashCode());
        final Object $acceptTime = this.getAcceptTime();
        result = result * PRIME + ($acceptTime == null ? 43 : $acceptTime.hashCode());
        final Object $expertSecondDeptId = this.getExpertSecondDeptId();
        result = result * PRIME + ($expertSecondDeptId == null ? 43 : $expertSecondDeptId.hashCode());
        final Object $expertSecondDeptName = this.getExpertSecondDeptName();
        result = result * PRIME + ($expertSecondDeptName == null ? 43 : $expertSecondDeptName.hashCode());
        final Object $amissionFee = this.getAmissionFee();
        // BigDecimal.hashCode depends on scale, matching equals, so 10.0 and 10.00 also give
        // different hashes.
        result = result * PRIME + ($amissionFee == null ? 43 : $amissionFee.hashCode());
        final Object $expertDistCode = this.getExpertDistCode();
        result = result * PRIME + ($expertDistCode == null ? 43 : $expertDistCode.hashCode());
        final Object $expertPhone = this.getExpertPhone();
        result = result * PRIME + ($expertPhone == null ? 43 : $expertPhone.hashCode());
        final Object $expertFirstDeptid = this.getExpertFirstDeptid();
        result = result * PRIME + ($expertFirstDeptid == null ? 43 : $expertFirstDeptid.hashCode());
        final Object $expertFirstDeptname = this.getExpertFirstDeptname();
        result = result * PRIME + ($expertFirstDeptname == null ? 43 : $expertFirstDeptname.hashCode());
        final Object $clinicalAppcode = this.getClinicalAppcode();
        result = result * PRIME + ($clinicalAppcode == null ? 43 : $clinicalAppcode.hashCode());
        final Object $createTime = this.getCreateTime();
        // Date.hashCode derives from the millisecond time, so equal Dates hash alike, as equals
        // requires.
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $orderViewId = this.getOrderViewId();
        result = result * PRIME + ($orderViewId == null ? 43 : $orderViewId.hashCode());
        return result;
    }

    /**
     * Joins every field in declaration order. Null fields print as the word null, an empty default
     * prints as nothing after the equals sign, and the Date fields use Date.toString.
     */
    public String toString() {
        return "ConsultationMdtEntity(id=" + this.getId() + ", viewId=" + this.getViewId() + ", status=" + this.getStatus() + ", expertId=" + this.getExpertId() + ", expertName=" + this.getExpertName() + ", expertType=" + this.getExpertType() + ", expertDepId=" + this.getExpertDepId() + ", expertDepName=" + this.getExpertDepName() + ", expertHospitalId=" + this.getExpertHospitalId() + ", expertHospitalName=" + this.getExpertHospitalName() + ", acceptTime=" + this.getAcceptTime() + ", expertSecondDeptId=" + this.getExpertSecondDeptId() + ", expertSecondDeptName=" + this.getExpertSecondDeptName() + ", amissionFee=" + this.getAmissionFee() + ", expertDistCode=" + this.getExpertDistCode() + ", expertPhone=" + this.getExpertPhone() + ", expertFirstDeptid=" + this.getExpertFirstDeptid() + ", expertFirstDeptname=" + this.getExpertFirstDeptname() + ", clinicalAppcode=" + this.getClinicalAppcode() + ", createTime=" + this.getCreateTime() + ", updateTime=" + this.getUpdateTime() + ", orderViewId=" + this.getOrderViewId() + ")";
    }
}
