/*
 * Carries a consultation report draft for one order view. The no-argument constructor fills every
 * field with a non-null default, so a blank draft reads without null checks.
 */
package com.eltavel.pojo.vo.consultation;

import com.eltavel.constants.GlobalContant;
import lombok.Data;

@Data
public class ConsultationReportDraftVO {

    private String orderViewId;

    private Integer orderType;

    private String treatPlan;

    private String signature;

    private String photoReport;

    /**
     * Stores each argument as given, nulls included; no defaults apply on this path.
     */
    public ConsultationReportDraftVO(String orderViewId, Integer orderType, String treatPlan, String signature, String photoReport) {
        this.orderViewId = orderViewId;
        this.orderType = orderType;
        this.treatPlan = treatPlan;
        this.signature = signature;
        this.photoReport = photoReport;
    }

    /**
     * Declaring the other constructor stops Java from adding a default one, so this one restores
     * the no-argument form.
     */
    public ConsultationReportDraftVO() {
        this.orderViewId = "";
        this.orderType = GlobalContant.DEFAULT_INTEGER_VALUE;
        this.treatPlan = "";
        this.signature = "";
        this.photoReport = "";
    }
}
