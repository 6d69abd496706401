/*
 * Builds dashboard statistics for consultation orders by reading rows through StatisticsMapper and
 * summing, counting or relabelling them in Java. The hospital-wide methods first resolve organ IDs
 * for an app code, and optionally a single organ, through getOranIdList. If that lookup fails,
 * they return its error response unchanged. getOrderInfo and exportOrderInfo both gather today and
 * yesterday counts and amounts through getOrderTransfer. The export also merges figures from the
 * cloud dashboard client and streams a one-row Excel sheet to the injected HttpServletResponse.
 * For type 1, the series methods rewrite each two-part date label into a week range via WeekUtils.
 */
package com.eltavel.service.dashboard.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.date.format.FastDateFormat;
import cn.hutool.core.util.NumberUtil;

import com.alibaba.excel.EasyExcel;
import com.eltavel.dao.dashboard.StatisticsMapper;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.feign.ICloudDashBoardApiClient;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.pojo.vo.dashboard.DashBoardData;
import com.eltavel.pojo.vo.dashboard.DashBoardReqVO;
import com.eltavel.pojo.vo.dashboard.DoctorActiveVO;
import com.eltavel.pojo.vo.dashboard.DoctorOrderVO;
import com.eltavel.pojo.vo.dashboard.DoctorReqVO;
import com.eltavel.pojo.vo.dashboard.OrderBarGraph;
import com.eltavel.pojo.vo.dashboard.OrderExcelVO;
import com.eltavel.pojo.vo.dashboard.OrderGraphReqVO;
import com.eltavel.pojo.vo.dashboard.OrderIncome;
import com.eltavel.pojo.vo.dashboard.OrderInfoVO;
import com.eltavel.pojo.vo.dashboard.OrderPriceReqVO;
import com.eltavel.pojo.vo.dashboard.OrderPriceRespVO;
import com.eltavel.pojo.vo.dashboard.OrderStatusVO;
import com.eltavel.pojo.vo.dashboard.OrderTransferInfo;
import com.eltavel.service.dashboard.StatisticsService;
import com.eltavel.util.CompleteUtils;
import com.eltavel.util.WeekUtils;
import com.garretro.api.pojo.vo.OrganBasicInfoReqVO;
import com.garretro.api.pojo.vo.OrganBasicInfoRespVO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StatisticsServiceImpl implements StatisticsService {

    private static final Logger log = LoggerFactory.getLogger(StatisticsServiceImpl.class);

    @Autowired
    private StatisticsMapper statisticsMapper;

    @Autowired
    private IhospitalApiClient ihospitalApiClient;

    /**
     * Used only by noModelWrite as the download target, so exportOrderInfo has to run while an
     * HTTP request is being served.
     */
    @Autowired
    private HttpServletResponse response;

    /**
     * Supplies the doctor-activity and dashboard figures that exportOrderInfo merges into the
     * export row.
     */
    @Autowired
    private ICloudDashBoardApiClient iCloudAccountApiClient;

    /**
     * Sums prices over all rows, and separately over video and image rows, so other types count
     * only toward the total. Each share is divided to 2 decimals and then formatted as a percent;
     * for example, 30 of 90 gives 0.33, which becomes "33.00%".
     */
    @Override
    public BaseResponse<OrderPriceRespVO> getPriceInfo(OrderPriceReqVO reqVO) {
        OrderPriceRespVO priceResp = new OrderPriceRespVO();
        List<OrderPriceRespVO> orderPriceList = statisticsMapper.listOrderPrice(reqVO);
        // With no rows, every field of the response is left unset rather than set to zero.
        if (CollectionUtils.isEmpty(orderPriceList)) {
            return BaseResponse.success(priceResp);
        }
        BigDecimal totalPrice = orderPriceList.stream().map(OrderPriceRespVO::getPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal vedioPrice = orderPriceList.stream().filter(x -> x.getType().equals(OrderTypeEnum.TYPE_VEDIO.getValue())).map(OrderPriceRespVO::getPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal imagePrice = orderPriceList.stream().filter(x -> x.getType().equals(OrderTypeEnum.TYPE_TUWEN.getValue())).map(OrderPriceRespVO::getPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
        // A share string is set only when its part sum is nonzero, so a type with no income gets
        // no percentage at all.
        if (vedioPrice.compareTo(BigDecimal.ZERO) != 0) {
            double videoProportion = NumberUtil.div(vedioPrice.doubleValue(), totalPrice.doubleValue(), 2);
            priceResp.setVideoProportion(NumberUtil.formatPercent(videoProportion, 2));
        }
        if (imagePrice.compareTo(BigDecimal.ZERO) != 0) {
            double imageProportion = NumberUtil.div(imagePrice.doubleValue(), totalPrice.doubleValue(), 2);
            priceResp.setImageProportion(NumberUtil.formatPercent(imageProportion, 2));
        }
        priceResp.setVideoPrice(vedioPrice);
        priceResp.setImagePrice(imagePrice);
        priceResp.setTotalPrice(totalPrice);
        return BaseResponse.success(priceResp);
    }

    @Override
    public BaseResponse<OrderInfoVO> getOrderInfo(String appCode, Integer organId) {
        // Kept as a raw BaseResponse so a lookup error can be returned under this method's generic
        // type.
        BaseResponse baseResponse = getOranIdList(appCode, organId);
        if (!baseResponse.isSuccess()) {
            return baseResponse;
        }
        List<Integer> organIdList = (List<Integer>) baseResponse.getData();
        OrderPriceReqVO orderPriceReqVO = new OrderPriceReqVO(organIdList);
        // Reuses getPriceInfo over the resolved organ IDs; it always succeeds and may carry an
        // all-unset price object.
        BaseResponse<OrderPriceRespVO> orderResponse = getPriceInfo(orderPriceReqVO);
        OrderTransferInfo transferInfo = getOrderTransfer(organIdList);
        OrderInfoVO result = new OrderInfoVO();
        result.setOrderPrice(orderResponse.getData());
        result.setTransferInfo(transferInfo);
        return BaseResponse.success(result);
    }



    @Override
    public BaseResponse<List<OrderBarGraph>> getOrderBarGraph(OrderGraphReqVO reqVO) {
        String beginTime = CompleteUtils.compleBeginTime(reqVO.getBeginTime());
        String endTime = CompleteUtils.compleEndTime(reqVO.getEndTime());
        // If the organ lookup fails, its error response is returned unchanged.
        BaseResponse baseResponse = getOranIdList(reqVO.getAppCode(), reqVO.getOrganId());
        if (!baseResponse.isSuccess()) {
            return baseResponse;
        }
        List<Integer> organIdList = (List<Integer>) baseResponse.getData();
        List<OrderBarGraph> orderBarGraphs = statisticsMapper.countOrder(organIdList, reqVO.getType(), beginTime, endTime);
        // The emptiness check runs first, so a null type only throws when rows came back. For type
        // 1, each label must split on "-" into two integers, otherwise parsing throws.
        if (CollectionUtils.isNotEmpty(orderBarGraphs) && reqVO.getType().equals((short) 1)) {
            orderBarGraphs.forEach(order -> {
                String[] dateTime = order.getDateTime().split("-");
                order.setDateTime(WeekUtils.getWeekBeginAndEnd(Integer.parseInt(dateTime[0]), Integer.parseInt(dateTime[1])));
            });
        }
        return BaseResponse.success(orderBarGraphs);
    }

    @Override
    public BaseResponse<List<OrderIncome>> getOrderIncome(OrderGraphReqVO reqVO) {
        String beginTime = CompleteUtils.compleBeginTime(reqVO.getBeginTime());
        String endTime = CompleteUtils.compleEndTime(reqVO.getEndTime());
        // If the organ lookup fails, its error response is returned unchanged.
        BaseResponse baseResponse = getOranIdList(reqVO.getAppCode(), reqVO.getOrganId());
        if (!baseResponse.isSuccess()) {
            return baseResponse;
        }
        List<Integer> organIdList = (List<Integer>) baseResponse.getData();
        List<OrderIncome> orderIncomes = statisticsMapper.getOrderIncome(organIdList, reqVO.getType(), beginTime, endTime);
        // Relabels type 1 rows in place with the same rule as the bar graph.
        processDate(orderIncomes, reqVO.getType());
        return BaseResponse.success(orderIncomes);
    }

    /**
     * Produces no output at all when the organ lookup fails; the failure is only logged.
     */
    @Override
    public void exportOrderInfo(String appCode, Integer organId) {
        BaseResponse baseResponse = getOranIdList(appCode, organId);
        if (!baseResponse.isSuccess()) {
            log.error("获取医院信息失败！{}", baseResponse);
            return;
        }
        List<Integer> organIdList = (List<Integer>) baseResponse.getData();
        OrderExcelVO excelVO = new OrderExcelVO();
        OrderTransferInfo transferInfo = getOrderTransfer(organIdList);
        // Copies only properties whose names match between the two objects.
        BeanUtils.copyProperties(transferInfo, excelVO);
        // Stamps the export with the current time, not a query time.
        excelVO.setDeadLineTime(FastDateFormat.getInstance("yyyy年MM月dd日 HH:mm:ss").format(new Date()));
        DashBoardReqVO reqVO = new DashBoardReqVO(appCode, organId);
        BaseResponse<DoctorActiveVO> activeBaseResponse = iCloudAccountApiClient.getDoctorActive(reqVO);
        log.info("查询医生活跃数返回结果{}", activeBaseResponse);
        // A failed cloud call only leaves its fields at their defaults; the sheet is still
        // written.
        if (activeBaseResponse.isSuccess()) {
            excelVO.setActiveDoctor(activeBaseResponse.getData().getTodayNum());
        }
        BaseResponse<DashBoardData> dashBoardResponse = iCloudAccountApiClient.getDashboard(reqVO);
        log.info("查询平台基础数据返回结果{}", dashBoardResponse);
        if (dashBoardResponse.isSuccess()) {
            DashBoardData dashBoardData = dashBoardResponse.getData();
            // Runs after the transfer copy, so any dashboard property whose name matches a field
            // copied earlier overwrites it.
            BeanUtils.copyProperties(dashBoardData, excelVO);
        }
        List<OrderExcelVO> list = new ArrayList<>();
        list.add(excelVO);
        noModelWrite(list);
    }

    /**
     * Works from the doctor ID alone, with no organ lookup.
     */
    @Override
    public BaseResponse<DoctorOrderVO> getDoctorInfo(DoctorReqVO reqVO) {
        DoctorOrderVO orderVO = new DoctorOrderVO();
        BigDecimal orderPrice = statisticsMapper.getDoctorPrice(reqVO.getDoctorId());
        // A null price sum means the doctor has no matching orders, so zero is reported instead.
        if (orderPrice == null) {
            orderPrice = BigDecimal.ZERO;
        }
        orderVO.setOrderPrice(orderPrice);
        //医生申请的图文、视频咨询单
        List<Integer> orderApply = statisticsMapper.countApplyOrderNum(reqVO.getDoctorId());
        // When the list is empty, the counts stay unset rather than becoming zero.
        if (CollectionUtils.isNotEmpty(orderApply)) {
            long videoOrderApplyNum = orderApply.stream().filter(type -> Objects.nonNull(type) && type == OrderTypeEnum.TYPE_VEDIO.getValue().intValue()).count();
            long imageOrderApplyNum = orderApply.stream().filter(type -> Objects.nonNull(type) && type == OrderTypeEnum.TYPE_TUWEN.getValue().intValue()).count();
            orderVO.setVideoOrderApplyNum(videoOrderApplyNum);
            orderVO.setImageOrderApplyNum(imageOrderApplyNum);
        }
        //医生接单的图文、视频咨询单
        List<Integer> orderAccept = statisticsMapper.countAcceptOrderNum(reqVO.getDoctorId());
        if (CollectionUtils.isNotEmpty(orderAccept)) {
            long videoOrderAcceptNum = orderAccept.stream().filter(type -> type == OrderTypeEnum.TYPE_VEDIO.getValue().intValue()).count();
            long imageOrderAcceptNum = orderAccept.stream().filter(type -> type == OrderTypeEnum.TYPE_TUWEN.getValue().intValue()).count();
            orderVO.setVideoOrderAcceptNum(videoOrderAcceptNum);
            orderVO.setImageOrderAcceptNum(imageOrderAcceptNum);
        }
        // Stored exactly as the mapper returns it, which may be null.
        Long backlogOrder = statisticsMapper.countBacklogOrder(reqVO.getDoctorId());
        orderVO.setBacklogOrder(backlogOrder);
        return BaseResponse.success(orderVO);
    }

    @Override
    public BaseResponse<List<OrderIncome>> getDoctorPriceInfo(DoctorReqVO reqVO) {
        // Queries by doctor only; the padded dates and the type go straight to the mapper.
        String beginTime = CompleteUtils.compleBeginTime(reqVO.getBeginTime());
        String endTime = CompleteUtils.compleEndTime(reqVO.getEndTime());
        List<OrderIncome> list = statisticsMapper.countDoctorPrice(reqVO.getDoctorId(), reqVO.getType(), beginTime, endTime);
        log.info("医生收入折现图查询参数doctorId:{},type:{},beginTime:{},endTime{},返回结果:{}", reqVO.getDoctorId(), reqVO.getType(), beginTime, endTime, list);
        // Type 1 labels are relabelled the same way as in getOrderIncome.
        processDate(list, reqVO.getType());
        return BaseResponse.success(list);
    }

    /**
     * 获取医院信息
     */
    private BaseResponse<List<Integer>> getOranIdList(String appCode, Integer organId) {
        OrganBasicInfoReqVO reqVO = new OrganBasicInfoReqVO();
        reqVO.setAppCode(appCode);
        if (Objects.nonNull(organId)) {
            reqVO.setHospitalId(Arrays.asList(organId));
        }
        BaseResponse<List<OrganBasicInfoRespVO>> baseResponse = ihospitalApiClient.queryOrganBasicInfo(reqVO);
        log.info("获取平台医院信息请求参数{},返回值{}", reqVO, baseResponse);
        if (!baseResponse.isSuccess()) {
            return BaseResponse.error("获取平台医院信息异常!");
        }
        List<Integer> organIdList = baseResponse.getData().stream().map(OrganBasicInfoRespVO::getOrganId).distinct().collect(Collectors.toList());
        return BaseResponse.success(organIdList);
    }

    /**
     * 统计今日与昨日的订单数、支付和退款情况
     */
    private OrderTransferInfo getOrderTransfer(List<Integer> organIdList) {
        OrderTransferInfo transferInfo = new OrderTransferInfo();
        List<OrderStatusVO> toDayOrder = statisticsMapper.listOrderPriceStatus(organIdList, 0);
        List<OrderStatusVO> yesterdayOrder = statisticsMapper.listOrderPriceStatus(organIdList, 1);
        List<OrderStatusVO> toDayPayOrder = statisticsMapper.listOrderPricePay(organIdList, 0);
        List<OrderStatusVO> yesterdayPayOrder = statisticsMapper.listOrderPricePay(organIdList, 1);
        List<OrderStatusVO> toDayRefundOrder = statisticsMapper.listOrderPriceRefund(organIdList, 0);
        List<OrderStatusVO> yesterdayRefundOrder = statisticsMapper.listOrderPriceRefund(organIdList, 1);
        if (CollectionUtils.isNotEmpty(toDayOrder)) {
            transferInfo.setOrderTodayNum(toDayOrder.size());
        }
        if (CollectionUtils.isNotEmpty(yesterdayOrder)) {
            transferInfo.setOrderYesterdayNum(yesterdayOrder.size());
        }
        if (CollectionUtils.isNotEmpty(toDayPayOrder)) {
            transferInfo.setTodayPayNum(toDayPayOrder.size());
            BigDecimal todayPayPrice = toDayPayOrder.stream().map(OrderStatusVO::getPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
            transferInfo.setTodayPayPrice(NumberUtil.round(todayPayPrice, 2));
        }
        if (CollectionUtils.isNotEmpty(yesterdayPayOrder)) {
            transferInfo.setYesterdayPayNum(yesterdayPayOrder.size());
            BigDecimal yesterdayPayPrice = yesterdayPayOrder.stream().map(OrderStatusVO::getPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
            transferInfo.setYesterdayPayPrice(NumberUtil.round(yesterdayPayPrice, 2));
        }
        if (CollectionUtils.isNotEmpty(toDayRefundOrder)) {
            transferInfo.setTodayRefundNum(toDayRefundOrder.size());
            BigDecimal todayRefundPrice = toDayRefundOrder.stream().map(OrderStatusVO::getPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
            transferInfo.setTodayRefundPrice(NumberUtil.round(todayRefundPrice, 2));
        }
        if (CollectionUtils.isNotEmpty(yesterdayRefundOrder)) {
            transferInfo.setYesterdayRefundNum(yesterdayRefundOrder.size());
            BigDecimal yesterdayRefundPrice = yesterdayRefundOrder.stream().map(OrderStatusVO::getPrice).reduce(BigDecimal.ZERO, BigDecimal::add);
            transferInfo.setYesterdayRefundPrice(NumberUtil.round(yesterdayRefundPrice, 2));
        }
        return transferInfo;
    }

    /**
     * 简单的写
     *
     * @param dataList 数据
     */
    private void noModelWrite(List<OrderExcelVO> dataList) {
        try {
            String fileName = "数据报表-" + DateUtil.format(new Date(), "yyyyMMdd") + ".xlsx";
            // Percent-encodes the file name so the non-ASCII characters survive in the
            // Content-disposition header.
            fileName = URLEncoder.encode(fileName, "UTF-8");
            response.setContentType("application/vnd.ms-excel");
            response.setCharacterEncoding("utf-8");
            response.setHeader("Content-disposition", "attachment;filename=" + fileName);
            log.info("基础数据文件{},导出数据{}", fileName, dataList);
            // EasyExcel takes the columns from OrderExcelVO and writes the rows directly into the
            // response body.
            EasyExcel.write(response.getOutputStream(), OrderExcelVO.class).sheet("数据报表").doWrite(dataList);
        } catch (IOException e) {
            // The IOException is logged and swallowed, so callers never see that the export
            // failed.
            log.error("导出excel失败{}", e);
        }
    }

    /**
     * Shared by getOrderIncome and getDoctorPriceInfo. It edits the list in place, and only when
     * type is 1 and rows exist.
     */
    private void processDate(List<OrderIncome> orderIncomes, Short type) {
        if (CollectionUtils.isNotEmpty(orderIncomes) && type.equals((short) 1)) {
            orderIncomes.forEach(order -> {
                String[] dateTime = order.getDateTime().split("-");
                order.setDateTime(WeekUtils.getWeekBeginAndEnd(Integer.parseInt(dateTime[0]), Integer.parseInt(dateTime[1])));
            });
        }
    }
}
