package com.eltavel.dao.allocation;

import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.vo.allocation.req.BatchUpdateIncomeReqVO;
import com.eltavel.pojo.vo.allocation.req.BillInfoReqVO;
import com.eltavel.pojo.vo.allocation.req.ExportExcelReqVO;
import com.eltavel.pojo.vo.allocation.resp.AllocationOverviewRespVO;
import com.eltavel.pojo.vo.allocation.resp.AllocationStatisticalInfoRespVO;
import com.eltavel.pojo.vo.allocation.resp.BillInfoRespVO;
import com.eltavel.pojo.vo.allocation.resp.OtherPartakeTotalIncomeVO;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 账单信息
 */
@Mapper
public interface BillInfoMapper {

    int deleteByPrimaryKey(Long id);

    /**
     * MyBatis returns the affected-row count for an insert, not the generated id, even though the
     * type here is Long.
     */
    Long insert(BillInfo record);

    int insertSelective(BillInfo record);

    /**
     * MyBatis returns null when no row has this id, so callers must handle a missing bill.
     */
    BillInfo selectByPrimaryKey(Long id);

    /**
     * Returns the affected-row count; 0 means no row matched the record's key.
     */
    int updateByPrimaryKeySelective(BillInfo record);

    /**
     * Returns the affected-row count; 0 means no row matched the record's key.
     */
    int updateByPrimaryKey(BillInfo record);

    /**
     * 根据业务代码查找已分配的对象数量
     * @param businessCode 账单对象业务代码
     * @return 已分配的对象数量
     */
    long getAllocatedNumByBusinessCode(Integer businessCode);

    /**
     * 根据业务代码查找对象总数
     * @param businessCode 账单对象业务代码
     * @return
     */
    long getNumByBusinessCode(Integer businessCode);

    /**
     * 查询账单分配概览
     * @param businessCode 账单对象业务代码
     * @param allocationRuleName 账单分配规则
     * @return
     */
    List<AllocationOverviewRespVO> findAllocationOverviewList(@Param("businessCode") Integer businessCode,
                                                              @Param("allocationRuleName") String allocationRuleName);

    /**
     * 查询申请医生未结算收益总和
     * @param businessCode 账单对象业务代码
     * @param multipleAccountRuleId 账单分配规则id
     * @return
     */
    BigDecimal getApplyDoctorUnsettleTotalIncome(@Param("businessCode") Integer businessCode,
                                                 @Param("multipleAccountRuleId") Long multipleAccountRuleId);

    /**
     * 查询接收医生未结算收益总和
     * @param businessCode 账单对象业务代码
     * @param multipleAccountRuleId 账单分配规则id
     * @return
     */
    BigDecimal getReceiveDoctorUnsettleTotalIncome(@Param("businessCode") Integer businessCode,
                                                   @Param("multipleAccountRuleId") Long multipleAccountRuleId);

    /**
     * 查询账单订单总量
     * @param businessCode 账单对象业务代码
     * @param multipleAccountRuleId 账单分配规则id
     * @return
     */
    Long getOrderNum(@Param("businessCode") Integer businessCode, @Param("multipleAccountRuleId") Long multipleAccountRuleId);

    /** 查询未结算订单总量
     * @param businessCode  账单对象业务代码
     * @param multipleAccountRuleId 账单分配规则id
     * @return
     */
    Long getUnsettleOrderNum(@Param("businessCode") Integer businessCode, @Param("multipleAccountRuleId") Long multipleAccountRuleId);

    /** 查询当前未处理订单总量
     * @param businessCode 账单对象业务代码
     * @param multipleAccountRuleId 账单分配规则id
     * @return
     */
    Long getNotProcessedNowOrderNum(@Param("businessCode") Integer businessCode, @Param("multipleAccountRuleId") Long multipleAccountRuleId);

    /** 得到所有的未结算账单
     * @return
     * */
    List<BillInfo> getUnsettleBillList(@Param("businessCode") Integer businessCode, @Param("multipleAccountRuleId") Long multipleAccountRuleId);

