package com.eltavel.pojo.vo.consultation.res;

import lombok.Data;

/**
 * A card bound to a user; the patient id arrives as a string.
 */
@Data
public class UserCardResVO {
    /**
     * 患者id
     */
    private String patientId;
}
