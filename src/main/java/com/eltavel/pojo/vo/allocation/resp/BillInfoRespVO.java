package com.eltavel.pojo.vo.allocation.resp;

import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.entity.allocation.OtherBillInfo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 在原有账单信息基础上扩展的账单信息对象
 */
@Data
public class BillInfoRespVO extends BillInfo {

    /**
     * 其他参与方报告账单信息
     */
    private List<OtherBillInfo> otherBillInfoList;

    /**
     * 其他参与方报告总额
     */
    private BigDecimal billOtherPartakeTotalIncome;


    /**
     * 完成时间
     */
    private String finishTime;

    /**
     * 患者姓名
     */
    private String patientName;

    /**
     * 上传报告时间
     */
    private String uploadReportTime;

}
