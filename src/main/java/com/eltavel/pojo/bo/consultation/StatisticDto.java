/*
 * Holds four consultation counts as Integer values, and the no-argument constructor starts every
 * count at zero instead of null.
 */
package com.eltavel.pojo.bo.consultation;

import lombok.Data;

@Data
public class StatisticDto {
    private Integer ConsultationNumber;
    private Integer FinishConsultationNumber;
    private Integer ConductConsultationNumber;
    private Integer PatientNumber;

    /**
     * The arguments come in a different order from the fields: the patient count is third and the
     * in-progress count is last.
     */
    public StatisticDto(Integer consultationNumber, Integer finishConsultationNumber, Integer patientNumber,Integer conductConsultationNumber) {
        ConsultationNumber = consultationNumber;
        FinishConsultationNumber = finishConsultationNumber;
        ConductConsultationNumber = conductConsultationNumber;
        PatientNumber = patientNumber;
    }

    /**
     * Starting the counts at zero lets callers increment them without a null check.
     */
    public StatisticDto() {
        this.ConsultationNumber = 0;
        this.FinishConsultationNumber = 0;
        this.ConductConsultationNumber = 0;
        this.PatientNumber = 0;
    }
}
