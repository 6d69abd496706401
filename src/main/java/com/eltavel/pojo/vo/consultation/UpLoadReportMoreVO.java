/*
 * Pairs an order view id with a photo report, and the no-arg constructor starts both as empty
 * strings.
 */
package com.eltavel.pojo.vo.consultation;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class UpLoadReportMoreVO {
    private String orderViewId;
    private String photoReport;
    public UpLoadReportMoreVO() {
        this.orderViewId = "";
        this.photoReport = "";
    }
}
