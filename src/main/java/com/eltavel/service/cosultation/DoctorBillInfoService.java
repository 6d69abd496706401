package com.eltavel.service.cosultation;

import com.eltavel.common.PageResult;
import com.eltavel.pojo.entity.consultation.DoctorBillInfoEntity;
import com.eltavel.pojo.vo.consultation.BillListQuery;
import com.eltavel.pojo.vo.consultation.BillListVo;
import com.eltavel.pojo.vo.consultation.DoctorBillVo;
import com.eltavel.pojo.vo.consultation.ExcelData;
import com.eltavel.pojo.vo.consultation.NewTransferVo;
import com.eltavel.pojo.vo.consultation.excel.BillDataInfoVO;

import java.math.BigDecimal;
import java.util.List;

/**
 * Doctor bill records; get and delete are keyed by the Long bill id.
 */
public interface DoctorBillInfoService {

    /**
     * 保存医生账单信息
     *
     * @param doctorBillInfoEntity 参数
     */
    int saveDoctorBillInfo(DoctorBillInfoEntity doctorBillInfoEntity);

    DoctorBillInfoEntity getDoctorBillInfo(Long id);

    int updateDoctorBillInfo(DoctorBillInfoEntity doctorBillInfoEntity);

    int deleteDoctorBillInfo(Long id);

    DoctorBillInfoEntity addOne(DoctorBillVo doctorBillVo);

    PageResult<List<BillListVo>> getListByCondition(BillListQuery billListQuery);

    /**
     * actualMoney is a BigDecimal. Compare amounts with compareTo, because equals also checks scale,
     * so 1.0 and 1.00 differ.
     */
    int updateStatus(Long id, BigDecimal actualMoney, String auditor);


    /**
     * viewId is a String here, while getDoctorBillInfo takes a Long id.
     */
    BigDecimal getMoneySum(String viewId);

    DoctorBillInfoEntity addTransfer(NewTransferVo newTransferVo);

    ExcelData BillExcel(String ids);


    List<BillDataInfoVO> billDataInfoVOS(String ids);

    /**
     * Only businessId is passed; no doctor id is part of this call.
     */
    List<DoctorBillInfoEntity> getByBusinessIdAndDoctorId(String businessId);
}
