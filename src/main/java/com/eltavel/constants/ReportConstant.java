package com.eltavel.constants;

/**
 * 会诊报告
 */
public class ReportConstant {

    /**
     * 正式报告, as OrderStatusEnum.REPORT_ONLINE
     */
    public static final Integer STATUS_REPORT_ONLINE = 1;

    /**
     * 报告草稿, as OrderStatusEnum.REPORT_DRAFT
     */
    public static final Integer STATUS_REPORT_DRAFT = 2;
}
