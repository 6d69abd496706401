/*
 * Carries one display department: its id, a view id, a name, a description and the list of doctor
 * entries shown under it. Getters and setters hand the list reference straight through, so the
 * caller and this object share the same list. equals, hashCode and toString all reach into that
 * list, which makes them call the matching methods of each ShowDoctorExpertVO it holds.
 */
package com.eltavel.pojo.vo.show;

import java.util.List;

public class ShowDepartmentVO {
    private Long id;
    private String viewId;
    private String deptName;
    private String deptDescription;
    private List<ShowDoctorExpertVO> showDoctorExpertVOList;

    public Long getId() {
        return id;
    }

    public String getViewId() {
        return viewId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptDescription() {
        return deptDescription;
    }

    public List<ShowDoctorExpertVO> getShowDoctorExpertVOList() {
        return showDoctorExpertVOList;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setViewId(final String viewId) {
        this.viewId = viewId;
    }

    public void setDeptName(final String deptName) {
        this.deptName = deptName;
    }

    public void setDeptDescription(final String deptDescription) {
        this.deptDescription = deptDescription;
    }

    /**
     * Keeps the caller's list object itself. Later additions or removals on that list change this
     * department's equals, hashCode and toString results, which matters if the department is
     * already used as a key in a hash-based collection.
     */
    public void setShowDoctorExpertVOList(final List<ShowDoctorExpertVO> showDoctorExpertVOList) {
        this.showDoctorExpertVOList = showDoctorExpertVOList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ShowDepartmentVO)) return false;
        final ShowDepartmentVO other = (ShowDepartmentVO) o;
        // The other object's canEqual is checked so a subclass overriding it can refuse equality
        // symmetrically.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$viewId = this.getViewId();
        final Object other$viewId = other.getViewId();
        if (this$viewId == null ? other$viewId != null : !this$viewId.equals(other$viewId)) return false;
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        final Object this$deptDescription = this.getDeptDescription();
        final Object other$deptDescription = other.getDeptDescription();
        if (this$deptDescription == null ? other$deptDescription != null : !this$deptDescription.equals(other$deptDescription))
            return false;
        final Object this$showDoctorExpertVOList = this.getShowDoctorExpertVOList();
        final Object other$showDoctorExpertVOList = other.getShowDoctorExpertVOList();
        // Lists are equal only with the same elements in the same order, each compared through
        // ShowDoctorExpertVO.equals. The same doctors in a different order make two departments
        // unequal, and a null list never equals an empty one.
        if (this$showDoctorExpertVOList == null ? other$showDoctorExpertVOList != null : !this$showDoctorExpertVOList.equals(other$showDoctorExpertVOList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ShowDepartmentVO;
    }

    /**
     * With all five fields null, the null constant 43 is added five times, taking result through
     * 102, 6061, 357642, 21100921 and 1244954382, which still fits in an int. Real string and list
     * hashes usually push the value past the int range, where it wraps.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $viewId = this.getViewId();
        result = result * PRIME + ($viewId == null ? 43 : $viewId.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $deptDescription = this.getDeptDescription();
        result = result * PRIME + ($deptDescription == null ? 43 : $deptDescription.hashCode());
        final Object $showDoctorExpertVOList = this.getShowDoctorExpertVOList();
        result = result * PRIME + ($showDoctorExpertVOList == null ? 43 : $showDoctorExpertVOList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, which in turn prints every nested
        // ShowDoctorExpertVO in full, so one department can produce very long output.
        return "ShowDepartmentVO(id=" + this.getId() + ", viewId=" + this.getViewId() + ", deptName=" + this.getDeptName() + ", deptDescription=" + this.getDeptDescription() + ", showDoctorExpertVOList=" + this.getShowDoctorExpertVOList() + ")";
    }
}
