/*
 * Defines one row of an EasyExcel export of consultation orders. Each String field is bound to a
 * fixed column index with its header text, and Lombok supplies the accessors the writer reads.
 * Every value, including fees, times and flags, is a preformatted string, so callers convert data
 * before filling a row.
 */
package com.eltavel.pojo.vo.mdtconsultation;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;
import lombok.Data;

/**
 * The class-level width of 15 and header height of 20 apply to every column unless a field
 * declares its own width.
 */
@Data
@ColumnWidth(value = 15)//列宽
@HeadRowHeight(value = 20)//行高
public class MdtConsultationDataInfoVO {

    /**
     * Index 0 pins the order ID to the first column, and the width of 25 overrides the default of
     * 15 for this column only.
     */
    @ExcelProperty(value = "订单编号",index = 0)
    @ColumnWidth(value = 25)//列宽
    private String orderViewId;

    @ExcelProperty(value = "订单类型",index = 1)
    private String orderTypeStr;

    @ExcelProperty(value = "发起者类型",index = 2)
    private String initiateTypeStr;

    @ExcelProperty(value = "用户登录手机",index = 3)
    private String userPhone;

    @ExcelProperty(value = "患者姓名",index = 4)
    private String patientName;

    @ExcelProperty(value = "患者电话",index = 5)
    private String patientPhone;

    @ExcelProperty(value = "申请医生信息",index = 6)
    private String doctorBaseInfo;

    @ExcelProperty(value = "会诊专家信息",index = 7)
    private String expertBaseInfo;

    @ExcelProperty(value = "订单状态",index = 8)
    private String orderStatusDesc;

    /**
     * Fees are kept as strings, so the sheet shows exactly the text the caller formats.
     */
    @ExcelProperty(value = "医生陪诊费",index = 9)
    private String accompanyFee;

    @ExcelProperty(value = "医生接诊费",index = 10)
    private String admissionFee;

    @ExcelProperty(value = "订单总金额",index = 11)
    private String orderPrice;

    @ExcelProperty(value = "结算类型",index = 12)
    private String settlementTypeDesc;

    @ExcelProperty(value = "会诊预约时间",index = 13)
    @ColumnWidth(value = 25)//列宽
    private String appointmentTime;

    @ExcelProperty(value = "会诊接诊时间",index = 14)
    @ColumnWidth(value = 25)//列宽
    private String acceptTime;

    @ExcelProperty(value = "会诊开始时间",index = 15)
    private String orderBeginTime;

    @ExcelProperty(value = "会诊完成时间",index = 16)
    private String orderFinishTime;

    @ExcelProperty(value = "会诊报告提交时间",index = 17)
    @ColumnWidth(value = 25)//列宽
    private String submitReportTime;

    @ExcelProperty(value = "病例信息",index = 18)
    private String caseInfomation;

    @ExcelProperty(value = "患者知情同意书",index = 19)
    @ColumnWidth(value = 25)//列宽
    private String informedConsent;

    @ExcelProperty(value = "录制视频",index = 20)
    private String existVideo;

    /**
     * The header labels this column in seconds, but the value is written as given, with no unit
     * conversion here.
     */
    @ExcelProperty(value = "视频时长(s)",index = 21)
    private String videoDuration;

    @ExcelProperty(value = "订单创建时间",index = 22)
    @ColumnWidth(value = 25)//列宽
    private String orderCreateTime;

    @ExcelProperty(value = "订单合格状态",index = 23)
    private String qualifiedName;

    @ExcelProperty(value = "操作人",index = 24)
    private String operator;

    @ExcelProperty(value = "备注",index = 25)
    private String operationRemark;

    /**
     * Indexes run from 0 to 26 without gaps, so a new column can take 27 and leave existing
     * positions unchanged.
     */
    @ExcelProperty(value = "申请渠道",index = 26)
    private String applicationChannelsName;
}
