/*
 * Builds and settles doctor income bills for consultation orders, and serves the statistics,
 * detail pages and Excel exports that read those bills. A bill is created once per order by
 * initBillInfoAndProcessImmediateSettlement. It picks a multi-party rule through getRelatedInfoBO
 * and the two getMultipleAccountRule overloads, stores the apply and receive doctor incomes plus
 * one OtherBillInfo row per other participant, and settles at once when the rule's allocation type
 * code is 1. The overview, batch and single settle methods run the same steps per bill: resolve an
 * app code for each hospital, transfer the remuneration through the balance client, write one bill
 * entry per doctor through BillAllocationHelper.callAddBill, then mark the bill allocated. Those
 * three paths each guard an order with a field in their own Redis hash, which expires a day after
 * the last settle call. Income edits, single or batch, write an IncomeModifyRecord holding the
 * values before and after the change.
 */
package com.eltavel.service.impl.allocation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RedisConfiguration;
import com.eltavel.dao.allocation.BillInfoMapper;
import com.eltavel.dao.allocation.IncomeModifyRecordMapper;
import com.eltavel.dao.allocation.MultipleSphereMapper;
import com.eltavel.dao.allocation.OtherBillInfoMapper;
import com.eltavel.dao.allocation.OtherPartakeMapper;
import com.eltavel.dao.consultation.ConsultationMapper;
import com.eltavel.enums.AccountTypeEnum;
import com.eltavel.enums.AllocationStatusEnum;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.WhetherHandEnum;
import com.eltavel.feign.IDocBalanceOperateApiClient;
import com.eltavel.feign.IDoctorApiClient;
import com.eltavel.pojo.bo.allocation.ApplyRelatedInfo;
import com.eltavel.pojo.bo.allocation.ReceiveRelatedInfo;
import com.eltavel.pojo.bo.allocation.RelatedInfoBO;
import com.eltavel.pojo.bo.consultation.ConsulationEntityDownloadDto;
import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.entity.allocation.IncomeModifyRecord;
import com.eltavel.pojo.entity.allocation.MultipleAccountRule;
import com.eltavel.pojo.entity.allocation.MultipleSphere;
import com.eltavel.pojo.entity.allocation.OtherBillInfo;
import com.eltavel.pojo.entity.allocation.OtherPartake;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.vo.allocation.req.BatchSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.BatchUpdateIncomeReqVO;
import com.eltavel.pojo.vo.allocation.req.BillInfoReqVO;
import com.eltavel.pojo.vo.allocation.req.ExportExcelReqVO;
import com.eltavel.pojo.vo.allocation.req.ImmediateSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.OtherPartakeIncomeReqVO;
import com.eltavel.pojo.vo.allocation.req.OverviewSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.UpdateIncomeReqVO;
import com.eltavel.pojo.vo.allocation.resp.AllocationOverviewRespVO;
import com.eltavel.pojo.vo.allocation.resp.AllocationStatisticalInfoRespVO;
import com.eltavel.pojo.vo.allocation.resp.BillInfoRespVO;
import com.eltavel.pojo.vo.allocation.resp.BusinessTypeInfoRespVO;
import com.eltavel.pojo.vo.allocation.resp.OtherPartakeTotalIncomeVO;
import com.eltavel.pojo.vo.consultation.DoctorBillHxgyVo;
import com.eltavel.service.allocation.BillInfoService;
import com.eltavel.service.allocation.MultipleAccountRuleService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.task.allocation.BillAllocationHelper;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.DateUtils;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UuidUtils;
import com.doctor.basedata.api.vo.ConsultationRemunerationReqVO;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorUserInfoVO;
import com.ebaiyihui.framework.page.PageResult;
import com.ebaiyihui.framework.response.BaseResponse;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import redis.clients.jedis.JedisCluster;

/**
 * Between calls this keeps only the injected collaborators, the constant arrays and the redisKey
 * hash name; each request builds its own lists and maps, and the Redis client is fetched from
 * RedisConfiguration inside each settle method. businessCodeArr and businessNameArr are read by
 * the same index, so 101 pairs with the first name and 107 with the last. The 15 entries of
 * mHeader line up with the first 15 values of each row built by getDataList.
 */
@Service// 服务接口实现
public class BillInfoServiceImpl implements BillInfoService {
    //定义日志输出对象
    private static final Logger log = LoggerFactory.getLogger(BillInfoServiceImpl.class);
    // 定义订单导出表头
    private static final String[] mHeader = {"序号","订单ID","上传报告时间","订单完成时间","患者姓名","发起类型","订单收益（元）","下级医院","下级医生","分账金额（下级医生：元）","上级医院","上级科室","上级专家","上级职称","分账金额（上级医生：元）"};
    // 定义业务类型编码数组
    private static final Integer[] businessCodeArr = {101, 103, 105, 107};
    // 定义业务类型名称数组
    private static final String[] businessNameArr = {"医联体图文会诊","医联体视频会诊","专家图文会诊","专家视频会诊"};
    //Account服务的远程接口
    @Autowired
    private IDocBalanceOperateApiClient balanceOperateApiClient;
    // 注入账单这张表的Dao
    @Autowired
    private BillInfoMapper billInfoMapper;
    // 注入其他参与方收益关联表的Dao
    @Autowired
    private OtherBillInfoMapper otherBillInfoMapper;
    // 注入多方分账金额规则方规则医院科室多方关联的Dao
    @Autowired
    private MultipleSphereMapper multipleSphereMapper;
    // 注入多方分账金额规则其他自定义分账相关表的Dao
    @Autowired
    private OtherPartakeMapper otherPartakeMapper;
    // 注入会诊表的Dao
    @Autowired
    private ConsultationMapper consultationMapper;
    // 注入收益修改记录表的Dao
    @Autowired
    private IncomeModifyRecordMapper incomeModifyRecordMapper;
    // 注入多方分账金额规则的服务接口
    @Autowired
    private MultipleAccountRuleService multipleAccountRuleService;
    //注入会诊主服务
    @Autowired
    private ConsultationService consultationService;
    //注入会诊扩展服务
    @Autowired
    private ConsultationExtendService consultationExtendService;

    /**
     * Used only by getDataList, to fetch the receive doctor's profession for the export's title
     * column; a null response or null data gives placeholder text instead.
     */
    @Autowired
    private IDoctorApiClient iDoctorApiClient;

    /**
     * Shared by every settle path and by getRelatedInfoBO. It maps a hospital id to the app code
     * sent with each bill entry, and it posts a DoctorBillHxgyVo through callAddBill, whose
     * returned map is treated as a failure whenever it is not empty. It also resolves a doctor's
     * profession code for rule matching.
     */
    @Autowired
    private BillAllocationHelper billAllocationHelper;

    // 定义redis立即结算Key
    private String redisKey = "immediate_settle";


    /**
     * @Desciption: 查询业务类型信息列表
     **/
    @Override
    public List<BusinessTypeInfoRespVO> findBusinessTypeInfoList() {
        // 创建一个业务类型信息的集合
        List<BusinessTypeInfoRespVO> businessTypeInfoRespVOList = new ArrayList<>();
        // 循环遍历将每一条业务类型信息put进集合内
        for (int i=0;i<4;i++){
            // The loop bound 4 matches the length of both code and name arrays, and the result
            // list keeps their order. Each pass runs four mapper queries for one business code, so
            // the whole call costs sixteen queries.
            BusinessTypeInfoRespVO businessTypeInfoRespVO = new BusinessTypeInfoRespVO();
            businessTypeInfoRespVO.setBusinessCode(businessCodeArr[i]);
            businessTypeInfoRespVO.setBusinessName(businessNameArr[i]);
            // The rule count is read per business code and passed through unchanged; it is not
            // checked against the bill counts below.
            Integer multipleAccountRuleNum = billInfoMapper.getRuleNumByBusinessCode(businessCodeArr[i]);
            businessTypeInfoRespVO.setMultipleAccountRuleNum(multipleAccountRuleNum);
            // Allocated and total counts come from separate queries, and unallocated is their
            // difference. For example, 7 allocated out of 10 gives 3 unallocated and a percentage
            // of 70.0.
            long allocatedNum = billInfoMapper.getAllocatedNumByBusinessCode(businessCodeArr[i]);
            long totalNum = billInfoMapper.getNumByBusinessCode(businessCodeArr[i]);
            Double allocationPercentage = getAllocationPercentage(allocatedNum, totalNum);
            businessTypeInfoRespVO.setAllocatedNum(allocatedNum);
            businessTypeInfoRespVO.setTotalNum(totalNum);
            businessTypeInfoRespVO.setUnallocatedNum(totalNum-allocatedNum);
            businessTypeInfoRespVO.setAllocationPercentage(allocationPercentage);
            businessTypeInfoRespVOList.add(businessTypeInfoRespVO);
        }
        return businessTypeInfoRespVOList;
    }

    // 计算划拨百分比
    private Double getAllocationPercentage(long allocatedNum, long totalNum) {
        // 判断总账单数量是否为0
        if (0 == totalNum){
            // With no bills for a business code the type is reported as fully allocated, which
            // also keeps the division below from running with a zero divisor.
            return 100.00;
        }
        // 计算划拨百分比公式
        double v = ((allocatedNum * 1.0) / (totalNum) * 100);
        // 转化为两位小数
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Rounds to at most two decimals by formatting to a string and parsing it back. 1 of 3
        // gives 33.333… and becomes 33.33, and 2 of 3 gives 66.666… and becomes 66.67 under
        // NumberFormat's default half-even rounding. 1 of 2 stays 50.0 because trailing zeros are
        // dropped. The formatter follows the default locale.
        nf.setMaximumFractionDigits(2);
        String format = nf.format(v);
        return Double.valueOf(format);
    }


    /**
     * @Desciption: 查询多方分账规则下拉列表（暂时仅用于概览)
     *      1.入参（业务类型，规则名称）
     *      2.出参（多方分账规则下拉列表）
     **/
    @Override
    public List<AllocationOverviewRespVO> findAllocationOverviewList(Integer businessCode,String allocationRuleName) {
        // 查询Mapper调用方法基础数据
        List<AllocationOverviewRespVO> allocationOverviewList = billInfoMapper.findAllocationOverviewList(businessCode,allocationRuleName);
        // 判断多方分账规则下拉列表是否不为空
        if (null!= allocationOverviewList && allocationOverviewList.size() > 0){
            // 循环遍历多方分账规则下拉列表，封装结构体信息
            for (AllocationOverviewRespVO allocationOverviewRespVO :allocationOverviewList){
                // 获取多方分账规则id
                Long multipleAccountRuleId = allocationOverviewRespVO.getMultipleAccountRuleId();
                // 判断多方分账规则id是否为空
                if (multipleAccountRuleId == null){
                    // Bills stored by the no-rule branch of
                    // initBillInfoAndProcessImmediateSettlement carry no rule id, and such a row
                    // gets its display labels here. The per-row queries below still run, with a
                    // null rule id.
                    allocationOverviewRespVO.setName("无规则");
                    allocationOverviewRespVO.setAllocationTypeName("人工结算");
                }
                // 获取申请方医生待划拨收益合计
                BigDecimal applyDoctorUnsettleTotalIncome = billInfoMapper.getApplyDoctorUnsettleTotalIncome(businessCode, multipleAccountRuleId);
                // Each figure below comes from its own query keyed by the same business code and
                // rule id, so one overview row costs seven more queries. The figures are not
                // derived from each other; for example, the order count is not computed from the
                // unsettled and not-processed counts.
                allocationOverviewRespVO.setApplyDoctorUnsettleTotalIncome(applyDoctorUnsettleTotalIncome);
                // 获取接诊方医生待划拨收益合计
                BigDecimal receiveDoctorUnsettleTotalIncome = billInfoMapper.getReceiveDoctorUnsettleTotalIncome(businessCode, multipleAccountRuleId);
                allocationOverviewRespVO.setReceiveDoctorUnsettleTotalIncome(receiveDoctorUnsettleTotalIncome);
                // 获取订单数
                Long orderNum = billInfoMapper.getOrderNum(businessCode, multipleAccountRuleId);
                // The total order count includes bills in every state, while the two counts after
                // it cover only the unsettled and the not-processed-for-now bills.
                allocationOverviewRespVO.setOrderNum(orderNum);
                // 获取待划拨订单数
                Long unsettleOrderNum = billInfoMapper.getUnsettleOrderNum(businessCode, multipleAccountRuleId);
                allocationOverviewRespVO.setUnsettleOrderNum(unsettleOrderNum);
                // 获取暂不处理订单数
                Long notProcessedNowOrderNum = billInfoMapper.getNotProcessedNowOrderNum(businessCode, multipleAccountRuleId);
                allocationOverviewRespVO.setNotProcessedNowOrderNum(notProcessedNowOrderNum);
                // 获取总收益
                BigDecimal totalIncome = billInfoMapper.getTotalIncome(businessCode, multipleAccountRuleId);
                allocationOverviewRespVO.setTotalIncome(totalIncome);
                // 获取其他参与方总收益
                List<OtherPartakeTotalIncomeVO> otherPartakeTotalIncomeVOList = billInfoMapper.getOtherPartakeTotalIncomeVOList(businessCode, multipleAccountRuleId);
                allocationOverviewRespVO.setOtherPartakeTotalIncomeVOList(otherPartakeTotalIncomeVOList);
            }
        }
        return allocationOverviewList;
    }


