/*
 * One showcase expert filed under a ShowDepartment, with every profile field stored as text.
 */
package com.eltavel.pojo.entity.show;

import lombok.Data;

/**
 * 名医专家展示专家
 */
@Data
public class ShowDoctorExpert {
    private Long id;
    //展示科室 id
    private Long showDepartmentId;
    private String viewId;
    private String city;
    private String name;
    private String hospital;
    private String position;
    /**
     * Stored as text, so it cannot be compared as a number without parsing.
     */
    private String workingYears;
    private String expertiseAreas;
    private String personalProfile;
    private String achievement;
    private String portraitUrl;
    private String realDepartment;
}