    /**
     * 根据账单ids查询账单集合
     * @param ids
     * @return
     */
    List<BillInfo> getUnsettleBillListByIds(Long[] ids);

    /**
     * 条件查询，得到账单统计情况
     * @param billInfoReqVO
     * @return
     */
    AllocationStatisticalInfoRespVO getAllocationStatisticalInfoRespVO(BillInfoReqVO billInfoReqVO);

    /**
     * 条件查询所有账单信息
     * @param billInfoReqVO
     * @return
     */
    List<BillInfoRespVO> findBillInfoRespVOList(BillInfoReqVO billInfoReqVO);

    /**
     * 查询业务对象未结算收益总和增强
     * @param billInfoReqVO
     * @return
     */
    BigDecimal getApplyDoctorUnsettleTotalIncomeEnhance(BillInfoReqVO billInfoReqVO);

    /**
     * 查询接收方医生未结算收益总和增强
     * @param billInfoReqVO
     * @return
     */
    BigDecimal getReceiveDoctorUnsettleTotalIncomeEnhance(BillInfoReqVO billInfoReqVO);

    /**
     * 查询账单订单总量增强
     * @param billInfoReqVO
     * @return
     */
    Long getOrderNumEnhance(BillInfoReqVO billInfoReqVO);

    /**
     * 查询未结算订单总量增强
     * @param billInfoReqVO
     * @return
     */
    Long getUnsettleOrderNumEnhance(BillInfoReqVO billInfoReqVO);

    /**
     * 根据账单id，查询分享收益总和
     * @param billInfoReqVO
     * @return
     */
    BigDecimal getOtherPartakeTotalIncomeEnhance(BillInfoReqVO billInfoReqVO);

    /**
     * 查询订单收益增强
     * @param businessCode 账单对象业务代码
     * @param multipleAccountRuleId 账单分配规则id
     * @return
     */
    BigDecimal getTotalIncome(@Param("businessCode") Integer businessCode, @Param("multipleAccountRuleId") Long multipleAccountRuleId);

    /**
     * 查询日未分配账单，包括未分配、待审核的账单
     */
    List<BillInfo> findDailyUnallocatedBillList();

    /**
     * 查询周未分配账单，包括未分配、待审核的账单
     */
    List<BillInfo> findWeeklyUnallocatedBillList();

    /**
     * 根据账单业务代码、规则id，查询所有账单收益
     * @param businessCode
     * @param multipleAccountRuleId
     * @return
     */
    List<OtherPartakeTotalIncomeVO> getOtherPartakeTotalIncomeVOList(@Param("businessCode") Integer businessCode, @Param("multipleAccountRuleId") Long multipleAccountRuleId);

    /**
     * 查找每个账单的分成收益
     * @param exportExcelReqVO
     * @return java.util.List<com.eltavel.pojo.entity.allocation.BillInfo>
     */
    List<BillInfo> findByExportExcelReqVO(ExportExcelReqVO exportExcelReqVO);

    /**
     * 查找相同单号下会诊接收的其他人员最多数量
     * @param exportExcelReqVO
     * @return
     */
    Integer getOtherPartakeMaxNum(ExportExcelReqVO exportExcelReqVO);

    /**
     * 查询无规则总览
     * @param businessCode
     * @return
     */
    AllocationOverviewRespVO findNoRuleOverviewRespVO(@Param("businessCode") Integer businessCode);

    /**
     * With a single-object return, MyBatis yields null when no bill matches the order id and
     * throws TooManyResultsException when more than one matches.
     */
    BillInfo getByOrderId(Long totalOrderId);

    /**
     * 查询是否关联规则的账单总量
     * @param businessCode
     * @return
     */
    Integer getRuleNumByBusinessCode(Integer businessCode);

    /**
     * Unlike the ByPrimaryKey updates, the rows this touches are set by the mapped statement; the
     * result is the affected-row count.
     */
    int update(BillInfo billInfo);

    /**
     * 批量修改账单信息
     * @param batchUpdateIncomeReqVO
     * @return
     */
    int batchUpdateIncome(BatchUpdateIncomeReqVO batchUpdateIncomeReqVO);
}
