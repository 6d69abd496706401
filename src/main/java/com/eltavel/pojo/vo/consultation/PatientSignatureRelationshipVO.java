/*
 * Holds an order id together with the patient's signature and the signer's relationship to the
 * patient.
 */
package com.eltavel.pojo.vo.consultation;

import com.eltavel.constants.GlobalContant;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PatientSignatureRelationshipVO {
    private Long orderId;
    private String patientSignature;
    private Integer patientSignerRelationship;

    /**
     * Every field gets a non-null default, so a new instance has no null fields.
     */
    public PatientSignatureRelationshipVO(){
        this.orderId = GlobalContant.DEFAULT_VALUE;
        this.patientSignature = "";
        this.patientSignerRelationship = GlobalContant.DEFAULT_PATIENT_SIGNER_RELATIONSHIP;
    }
}
