/*
 * Describes one doctor shown as an expert. It holds ids linking the doctor to a display department
 * and a view, text fields for city, name, hospital, position, working years, expertise, profile,
 * achievements, portrait URL and real department, and a list of practising-experience entries. All
 * state is reached through plain getters and setters that store what they are given. equals and
 * hashCode cover all fourteen fields in declaration order and reach into the experience list, so
 * their results also depend on how ShowPractisingExperienceVO compares and hashes.
 */
package com.eltavel.pojo.vo.show;

import java.util.List;

public class ShowDoctorExpertVO {

    private Long id;
    //展示科室 id
    private Long showDepartmentId;
    private String viewId;
    private String city;
    private String name;
    private String hospital;
    private String position;
    /**
     * Stored as text, so equals compares it character by character; "05" and "5" are different
     * values here.
     */
    private String workingYears;
    private String expertiseAreas;
    private String personalProfile;
    private String achievement;
    private String portraitUrl;
    private String realDepartment;
    /**
     * May be null or empty. Both are accepted, but they differ under equals, since null matches
     * only null and an empty list matches only another empty list.
     */
    private List<ShowPractisingExperienceVO> showPractisingExperienceVOList;

    public Long getId() {
        return id;
    }

    public Long getShowDepartmentId() {
        return showDepartmentId;
    }

