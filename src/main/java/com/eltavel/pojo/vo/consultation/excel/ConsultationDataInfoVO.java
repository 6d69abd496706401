/*
 * Describes one row of the consultation statistics Excel export for EasyExcel: each field maps to
 * a fixed column through its ExcelProperty index, and the annotation value becomes that column's
 * header text. The class-level annotations set the header row height to 20 and the default column
 * width to 15, and selected fields raise their width to 25. Every field is a String, so callers
 * must format amounts, times and flags before filling a row. Lombok supplies the accessors,
 * equals, hashCode and toString.
 */
package com.eltavel.pojo.vo.consultation.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 会诊数据统计信息
 */
@ToString
@HeadRowHeight(20)
@ColumnWidth(15)
@EqualsAndHashCode
@Setter
@Getter
public class ConsultationDataInfoVO  {

    /**
     * Columns are placed by index, not by field order; the indices run from 0 to 28 without gaps,
     * and reusing an index would make two fields compete for one column.
     */
    @ExcelProperty(value = "订单编号", index = 0)
    @ColumnWidth(25)
    private String orderViewId;

    @ExcelProperty(value = "订单类型", index = 1)
    private String orderTypeStr;

    @ExcelProperty(value = "发起者类型", index = 2)
    private String initiateTypeStr;

    @ExcelProperty(value = "会诊发起人昵称", index = 3)
    @ColumnWidth(25)
    private String wechatNickName;

    @ExcelProperty(value = "用户登录手机", index = 4)
    private String userPhone;

    @ExcelProperty(value = "患者姓名", index = 5)
    private String patientName;

    @ExcelProperty(value = "患者电话", index = 6)
    private String patientPhone;

    @ExcelProperty(value = "申请医生信息", index = 7)
    private String doctorBaseInfo;

    @ExcelProperty(value = "会诊专家信息", index = 8)
    private String expertBaseInfo;

    @ExcelProperty(value = "订单状态", index = 9)
    private String orderStatusDesc;

    /**
     * The fees and the order total are written as text cells, so the sheet shows whatever
     * formatting the caller applied.
     */
    @ExcelProperty(value = "医生陪诊费", index = 10)
    private String accompanyFee;

    @ExcelProperty(value = "医生接诊费", index = 11)
    private String admissionFee;

    @ExcelProperty(value = "订单总金额", index = 12)
    private String orderPrice;

    @ExcelProperty(value = "支付类型", index = 13)
    private String payTypeDesc;

    @ExcelProperty(value = "结算类型", index = 14)
    private String settlementTypeDesc;

    @ExcelProperty(value = "会诊预约时间", index = 15)
    @ColumnWidth(25)
    private String appointmentTime;

    @ExcelProperty(value = "会诊接诊时间", index = 16)
    @ColumnWidth(25)
    private String acceptTime;

    @ExcelProperty(value = "会诊开始时间", index = 17)
    private String orderBeginTime;

    @ExcelProperty(value = "会诊完成时间", index = 18)
    private String orderFinishTime;

    @ExcelProperty(value = "会诊报告提交时间", index = 19)
    @ColumnWidth(25)
    private String submitReportTime;

    @ExcelProperty(value = "病例信息", index = 20)
    private String caseInfomation;

    @ExcelProperty(value = "患者知情同意书", index = 21)
    @ColumnWidth(25)
    private String informedConsent;

    @ExcelProperty(value = "录制视频", index = 22)
    private String existVideo;

    /**
     * The header states seconds, so the value should already be converted to seconds.
     */
    @ExcelProperty(value = "视频时长(s)", index = 23)
    private String videoDuration;

    @ExcelProperty(value = "订单创建时间", index = 24)
    @ColumnWidth(25)
    private String orderCreateTime;

    @ExcelProperty(value = "订单合格状态", index = 25)
    private String qualifiedName;

    @ExcelProperty(value = "操作人", index = 26)
    private String operator;

    @ExcelProperty(value = "备注", index = 27)
    private String operationRemark;

    /**
     * This is the highest index, 28, so a column added after it would take index 29.
     */
    @ExcelProperty(value = "申请渠道", index = 28)
    private String applicationChannelsName;
}
