/*
 * Serves consultation statistics for dashboards under /api/v1/statistics, covering order price
 * info, totals and conversion, chart series, doctor-side figures and an export. Each handler is a
 * one-line delegation to the injected StatisticsService, which builds the BaseResponse itself.
 * Unlike the BaseController-based controllers, this class adds no wrapping or parameter checks of
 * its own. The graph and doctor endpoints run Spring bean validation on their bodies through
 * @Validated before delegating, while the price-info and export bodies are bound without it.
 */
package com.eltavel.controller.dashboard;

import com.eltavel.pojo.vo.dashboard.DashBoardReqVO;
import com.eltavel.pojo.vo.dashboard.DoctorOrderVO;
import com.eltavel.pojo.vo.dashboard.DoctorReqVO;
import com.eltavel.pojo.vo.dashboard.OrderBarGraph;
import com.eltavel.pojo.vo.dashboard.OrderGraphReqVO;
import com.eltavel.pojo.vo.dashboard.OrderIncome;
import com.eltavel.pojo.vo.dashboard.OrderInfoVO;
import com.eltavel.pojo.vo.dashboard.OrderPriceReqVO;
import com.eltavel.pojo.vo.dashboard.OrderPriceRespVO;
import com.eltavel.service.dashboard.StatisticsService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 会诊数据统计相关接口
 */
@Api(tags = "会诊数据统计")
@RestController
@RequestMapping("/api/v1/statistics")
public class StatisticsController {

    /**
     * This is the only dependency, and it does all computation and response building for the
     * endpoints below.
     */
    @Autowired
    private StatisticsService statisticsService;


    /**
     * 获取会诊服务订单信息
     */
    @ApiOperation(value = "获取会诊服务订单信息", notes = "获取会诊服务订单信息")
    @PostMapping("/getPriceInfo")
    public BaseResponse<OrderPriceRespVO> getPriceInfo(@RequestBody OrderPriceReqVO reqVO){
        // The body is bound without @Validated, so any field checks must happen in the service.
        return statisticsService.getPriceInfo(reqVO);
    }

    /**
     * 获取会诊-总收入统计、成交转化
     */
    @ApiOperation(value = "获取会诊-总收入统计、成交转化", notes = "获取会诊-总收入统计、成交转化")
    @GetMapping("/getOrderInfo")
    public BaseResponse<OrderInfoVO> getOrderInfo(@RequestParam("appCode")String appCode,
                                                  @RequestParam("organId")Integer organId) {
        // Both query parameters are required by @RequestParam, so Spring rejects a request missing
        // appCode or organId before this line runs.
        return statisticsService.getOrderInfo(appCode,organId);
    }


    /**
     * 支付订单数-柱状图
     */
    @ApiOperation(value = "支付订单数-柱状图", notes = "支付订单数-柱状图")
    @PostMapping("/getOrderBarGraph")
    public BaseResponse<List<OrderBarGraph>> getOrderBarGraph(@RequestBody @Validated OrderGraphReqVO reqVO){
        // Constraint violations on OrderGraphReqVO fail the request before the service is called.
        // The income chart below reuses the same request type and validation.
        return statisticsService.getOrderBarGraph(reqVO);
    }

    /**
     * 订单收入-折现图
     */
    @ApiOperation(value = "订单收入-折现图", notes = "订单收入-折现图")
    @PostMapping("/getOrderIncome")
    public BaseResponse<List<OrderIncome>> getOrderIncome(@RequestBody @Validated OrderGraphReqVO reqVO){
        // This takes the same validated OrderGraphReqVO as the bar graph but returns an
        // OrderIncome series instead.
        return statisticsService.getOrderIncome(reqVO);
    }

    /**
     * 数据导出
     */
    @ApiOperation(value = "数据导出", notes = "数据导出")
    @PostMapping("/exportOrderInfo")
    public void exportOrderInfo(@RequestBody DashBoardReqVO reqVO){
        // Only appCode and organId are read from the body, and its other fields are ignored. The
        // handler returns no body of its own, so whatever the export produces comes from the
        // service call.
        statisticsService.exportOrderInfo(reqVO.getAppCode(),reqVO.getOrganId());
    }

    /**
     * 医生端-支付信息
     */
    @ApiOperation(value = "医生端-支付信息", notes = "医生端-支付信息")
    @PostMapping("/getDoctorInfo")
    public BaseResponse<DoctorOrderVO> getDoctorInfo(@RequestBody @Validated DoctorReqVO reqVO){
        // DoctorReqVO is validated here and again by the doctor income endpoint, which shares this
        // request type.
        return statisticsService.getDoctorInfo(reqVO);
    }

    /**
     * 医生端-收入折线图
     */
    @ApiOperation(value = "医生端-收入折线图", notes = "医生端-收入折线图")
    @PostMapping("/getDoctorPriceInfo")
    public BaseResponse<List<OrderIncome>> getDoctorPriceInfo(@RequestBody @Validated DoctorReqVO reqVO){
        // The doctor income series reuses the OrderIncome element type that getOrderIncome
        // returns.
        return statisticsService.getDoctorPriceInfo(reqVO);
    }



}
