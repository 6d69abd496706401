/*
 * Describes one department returned to clients: its id, name, code, organization, flags, and its
 * first- and second-level department ids and names.
 */
package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * Unset int ids read as 0, but the Integer fields such as status stay null.
 */
@Data
public class DepartmentResVO {
    /**
     * 科室Id
     */
    private int deptId;
    /**
     * 科室名称
     */
    private String deptName;

    /**
     * 科室编号
     */
    private String deptCode;
    /**
     * 机构Id
     */
    private int organId;
    /**
     * 状态
     */
    private Integer status;

    /**
     * 是否住院科室
     */
    private Integer isInhos;
    /**
     * 是否热点科室
     */
    private Integer isPopular;
    /**
     * 科室描述
     */
    private Integer description;
    /**
     * 一级科室Id
     */
    private int firstDeptId;
    /**
     * 二级科室Id
     */
    private int secondDeptId;
    /**
     * 一级科室名称
     */
    private String firstDeptName;
    /**
     * 二级科室名称
     */
    private String secondDeptName;


}
