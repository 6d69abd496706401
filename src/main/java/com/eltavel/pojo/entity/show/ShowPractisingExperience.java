/*
 * One practice-history entry, attached to a ShowDoctorExpert through showDoctorExpertId.
 */
package com.eltavel.pojo.entity.show;

import lombok.Data;

/**
 * 专家执业经历
 */
@Data
public class ShowPractisingExperience {
    private Long id;
    //展示专家 id
    private Long showDoctorExpertId;
    private String viewId;
    private String practisingExperience;
}
