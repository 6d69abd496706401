/*
 * Holds one hospital's membership in a health alliance as a serializable Lombok bean, recording
 * its parent hospital, role, status and who applied and audited. Callers build it either with all
 * membership fields at once or empty with zero and blank defaults, then adjust fields through the
 * generated setters.
 */
package com.eltavel.pojo.entity.healthallian;

import com.eltavel.pojo.entity.BaseEntity;
import lombok.Data;

import java.io.Serializable;

@Data
public class HospitalHealthAllianceMemberEntity extends BaseEntity implements Serializable {
    /**
     * IS_CENTER_HOSPITAL and TYPE_ISCENTER_HOSPITAL are both 1, so comparing a field against
     * either gives the same result.
     */
    public static Integer IS_CENTER_HOSPITAL = 1;
    public static Integer NOT_CENTER_HOSPITAL = 0;
    public static Integer TYPE_ISCENTER_HOSPITAL = 1;
    public static Integer TYPE_NOT_COOPERATIVE_HOSPITAL = 2;

    public String viewId;
    
    private String allianceUuid;
    
    private Long hospitalId;
    
    private Integer hospitalLevel;
    
    private Long parentHosId;
    
    private Integer parentHosLevel;
    
    private Integer role;
    
    private Integer status;

    private Long applicantId;

    private Integer applicantType;

    private Long auditorId;

    private String auditTime;

    private Integer auditorType;
    
    private String appCode;


    /**
     * Sets every field except viewId and appCode, which stay null, so callers must assign those
     * through setters.
     */
    public HospitalHealthAllianceMemberEntity(String allianceUuid, Long hospitalId, Integer hospitalLevel,
                                              Long parentHosId, Integer parentHosLevel, Integer role,
                                              Integer status,Long applicantId, Integer applicantType,Long auditorId,
                                              String auditTime,Integer auditorType) {
        this.allianceUuid = allianceUuid;
        this.hospitalId = hospitalId;
        this.hospitalLevel = hospitalLevel;
        this.parentHosId = parentHosId;
        this.parentHosLevel = parentHosLevel;
        this.role = role;
        this.status = status;
        this.applicantId = applicantId;
        this.applicantType = applicantType;
        this.auditorId = auditorId;
        this.auditTime = auditTime;
        this.auditorType = auditorType;
    }

    /**
     * Starts numeric fields at zero and string fields at empty so these never read null, though
     * viewId and appCode still start null.
     */
    public HospitalHealthAllianceMemberEntity() {
        this.allianceUuid = "";
        this.hospitalId = 0L;
        this.hospitalLevel = 0;
        this.parentHosId = 0L;
        this.parentHosLevel = 0;
        this.role = 0;
        this.status = 0;
        this.applicantId = 0L;
        this.applicantType = 0;
        this.auditorId = 0L;
        this.auditTime = "";
        this.auditorType = 0;
    }

    @Override
    public String toString() {
        return "HospitalHealthAllianceMemberEntity{" +
                ", allianceUuid='" + allianceUuid + '\'' +
                ", hospitalId=" + hospitalId +
                ", hospitalLevel=" + hospitalLevel +
                ", parentHosId=" + parentHosId +
                ", parentHosLevel=" + parentHosLevel +
                ", role=" + role +
                ", status=" + status +
                '}';
    }
}
