/*
 * Holds one hospital's summary for a health-alliance listing: identity, logo, a highlighted
 * department name, department and doctor counts, type and category codes, an app code and a
 * center-hospital flag. Either constructor fills part of the state, and plain getters and setters
 * then read and replace each field with no checks. The Swagger annotations only describe the
 * fields in generated API docs and do not affect behaviour. equals, hashCode and toString all walk
 * the same eleven fields in declaration order, so a new field has to be added to all three
 * together or equal objects could hash differently.
 */
package com.eltavel.pojo.vo.healthalliance;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class HospitalHealthAllianceVo {
    /**
     * Assigns only the six identity and count fields from the arguments, and every other field
     * keeps Java's default null. Because the no-argument constructor sets isCenterHospital to 0,
     * an instance built here and an empty instance later given the same six values are not equal:
     * one side holds null and the other holds 0.
     */
    public HospitalHealthAllianceVo(Long hospitalId, String hospitalName, String hospitalLogo, String hotDepartmentName, Integer departmentNum, Integer doctorNum, String hosTypeName) {
        this.hospitalId = hospitalId;
        this.hospitalName = hospitalName;
        this.hospitalLogo = hospitalLogo;
        this.hotDepartmentName = hotDepartmentName;
        this.departmentNum = departmentNum;
        this.doctorNum = doctorNum;
    }

    /**
     * Fills the display fields with empty or zero values, so readers get 0L, "" or 0 rather than
     * null. hosType, organCategory, categoryName and appCode are not set here and start as null.
     */
    public HospitalHealthAllianceVo() {
        hospitalId = 0L;
        hospitalName = "";
        hospitalLogo = "";
        hotDepartmentName = "";
        departmentNum = 0;
        doctorNum = 0;
        isCenterHospital = 0;
    }


    @ApiModelProperty("医院id")
    private Long hospitalId;

    @ApiModelProperty("医院Name")
    private String hospitalName;

    @ApiModelProperty("医院logo")
    private String hospitalLogo;

    @ApiModelProperty("重点科室")
    private String hotDepartmentName;

    @ApiModelProperty("科室数量")
    private Integer departmentNum;

    @ApiModelProperty("专家数量")
    private Integer doctorNum;

    @ApiModelProperty("区分节点与云上的医院")
    private String hosType;

    @ApiModelProperty("医院类类型code")
    private String organCategory;

    @ApiModelProperty("医院类类型")
    private String categoryName;

    @ApiModelProperty("appCode")
    private String appCode;

    /**
     * An Integer rather than a boolean, so the setter also accepts null or values other than 1 and
     * 0, and equals compares whatever is stored.
     */
    @ApiModelProperty("是否是中心医院 1:是 0:不是")
    private Integer isCenterHospital;

    public Long getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalLogo() {
        return hospitalLogo;
    }

    public String getHotDepartmentName() {
        return hotDepartmentName;
    }

    public Integer getDepartmentNum() {
        return departmentNum;
    }

    public Integer getDoctorNum() {
        return doctorNum;
    }

    public String getHosType() {
        return hosType;
    }

    public String getOrganCategory() {
        return organCategory;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getAppCode() {
        return appCode;
    }

    public Integer getIsCenterHospital() {
        return isCenterHospital;
    }

    /**
     * Each setter stores the value it is given, null included, with no validation. A null field
     * later sends equals and hashCode down their null branches.
     */
    public void setHospitalId(final Long hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(final String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setHospitalLogo(final String hospitalLogo) {
        this.hospitalLogo = hospitalLogo;
    }

    public void setHotDepartmentName(final String hotDepartmentName) {
        this.hotDepartmentName = hotDepartmentName;
    }

    public void setDepartmentNum(final Integer departmentNum) {
        this.departmentNum = departmentNum;
    }

    public void setDoctorNum(final Integer doctorNum) {
        this.doctorNum = doctorNum;
    }

    public void setHosType(final String hosType) {
        this.hosType = hosType;
    }

    public void setOrganCategory(final String organCategory) {
        this.organCategory = organCategory;
    }

    public void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }

    public void setAppCode(final String appCode) {
        this.appCode = appCode;
    }

    public void setIsCenterHospital(final Integer isCenterHospital) {
        this.isCenterHospital = isCenterHospital;
    }

    /**
     * Rejects other types first, then asks the other object's canEqual, so a subclass that narrows
     * canEqual refuses equality from both sides. After that each field is compared in declaration
     * order, and the first mismatch returns false without looking further.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof HospitalHealthAllianceVo)) return false;
        final HospitalHealthAllianceVo other = (HospitalHealthAllianceVo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$hospitalId = this.getHospitalId();
        final Object other$hospitalId = other.getHospitalId();
        // A field matches when both sides are null, or when this side's equals accepts the other
        // value. For example, Long 5 against Long 5 matches, but null against 0L does not.
        if (this$hospitalId == null ? other$hospitalId != null : !this$hospitalId.equals(other$hospitalId))
            return false;
        final Object this$hospitalName = this.getHospitalName();
        final Object other$hospitalName = other.getHospitalName();
        if (this$hospitalName == null ? other$hospitalName != null : !this$hospitalName.equals(other$hospitalName))
            return false;
        final Object this$hospitalLogo = this.getHospitalLogo();
        final Object other$hospitalLogo = other.getHospitalLogo();
        if (this$hospitalLogo == null ? other$hospitalLogo != null : !this$hospitalLogo.equals(other$hospitalLogo))
            return false;
        final Object this$hotDepartmentName = this.getHotDepartmentName();
        final Object other$hotDepartmentName = other.getHotDepartmentName();
        if (this$hotDepartmentName == null ? other$hotDepartmentName != null : !this$hotDepartmentName.equals(other$hotDepartmentName))
            return false;
        final Object this$departmentNum = this.getDepartmentNum();
        final Object other$departmentNum = other.getDepartmentNum();
        if (this$departmentNum == null ? other$departmentNum != null : !this$departmentNum.equals(other$departmentNum))
            return false;
        final Object this$doctorNum = this.getDoctorNum();
        final Object other$doctorNum = other.getDoctorNum();
        if (this$doctorNum == null ? other$doctorNum != null : !this$doctorNum.equals(other$doctorNum)) return false;
        final Object this$hosType = this.getHosType();
        final Object other$hosType = other.getHosType();
        if (this$hosType == null ? other$hosType != null : !this$hosType.equals(other$hosType)) return false;
        final Object this$organCategory = this.getOrganCategory();
        final Object other$organCategory = other.getOrganCategory();
        if (this$organCategory == null ? other$organCategory != null : !this$organCategory.equals(other$organCategory))
            return false;
        final Object this$categoryName = this.getCategoryName();
        final Object other$categoryName = other.getCategoryName();
        if (this$categoryName == null ? other$categoryName != null : !this$categoryName.equals(other$categoryName))
            return false;
        final Object this$appCode = this.getAppCode();
        final Object other$appCode = other.getAppCode();
        if (this$appCode == null ? other$appCode != null : !this$appCode.equals(other$appCode)) return false;
        final Object this$isCenterHospital = this.getIsCenterHospital();
        final Object other$isCenterHospital = other.getIsCenterHospital();
        if (this$isCenterHospital == null ? other$isCenterHospital != null : !this$isCenterHospital.equals(other$isCenterHospital))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds fields should override it
     * so that a plain base instance is never reported equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof HospitalHealthAllianceVo;
    }

    /**
     * Folds each field into an int as result times 59 plus the field's hash, using 43 for null, in
     * the same order equals checks them, so equal objects get equal hashes. For an instance from
     * the no-argument constructor, hospitalId, hospitalName and hospitalLogo each hash to 0,
     * taking result from 1 to 59 to 3481. Later steps overflow int and wrap silently, which is
     * harmless for hashing.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $hospitalId = this.getHospitalId();
        result = result * PRIME + ($hospitalId == null ? 43 : $hospitalId.hashCode());
        final Object $hospitalName = this.getHospitalName();
        result = result * PRIME + ($hospitalName == null ? 43 : $hospitalName.hashCode());
        final Object $hospitalLogo = this.getHospitalLogo();
        result = result * PRIME + ($hospitalLogo == null ? 43 : $hospitalLogo.hashCode());
        final Object $hotDepartmentName = this.getHotDepartmentName();
        result = result * PRIME + ($hotDepartmentName == null ? 43 : $hotDepartmentName.hashCode());
        final Object $departmentNum = this.getDepartmentNum();
        result = result * PRIME + ($departmentNum == null ? 43 : $departmentNum.hashCode());
        final Object $doctorNum = this.getDoctorNum();
        result = result * PRIME + ($doctorNum == null ? 43 : $doctorNum.hashCode());
        final Object $hosType = this.getHosType();
        result = result * PRIME + ($hosType == null ? 43 : $hosType.hashCode());
        final Object $organCategory = this.getOrganCategory();
        result = result * PRIME + ($organCategory == null ? 43 : $organCategory.hashCode());
        final Object $categoryName = this.getCategoryName();
        result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
        final Object $appCode = this.getAppCode();
        result = result * PRIME + ($appCode == null ? 43 : $appCode.hashCode());
        final Object $isCenterHospital = this.getIsCenterHospital();
        result = result * PRIME + ($isCenterHospital == null ? 43 : $isCenterHospital.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the word null, so an instance from the
        // six-argument constructor shows hosType=null and the other unset fields the same way.
        return "HospitalHealthAllianceVo(hospitalId=" + this.getHospitalId() + ", hospitalName=" + this.getHospitalName() + ", hospitalLogo=" + this.getHospitalLogo() + ", hotDepartmentName=" + this.getHotDepartmentName() + ", departmentNum=" + this.getDepartmentNum() + ", doctorNum=" + this.getDoctorNum() + ", hosType=" + this.getHosType() + ", organCategory=" + this.getOrganCategory() + ", categoryName=" + this.getCategoryName() + ", appCode=" + this.getAppCode() + ", isCenterHospital=" + this.getIsCenterHospital() + ")";
    }
}
