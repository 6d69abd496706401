/*
 * Data carrier whose accessors, equals and toString Lombok's @Data generates.
 */
package com.eltavel.pojo.vo.show;

import lombok.Data;

@Data
public class ShowPractisingExperienceVO {
    private Long id;

    private Long showDoctorExpertId;

    private String viewId;

    private String practisingExperience;

}
