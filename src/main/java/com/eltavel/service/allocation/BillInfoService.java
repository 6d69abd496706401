/*
 * Declares the allocation bill operations. It covers lookups of business types, overviews and bill
 * details, and settlement calls that each take a request object. Per-order setup and clearing are
 * keyed by a Long order id, and there are income updates and nested-list builders for export. Only
 * signatures appear, so behaviour, call order and null handling are left to the implementation.
 */
package com.eltavel.service.allocation;

import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.vo.allocation.req.BatchSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.BatchUpdateIncomeReqVO;
import com.eltavel.pojo.vo.allocation.req.BillInfoReqVO;
import com.eltavel.pojo.vo.allocation.req.ExportExcelReqVO;
import com.eltavel.pojo.vo.allocation.req.ImmediateSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.OverviewSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.UpdateIncomeReqVO;
import com.eltavel.pojo.vo.allocation.resp.AllocationOverviewRespVO;
import com.eltavel.pojo.vo.allocation.resp.BusinessTypeInfoRespVO;

import java.util.List;
import java.util.Map;

public interface BillInfoService {

    List<BusinessTypeInfoRespVO> findBusinessTypeInfoList();

    /**
     * allocationRuleName is the rule name, passed as a String.
     */
    List<AllocationOverviewRespVO> findAllocationOverviewList(Integer businessCode, String allocationRuleName);

    Map<String, Object> findBillInfoDetail(BillInfoReqVO billInfo);


    /**
     * The overview and batch settle calls return a String-to-String map, while immediateSettle on
     * a single request returns nothing.
     */
    Map<String,String> overviewImmediateSettle(OverviewSettleReqVO vo);

    Map<String,String> batchImmediateSettle(BatchSettleReqVO vo);

    void immediateSettle(ImmediateSettleReqVO vo);

    boolean initBillInfoAndProcessImmediateSettlement(Long orderId);

    boolean clearBillInfo(Long orderId);

    void updateIncome(UpdateIncomeReqVO vo);

    /**
     * getHead and getDataList take the same request, so one request can build both the header and
     * the rows. The header uses String cells and the data uses Object cells.
     */
    List<List<String>> getHead(ExportExcelReqVO reqVO);

    List<List<Object>> getDataList(ExportExcelReqVO reqVO);

    BillInfo getByOrderId(Long orderId);

    /**
     * The getAll variants take no request and return the same nested-list shapes.
     */
    List<List<String>> getAllHead();

    List<List<Object>> getAllDataList();

    BillInfo update(BillInfo billInfo);


    void batchUpdateIncome(BatchUpdateIncomeReqVO reqVO);

}