    public String getViewId() {
        return viewId;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getHospital() {
        return hospital;
    }

    public String getPosition() {
        return position;
    }

    public String getWorkingYears() {
        return workingYears;
    }

    public String getExpertiseAreas() {
        return expertiseAreas;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public String getAchievement() {
        return achievement;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public String getRealDepartment() {
        return realDepartment;
    }

    public List<ShowPractisingExperienceVO> getShowPractisingExperienceVOList() {
        return showPractisingExperienceVOList;
    }

    /**
     * Like every setter here, it assigns without validation, so a null id is kept and simply
     * compared as null.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setShowDepartmentId(final Long showDepartmentId) {
        this.showDepartmentId = showDepartmentId;
    }

    public void setViewId(final String viewId) {
        this.viewId = viewId;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setHospital(final String hospital) {
        this.hospital = hospital;
    }

    public void setPosition(final String position) {
        this.position = position;
    }

    public void setWorkingYears(final String workingYears) {
        this.workingYears = workingYears;
    }

    public void setExpertiseAreas(final String expertiseAreas) {
        this.expertiseAreas = expertiseAreas;
    }

    public void setPersonalProfile(final String personalProfile) {
        this.personalProfile = personalProfile;
    }

    public void setAchievement(final String achievement) {
        this.achievement = achievement;
    }

    public void setPortraitUrl(final String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setRealDepartment(final String realDepartment) {
        this.realDepartment = realDepartment;
    }

    /**
     * Stores the caller's list reference rather than a copy. Editing that list afterwards changes
     * this doctor's equals and hashCode, and so also those of any ShowDepartmentVO listing this
     * doctor.
     */
    public void setShowPractisingExperienceVOList(final List<ShowPractisingExperienceVO> showPractisingExperienceVOList) {
        this.showPractisingExperienceVOList = showPractisingExperienceVOList;
    }

    /**
     * Checks the type and the other object's canEqual before any field, then compares fields in
     * declaration order and stops at the first difference. This doctor also serves as the element
     * comparison when ShowDepartmentVO compares its lists.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShowDoctorExpertVO)) return false;
        final ShowDoctorExpertVO other = (ShowDoctorExpertVO) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$showDepartmentId = this.getShowDepartmentId();
        final Object other$showDepartmentId = other.getShowDepartmentId();
        if (this$showDepartmentId == null ? other$showDepartmentId != null : !this$showDepartmentId.equals(other$showDepartmentId))
            return false;
        final Object this$viewId = this.getViewId();
        final Object other$viewId = other.getViewId();
        if (this$viewId == null ? other$viewId != null : !this$viewId.equals(other$viewId)) return false;
        final Object this$city = this.getCity();
        final Object other$city = other.getCity();
        if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$hospital = this.getHospital();
        final Object other$hospital = other.getHospital();
        if (this$hospital == null ? other$hospital != null : !this$hospital.equals(other$hospital)) return false;
        final Object this$position = this.getPosition();
        final Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) return false;
        final Object this$workingYears = this.getWorkingYears();
        final Object other$workingYears = other.getWorkingYears();
        if (this$workingYears == null ? other$workingYears != null : !this$workingYears.equals(other$workingYears))
            return false;
        final Object this$expertiseAreas = this.getExpertiseAreas();
        final Object other$expertiseAreas = other.getExpertiseAreas();
        if (this$expertiseAreas == null ? other$expertiseAreas != null : !this$expertiseAreas.equals(other$expertiseAreas))
            return false;
        final Object this$personalProfile = this.getPersonalProfile();
        final Object other$personalProfile = other.getPersonalProfile();
        if (this$personalProfile == null ? other$personalProfile != null : !this$personalProfile.equals(other$personalProfile))
            return false;
        final Object this$achievement = this.getAchievement();
        final Object other$achievement = other.getAchievement();
        if (this$achievement == null ? other$achievement != null : !this$achievement.equals(other$achievement))
            return false;
        final Object this$portraitUrl = this.getPortraitUrl();
        final Object other$portraitUrl = other.getPortraitUrl();
        if (this$portraitUrl == null ? other$portraitUrl != null : !this$portraitUrl.equals(other$portraitUrl))
            return false;
        final Object this$realDepartment = this.getRealDepartment();
        final Object other$realDepartment = other.getRealDepartment();
        if (this$realDepartment == null ? other$realDepartment != null : !this$realDepartment.equals(other$realDepartment))
            return false;
        final Object this$showPractisingExperienceVOList = this.getShowPractisingExperienceVOList();
        final Object other$showPractisingExperienceVOList = other.getShowPractisingExperienceVOList();
        // The experience lists must hold equal elements in the same order, judged by each
        // element's own equals, for two doctors to match.
        if (this$showPractisingExperienceVOList == null ? other$showPractisingExperienceVOList != null : !this$showPractisingExperienceVOList.equals(other$showPractisingExperienceVOList))
            return false;
        return true;
    }

    /**
     * Returns true for this class and any subclass. A subclass with extra fields should override
     * it so base and subclass instances are not treated as equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ShowDoctorExpertVO;
    }

    /**
     * Each of the fourteen fields multiplies the running int by 59 and adds its hash, or 43 for
     * null. For example, id 7 with a null showDepartmentId gives 1 * 59 + 7 = 66, then 66 * 59 +
     * 43 = 3937. Later fields usually overflow int and wrap, which hashing tolerates.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $showDepartmentId = this.getShowDepartmentId();
        result = result * PRIME + ($showDepartmentId == null ? 43 : $showDepartmentId.hashCode());
        final Object $viewId = this.getViewId();
        result = result * PRIME + ($viewId == null ? 43 : $viewId.hashCode());
        final Object $city = this.getCity();
        result = result * PRIME + ($city == null ? 43 : $city.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $hospital = this.getHospital();
        result = result * PRIME + ($hospital == null ? 43 : $hospital.hashCode());
        final Object $position = this.getPosition();
        result = result * PRIME + ($position == null ? 43 : $position.hashCode());
        final Object $workingYears = this.getWorkingYears();
        result = result * PRIME + ($workingYears == null ? 43 : $workingYears.hashCode());
        final Object $expertiseAreas = this.getExpertiseAreas();
        result = result * PRIME + ($expertiseAreas == null ? 43 : $expertiseAreas.hashCode());
        final Object $personalProfile = this.getPersonalProfile();
        result = result * PRIME + ($personalProfile == null ? 43 : $personalProfile.hashCode());
        final Object $achievement = this.getAchievement();
        result = result * PRIME + ($achievement == null ? 43 : $achievement.hashCode());
        final Object $portraitUrl = this.getPortraitUrl();
        result = result * PRIME + ($portraitUrl == null ? 43 : $portraitUrl.hashCode());
        final Object $realDepartment = this.getRealDepartment();
        result = result * PRIME + ($realDepartment == null ? 43 : $realDepartment.hashCode());
        final Object $showPractisingExperienceVOList = this.getShowPractisingExperienceVOList();
        result = result * PRIME + ($showPractisingExperienceVOList == null ? 43 : $showPractisingExperienceVOList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, and the experience list prints through its own
        // toString, so nested entries appear inline after the doctor's fields.
        return "ShowDoctorExpertVO(id=" + this.getId() + ", showDepartmentId=" + this.getShowDepartmentId() + ", viewId=" + this.getViewId() + ", city=" + this.getCity() + ", name=" + this.getName() + ", hospital=" + this.getHospital() + ", position=" + this.getPosition() + ", workingYears=" + this.getWorkingYears() + ", expertiseAreas=" + this.getExpertiseAreas() + ", personalProfile=" + this.getPersonalProfile() + ", achievement=" + this.getAchievement() + ", portraitUrl=" + this.getPortraitUrl() + ", realDepartment=" + this.getRealDepartment() + ", showPractisingExperienceVOList=" + this.getShowPractisingExperienceVOList() + ")";
    }
}