    /**
     * @Desciption: 查询账单信息明细列表
     * @param billInfoReqVO
     * @return
     **/
    @Override
    public Map<String,Object> findBillInfoDetail(BillInfoReqVO billInfoReqVO) {
        // 创建查询返回的结构体信息
        Map<String,Object> ret = new HashMap<>();
        // 获取账单信息页面顶部统计信息
        AllocationStatisticalInfoRespVO allocationStatisticalInfoRespVO = getAllocationStatisticalInfoRespVO(billInfoReqVO);
        // Statistics run before getBillInfoRespVOPage, whose PageHelper.startPage applies to the
        // first query after it, so none of the statistics queries are paged.
        // getAllocationStatisticalInfoRespVO returns an object on every branch, which the
        // order-count line below relies on. The returned map has four keys: the statistics,
        // thirdPartyList, otherPartakeList and pageResult.
        ret.put("allocationStatisticalInfoRespVO",allocationStatisticalInfoRespVO);
        // 获取账单详情
        PageResult<BillInfoRespVO> pageResult = getBillInfoRespVOPage(billInfoReqVO);
        // 获取账单详情列表并获取其订单数
        List<BillInfoRespVO> content = pageResult.getContent();
        // The order count is the total number of matching bills across all pages.
        allocationStatisticalInfoRespVO.setOrderNum(Long.valueOf(pageResult.getTotal()));

        // 存储其他参与方总收益
        Map<String,BigDecimal> mMap = new HashMap<>();
        // Sums each other participant's income by participant name over the bills on this page
        // only, not over all matching bills. Two bills whose participant A earns 5 and 3 give A →
        // 8. Because the name is the key, two participants sharing one name are merged into one
        // total.
        if (null != content && content.size() > 0){
            for (BillInfoRespVO billInfoRespVO : content) {
                //获取时间
                ConsulationEntityDownloadDto entityById = consultationMapper.getConsultationEntityById(billInfoRespVO.getOrderId());
                String formatTime;
                if (null == entityById.getReportTime()) {
                    formatTime = null;
                }else {
                    Date reportTime = entityById.getReportTime();
                    formatTime = DateTimeUtil.formatTime(reportTime, "yyyy-MM-dd HH:mm:ss");
                }
                // The row object is changed in place, so the formatted time is also present in the
                // pageResult that is returned under its own key.
                billInfoRespVO.setUploadReportTime(formatTime);

                List<OtherBillInfo> otherBillInfoList = billInfoRespVO.getOtherBillInfoList();
                if (null != otherBillInfoList && otherBillInfoList.size() > 0){
                    for (OtherBillInfo otherBillInfo : otherBillInfoList) {
                        // 获取其他参与方名称,并判断mMap中是否包含相同key的名称
                        String partakeName = otherBillInfo.getPartakeName();
                        boolean containsKey = mMap.containsKey(partakeName);
                        if (containsKey){
                            mMap.put(partakeName,mMap.get(partakeName).add(otherBillInfo.getPartakeIncome()));
                        }else {
                            mMap.put(partakeName,otherBillInfo.getPartakeIncome());
                        }
                    }
                }
            }
        }
        // The rule's participant definitions are looked up by the request's rule id, independent
        // of the page content. They are listed even when no bill on this page has an entry for
        // them.
        List<OtherPartake> thirdPartyList = otherPartakeMapper.findByMultipleAccountRuleId(billInfoReqVO.getMultipleAccountRuleId());

        ret.put("thirdPartyList",thirdPartyList);
        ret.put("otherPartakeList",mMap);
        ret.put("pageResult",pageResult);
        return ret;
    }

    /**
     * @Desciption: 查询账单信息分页结构体对象
     * @param billInfoReqVO
     * @return
     **/
    private PageResult<BillInfoRespVO> getBillInfoRespVOPage(BillInfoReqVO billInfoReqVO) {
        // 开启分页
        PageHelper.startPage(billInfoReqVO.getPageNum(), billInfoReqVO.getPageSize());
        // 获取账单信息明细列表
        List<BillInfoRespVO> billInfoRespVOList = billInfoMapper.findBillInfoRespVOList(billInfoReqVO);
        // PageHelper.startPage just above applies only to findBillInfoRespVOList, which must stay
        // the first query after it; the findByBillInfoId calls in this loop run unpaged. Each bill
        // gets its participant rows and their income total, starting from zero, so a bill without
        // participant rows shows 0.
        if (billInfoRespVOList != null && billInfoRespVOList.size() > 0) {
            for (BillInfoRespVO billInfoRespVO : billInfoRespVOList) {
                // 根据账单id查询其他参与方收益关联表的信息
                List<OtherBillInfo> otherBillInfoList = otherBillInfoMapper.findByBillInfoId(billInfoRespVO.getId());
                billInfoRespVO.setOtherBillInfoList(otherBillInfoList);

                // 循环遍历其他参与方列表,获取其他参与方收益总金额
                BigDecimal billOtherPartakeTotalIncome = new BigDecimal(0);
                if (null != otherBillInfoList && otherBillInfoList.size() > 0) {
                    for (OtherBillInfo otherBillInfo : otherBillInfoList) {
                        billOtherPartakeTotalIncome = billOtherPartakeTotalIncome.add(otherBillInfo.getPartakeIncome());
                    }
                }
                // 为账单信息详情中的其他参与方收益总金额封装属性
                billInfoRespVO.setBillOtherPartakeTotalIncome(billOtherPartakeTotalIncome);
            }
        }
        // 封装pageResult分页结构体返回给前端
        PageInfo<BillInfoRespVO> pageInfo = new PageInfo<>(billInfoRespVOList);
        // PageInfo reads the total and page count that PageHelper attaches to the list it
        // returned, so it has to be built from that same list. The long total is narrowed to int
        // for PageResult.
        PageResult<BillInfoRespVO> pageResult = new PageResult<>();
        pageResult.setPageNum(pageInfo.getPageNum());
        pageResult.setPageSize(pageInfo.getPageSize());
        Long total = pageInfo.getTotal();
        pageResult.setTotal(total.intValue());
        pageResult.setTotalPages(pageInfo.getPages());
        pageResult.setContent(pageInfo.getList());
        return pageResult;
    }

    /**
     * @Desciption: 查询账单信息页面顶部统计信息
     **/
    private AllocationStatisticalInfoRespVO getAllocationStatisticalInfoRespVO(BillInfoReqVO billInfoReqVO) {
        // 封装查询账单信息页面顶部统计信息Mapper
        AllocationStatisticalInfoRespVO allocationStatisticalInfoRespVO = billInfoMapper.getAllocationStatisticalInfoRespVO(billInfoReqVO);
        Long multipleAccountRuleId;
        // There are three outcomes. When the filtered statistics query returns a row, the
        // unsettled incomes, unsettled order count and participant total are replaced by the
        // request-filtered Enhance queries. Otherwise a zeroed object is built, labelled with the
        // requested rule when that rule exists, or as a no-rule manual settlement when it does
        // not. No branch returns null.
        if (allocationStatisticalInfoRespVO != null){
            // 获取多方分账规则名称
            multipleAccountRuleId = allocationStatisticalInfoRespVO.getMultipleAccountRuleId();
            if (multipleAccountRuleId == null){
                allocationStatisticalInfoRespVO.setName("无规则");
                allocationStatisticalInfoRespVO.setAllocationTypeName("人工结算");
            }

            // 获取申请方医生待划拨收益合计
            BigDecimal applyDoctorUnsettleTotalIncome = billInfoMapper.getApplyDoctorUnsettleTotalIncomeEnhance(billInfoReqVO);
            allocationStatisticalInfoRespVO.setApplyDoctorUnsettleTotalIncome(applyDoctorUnsettleTotalIncome);

            // 获取接诊方医生待划拨收益合计
            BigDecimal receiveDoctorUnsettleTotalIncome = billInfoMapper.getReceiveDoctorUnsettleTotalIncomeEnhance(billInfoReqVO);
            allocationStatisticalInfoRespVO.setReceiveDoctorUnsettleTotalIncome(receiveDoctorUnsettleTotalIncome);

            // 获取待划拨订单数
            Long unsettleOrderNum= billInfoMapper.getUnsettleOrderNumEnhance(billInfoReqVO);
            allocationStatisticalInfoRespVO.setUnsettleOrderNum(unsettleOrderNum);

            // 获取其他参与方收益总金额
            BigDecimal otherPartakeTotalIncome = billInfoMapper.getOtherPartakeTotalIncomeEnhance(billInfoReqVO);
            allocationStatisticalInfoRespVO.setOtherPartakeTotalIncome(otherPartakeTotalIncome);
        }else {
            // 根据多方分账规则查询多方分账规则结构体信息，为空封装统计信息结构体java对象
            multipleAccountRuleId = billInfoReqVO.getMultipleAccountRuleId();
            // Reached when the statistics query found nothing. The rule id comes from the request,
            // so a rule with no bills yet still shows its name, allocation type and zero totals.
            MultipleAccountRule multipleAccountRule = multipleAccountRuleService.getById(multipleAccountRuleId);
            if (multipleAccountRule != null){
                AllocationStatisticalInfoRespVO statisticalInfoRespVO = new AllocationStatisticalInfoRespVO();
                statisticalInfoRespVO.setMultipleAccountRuleId(multipleAccountRule.getId());
                statisticalInfoRespVO.setName(multipleAccountRule.getName());
                statisticalInfoRespVO.setAllocationTypeCode(multipleAccountRule.getAllocationTypeCode());
                statisticalInfoRespVO.setAllocationTypeName(multipleAccountRule.getAllocationTypeName());
                statisticalInfoRespVO.setTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setApplyDoctorTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setApplyDoctorUnsettleTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setReceiveDoctorTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setReceiveDoctorUnsettleTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setOrderNum(0L);
                statisticalInfoRespVO.setUnsettleOrderNum(0L);
                statisticalInfoRespVO.setOtherPartakeTotalIncome(new BigDecimal(0));
                return statisticalInfoRespVO;
            }else {
                // The rule lookup returned nothing. The same zeroed shape is returned with the
                // no-rule and manual-settlement labels that the overview list also uses.
                AllocationStatisticalInfoRespVO statisticalInfoRespVO = new AllocationStatisticalInfoRespVO();
                statisticalInfoRespVO.setMultipleAccountRuleId(null);
                statisticalInfoRespVO.setName("无规则");
                statisticalInfoRespVO.setAllocationTypeCode(null);
                statisticalInfoRespVO.setAllocationTypeName("人工结算");
                statisticalInfoRespVO.setTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setApplyDoctorTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setApplyDoctorUnsettleTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setReceiveDoctorTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setReceiveDoctorUnsettleTotalIncome(new BigDecimal(0));
                statisticalInfoRespVO.setOrderNum(0L);
                statisticalInfoRespVO.setUnsettleOrderNum(0L);
                statisticalInfoRespVO.setOtherPartakeTotalIncome(new BigDecimal(0));
                return statisticalInfoRespVO;
            }
        }
        return allocationStatisticalInfoRespVO;
    }

