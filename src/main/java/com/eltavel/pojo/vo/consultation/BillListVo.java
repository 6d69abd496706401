/*
 * One row of the doctor bill list: the bill entity itself plus the doctor's balance and display
 * fields from doctor, hospital and patient data.
 */
package com.eltavel.pojo.vo.consultation;

import com.eltavel.pojo.entity.consultation.DoctorBillInfoEntity;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 医生账单列表的一行：账单及医生、医院、患者信息
 */
@Data
public class BillListVo {

    /**
     * 账单
     */
    private DoctorBillInfoEntity doctorBillInfoEntity;

    /**
     * 医生账户余额
     */
    private BigDecimal balance;

    /**
     * Display names are kept as plain strings beside the bill entity.
     */
    private String doctorName;

    private String hospitalName;

    /**
     * 标准一级科室
     */
    private String standardDept;

    /**
     * 联系方式
     */
    private String telephone;

    /**
     * 医生类型
     */
    private Integer userType;

    private String patientName;
}
