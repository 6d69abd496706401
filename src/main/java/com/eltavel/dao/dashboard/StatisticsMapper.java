package com.eltavel.dao.dashboard;

import com.eltavel.pojo.vo.dashboard.OrderBarGraph;
import com.eltavel.pojo.vo.dashboard.OrderIncome;
import com.eltavel.pojo.vo.dashboard.OrderPriceReqVO;
import com.eltavel.pojo.vo.dashboard.OrderPriceRespVO;
import com.eltavel.pojo.vo.dashboard.OrderStatusVO;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface StatisticsMapper {

    /**
     * 订单金额
     * @param reqVO 医院 时间
     * @return list
     */
    List<OrderPriceRespVO> listOrderPrice(@Param("reqVO") OrderPriceReqVO reqVO);


    /**
     * 计算两个订单时间段中存在创建的订单数量 排除退单
     * @param hospitalIds 医院
     * @param type 1 会诊单数量 2 处理中数量
     * @return 1 健康管家数量 2 健康顾问数量 3排除退单的数量
     */
    List<OrderStatusVO> listOrderPriceStatus(@Param("hospitalIds") List<Integer> hospitalIds, @Param("type") Integer type);


    /**
     * 功能描述:计算两个订单时间段中存在的已支付和已完成的订单数量
     *
     * @param: hospitalIds type
     * @return: list
     */
    List<OrderStatusVO> listOrderPricePay(@Param("hospitalIds") List<Integer> hospitalIds, @Param("type") Integer type);


    /**
     * 功能描述:计算两个订单时间段中存在的已完成的订单数量
     *
     * @param: hospitalIds type
     * @return: list
     */
    List<OrderStatusVO> listOrderPriceRefund(@Param("hospitalIds") List<Integer> hospitalIds, @Param("type") Integer type);


    /**
     * 功能描述:统计1、6月、年会诊单数量
     * type 为1  日期为月
     * type 为6  日期为日
     * type 为12 日期为月
     *
     * @param:
     * @return:
     */
    List<OrderBarGraph> countOrder(@Param("hospitalIds") List<Integer> list,
                                   @Param("type") Short type,
                                   @Param("beginTime") String beginTime,
                                   @Param("endTime") String endTime);

    /**
     * 功能描述:计算1、6月、年会诊单收入
     * type 为1  日期为月
     * type 为6  日期为日
     * type 为12 日期为月
     *
     * @param:
     * @return:
     */
    List<OrderIncome> getOrderIncome(@Param("hospitalIds") List<Integer> list, @Param("type") Short type, @Param("beginTime") String beginTime, @Param("endTime") String endTime);


    /**
     * 获取医生的提成比例
     *
     * @param doctorId 医生id
     * @return 提成比例
     */
    BigDecimal getDoctorPrice(@Param("doctorId") Integer doctorId);

    /**
     * 计算某个医生咨询单
     *
     * @param doctorId 医生id
     * @return 数量
     */
    List<Integer> countApplyOrderNum(@Param("doctorId") Integer doctorId);


    /**
     * 计算某个医生通过某个阶段的单量
     */
    List<Integer> countAcceptOrderNum(@Param("doctorId") Integer doctorId);


    /**
     * 统计待办单量
     *
     * @param doctorId 医生id
     * @return 数量
     */
    Long countBacklogOrder(@Param("doctorId") Integer doctorId);


    /**
     * 功能描述: 计算医生1、6月、年收入
     *
     * @param:
     * @return:
     */
    List<OrderIncome> countDoctorPrice(@Param("doctorId") Integer doctorId, @Param("type") Short type, @Param("beginTime") String beginTime, @Param("endTime") String endTime);

}
