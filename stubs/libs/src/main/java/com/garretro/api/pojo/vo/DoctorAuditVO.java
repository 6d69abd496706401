// Stand-in for the private library class com.garretro.api.pojo.vo.DoctorAuditVO: only the members this service calls.
package com.garretro.api.pojo.vo;

import lombok.Data;

/**
 * The service only checks whether a pending second audit exists (data not null). The one field
 * keeps the class serializable to JSON for the platform stand-in.
 */
@Data
public class DoctorAuditVO {

    private String doctorId;
}
