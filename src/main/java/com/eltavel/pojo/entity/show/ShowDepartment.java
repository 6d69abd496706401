/*
 * Department on the expert showcase, with a name and a description.
 */
package com.eltavel.pojo.entity.show;

import lombok.Data;

/**
 * 名医专家展示科室
 */
@Data
public class ShowDepartment {
    private Long id;
    private String viewId;
    private String deptName;
    private String deptDescription;
}
