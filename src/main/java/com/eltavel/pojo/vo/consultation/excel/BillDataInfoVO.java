/*
 * Defines one spreadsheet row for EasyExcel: ten string fields mapped by index to columns 0
 * through 9, each with a fixed header caption.
 */
package com.eltavel.pojo.vo.consultation.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;
import lombok.Data;

/**
 * Lombok supplies the getters and setters; the header row gets height 20 and every column width
 * 15.
 */
@Data
@HeadRowHeight(20)
@ColumnWidth(15)
public class BillDataInfoVO {
    /**
     * The explicit index, not field order, fixes each column's position.
     */
    @ExcelProperty(index = 0,value = "编号")
    private String id;

    @ExcelProperty(index = 1,value = "医生姓名")
    private String docName;

    @ExcelProperty(index = 2,value = "诊疗订单编号")
    private String businessId;

    @ExcelProperty(index = 3,value = "医院名称")
    private String docHosName;

    @ExcelProperty(index = 4,value = "科室")
    private String docDeptName;

    @ExcelProperty(index = 5,value = "服务类型")
    private String serverTypeDesc;

    @ExcelProperty(index = 6,value = "联系方式")
    private String patientPhone;

    @ExcelProperty(index = 7,value = "类型")
    private String userType;

    /**
     * As a String, the amount is written as text, not as a number.
     */
    @ExcelProperty(index = 8,value = "操作金额")
    private String money;

    @ExcelProperty(index = 9,value = "订单状态")
    private String orderStatusDesc;

}