    /**
     * @Desciption: 概览立即结算以多方分账规则为单位结算
     * @param overviewSettleReqVO
     * @return
     **/
    @Override
    public Map<String,String> overviewImmediateSettle(OverviewSettleReqVO overviewSettleReqVO) {
        // 获取Redis集群对象
        String overviewKey="overview_immediate_settle";
        // Writes a marker field named after the key plus the current time, so the hash exists
        // before expire runs; expire has no effect on a missing key. Each call resets the one-day
        // expiry, which limits how long any order field left in the hash keeps that order out of
        // later overview runs.
        JedisCluster jedisCluster = RedisConfiguration.getJedisCluster();
        log.info("概览划拨获取JedisCluster对象={}", jedisCluster);
        jedisCluster.hset(overviewKey, overviewKey + System.currentTimeMillis(), overviewKey);
        // 设置过期时间
        jedisCluster.expire(overviewKey, 24*60*60);
        // 存储信息
        Map<String,String> retMap = new HashMap<>();
        // 根据业务类型和多方分账规则获取未结算账单列表
        List<BillInfo> unsettleBillList = billInfoMapper.getUnsettleBillList(overviewSettleReqVO.getBusinessCode(), overviewSettleReqVO.getMultipleAccountRuleId());

        // Bills are fetched by business code and rule id and settled one at a time. A bill that
        // fails a check or whose transfer is refused does not stop the loop. retMap stays empty
        // when nothing recorded a failure; otherwise it holds only the single errorMsg entry,
        // however many bills failed.
        if (unsettleBillList != null && unsettleBillList.size() > 0){
            for (BillInfo billInfo : unsettleBillList) {
                // 打印未结算账单数据
                log.info("概览结算划拨账单数据:{}",billInfo.toString());
                // 判断账单是否在Redis中,避免重复请求
                String orderId = billInfo.getOrderId().toString();
                // hexists followed by hset is the per-order guard for overview settles, and an
                // order already in the hash is skipped without any message. The field is removed
                // after a successful settle or a refused balance transfer. Bills skipped by the
                // status checks or by a missing app code keep their field until the hash expires.
                boolean flag = jedisCluster.hexists(overviewKey, orderId);
                if (flag) continue;
                // The field is written before the allocated and not-processed checks. An allocated
                // bill therefore still leaves its order id in the hash.
                jedisCluster.hset(overviewKey, orderId, orderId);

                // 判断账单是否已划拨,如果已划拨跳出当前循环
                if (AllocationStatusEnum.HAVE_ALLOCATED.getValue().equals(billInfo.getAssignStatus())){
                    log.info("订单已划拨");
                    continue;
                }
                // 判断订单处理方式是否为暂不处理订单,为暂不处理订单,不结算
                if (WhetherHandEnum.UNTREATED.getValue().equals(billInfo.getWhetherHand())) continue;
                // 封装申请医生调用账单服务的结构体信息
                DoctorBillHxgyVo applyDoctorBillHxgyVo = new DoctorBillHxgyVo();
                // 通过申请医生所属医院id获取app_code
                String applyAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getApplyHospitalId());
                // A missing or empty app code for the apply hospital skips the whole bill, the
                // receive side included, and only sets errorMsg. No balance transfer is attempted
                // for that bill.
                if (applyAppCode != null && !"".equals(applyAppCode)){
                    log.info("概览划拨开始,划拨单号{}",orderId);
                    // 给申请结构体属性赋值
                    applyDoctorBillHxgyVo.setObjectId(billInfo.getApplyDoctorId().toString());
                    applyDoctorBillHxgyVo.setOrganCode(billInfo.getApplyHospitalId().toString());
                    applyDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                    applyDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                    // The entry carries the order's pay amount and the apply doctor's share of it;
                    // the receive entry below mirrors this with the receive doctor's share.
                    applyDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());
                    applyDoctorBillHxgyVo.setBillMoney(billInfo.getApplyDoctorIncome());
                    applyDoctorBillHxgyVo.setBillType(1);
                    applyDoctorBillHxgyVo.setBillStatus(1);
                    applyDoctorBillHxgyVo.setCreator(overviewSettleReqVO.getOperatorName());
                    // The transaction id is built from the doctor id and the bill's view id, so
                    // the two entries of one bill differ whenever the two doctor ids differ. A
                    // retried bill produces the same ids again.
                    applyDoctorBillHxgyVo.setTransactionId(billInfo.getApplyDoctorId() + billInfo.getViewId());
                    applyDoctorBillHxgyVo.setDeptName(billInfo.getApplySecondDeptName());
                    applyDoctorBillHxgyVo.setDoctorName(billInfo.getApplyDoctorName());
                    applyDoctorBillHxgyVo.setHospitalName(billInfo.getApplyHospitalName());
                    applyDoctorBillHxgyVo.setAppCode(applyAppCode);

                    // 封装接诊医生调用账单服务的结构体信息
                    DoctorBillHxgyVo receiveDoctorBillHxgyVo = new DoctorBillHxgyVo();
                    // 通过接诊医生所属医院id获取app_code
                    String receiveAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getReceiveHospitalId());
                    // The receive hospital's app code is checked only after the apply side passed.
                    // When it is missing, the bill stays unsettled and errorMsg is set.
                    if (receiveAppCode != null && !"".equals(receiveAppCode)){
                        // 给接诊医生属性赋值
                        receiveDoctorBillHxgyVo.setObjectId(billInfo.getReceiveDoctorId().toString());
                        receiveDoctorBillHxgyVo.setOrganCode(billInfo.getReceiveHospitalId().toString());
                        receiveDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                        receiveDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                        receiveDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());
                        receiveDoctorBillHxgyVo.setBillMoney(billInfo.getReceiveDoctorIncome());
                        receiveDoctorBillHxgyVo.setBillType(1);
                        receiveDoctorBillHxgyVo.setBillStatus(1);
                        receiveDoctorBillHxgyVo.setCreator(overviewSettleReqVO.getOperatorName());
                        receiveDoctorBillHxgyVo.setTransactionId(billInfo.getReceiveDoctorId() + billInfo.getViewId());
                        receiveDoctorBillHxgyVo.setDeptName(billInfo.getReceiveSecondDeptName());
                        receiveDoctorBillHxgyVo.setDoctorName(billInfo.getReceiveDoctorName());
                        receiveDoctorBillHxgyVo.setHospitalName(billInfo.getReceiveHospitalName());
                        receiveDoctorBillHxgyVo.setAppCode(receiveAppCode);

                        // One remuneration request covers both doctors, keyed by the order id. The
                        // apply doctor is the accompany side with the apply income, and the
                        // receive doctor is the treatment side with the receive income. This
                        // transfer runs before either bill entry is written.
                        ConsultationRemunerationReqVO consultationVo =new ConsultationRemunerationReqVO();

                        consultationVo.setAccompanyDoctorId(billInfo.getApplyDoctorId().longValue());
                        consultationVo.setAccompanyPrice(billInfo.getApplyDoctorIncome());

                        consultationVo.setTreatmentDoctorId(billInfo.getReceiveDoctorId().longValue());
                        consultationVo.setServicePrice(billInfo.getReceiveDoctorIncome());
                        consultationVo.setOrderNo(orderId);
                        log.info("概览,医生余额修改,划拨单号{}",orderId);
                        BaseResponse baseResponse = balanceOperateApiClient.transferConsultationRemuneration(consultationVo);


                        // Only the response code string "1" counts as success. Any other code
                        // releases the guard field so a later run can retry the order, and moves
                        // on without writing bill entries or changing the bill.
                        if (!baseResponse.getCode().equals("1")) {
                            log.info("概览划拨单笔失败,账单:{}",billInfo);
                            jedisCluster.hdel(overviewKey, orderId);
                            continue;
                        }

                        // 调用账单服务存入申请医生
                        Map<String, Object> applyErrorMap = billAllocationHelper.callAddBill(applyDoctorBillHxgyVo);
                        // 判断存入申请医生是否失败
                        if (applyErrorMap.size() > 0){
                            retMap.put("errorMsg","部分结算失败！");
                        }
                        log.info("概览账单服务存申请医生:{},存成功返回:{}",applyDoctorBillHxgyVo.toString(),applyErrorMap);

                        // 调用账单服务存入接诊医生
                        Map<String, Object> receiveErrorMap = billAllocationHelper.callAddBill(receiveDoctorBillHxgyVo);
                        // 判断存入接诊医生是否失败
                        if (receiveErrorMap.size() > 0 ){
                            retMap.put("errorMsg","部分结算失败！");
                        }
                        log.info("概览账单服务存接诊医生:{},存成功返回:{}",receiveDoctorBillHxgyVo.toString(),receiveErrorMap);

                        // 修改账单划拨状态为已划拨
                        billInfo.setAssignStatus(AllocationStatusEnum.HAVE_ALLOCATED.getValue());
                        billInfo.setSettlementOperatorId(overviewSettleReqVO.getOperatorId());
                        billInfo.setSettlementOperatorName(overviewSettleReqVO.getOperatorName());
                        billInfo.setSettlingTime(new Date());
                        // 修改账单
                        billInfoMapper.updateByPrimaryKey(billInfo);
                        // The field is released only after the database update, so a concurrent
                        // overview settle of this order keeps skipping it until the new status is
                        // stored.
                        jedisCluster.hdel(overviewKey, orderId);
                        log.info("概览划拨成功,概览账单:{},划拨成功",billInfo);
                    }else {
                        retMap.put("errorMsg","部分结算失败！");
                    }
                }else {
                    retMap.put("errorMsg","部分结算失败！");
                }
            }
        }
        return retMap;
    }



    /**
     * @Desciption: 批量立即结算以账单为单位结算
     * @param batchSettleReqVO
     * @return
     **/
    @Override
    public Map<String,String> batchImmediateSettle(BatchSettleReqVO batchSettleReqVO) {
        // 获取Redis集群对象
        String batchKey="batch_immediate_settle";
        // Follows the same steps as overviewImmediateSettle, but the bills come from the requested
        // bill ids. The guard fields live in a separate hash, so a batch settle does not see
        // orders claimed by an overview settle, and the reverse is also true.
        JedisCluster jedisCluster = RedisConfiguration.getJedisCluster();
        log.info("批量划拨获取JedisCluster对象={}", jedisCluster);
        jedisCluster.hset(batchKey, batchKey + System.currentTimeMillis(), batchKey);
        // 设置过期时间
        jedisCluster.expire(batchKey, 24*60*60);
        // 存储信息
        Map<String,String> retMap = new HashMap<>();
        // 根据账单id列表获取未结算账单列表
        List<BillInfo> unsettleBillList = billInfoMapper.getUnsettleBillListByIds(batchSettleReqVO.getBillInfoIds());

        if (unsettleBillList != null && unsettleBillList.size() > 0){
            // Runs once for every fetched bill before the guard loop, including bills the loop
            // later skips.
            redisPullImmediateSettlement(unsettleBillList);
            for (BillInfo billInfo : unsettleBillList) {
                String orderId = billInfo.getOrderId().toString();
                // Uses the same guard rules as the overview loop, in the batch hash: the field is
                // removed after success or a refused transfer, and otherwise kept until the hash
                // expires.
                boolean flag = jedisCluster.hexists(batchKey, orderId);
                if (flag) continue;
                jedisCluster.hset(batchKey, orderId, orderId);
                // 打印未结算账单数据
                log.info("批量结算划拨账单数据:{}",billInfo.toString());
                // 判断账单是否已划拨,如果已划拨跳出当前循环
                if (AllocationStatusEnum.HAVE_ALLOCATED.getValue().equals(billInfo.getAssignStatus()))  continue;
                // 判断订单处理方式是否为暂不处理订单,为暂不处理订单,不结算
                if (WhetherHandEnum.UNTREATED.getValue().equals(billInfo.getWhetherHand()))  continue;
                // 封装申请医生调用账单服务的结构体信息
                DoctorBillHxgyVo applyDoctorBillHxgyVo = new DoctorBillHxgyVo();
                // 通过申请医生所属医院id获取app_code
                String applyAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getApplyHospitalId());
                // Each bill goes through the same checks and remote calls in the same order as the
                // overview loop; only the operator name and id come from the batch request.
                if (applyAppCode != null && !"".equals(applyAppCode)){
                    // 给申请结构体属性赋值
                    applyDoctorBillHxgyVo.setObjectId(billInfo.getApplyDoctorId().toString());
                    applyDoctorBillHxgyVo.setOrganCode(billInfo.getApplyHospitalId().toString());
                    applyDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                    applyDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                    applyDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());
                    applyDoctorBillHxgyVo.setBillMoney(billInfo.getApplyDoctorIncome());
                    applyDoctorBillHxgyVo.setBillType(1);
                    applyDoctorBillHxgyVo.setBillStatus(1);
                    applyDoctorBillHxgyVo.setCreator(batchSettleReqVO.getOperatorName());
                    applyDoctorBillHxgyVo.setTransactionId(billInfo.getApplyDoctorId() + billInfo.getViewId());
                    applyDoctorBillHxgyVo.setDeptName(billInfo.getApplySecondDeptName());
                    applyDoctorBillHxgyVo.setDoctorName(billInfo.getApplyDoctorName());
                    applyDoctorBillHxgyVo.setHospitalName(billInfo.getApplyHospitalName());
                    applyDoctorBillHxgyVo.setAppCode(applyAppCode);

                    // 封装接诊医生调用账单服务的结构体信息
                    DoctorBillHxgyVo receiveDoctorBillHxgyVo = new DoctorBillHxgyVo();
                    // 通过接诊医生所属医院id获取app_code
                    String receiveAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getReceiveHospitalId());
                    if ( receiveAppCode != null && !"".equals(receiveAppCode)){
                        // 给接诊医生属性赋值
                        receiveDoctorBillHxgyVo.setObjectId(billInfo.getReceiveDoctorId().toString());
                        receiveDoctorBillHxgyVo.setOrganCode(billInfo.getReceiveHospitalId().toString());
                        receiveDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                        receiveDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                        receiveDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());
                        receiveDoctorBillHxgyVo.setBillMoney(billInfo.getReceiveDoctorIncome());
                        receiveDoctorBillHxgyVo.setBillType(1);
                        receiveDoctorBillHxgyVo.setBillStatus(1);
                        receiveDoctorBillHxgyVo.setCreator(batchSettleReqVO.getOperatorName());
                        receiveDoctorBillHxgyVo.setTransactionId(billInfo.getReceiveDoctorId() + billInfo.getViewId());
                        receiveDoctorBillHxgyVo.setDeptName(billInfo.getReceiveSecondDeptName());
                        receiveDoctorBillHxgyVo.setDoctorName(billInfo.getReceiveDoctorName());
                        receiveDoctorBillHxgyVo.setHospitalName(billInfo.getReceiveHospitalName());
                        receiveDoctorBillHxgyVo.setAppCode(receiveAppCode);

                        ConsultationRemunerationReqVO consultationVo =new ConsultationRemunerationReqVO();
                        consultationVo.setAccompanyDoctorId(billInfo.getApplyDoctorId().longValue());
                        consultationVo.setAccompanyPrice(billInfo.getApplyDoctorIncome());
                        consultationVo.setTreatmentDoctorId(billInfo.getReceiveDoctorId().longValue());
                        consultationVo.setServicePrice(billInfo.getReceiveDoctorIncome());
                        consultationVo.setOrderNo(orderId);
                        log.info("批量,医生余额修改,划拨单号{}",orderId);
                        // The balance transfer runs before any bill entry; a non-"1" response code
                        // leaves the bill unallocated and frees the order for a retry.
                        BaseResponse baseResponse = balanceOperateApiClient.transferConsultationRemuneration(consultationVo);


                        if (!baseResponse.getCode().equals("1")) {
                            log.info("批量划拨单笔失败,账单:{}",billInfo);
                            jedisCluster.hdel(batchKey, orderId);
                            continue;
                        }
                        // 调用账单服务存入申请医生
                        Map<String, Object> applyErrorMap = billAllocationHelper.callAddBill(applyDoctorBillHxgyVo);
                        // 判断存入申请医生是否失败
                        if (applyErrorMap.size() > 0){
                            retMap.put("errorMsg","部分结算失败！");
                        }
                        log.info("批量结算,账单服务存申请医生:{},存成功返回:{}",applyDoctorBillHxgyVo.toString(),applyErrorMap);

                        // 调用账单服务存入接诊医生
                        Map<String, Object> receiveErrorMap = billAllocationHelper.callAddBill(receiveDoctorBillHxgyVo);
                        // 判断存入接诊医生是否失败
                        if (receiveErrorMap.size() > 0 ){
                            retMap.put("errorMsg","部分结算失败！");
                        }
                        log.info("批量结算,账单服务存接诊医生:{},存成功返回:{}",receiveDoctorBillHxgyVo.toString(),receiveErrorMap);

                        // 修改账单划拨状态为已划拨
                        billInfo.setAssignStatus(AllocationStatusEnum.HAVE_ALLOCATED.getValue());
                        billInfo.setSettlementOperatorId(batchSettleReqVO.getOperatorId());
                        billInfo.setSettlementOperatorName(batchSettleReqVO.getOperatorName());
                        billInfo.setSettlingTime(new Date());
                        // 修改账单
                        billInfoMapper.updateByPrimaryKey(billInfo);
                        // Released after the database update, so a concurrent batch settle keeps
                        // skipping this order until its allocated status is stored.
                        jedisCluster.hdel(batchKey, orderId);
                        log.info("批量账单:{},划拨成功",billInfo);
                    }else {
                        retMap.put("errorMsg","部分结算失败！");
                    }
                }else {
                    retMap.put("errorMsg","部分结算失败！");
                }
            }
        }
        return retMap;
    }


    /**
     * @Desciption: 单个立即结算以单张账单为单位结算
     *
     * @param immediateSettleReqVO
     **/
    @Override
    public void immediateSettle(ImmediateSettleReqVO immediateSettleReqVO) {
        // 获取Redis集群对象
        JedisCluster jedisCluster = RedisConfiguration.getJedisCluster();
        // A single settle reports each problem by throwing a RuntimeException instead of returning
        // a map, so the caller sees the first failure and nothing after it runs. Its guard hash is
        // the one named by redisKey, separate from the overview and batch hashes.
        log.info("单个划拨获取JedisCluster对象={}", jedisCluster);
        // 根据账单id查询立即结算所需的账单信息
        BillInfo billInfo = billInfoMapper.selectByPrimaryKey(immediateSettleReqVO.getBillInfoId());
        // The bill is wrapped in a list only to reuse redisPullImmediateSettlement. It is
        // dereferenced without a null check, so the id must belong to an existing bill.
        List<BillInfo> unsettleBillList = new ArrayList<>();
        unsettleBillList.add(billInfo);
        redisPullImmediateSettlement(unsettleBillList);
        String orderId = billInfo.getOrderId().toString();
        // A first, non-atomic look at the guard, so an order already being settled fails fast
        // before app codes are resolved. The atomic claim is the hsetnx further down.
        boolean flag = jedisCluster.hexists(redisKey, orderId);
        if (flag) throw new RuntimeException("订单正在划拨中...");
        // 打印未结算账单数据
        log.info("批量结算划拨账单数据:{}",billInfo.toString());
        // 判断订单处理方式是否为暂不处理订单,为暂不处理订单,不结算
        if (WhetherHandEnum.UNTREATED.getValue().equals(billInfo.getWhetherHand()))  throw new RuntimeException("暂不处理订单无法结算！");

        // 判断账单是否已划拨,如果已划拨则不能重复结算
        if (AllocationStatusEnum.HAVE_ALLOCATED.getValue().equals(billInfo.getAssignStatus()))  throw new RuntimeException("订单已结算,不能重复结算！");
        // 封装申请医生调用账单服务的结构体信息
        DoctorBillHxgyVo applyDoctorBillHxgyVo = new DoctorBillHxgyVo();
        // 通过申请医生所属医院id获取app_code
        String applyAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getApplyHospitalId());
        // Unlike the overview and batch paths, a not-processed or already allocated bill raises an
        // error here instead of being skipped, and those checks run before any remote call. A
        // missing apply or receive app code ends in the exceptions at the bottom of the method,
        // before any Redis field is claimed.
        if (applyAppCode != null && !"".equals(applyAppCode)){
            // 给申请结构体属性赋值
            applyDoctorBillHxgyVo.setObjectId(billInfo.getApplyDoctorId().toString());
            applyDoctorBillHxgyVo.setOrganCode(billInfo.getApplyHospitalId().toString());
            applyDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
            applyDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
            // The order amount and apply income go into the entry; the transaction id below pairs
            // the apply doctor id with the bill's view id, the same scheme as the batch paths.
            applyDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());
            applyDoctorBillHxgyVo.setBillMoney(billInfo.getApplyDoctorIncome());
            applyDoctorBillHxgyVo.setBillType(1);
            applyDoctorBillHxgyVo.setBillStatus(1);
            applyDoctorBillHxgyVo.setCreator(immediateSettleReqVO.getOperatorName());
            applyDoctorBillHxgyVo.setTransactionId(billInfo.getApplyDoctorId() + billInfo.getViewId());
            applyDoctorBillHxgyVo.setDeptName(billInfo.getApplySecondDeptName());
            applyDoctorBillHxgyVo.setDoctorName(billInfo.getApplyDoctorName());
            applyDoctorBillHxgyVo.setHospitalName(billInfo.getApplyHospitalName());
            applyDoctorBillHxgyVo.setAppCode(applyAppCode);

            // 封装接诊医生调用账单服务的结构体信息
            DoctorBillHxgyVo receiveDoctorBillHxgyVo = new DoctorBillHxgyVo();
            // 通过接诊医生所属医院id获取app_code
            String receiveAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfo.getReceiveHospitalId());
            if ( receiveAppCode != null && !"".equals(receiveAppCode)){
                // 给接诊医生属性赋值
                receiveDoctorBillHxgyVo.setObjectId(billInfo.getReceiveDoctorId().toString());
                receiveDoctorBillHxgyVo.setOrganCode(billInfo.getReceiveHospitalId().toString());
                receiveDoctorBillHxgyVo.setServCode(billInfo.getBusinessCode().toString());
                receiveDoctorBillHxgyVo.setOrderId(billInfo.getOrderId().toString());
                receiveDoctorBillHxgyVo.setOrderMoney(billInfo.getPayAmount());
                receiveDoctorBillHxgyVo.setBillMoney(billInfo.getReceiveDoctorIncome());
                receiveDoctorBillHxgyVo.setBillType(1);
                receiveDoctorBillHxgyVo.setBillStatus(1);
                receiveDoctorBillHxgyVo.setCreator(immediateSettleReqVO.getOperatorName());
                receiveDoctorBillHxgyVo.setTransactionId(billInfo.getReceiveDoctorId() + billInfo.getViewId());
                receiveDoctorBillHxgyVo.setDeptName(billInfo.getReceiveSecondDeptName());
                receiveDoctorBillHxgyVo.setDoctorName(billInfo.getReceiveDoctorName());
                receiveDoctorBillHxgyVo.setHospitalName(billInfo.getReceiveHospitalName());
                receiveDoctorBillHxgyVo.setAppCode(receiveAppCode);

                ConsultationRemunerationReqVO consultationVo =new ConsultationRemunerationReqVO();
                consultationVo.setAccompanyDoctorId(billInfo.getApplyDoctorId().longValue());
                consultationVo.setAccompanyPrice(billInfo.getApplyDoctorIncome());
                consultationVo.setTreatmentDoctorId(billInfo.getReceiveDoctorId().longValue());
                consultationVo.setServicePrice(billInfo.getReceiveDoctorIncome());
                consultationVo.setOrderNo(orderId);
                log.info("单个,医生余额修改,划拨单号{}",orderId);
                // hsetnx returns 0 when the field already exists, so when two single settles race
                // on one order only the first gets past this line. The claim is taken right before
                // the balance transfer, after every request object is built, and each successful
                // claim refreshes the one-day expiry.
                if (jedisCluster.hsetnx(redisKey, orderId, orderId) == 0) throw new RuntimeException("订单正在划拨中...");
                jedisCluster.expire(redisKey, 24*60*60);
                BaseResponse baseResponse = balanceOperateApiClient.transferConsultationRemuneration(consultationVo);


                // A refused transfer releases the claim before throwing, so the order can be
                // settled again; the bill stays unallocated.
                if (!baseResponse.getCode().equals("1")) {
                    log.info("单个划拨单笔失败,账单:{}",billInfo);
                    jedisCluster.hdel(redisKey, orderId);
                    throw new RuntimeException("调用医生服务修改医生余额失败！");
                }
                // 调用账单服务存入申请医生
                Map<String, Object> applyErrorMap = billAllocationHelper.callAddBill(applyDoctorBillHxgyVo);
                // 判断存入申请医生是否失败
                if (applyErrorMap.size() > 0){
                    throw new RuntimeException("调用账单服务addBillDetail添加失败！");
                }
                log.info("详情账单服务存申请医生:{},存成功返回:{}",applyDoctorBillHxgyVo.toString(),applyErrorMap);

                // 调用账单服务存入接诊医生
                Map<String, Object> receiveErrorMap = billAllocationHelper.callAddBill(receiveDoctorBillHxgyVo);
                // 判断存入接诊医生是否失败
                if (receiveErrorMap.size() > 0 ){
                    throw new RuntimeException("调用账单服务addBillDetail添加失败！");
                }

                log.info("详情账单服务存接诊医生:{},存成功返回:{}",receiveDoctorBillHxgyVo.toString(),receiveErrorMap);

                // 修改账单划拨状态为已划拨
                billInfo.setAssignStatus(AllocationStatusEnum.HAVE_ALLOCATED.getValue());
                billInfo.setSettlementOperatorId(immediateSettleReqVO.getOperatorId());
                billInfo.setSettlementOperatorName(immediateSettleReqVO.getOperatorName());
                billInfo.setSettlingTime(new Date());
                // 修改账单
                billInfoMapper.updateByPrimaryKey(billInfo);
                // The field is cleared on success and when the balance transfer fails; a failed
                // bill entry after the transfer, or a transfer call that throws, leaves it set until
                // the hash expires.
                jedisCluster.hdel(redisKey, orderId);
                log.info("单个账单:{},划拨成功",billInfo);
            }else {
                throw new RuntimeException("通过ReceiveDoctorId获取appCode为空，调用账单服务失败！");
            }
        }else {
            throw new RuntimeException("通过ApplyHospitalId获取appCode为空，调用账单服务失败！");
        }

    }

    // 将账单的订单号缓存到Redis中
    public void redisPullImmediateSettlement(List<BillInfo> list){
        // Adds one Redis set per bill, keyed by the order id's decimal string with that same
        // string as its member. sadd ignores a member that is already present, so repeated calls
        // for one order leave the set as it was. No expiry is set on these keys here.
        List<Long> orderIds = list.stream().map(BillInfo::getOrderId).collect(Collectors.toList());
        orderIds.stream().forEach(s -> {
            RedisConfiguration.getJedisCluster().sadd(s.toString(), s.toString());
        });
    }


    /**
     * @Desciption: 根据会诊订单id生成账单信息并处理立即划拨方式的账单
     * @param orderId
     * @return
     **/
    @Override
    @Transactional
    public boolean initBillInfoAndProcessImmediateSettlement(Long orderId) {
        //验证参数
        if(orderId == null){
            // Each guard returns false without writing: a null id, a missing consultation or
            // extension record, or an existing bill for the order. The last check means a repeat
            // call after a successful one stores nothing new.
            return false;
        }
        //检查会诊信息是否存在
        ConsultationEntity consultation = consultationService.queryConsultationEntityById(orderId);
        if(consultation == null){
            return false;
        }
        //检查会诊扩展信息是否存在
        ConsultationExtendEntity consultationExtend = consultationExtendService.queryByConsultationId(orderId);
        if(consultationExtend == null){
            return false;
        }
        //检查结算账单是否存在
        BillInfo mBillInfo = billInfoMapper.getByOrderId(orderId);
        if(mBillInfo != null){
            return false;
        }

        //通过申请医生和接诊医生信息进行多方规则关联信息
        RelatedInfoBO relatedInfoBO = getRelatedInfoBO(consultation, consultationExtend);
        // The related info holds, for each side, the app code, hospital, second-level department,
        // doctor id and profession code that the rule matcher compares.
        log.info("申请医生和接诊医生和规则进行关联的信息"+relatedInfoBO.toString());
        //找到关联的多方规则信息
        MultipleAccountRule multipleAccountRule = getMultipleAccountRule(relatedInfoBO, consultation.getServiceCode());
        //判断是否找到了对应的多方规则
        if(multipleAccountRule != null){
            //获取其他参与方信息
            List<OtherPartake> otherPartakeList = otherPartakeMapper.findByMultipleAccountRuleId(multipleAccountRule.getId());

            //存入账单信息并获取存入后的id
            BillInfo billInfo = new BillInfo();
            // A matched rule sets the bill's rule id, rule name, allocation fields and schedule
            // fields. The bill starts unallocated and marked for settlement, and gets a fresh view
            // id that later forms part of each bill-entry transaction id.
            billInfo.setMultipleAccountRuleId(multipleAccountRule.getId());//多方规则主键id
            billInfo.setOrderId(consultation.getId());//订单id
            billInfo.setViewId(UuidUtils.generateUUID());//生成视图id
            billInfo.setStatus(1);//状态启用
            billInfo.setAssignStatus(AllocationStatusEnum.NOT_ALLOCATED.getValue());//划拨状态-未划拨

            billInfo.setApplyDoctorId(consultation.getDoctorId());//申请医生id
            billInfo.setApplyDoctorName(consultation.getDoctorName());//申请医生名称

            //获取申请医生收益：固定金额/百分比
            Integer applyAmountMethodCode = multipleAccountRule.getApplyAmountMethodCode();//申请分账方式
            BigDecimal applyDoctorIncome = null;//申请医生收益：固定金额/百分比
            // The FIXED method uses the standard as the amount; any other code is treated as a
            // percentage of the consultation price. The divide by 100 keeps two decimals with
            // rounding mode 1, BigDecimal's round-down: a standard of 15 on a price of 200 gives
            // 0.15 and 30, while 12.5 is cut to 0.12 and gives 24.
            if(applyAmountMethodCode.equals(AccountTypeEnum.FIXED.getValue())){ //固定金额
                applyDoctorIncome = multipleAccountRule.getApplyAmountStandard();
            }else{ //百分比
                BigDecimal divide = multipleAccountRule.getApplyAmountStandard().divide(new BigDecimal(100),2,1);
                applyDoctorIncome = consultationExtend.getPrice().multiply(divide);
            }
            billInfo.setApplyDoctorIncome(applyDoctorIncome);//申请医生收益：固定金额或百分比
            //申请医生的信息
            billInfo.setApplyHospitalId(consultation.getDoctorHospitalId());//申请医院id
            billInfo.setApplyHospitalName(consultation.getDoctorHosName());//申请医院名称
            billInfo.setApplyDeptId(consultation.getExpertDepId());//申请一级科室id
            billInfo.setApplyDeptName(consultation.getExpertDeptName());//申请一级科室名称
            billInfo.setApplySecondDeptId(consultation.getDoctorSecondDeptId());//申请二级科室id
            billInfo.setApplySecondDeptName(consultation.getDoctorSecondDeptName());//申请二级科室名称

            billInfo.setReceiveDoctorId(consultation.getExpertId());//接诊医生id
            billInfo.setReceiveDoctorName(consultation.getExpertName());//接诊医生名称

            //获取接诊医生收益：固定金额/百分比
            Integer receiveAmountMethodCode = multipleAccountRule.getReceiveAmountMethodCode();//接诊分账方式
            BigDecimal receiveDoctorIncome = null;//接诊医生收益：固定金额/百分比
            // The receive doctor's share follows the same rule: the fixed amount as stored, or the
            // truncated percentage times the consultation price.
            if(receiveAmountMethodCode.equals(AccountTypeEnum.FIXED.getValue())){ //固定金额
                receiveDoctorIncome = multipleAccountRule.getReceiveAmountStandard();
            }else{ //百分比
                BigDecimal divide = multipleAccountRule.getReceiveAmountStandard().divide(new BigDecimal(100),2,1);
                receiveDoctorIncome = consultationExtend.getPrice().multiply(divide);
            }
            billInfo.setReceiveDoctorIncome(receiveDoctorIncome);//接诊医生收益：固定金额或百分比
            //接诊方医生信息
            billInfo.setReceiveHospitalId(consultation.getExpertHospitalId());//接诊方医院id
            billInfo.setReceiveHospitalName(consultation.getExpertHosName());//接诊方医院名称
            billInfo.setReceiveDeptId(consultation.getExpertDepId());//一级科室id
            billInfo.setReceiveDeptName(consultation.getExpertDeptName());//一级科室名称
            billInfo.setReceiveSecondDeptId(consultation.getExpertSecondDeptId());//二级科室id
            billInfo.setReceiveSecondDeptName(consultation.getExpertSecondDeptName());//二级科室名称

            billInfo.setWhetherHand(WhetherHandEnum.TREATED.getValue());//处理方式 1-参与结算 2-暂不处理订单
            // The consultation price becomes the pay amount, and the participant percentages below
            // are applied to this stored value rather than read from the extension again.
            billInfo.setPayAmount(consultationExtend.getPrice());//订单总金额

            //业务信息
            billInfo.setBusinessCode(consultation.getServiceCode());//业务类型
            // The stored business name comes from getBusinessName, so a service code outside its
            // four cases is saved with the unknown-type name.
            billInfo.setBusinessName(getBusinessName(consultation.getServiceCode()));//业务类型名称
            //订单ID编号-用于前端显示
            billInfo.setOrderViewId(consultation.getViewId());
            //多方规则信息
            billInfo.setAccountRuleName(multipleAccountRule.getName());//多方规则名称
            // The allocation type code copied here is the one read again below to decide whether
            // this bill settles right away.
            billInfo.setAllocationTypeCode(multipleAccountRule.getAllocationTypeCode());//划拨方式 划拨方式 1-实时立即划拨 2-指定账单日划拨
            billInfo.setAllocationTypeName(multipleAccountRule.getAllocationTypeName());//划拨方式名称
            //指定账单日分账划拨信息
            billInfo.setScheduleCode(multipleAccountRule.getScheduleCode());//账单日代码  1-每日账单 2-每周一次账单 3-每月一次账单 4-每季度一次账单
            billInfo.setScheduleName(multipleAccountRule.getScheduleName());//账单日名称 1-每日账单 2-每周一次账单 3-每月一次账单 4-每季度一次账单

            //存入账单
            billInfoMapper.insert(billInfo);

            //循环存入其他参与方信息，前端页面根据规则信息选择显示需要的数据
            if(otherPartakeList != null && otherPartakeList.size() > 0){
                // Runs after the bill insert because each row needs the bill id, which this code
                // reads back from billInfo after the insert. Every participant of the rule gets
                // one row, and percentages of the pay amount are truncated the same way as the
                // doctor shares: 5 percent of 200 gives 10.
                for (OtherPartake otherPartake : otherPartakeList) {
                    OtherBillInfo otherBillInfo = new OtherBillInfo();
                    otherBillInfo.setBillInfoId(billInfo.getId());//关联账单id
                    otherBillInfo.setViewId(UuidUtils.generateUUID());//生成视图id
                    otherBillInfo.setStatus(1);//状态启用
                    otherBillInfo.setPartakeName(otherPartake.getName());//其他参与方名称
                    otherBillInfo.setOtherPartakeId(otherPartake.getId());//关联其他参与方id
                    //判断收益的类型自动赋值参与收益金额
                    if(otherPartake.getAmountMethodCode().equals(AccountTypeEnum.FIXED.getValue())){ //固定金额
                        otherBillInfo.setPartakeIncome(otherPartake.getAmountStandard());
                    }else{ //百分比
                        BigDecimal divide = otherPartake.getAmountStandard().divide(new BigDecimal(100),2,1);
                        BigDecimal otherPartakeIncome = billInfo.getPayAmount().multiply(divide);
                        otherBillInfo.setPartakeIncome(otherPartakeIncome);
                    }
                    //存入账单
                    otherBillInfoMapper.insert(otherBillInfo);
                }
            }

            //该账单自动划拨状态为立即划拨,会诊完成后立即划拨
            Integer allocationTypeCode = multipleAccountRule.getAllocationTypeCode();
            //判断是否是立即划拨
            if(allocationTypeCode.equals(1)){
                //进行划拨
                BillInfo billInfoNew = billInfoMapper.selectByPrimaryKey(billInfo.getId());

                // 封装申请医生调用账单服务的结构体信息
                DoctorBillHxgyVo applyDoctorBillHxgyVo = new DoctorBillHxgyVo();
                // 通过申请医生所属医院id获取app_code
                String applyAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfoNew.getApplyHospitalId());
                // Only allocation type code 1 settles here; other codes leave the bill unallocated
                // for the overview, batch or single paths. The bill is read back by id, and the
                // bill entries are built from that copy. This path takes no Redis guard and names
                // the system as creator. Any failure throws, and under @Transactional that rolls
                // back this method's bill and participant inserts.
                if (applyAppCode != null && !"".equals(applyAppCode)) {
                    // 给申请结构体属性赋值
                    applyDoctorBillHxgyVo.setObjectId(billInfoNew.getApplyDoctorId().toString());
                    applyDoctorBillHxgyVo.setOrganCode(billInfoNew.getApplyHospitalId().toString());
                    applyDoctorBillHxgyVo.setServCode(billInfoNew.getBusinessCode().toString());
                    applyDoctorBillHxgyVo.setOrderId(billInfoNew.getOrderId().toString());
                    applyDoctorBillHxgyVo.setOrderMoney(billInfoNew.getPayAmount());
                    applyDoctorBillHxgyVo.setBillMoney(billInfoNew.getApplyDoctorIncome());
                    applyDoctorBillHxgyVo.setBillType(1);
                    applyDoctorBillHxgyVo.setBillStatus(1);
                    applyDoctorBillHxgyVo.setCreator("系统实时结算");
                    applyDoctorBillHxgyVo.setTransactionId(billInfoNew.getApplyDoctorId() + billInfoNew.getViewId());
                    applyDoctorBillHxgyVo.setDeptName(billInfoNew.getApplySecondDeptName());
                    applyDoctorBillHxgyVo.setDoctorName(billInfoNew.getApplyDoctorName());
                    applyDoctorBillHxgyVo.setHospitalName(billInfoNew.getApplyHospitalName());
                    applyDoctorBillHxgyVo.setAppCode(applyAppCode);

                    // 封装接诊医生调用账单服务的结构体信息
                    DoctorBillHxgyVo receiveDoctorBillHxgyVo = new DoctorBillHxgyVo();
                    // 通过接诊医生所属医院id获取app_code
                    String receiveAppCode = billAllocationHelper.getAppCodeByHospitalId(billInfoNew.getReceiveHospitalId());
                    if (receiveAppCode != null && !"".equals(receiveAppCode)) {
                        // 给接诊医生属性赋值
                        receiveDoctorBillHxgyVo.setObjectId(billInfoNew.getReceiveDoctorId().toString());
                        receiveDoctorBillHxgyVo.setOrganCode(billInfoNew.getReceiveHospitalId().toString());
                        receiveDoctorBillHxgyVo.setServCode(billInfoNew.getBusinessCode().toString());
                        receiveDoctorBillHxgyVo.setOrderId(billInfoNew.getOrderId().toString());
                        receiveDoctorBillHxgyVo.setOrderMoney(billInfoNew.getPayAmount());
                        receiveDoctorBillHxgyVo.setBillMoney(billInfoNew.getReceiveDoctorIncome());
                        receiveDoctorBillHxgyVo.setBillType(1);
                        receiveDoctorBillHxgyVo.setBillStatus(1);
                        receiveDoctorBillHxgyVo.setCreator("系统实时结算");
                        receiveDoctorBillHxgyVo.setTransactionId(billInfoNew.getReceiveDoctorId() + billInfoNew.getViewId());
                        receiveDoctorBillHxgyVo.setDeptName(billInfoNew.getReceiveSecondDeptName());
                        receiveDoctorBillHxgyVo.setDoctorName(billInfoNew.getReceiveDoctorName());
                        receiveDoctorBillHxgyVo.setHospitalName(billInfoNew.getReceiveHospitalName());
                        receiveDoctorBillHxgyVo.setAppCode(receiveAppCode);

                        ConsultationRemunerationReqVO consultationVo = new ConsultationRemunerationReqVO();
                        // The remuneration request reads incomes from the in-memory bill built
                        // above, while the two bill entries read them from the copy loaded back
                        // from the database.
                        consultationVo.setAccompanyDoctorId(billInfo.getApplyDoctorId().longValue());
                        consultationVo.setAccompanyPrice(billInfo.getApplyDoctorIncome());
                        consultationVo.setTreatmentDoctorId(billInfo.getReceiveDoctorId().longValue());
                        consultationVo.setServicePrice(billInfo.getReceiveDoctorIncome());
                        consultationVo.setOrderNo(billInfoNew.getOrderId().toString());

                        BaseResponse baseResponse = balanceOperateApiClient.transferConsultationRemuneration(consultationVo);


                        // Only the code "1" counts as success here too; any other code throws
                        // before a bill entry is written.
                        if (!baseResponse.getCode().equals("1")) {
                            log.info("单个划拨单笔失败,账单:{}", billInfo);
                            throw new RuntimeException("调用医生服务修改医生余额失败！");
                        }
                        // 调用账单服务存入申请医生
                        Map<String, Object> applyErrorMap = billAllocationHelper.callAddBill(applyDoctorBillHxgyVo);
                        // 判断存入申请医生是否失败
                        if (applyErrorMap.size() > 0) {
                            throw new RuntimeException("调用账单服务addBillDetail添加失败！");
                        }

                        // 调用账单服务存入接诊医生
                        Map<String, Object> receiveErrorMap = billAllocationHelper.callAddBill(receiveDoctorBillHxgyVo);
                        // 判断存入接诊医生是否失败
                        if (receiveErrorMap.size() > 0) {
                            throw new RuntimeException("调用账单服务addBillDetail添加失败！");
                        }

                        // 修改账单划拨状态为已划拨
                        billInfoNew.setAssignStatus(AllocationStatusEnum.HAVE_ALLOCATED.getValue());
                        // This path sets only the allocated status and settling time; no operator
                        // id or name is recorded.
                        billInfoNew.setSettlingTime(new Date());
                        // 修改账单
                        billInfoMapper.updateByPrimaryKey(billInfoNew);
                    }else {
                        throw new RuntimeException("通过ReceiveDoctorId获取appCode为空，调用账单服务失败！");
                    }
                }else {
                    throw new RuntimeException("通过ApplyHospitalId获取appCode为空，调用账单服务失败！");
                }
            }

        }else{
            //存入账单信息并获取存入后的id
            BillInfo billInfo = new BillInfo();
            // Without a matching rule, the bill is stored with zero incomes for both doctors and
            // with no rule, allocation type or schedule fields. No participant rows or settlement
            // follow, and the overview and statistics label such bills as no rule with manual
            // settlement.
            billInfo.setOrderId(consultation.getId());//订单id
            billInfo.setViewId(UuidUtils.generateUUID());//生成视图id
            billInfo.setStatus(1);//状态启用
            billInfo.setAssignStatus(AllocationStatusEnum.NOT_ALLOCATED.getValue());//划拨状态-未划拨

            billInfo.setApplyDoctorId(consultation.getDoctorId());//申请医生id
            billInfo.setApplyDoctorName(consultation.getDoctorName());//申请医生名称

            //无规则时申请医生收益为0
            BigDecimal applyDoctorIncome = new BigDecimal(0);

            billInfo.setApplyDoctorIncome(applyDoctorIncome);//申请医生收益
            //申请医生的信息
            billInfo.setApplyHospitalId(consultation.getDoctorHospitalId());//申请医院id
            billInfo.setApplyHospitalName(consultation.getDoctorHosName());//申请医院名称
            billInfo.setApplyDeptId(consultation.getExpertDepId());//申请一级科室id
            billInfo.setApplyDeptName(consultation.getExpertDeptName());//申请一级科室名称
            billInfo.setApplySecondDeptId(consultation.getDoctorSecondDeptId());//申请二级科室id
            billInfo.setApplySecondDeptName(consultation.getDoctorSecondDeptName());//申请二级科室名称

            billInfo.setReceiveDoctorId(consultation.getExpertId());//接诊医生id
            billInfo.setReceiveDoctorName(consultation.getExpertName());//接诊医生名称

            //无规则时接诊医生收益为0
            BigDecimal receiveDoctorIncome = new BigDecimal(0);

            billInfo.setReceiveDoctorIncome(receiveDoctorIncome);//接诊医生收益
            //接诊方医生信息
            billInfo.setReceiveHospitalId(consultation.getExpertHospitalId());//接诊方医院id
            billInfo.setReceiveHospitalName(consultation.getExpertHosName());//接诊方医院名称
            billInfo.setReceiveDeptId(consultation.getExpertDepId());//一级科室id
            billInfo.setReceiveDeptName(consultation.getExpertDeptName());//一级科室名称
            billInfo.setReceiveSecondDeptId(consultation.getExpertSecondDeptId());//二级科室id
            billInfo.setReceiveSecondDeptName(consultation.getExpertSecondDeptName());//二级科室名称

            billInfo.setWhetherHand(WhetherHandEnum.TREATED.getValue());//处理方式 1-参与结算 2-暂不处理订单
            billInfo.setPayAmount(consultationExtend.getPrice());//订单总金额

            //业务信息
            billInfo.setBusinessCode(consultation.getServiceCode());//业务类型
            billInfo.setBusinessName(getBusinessName(consultation.getServiceCode()));//业务类型名称
            //订单ID编号-用于前端显示
            billInfo.setOrderViewId(consultation.getViewId());

            //存入账单
            billInfoMapper.insert(billInfo);
        }
        // True means a bill was stored. An exception thrown on the immediate path propagates
        // instead of returning false.
        return true;
    }

    /**
     * @Desciption: 根据会诊订单id清除存在的未划拨账单信息
     * @param orderId
     * @return
     **/
    @Override
    @Transactional
    public boolean clearBillInfo(Long orderId) {
        //检查结算账单是否存在
        BillInfo billInfo = billInfoMapper.getByOrderId(orderId);
        // Returns true when there is nothing to clear. Returns false and deletes nothing when the
        // bill is already allocated. Otherwise it deletes the bill and its participant rows in one
        // transaction, and a failure in either delete undoes both.
        if(billInfo == null){
            return true;
        }else if(billInfo.getAssignStatus().equals(AllocationStatusEnum.HAVE_ALLOCATED.getValue())){
            return false;
        }

        //根据账单id删除账单信息
        billInfoMapper.deleteByPrimaryKey(billInfo.getId());
        //根据账单id删除其他参与方信息
        otherBillInfoMapper.deleteByBillInfoId(billInfo.getId());
        return true;
    }

    //根据业务类型枚举值获取descripton描述
    private String getBusinessName(Integer serviceCode) {
        // Maps the four consultation service codes of DoctorServiceEnum to display names, and any
        // other code gives the unknown-type name. These names are stored on new bills and written
        // to the export's initiation-type column.
        if(DoctorServiceEnum.CONSULTATION_TUWEN_HOSPITAL.getValue().equals(serviceCode)){
            return "医联体图文会诊";
        }else if(DoctorServiceEnum.CONSULTATION_TUWEN_PERSONAL.getValue().equals(serviceCode)){
            return "远程图文会诊";
        }else if(DoctorServiceEnum.CONSULTATION_VEDIO_HOSPITAL.getValue().equals(serviceCode)){
            return "医联体视频会诊";
        }else if(DoctorServiceEnum.CONSULTATION_VEDIO_PERSERNAL.getValue().equals(serviceCode)){
            return "远程视频会诊";
        }
        return "未知会诊类型";
    }


    /**
     * @Desciption: 修改收益
     * @param updateIncomeReqVO
     **/
    @Override
    @Transactional
    public void updateIncome(UpdateIncomeReqVO updateIncomeReqVO) {
        // 修改前读取原账单及其他参与方收益,用于记录修改前数据
        BillInfo tbBillInfo = billInfoMapper.selectByPrimaryKey(updateIncomeReqVO.getId());
        // Both reads run before any update, so the modify record below captures the values as they
        // were; reading them after the updates would store the new values as the before snapshot.
        // The participant rows are saved whole as JSON for the before side.
        List<OtherBillInfo> otherBillInfos = otherBillInfoMapper.findByBillInfoId(updateIncomeReqVO.getId());

        // 修改账单表收益金额
        BillInfo billInfo = new BillInfo();
        // A fresh BillInfo holds only the id and the edited fields. The loaded tbBillInfo is left
        // untouched as the source of the before values.
        billInfo.setId(updateIncomeReqVO.getId());
        billInfo.setApplyDoctorIncome(updateIncomeReqVO.getApplyDoctorIncome());
        billInfo.setReceiveDoctorIncome(updateIncomeReqVO.getReceiveDoctorIncome());
        billInfo.setModifierId(updateIncomeReqVO.getOperatorId());
        billInfo.setModifierName(updateIncomeReqVO.getOperatorName());
        billInfo.setWhetherHand(updateIncomeReqVO.getWhetherHand());
        billInfo.setRemark(updateIncomeReqVO.getRemark());
        // 根据账单id修改收益表数据
        billInfoMapper.updateByPrimaryKeySelective(billInfo);

        // 其他参与方收益修改处理
        List<OtherPartakeIncomeReqVO> otherPartakeIncomeReqVOList = updateIncomeReqVO.getOtherPartakeIncomeReqVOList();
        // Each participant row is updated by the id the request sends, one update per entry. A
        // null or empty list leaves participant incomes as they are.
        if (otherPartakeIncomeReqVOList != null && otherPartakeIncomeReqVOList.size() > 0){
            for (OtherPartakeIncomeReqVO otherPartakeIncomeReqVO : otherPartakeIncomeReqVOList) {
                OtherBillInfo otherBillInfo = new OtherBillInfo();
                otherBillInfo.setId(otherPartakeIncomeReqVO.getId());
                otherBillInfo.setPartakeIncome(otherPartakeIncomeReqVO.getPartakeIncome());
                otherBillInfoMapper.updateByPrimaryKeySelective(otherBillInfo);
            }
        }

        // 添加收益修改记录表
        IncomeModifyRecord incomeModifyRecord = new IncomeModifyRecord();
        // The after side stores the request values as sent, including a null income when the
        // request leaves one out. The participant after side is the request list as JSON, a
        // different shape from the stored rows on the before side.
        incomeModifyRecord.setBillInfoId(billInfo.getId());
        incomeModifyRecord.setViewId(UuidUtils.generateUUID());
        incomeModifyRecord.setStatus(1);
        incomeModifyRecord.setApplyDoctorIncomeBak(tbBillInfo.getApplyDoctorIncome());
        incomeModifyRecord.setApplyDoctorIncomeAfter(updateIncomeReqVO.getApplyDoctorIncome());
        incomeModifyRecord.setReceiveDoctorIncomeBak(tbBillInfo.getReceiveDoctorIncome());
        incomeModifyRecord.setReceiveDoctorIncomeAfter(updateIncomeReqVO.getReceiveDoctorIncome());
        incomeModifyRecord.setOtherPartakeIncomeBak(JSONObject.toJSONString(otherBillInfos));
        incomeModifyRecord.setOtherPartakeIncomeAfter(JSONObject.toJSONString(otherPartakeIncomeReqVOList));
        incomeModifyRecord.setModifierId(updateIncomeReqVO.getOperatorId());
        incomeModifyRecord.setModifierName(updateIncomeReqVO.getOperatorName());
        // 添加收益修改记录表
        incomeModifyRecordMapper.insert(incomeModifyRecord);
    }

    /**
     * @Desciption: 动态导出订单Excel表头
     */
    @Override
    public List<List<String>> getHead(ExportExcelReqVO exportExcelReqVO) {
        // 动态获取多方分账规则中其他自定义分账最大个数
        Integer maxNum = billInfoMapper.getOtherPartakeMaxNum(exportExcelReqVO);
        // Each column head is a one-element list. The 15 fixed heads from mHeader come first,
        // matching the first 15 values of every getDataList row.
        List<List<String>> list = new ArrayList<>();
        // 存放最基础的表头
        for (int i=0;i<mHeader.length;i++){
            List<String> head = new ArrayList<>();
            head.add(mHeader[i]);
            list.add(head);
        }
        // maxNum is the largest participant count the mapper reports for the request. Each
        // participant slot adds a name column and an amount column numbered from 0, so maxNum 2
        // gives 15 + 4 = 19 columns ending with 其他自定义分账1 and 分账金额（其他自定义分账1）. A null maxNum keeps
        // the 15 fixed columns.
        if (maxNum != null){
            // 根据最大个数扩展其他自定义分账表头
            for (int i=0;i<maxNum;i++){
                List<String> head = new ArrayList<>();
                head.add("其他自定义分账"+i);
                list.add(head);

                List<String> head1 = new ArrayList<>();
                head1.add("分账金额（其他自定义分账"+i+"）");
                list.add(head1);
            }
        }
        return list;
    }


    /**
     * @Desciption: 动态导出订单Excel数据列表
     */
    @Override
    public List<List<Object>> getDataList(ExportExcelReqVO exportExcelReqVO) {
        String beginTime = exportExcelReqVO.getBeginTime();
        String endTime = exportExcelReqVO.getEndTime();
        // Blank bounds become empty strings. Filled bounds are widened to the start and end of
        // their day by appending 00:00:00 and 23:59:59, so the end day is included in full. The
        // adjusted strings are written back into the request before the query.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : "";
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59" : "";
        exportExcelReqVO.setBeginTime(beginTime);
        exportExcelReqVO.setEndTime(endTime);
        List<BillInfo> billInfoList = billInfoMapper.findByExportExcelReqVO(exportExcelReqVO);
        List<List<Object>> list = new ArrayList<>();
        if (billInfoList != null && billInfoList.size() > 0){
            for (int i=0;i<billInfoList.size();i++){
                // Each row costs one consultation query, one doctor service call and one
                // participant query, and the consultation is read without a null check, so it must
                // exist for every exported bill.
                BillInfo billInfo = billInfoList.get(i);
                // 获取会诊基础信息
                ConsulationEntityDownloadDto consultationEntity = consultationMapper.getConsultationEntityById(billInfo.getOrderId());
                List<Object> data = new ArrayList<>();
                // 报告上传时间为空则为null，不为空进行时间转化
                String validDateStr;
                if (null == consultationEntity.getReportTime()) {
                    validDateStr = null;
                }else {
                    validDateStr = DateUtils.getValidDateStr(consultationEntity.getReportTime());
                }
                // Values follow mHeader order: the row number from 1, view id, report time or
                // null, finish time, patient name, business name, pay amount, then the apply
                // hospital, doctor and income, the receive hospital, department and doctor, the
                // title text and the receive income.
                data.add(i+1);
                data.add(consultationEntity.getViewId());
                data.add(validDateStr);
                data.add(consultationEntity.getFinishTime());
                data.add(consultationEntity.getPatientName());
                String businessName = getBusinessName(consultationEntity.getServiceCode());
                data.add(businessName);
                data.add(billInfo.getPayAmount());
                data.add(billInfo.getApplyHospitalName());
                data.add(billInfo.getApplyDoctorName());
                data.add(billInfo.getApplyDoctorIncome());
                data.add(billInfo.getReceiveHospitalName());
                data.add(billInfo.getReceiveDeptName());
                data.add(billInfo.getReceiveDoctorName());
                // 上级职称取接诊医生的职称
                BaseDTO baseDTO = new BaseDTO();
                // The doctor service takes an int id, so the receive doctor id is narrowed with
                // intValue. The title value always starts with 职称：, followed by the profession, or
                // by 职称为空 when the response or its data is null.
                baseDTO.setId(billInfo.getReceiveDoctorId().intValue());
                BaseResponse<DoctorUserInfoVO> doctorUserInfo = iDoctorApiClient.queryDoctorUserInfo(baseDTO);
                if (doctorUserInfo != null){
                    DoctorUserInfoVO userInfoData = doctorUserInfo.getData();
                    if (userInfoData != null){
                        String profession = userInfoData.getProfession();
                        data.add("职称："+profession);
                    }else {
                        data.add("职称：职称为空");
                    }
                }else {
                    data.add("职称：职称为空");
                }
                data.add(billInfo.getReceiveDoctorIncome());
                // Participant name and amount are appended in pairs after the fixed columns, in
                // the order the mapper returns them. A bill with fewer participants than the
                // header allows gives a shorter row, such as 17 values under a 19-column header.
                List<OtherBillInfo> otherBillInfoList = otherBillInfoMapper.findByBillInfoId(billInfo.getId());
                if (otherBillInfoList != null && otherBillInfoList.size() > 0){
                    for (OtherBillInfo otherBillInfo : otherBillInfoList) {
                        data.add(otherBillInfo.getPartakeName());
                        data.add(otherBillInfo.getPartakeIncome());
                    }
                }
                list.add(data);
            }
        }
        return list;
    }


    /**
     * @Desciption: 根据会诊订单id查询账单信息
     */
    @Override
    public BillInfo getByOrderId(Long orderId) {
        // The other methods of this class that look up a bill by order id call the mapper query
        // directly and treat a null result as no bill.
        return billInfoMapper.getByOrderId(orderId);
    }


    /**
     * @Desciption: 动态导出全部Excel表头
     */
    @Override
    public List<List<String>> getAllHead() {
        // 获取所有已划拨的订单表头
        ExportExcelReqVO exq = new ExportExcelReqVO();
        // A fresh request filtered only by allocated status, the same filter getAllDataList
        // passes, so the header and the rows are built from the same criteria.
        exq.setAssignStatus(AllocationStatusEnum.HAVE_ALLOCATED.getValue());
        List<List<String>> headList = getHead(exq);
        return headList;
    }


    /**
     * @Desciption: 动态导出全部Excel数据列表
     */
    @Override
    public List<List<Object>> getAllDataList() {
        // 获取所有已划拨的订单数据
        ExportExcelReqVO exq = new ExportExcelReqVO();
        // Both date bounds are unset on this request, so getDataList turns them into empty strings
        // before the query.
        exq.setAssignStatus(AllocationStatusEnum.HAVE_ALLOCATED.getValue());
        List<List<Object>> dataList = getDataList(exq);
        return dataList;
    }


    /**
     *  修改账单表
     */
    @Override
    public BillInfo update(BillInfo mBillInfo) {
        //执行修改
        billInfoMapper.update(mBillInfo);
        //获取修改后的数据
        return getByOrderId(mBillInfo.getOrderId());
    }


    /**
     * @Desciption：获取多方分账金额规则
     */
    private MultipleAccountRule getMultipleAccountRule(RelatedInfoBO relatedInfoBO, Integer serviceCode) {
        // 获取申请方和接诊方相关信息
        ApplyRelatedInfo applyRelatedInfo = relatedInfoBO.getApplyRelatedInfo();
        // Builds five lookups per side, from the full related info down to the app code alone,
        // then pairs them. Apply layer 0 is tried with receive layers 0 to 4, then apply layer 1
        // with receive layers 0 to 4, and so on, and the first rule found is returned. A rule on
        // the narrowest apply scope therefore wins over a broader apply scope, whatever the
        // receive side matched.
        ReceiveRelatedInfo receiveRelatedInfo = relatedInfoBO.getReceiveRelatedInfo();

        // 分离申请方和接诊方各自的关联规则
        List<List<MultipleSphere>> applyList = new ArrayList<>();
        List<List<MultipleSphere>> receiveList = new ArrayList<>();

        // 五层独立判断
        for (int i = 0; i < 5; i++) {
            // Fresh query objects are made on each pass, so a field cleared for one layer cannot
            // carry into the next; the original related info is only read.
            ApplyRelatedInfo mApplyRelatedInfo = new ApplyRelatedInfo();
            ReceiveRelatedInfo mReceiveRelatedInfo = new ReceiveRelatedInfo();
            if (i == 0) {
                // 第一层
                List<MultipleSphere> applyMultipleSphereList = multipleSphereMapper.findByApplyRelatedInfo(applyRelatedInfo);
                if (applyMultipleSphereList != null) {
                    applyList.add(applyMultipleSphereList);
                }
                List<MultipleSphere> receiveMultipleSphereList = multipleSphereMapper.findByReceiveRelatedInfo(receiveRelatedInfo);
                if (receiveMultipleSphereList != null) {
                    receiveList.add(receiveMultipleSphereList);
                }
            } else if (i == 1) {
                // 申请方
                mApplyRelatedInfo.setApplyDoctorAppCode(applyRelatedInfo.getApplyDoctorAppCode());
                mApplyRelatedInfo.setApplyHospitalId(applyRelatedInfo.getApplyHospitalId());
                mApplyRelatedInfo.setApplySecondDeptId(applyRelatedInfo.getApplySecondDeptId());
                mApplyRelatedInfo.setApplyDoctorProfessionCode(applyRelatedInfo.getApplyDoctorProfessionCode());
                mApplyRelatedInfo.setApplyDoctorId(null);
                List<MultipleSphere> applyMultipleSphereList = multipleSphereMapper.findByApplyRelatedInfo(mApplyRelatedInfo);
                if (applyMultipleSphereList != null) {
                    applyList.add(applyMultipleSphereList);
                }
                // 接诊方
                mReceiveRelatedInfo.setReceiveDoctorAppCode(receiveRelatedInfo.getReceiveDoctorAppCode());
                mReceiveRelatedInfo.setReceiveHospitalId(receiveRelatedInfo.getReceiveHospitalId());
                mReceiveRelatedInfo.setReceiveSecondDeptId(receiveRelatedInfo.getReceiveSecondDeptId());
                mReceiveRelatedInfo.setReceiveDoctorProfessionCode(receiveRelatedInfo.getReceiveDoctorProfessionCode());
                mReceiveRelatedInfo.setReceiveDoctorId(null);
                List<MultipleSphere> receiveMultipleSphereList = multipleSphereMapper.findByReceiveRelatedInfo(mReceiveRelatedInfo);
                if (receiveMultipleSphereList != null) {
                    receiveList.add(receiveMultipleSphereList);
                }
            } else if (i == 2) {
                // 申请方
                mApplyRelatedInfo.setApplyDoctorAppCode(applyRelatedInfo.getApplyDoctorAppCode());
                mApplyRelatedInfo.setApplyHospitalId(applyRelatedInfo.getApplyHospitalId());
                mApplyRelatedInfo.setApplySecondDeptId(applyRelatedInfo.getApplySecondDeptId());
                mApplyRelatedInfo.setApplyDoctorProfessionCode(null);
                mApplyRelatedInfo.setApplyDoctorId(null);
                List<MultipleSphere> applyMultipleSphereList = multipleSphereMapper.findByApplyRelatedInfo(mApplyRelatedInfo);
                if (applyMultipleSphereList != null) {
                    applyList.add(applyMultipleSphereList);
                }
                // 接诊方
                mReceiveRelatedInfo.setReceiveDoctorAppCode(receiveRelatedInfo.getReceiveDoctorAppCode());
                mReceiveRelatedInfo.setReceiveHospitalId(receiveRelatedInfo.getReceiveHospitalId());
                mReceiveRelatedInfo.setReceiveSecondDeptId(receiveRelatedInfo.getReceiveSecondDeptId());
                mReceiveRelatedInfo.setReceiveDoctorProfessionCode(null);
                mReceiveRelatedInfo.setReceiveDoctorId(null);
                List<MultipleSphere> receiveMultipleSphereList = multipleSphereMapper.findByReceiveRelatedInfo(mReceiveRelatedInfo);
                if (receiveMultipleSphereList != null) {
                    receiveList.add(receiveMultipleSphereList);
                }
            } else if (i == 3) {
                // 申请方
                mApplyRelatedInfo.setApplyDoctorAppCode(applyRelatedInfo.getApplyDoctorAppCode());
                mApplyRelatedInfo.setApplyHospitalId(applyRelatedInfo.getApplyHospitalId());
                mApplyRelatedInfo.setApplySecondDeptId(null);
                mApplyRelatedInfo.setApplyDoctorProfessionCode(null);
                mApplyRelatedInfo.setApplyDoctorId(null);
                List<MultipleSphere> applyMultipleSphereList = multipleSphereMapper.findByApplyRelatedInfo(mApplyRelatedInfo);
                if (applyMultipleSphereList != null) {
                    applyList.add(applyMultipleSphereList);
                }
                // 接诊方
                mReceiveRelatedInfo.setReceiveDoctorAppCode(receiveRelatedInfo.getReceiveDoctorAppCode());
                mReceiveRelatedInfo.setReceiveHospitalId(receiveRelatedInfo.getReceiveHospitalId());
                mReceiveRelatedInfo.setReceiveSecondDeptId(null);
                mReceiveRelatedInfo.setReceiveDoctorProfessionCode(null);
                mReceiveRelatedInfo.setReceiveDoctorId(null);
                List<MultipleSphere> receiveMultipleSphereList = multipleSphereMapper.findByReceiveRelatedInfo(mReceiveRelatedInfo);
                if (receiveMultipleSphereList != null) {
                    receiveList.add(receiveMultipleSphereList);
                }
            } else if (i == 4) {
                // 申请方
                mApplyRelatedInfo.setApplyDoctorAppCode(applyRelatedInfo.getApplyDoctorAppCode());
                mApplyRelatedInfo.setApplyHospitalId(null);
                mApplyRelatedInfo.setApplySecondDeptId(null);
                mApplyRelatedInfo.setApplyDoctorProfessionCode(null);
                mApplyRelatedInfo.setApplyDoctorId(null);
                List<MultipleSphere> applyMultipleSphereList = multipleSphereMapper.findByApplyRelatedInfo(mApplyRelatedInfo);
                if (applyMultipleSphereList != null) {
                    applyList.add(applyMultipleSphereList);
                }
                // 接诊方
                mReceiveRelatedInfo.setReceiveDoctorAppCode(receiveRelatedInfo.getReceiveDoctorAppCode());
                mReceiveRelatedInfo.setReceiveHospitalId(null);
                mReceiveRelatedInfo.setReceiveSecondDeptId(null);
                mReceiveRelatedInfo.setReceiveDoctorProfessionCode(null);
                mReceiveRelatedInfo.setReceiveDoctorId(null);
                List<MultipleSphere> receiveMultipleSphereList = multipleSphereMapper.findByReceiveRelatedInfo(mReceiveRelatedInfo);
                if (receiveMultipleSphereList != null) {
                    receiveList.add(receiveMultipleSphereList);
                }
            }
        }

        // 遍历申请方和接诊方关联规则
        if (applyList != null && applyList.size() > 0 && receiveList != null && receiveList.size() > 0) {
            // Pairs are tried in nested order with the apply layers outside. The first non-null
            // result ends the search, and a null return leads the caller to the no-rule branch.
            for (List<MultipleSphere> applyMultipleSphereList : applyList) {
                for (List<MultipleSphere> receiveMultipleSphereList : receiveList) {
                    MultipleAccountRule multipleAccountRule = getMultipleAccountRule(serviceCode, relatedInfoBO, applyMultipleSphereList, receiveMultipleSphereList);
                    if (multipleAccountRule != null) {
                        return multipleAccountRule;
                    }
                }
            }
        }

        return null;
    }

    /**
     * @Desciption：遍历申请方和接诊方关联规则
     */
    private MultipleAccountRule getMultipleAccountRule(Integer serviceCode, RelatedInfoBO relatedInfoBO, List<MultipleSphere> applyMultipleSphereList, List<MultipleSphere> receiveMultipleSphereList) {
        // Looks for a sphere in each list that points to the same rule. For the first such pair,
        // every set constraint on either sphere must equal the related info; null or 0, or an
        // empty app code, acts as a wildcard. One mismatch returns null for this whole pair of
        // lists, so the caller moves to the next layer pair instead of trying other spheres here.
        if (applyMultipleSphereList != null && applyMultipleSphereList.size() > 0 && receiveMultipleSphereList != null && receiveMultipleSphereList.size() > 0) {
            for (MultipleSphere applyMultipleSphere : applyMultipleSphereList) {
                for (MultipleSphere receiveMultipleSphere : receiveMultipleSphereList) {
                    // 判断申请方与接诊方公共规则是否相同
                    if (applyMultipleSphere.getMultipleAccountRuleId().equals(receiveMultipleSphere.getMultipleAccountRuleId())) {
                        // 判断申请方医生规则是否相等
                        Long doctorId = applyMultipleSphere.getDoctorId();
                        // For example, an apply sphere with doctor id 0 and hospital id 8, and
                        // every other constraint unset, accepts any doctor of hospital 8; the same
                        // sphere with doctor id 5 accepts only doctor 5.
                        if (doctorId != null && doctorId != 0 && !doctorId.equals(relatedInfoBO.getApplyRelatedInfo().getApplyDoctorId())){
                            return null;
                        }
                        // 判断申请方医生职称规则是否相等
                        Long positionId = applyMultipleSphere.getPositionId();
                        // The profession code is a string parsed with Long.valueOf for the
                        // comparison, so it must be numeric whenever a sphere sets a position id.
                        if (positionId != null && positionId != 0 && !positionId.equals(Long.valueOf(relatedInfoBO.getApplyRelatedInfo().getApplyDoctorProfessionCode()))){
                            return null;
                        }
                        // 判断申请方二级科室规则是否相等
                        Long secondDeptId = applyMultipleSphere.getSecondDeptId();
                        if (secondDeptId != null && secondDeptId != 0 && !secondDeptId.equals(relatedInfoBO.getApplyRelatedInfo().getApplySecondDeptId())){
                            return null;
                        }
                        // 判断申请方医院规则是否相等
                        Long hospitalId = applyMultipleSphere.getHospitalId();
                        if (hospitalId != null && hospitalId != 0 && !hospitalId.equals(relatedInfoBO.getApplyRelatedInfo().getApplyHospitalId())){
                            return null;
                        }
                        // 判断申请方appCode规则是否相等
                        String appCode = applyMultipleSphere.getAppCode();
                        // The app code is compared as a string, so only a null or empty value on
                        // the sphere acts as a wildcard.
                        if (appCode != null && !"".equals(appCode) && !appCode.equals(relatedInfoBO.getApplyRelatedInfo().getApplyDoctorAppCode())){
                            return null;
                        }
                        // 判断接诊方医生规则是否相等
                        Long receiveDoctorId = receiveMultipleSphere.getDoctorId();
                        // The receive checks repeat the apply checks against the receive related
                        // info and stop at the first mismatch in the same way.
                        if (receiveDoctorId != null && receiveDoctorId != 0 && !receiveDoctorId.equals(relatedInfoBO.getReceiveRelatedInfo().getReceiveDoctorId())){
                            return null;
                        }
                        // 判断接诊方医生职称规则是否相等
                        Long receivePositionId = receiveMultipleSphere.getPositionId();
                        if (receivePositionId != null && receivePositionId != 0 && !receivePositionId.equals(Long.valueOf(relatedInfoBO.getReceiveRelatedInfo().getReceiveDoctorProfessionCode()))){
                            return null;
                        }
                        // 判断接诊方二级科室规则是否相等
                        Long receiveSecondDeptId = receiveMultipleSphere.getSecondDeptId();
                        if (receiveSecondDeptId != null && receiveSecondDeptId != 0 && !receiveSecondDeptId.equals(relatedInfoBO.getReceiveRelatedInfo().getReceiveSecondDeptId())){
                            return null;
                        }
                        // 判断接诊方医院规则是否相等
                        Long receiveHospitalId = receiveMultipleSphere.getHospitalId();
                        if (receiveHospitalId != null && receiveHospitalId != 0 && !receiveHospitalId.equals(relatedInfoBO.getReceiveRelatedInfo().getReceiveHospitalId())){
                            return null;
                        }
                        // 判断接诊方appCode规则是否相等
                        String receiveAppCode = receiveMultipleSphere.getAppCode();
                        if (receiveAppCode != null && !"".equals(receiveAppCode) && !receiveAppCode.equals(relatedInfoBO.getReceiveRelatedInfo().getReceiveDoctorAppCode())){
                            return null;
                        }
                        // 根据申请方和接诊方关联规则获取多方分账金额规则最终信息
                        MultipleAccountRule multipleAccountRule = multipleAccountRuleService.getById(applyMultipleSphere.getMultipleAccountRuleId());
                        Integer businessCode = multipleAccountRule.getBusinessCode();
                        // 判断最终多方分账金额规则信息是否与业务类型相等
                        if (serviceCode.equals(businessCode)) {
                            return multipleAccountRule;
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * @Desciption：获取申请方和接诊方关联信息
     */
    private RelatedInfoBO getRelatedInfoBO(ConsultationEntity consultation, ConsultationExtendEntity consultationExtend) {
        // 获取申请方关联信息
        String applyDoctorAppCode = consultation.getAccompanyAppCode();
        // The apply side takes the consultation's doctor fields and accompany app code. The
        // receive side takes the expert fields and the extension's clinical app code.
        Long applyHospitalId = consultation.getDoctorHospitalId();
        Long applySecondDeptId = consultation.getDoctorSecondDeptId();
        Long applyDoctorId = consultation.getDoctorId();
        // 根据医生id查询医生职称
        String applyDoctorProfessionCode = billAllocationHelper.getProfessionCode(applyDoctorId);
        // 获取接诊方关联信息
        String receiveDoctorAppCode = consultationExtend.getClinicalAppCode();
        Long receiveHospitalId = consultation.getExpertHospitalId();
        Long receiveSecondDeptId = consultation.getExpertSecondDeptId();
        Long receiveDoctorId = consultation.getExpertId();
        // Each side's profession code comes from its own BillAllocationHelper lookup, one per
        // doctor, and is kept as the string that the matcher later parses.
        String receiveDoctorProfessionCode = billAllocationHelper.getProfessionCode(receiveDoctorId);

        // 将申请方关联信息封装为结构体
        ApplyRelatedInfo applyRelatedInfo = new ApplyRelatedInfo();
        applyRelatedInfo.setApplyDoctorAppCode(applyDoctorAppCode);
        applyRelatedInfo.setApplyHospitalId(applyHospitalId);
        applyRelatedInfo.setApplySecondDeptId(applySecondDeptId);
        applyRelatedInfo.setApplyDoctorId(applyDoctorId);
        applyRelatedInfo.setApplyDoctorProfessionCode(applyDoctorProfessionCode);
        // 将接诊方关联信息封装为结构体
        ReceiveRelatedInfo receiveRelatedInfo = new ReceiveRelatedInfo();
        receiveRelatedInfo.setReceiveDoctorAppCode(receiveDoctorAppCode);
        receiveRelatedInfo.setReceiveHospitalId(receiveHospitalId);
        receiveRelatedInfo.setReceiveSecondDeptId(receiveSecondDeptId);
        receiveRelatedInfo.setReceiveDoctorId(receiveDoctorId);
        receiveRelatedInfo.setReceiveDoctorProfessionCode(receiveDoctorProfessionCode);
        // 将申请方和接诊方封装至最终返回结构体中
        RelatedInfoBO relatedInfoBO = new RelatedInfoBO();
        // The two sides are kept apart so each layer query can clear fields on one side without
        // touching the other.
        relatedInfoBO.setApplyRelatedInfo(applyRelatedInfo);
        relatedInfoBO.setReceiveRelatedInfo(receiveRelatedInfo);
        return relatedInfoBO;
    }

    /**
     * @Desciption: 批量修改收益
     */
    @Override
    @Transactional
    public void batchUpdateIncome(BatchUpdateIncomeReqVO batchUpdateIncomeReqVO) {
        // Records are written before the bulk update, so their before values are the stored ones;
        // doing the update first would record the new values on both sides.
        log.info("批量修改收益入参:{}", batchUpdateIncomeReqVO);
        // 账单信息id
        List<Long> billInfoIdList = batchUpdateIncomeReqVO.getBillInfoIdList();
        // 存放批量收益修改记录表记录
        List<IncomeModifyRecord> incomeModifyRecordList = new ArrayList<>();
        // 获取申请和接诊医生收益
        BigDecimal applyDoctorIncome = batchUpdateIncomeReqVO.getApplyDoctorIncome();
        BigDecimal receiveDoctorIncome = batchUpdateIncomeReqVO.getReceiveDoctorIncome();

        // 提取其他参与方分账收益并过滤空参与方收益
        List<OtherPartakeIncomeReqVO> incomeReqVOList = batchUpdateIncomeReqVO.getOtherPartakeIncomeReqVOList();
        // Only participant entries with an income count as a change, and the list is streamed
        // directly, so it must not be null. With no apply, receive or participant income, no
        // records are written, but the bulk update below still runs.
        List<BigDecimal> areaPartakeIncomes = incomeReqVOList.stream().map(OtherPartakeIncomeReqVO::getPartakeIncome).filter(x -> x != null).collect(Collectors.toList());

        // 有任一收益需要修改时插入收益修改记录数据
        if (areaPartakeIncomes.size() > 0 || applyDoctorIncome != null || receiveDoctorIncome != null) {
            for (Long billInfoId : billInfoIdList) {
                // One record is written per bill id, each reading the bill and its participant
                // rows. An income missing from the request is recorded as unchanged by copying the
                // stored value: a null apply income with 30 stored gives 30 before and 30 after.
                BillInfo billInfo = billInfoMapper.selectByPrimaryKey(billInfoId);
                List<OtherBillInfo> otherBillInfoList = otherBillInfoMapper.findByBillInfoId(billInfo.getId());

                IncomeModifyRecord incomeModifyRecord = new IncomeModifyRecord();
                incomeModifyRecord.setBillInfoId(billInfo.getId());
                incomeModifyRecord.setViewId(UuidUtils.generateUUID());
                incomeModifyRecord.setStatus(1);
                incomeModifyRecord.setApplyDoctorIncomeBak(billInfo.getApplyDoctorIncome());
                BigDecimal applyDoctor = batchUpdateIncomeReqVO.getApplyDoctorIncome();
                BigDecimal applyDoctorBigDecimal =  applyDoctor != null ? applyDoctor : billInfo.getApplyDoctorIncome();
                incomeModifyRecord.setApplyDoctorIncomeAfter(applyDoctorBigDecimal);
                incomeModifyRecord.setReceiveDoctorIncomeBak(billInfo.getReceiveDoctorIncome());
                BigDecimal receiveDoctor = batchUpdateIncomeReqVO.getReceiveDoctorIncome();
                BigDecimal receiveDoctorBigDecimal = receiveDoctor != null ? receiveDoctor : billInfo.getReceiveDoctorIncome();
                incomeModifyRecord.setReceiveDoctorIncomeAfter(receiveDoctorBigDecimal);
                incomeModifyRecord.setOtherPartakeIncomeBak(JSONObject.toJSONString(otherBillInfoList));
                List<OtherPartakeIncomeReqVO> otherPartakeIncomeReqVOList = batchUpdateIncomeReqVO.getOtherPartakeIncomeReqVOList();
                // The participant after side is the whole request list as JSON, null-income
                // entries included, so it is the same for every bill in the batch.
                incomeModifyRecord.setOtherPartakeIncomeAfter(JSONObject.toJSONString(batchUpdateIncomeReqVO.getOtherPartakeIncomeReqVOList()));
                incomeModifyRecord.setModifierId(batchUpdateIncomeReqVO.getOperatorId());
                incomeModifyRecord.setModifierName(batchUpdateIncomeReqVO.getOperatorName());
                incomeModifyRecordList.add(incomeModifyRecord);
            }
            // 添加收益修改记录表
            incomeModifyRecordMapper.insertForeach(incomeModifyRecordList);
        }


        // 批量更新账单信息相关数据
        billInfoMapper.batchUpdateIncome(batchUpdateIncomeReqVO);

        // 批量更新多方分账金额规则相关数据
        if (null != batchUpdateIncomeReqVO.getMultipleAccountRuleId()) {
            // Participant incomes are written only when the request names a rule. Each entry with
            // an income applies its amount to every listed bill, keyed by the entry's id, so one
            // amount such as 10 lands on all selected bills. Entries with a null income are
            // skipped, matching the filter used for the records.
            List<OtherPartakeIncomeReqVO> otherPartakeIncomeReqVOList = batchUpdateIncomeReqVO.getOtherPartakeIncomeReqVOList();
            for (OtherPartakeIncomeReqVO partakeIncomeReqVO : otherPartakeIncomeReqVOList) {
                if (partakeIncomeReqVO.getPartakeIncome() == null){
                    continue;
                }
                otherBillInfoMapper.otherBillByOtherPartakeId(partakeIncomeReqVO.getId(), billInfoIdList, partakeIncomeReqVO.getPartakeIncome());
            }
        }
        // Reached only when every update ran without an exception; a failure earlier rolls back
        // the records and updates together under @Transactional.
        log.info("-----------批量修改收益入参完成----------");
    }

}
