/*
 * Declares the dashboard statistics operations: consultation price totals, an order overview,
 * bar-graph and income series, an order-data export, and per-doctor order and income figures.
 * Every operation except the export wraps its result in a BaseResponse.
 */
package com.eltavel.service.dashboard;

import com.eltavel.pojo.vo.dashboard.DoctorOrderVO;
import com.eltavel.pojo.vo.dashboard.DoctorReqVO;
import com.eltavel.pojo.vo.dashboard.OrderBarGraph;
import com.eltavel.pojo.vo.dashboard.OrderGraphReqVO;
import com.eltavel.pojo.vo.dashboard.OrderIncome;
import com.eltavel.pojo.vo.dashboard.OrderInfoVO;
import com.eltavel.pojo.vo.dashboard.OrderPriceReqVO;
import com.eltavel.pojo.vo.dashboard.OrderPriceRespVO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;

public interface StatisticsService {

    BaseResponse<OrderPriceRespVO> getPriceInfo(OrderPriceReqVO reqVO);

    BaseResponse<OrderInfoVO> getOrderInfo(String appCode,Integer organId);

    BaseResponse<List<OrderBarGraph>> getOrderBarGraph(OrderGraphReqVO reqVO);

    BaseResponse<List<OrderIncome>> getOrderIncome(OrderGraphReqVO reqVO);

    /**
     * Returns nothing because the implementation writes the report straight into the current HTTP
     * response.
     */
    void exportOrderInfo(String appCode, Integer organId);

    BaseResponse<DoctorOrderVO> getDoctorInfo(DoctorReqVO reqVO);

    BaseResponse<List<OrderIncome>> getDoctorPriceInfo(DoctorReqVO reqVO);
}
