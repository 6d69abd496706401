/*
 * Prices consultation orders and serves paged order listings for management screens.
 * orderStatusAndPayType gets the expert's admission fee and the accompanying doctor's fee from a
 * remote doctor-service lookup. It adds them (plus an image price for image consultations) into
 * the order's extension record, picks normal or monthly settlement from health-alliance
 * configuration, sets the order status and saves both records. The two listing methods share one
 * flow: widen the dates to whole days, start a PageHelper page right before the order query, and
 * count qualified and non-qualified orders separately. Each row then gets non-qualified reasons
 * from the operation log and an allocation flag from its bill; queryManageDataConsultation first
 * limits hospitals by the user's permission data, while superAdminOrderData passes no hospital
 * list.
 */
package com.eltavel.manage.consultation;
import com.eltavel.common.ResultInfo;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.AllocationStatusEnum;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.ConfigurationEnum;
import com.eltavel.enums.DoctorServiceEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.PayStateEnum;
import com.eltavel.enums.PayTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.OperationLogEntity;
import com.eltavel.pojo.entity.healthallian.HospitalHealthAllianceServiceEntity;
import com.eltavel.pojo.vo.consultation.OrderDataVO;
import com.eltavel.pojo.vo.consultation.OrganizationResVO;
import com.eltavel.remotecall.IhosBaseDataRemote;
import com.eltavel.service.allocation.BillInfoService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.OperationLogService;
import com.eltavel.service.healthalliace.HealthAllianceServiceService;
import com.eltavel.util.CommonUtils;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.dto.doctor.QueryPiontServiceDTO;
import com.garretro.api.pojo.vo.basedata.doctor.PointDoctorServiceInfoVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConsultationManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private RemoteManage remoteManage;

    @Autowired
    private HealthAllianceServiceService healthAllianceServiceService;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private IhosBaseDataRemote ihosBaseDataRemote;

    @Autowired
    private OperationLogService operationLogService;

    @Autowired
    private BillInfoService billInfoService;
    /**
     * @Description: 根据状态添加订单金额和订单类型
     * @Param: * @param ConsultationEntity
     */
    public ResultInfo<ConsultationEntity> orderStatusAndPayType(ConsultationEntity consultationEntity) {

        // The extension row carries all fee, price and payment fields; it is loaded up front,
        // filled in below and written back after the consultation row.
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        log.info("=========订单的id是:{}=====订单类型是:{}", consultationEntity.getId(), consultationEntity.getType());
        // Orders past FINISH are returned as they came, with nothing recomputed or saved.
        if(consultationEntity != null && consultationEntity.getStatus() <= OrderStatusEnum.FINISH.getValue()){
            log.info("========订单实体类是:{}",consultationEntity.toString());
            // Because the first test already requires the distribution channel, this reduces to a
            // status check: a distribution order below WAIT_DISTRIBUTION is parked at
            // WAIT_DISTRIBUTION with no pricing. A distribution order already between
            // WAIT_DISTRIBUTION and FINISH, or any other channel, falls through to pricing.
            if(consultationEntity.getApplicationChannels().intValue() == ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION.intValue() &&
                    !(consultationEntity.getApplicationChannels().equals(ConsultationConstant.TYPE_APPLICATION_DISTRIBUTION) && consultationEntity.getStatus() >= OrderStatusEnum.WAIT_DISTRIBUTION.getValue()&& consultationEntity.getStatus() <= OrderStatusEnum.FINISH.getValue() )){
                consultationEntity.setStatus(OrderStatusEnum.WAIT_DISTRIBUTION.getValue());
            }else{
                List<QueryPiontServiceDTO> queryPiontServiceDTOS = new ArrayList<>();
                // The expert's admission fee is looked up under the order's own service code.
                QueryPiontServiceDTO expertPiontService = new QueryPiontServiceDTO();
                expertPiontService.setDoctorId(consultationEntity.getExpertId().intValue());
                expertPiontService.setServiceCode(consultationEntity.getServiceCode().toString());
                queryPiontServiceDTOS.add(expertPiontService);
                // 接诊费

                //根据订单类型获取手术费的枚举值
                List<PointDoctorServiceInfoVO> infoVOS = remoteManage.queryDoctorServiceInfo(queryPiontServiceDTOS);
                log.info("接诊费返回的价格是:{}",infoVOS.toString());
                // Video orders look up the accompanying doctor's fee under the video surgery
                // service code; every other type uses the text-and-image one.
                Integer surgeryType = OrderTypeEnum.getByValue(consultationEntity.getType()).getValue().equals(OrderTypeEnum.TYPE_VEDIO.getValue())?
                                            DoctorServiceEnum.CONSULTATION_VEDIO_SURGERY.getValue():DoctorServiceEnum.CONSULTATION_TUWEN_SURGERY.getValue();

                List<QueryPiontServiceDTO> doctorQueryPiontServiceDTOS = new ArrayList<>();
                QueryPiontServiceDTO doctorPiontService = new QueryPiontServiceDTO();
                doctorPiontService.setDoctorId(consultationEntity.getDoctorId().intValue());
                doctorPiontService.setServiceCode(surgeryType.toString());
                doctorQueryPiontServiceDTOS.add(doctorPiontService);
                // 陪诊费
                List<PointDoctorServiceInfoVO> doctorInfoVOS = remoteManage.queryDoctorServiceInfo(doctorQueryPiontServiceDTOS);
                log.info("陪诊费返回的价格是:{}", doctorInfoVOS.toString());
                BigDecimal accompanyFee = null;
                BigDecimal amissionFee = null;

                // This hospital-level service code is used only for the monthly-settlement lookups
                // further down, not for any price.
                Integer serviceCode = consultationEntity.getType().equals(ConsultationConstant.TYPE_ORDER_VIDEO)? DoctorServiceEnum.CONSULTATION_VEDIO_HOSPITAL.getValue(): DoctorServiceEnum.CONSULTATION_TUWEN_HOSPITAL.getValue();
                // The admission fee comes from the first returned entry, with no zero fallback
                // like the accompany fee below, so the lookup must return at least one entry for
                // the expert.
                amissionFee = infoVOS.get(0).getPrice();

                // A missing accompanying-doctor price counts as zero, so an order with no such
                // service is priced on the expert fee alone.
                accompanyFee = (!doctorInfoVOS.isEmpty() && doctorInfoVOS.get(0) != null)? doctorInfoVOS.get(0).getPrice() : new BigDecimal(0);
                //平台服务费
                BigDecimal baiyihuiFee = new BigDecimal(0);

                // The platform service fee is always zero here, but it is still stored and added
                // so the price formula stays uniform.
                consultationExtendEntity.setAmissionFee(amissionFee);
                consultationExtendEntity.setAccompanyFee(accompanyFee);
                consultationExtendEntity.setServiceFee(baiyihuiFee);

                BigDecimal price = BigDecimal.ZERO;
                // Image consultations add the stored image price on top. For example, image 100 +
                // accompany 50 + admission 200 + service 0 gives 350; without the flag the same
                // order costs 250.
                if(consultationExtendEntity.getIsImageConsultation() != null && consultationExtendEntity.getIsImageConsultation() == 1){
                    log.info("影像会诊价格:{}",consultationExtendEntity.getImagePrice());
                    price = consultationExtendEntity.getImagePrice().add(consultationExtendEntity.getAccompanyFee())
                            .add(consultationExtendEntity.getAmissionFee())
                            .add(consultationExtendEntity.getServiceFee());
                }else{
                    price = consultationExtendEntity.getAccompanyFee().add(consultationExtendEntity.getAmissionFee())
                            .add(consultationExtendEntity.getServiceFee());
                }


                consultationExtendEntity.setPrice(price);
                // Every re-pricing resets the pay state to unpaid; the block after the branches
                // may override it.
                consultationExtendEntity.setPayState(PayStateEnum.NO_PAY_STATE.getValue());
                log.info("专家的接诊费用是{}=====医生的陪诊费是:{}===佰医汇的服务费是:{}===订单价格是:{}",amissionFee,accompanyFee,baiyihuiFee,price);
                // Orders not from the expert channel may be settled monthly. The first lookup
                // pairs the expert's hospital with 0L, the second pairs the doctor's hospital with
                // the expert's hospital; both use the hospital service code.
                if(!consultationEntity.getApplicationChannels().equals(ConsultationConstant.TYPE_APPLICATION_CHANNELS_EXPERT)){
                    HospitalHealthAllianceServiceEntity normalMonthState = healthAllianceServiceService.getHealthAllianceServiceByHospitalIdAndServiceId(consultationEntity.getExpertHospitalId(), 0L,serviceCode);
                    HospitalHealthAllianceServiceEntity specialMonthState = healthAllianceServiceService.getHealthAllianceServiceByHospitalIdAndServiceId(consultationEntity.getDoctorHospitalId(), consultationEntity.getExpertHospitalId(), serviceCode);
                    if (normalMonthState == null && specialMonthState == null) {
                        log.info("=====未开通月结====");
                        consultationExtendEntity.setPayType(PayTypeEnum.NORMAL_SETTLE.getValue());
                        // The order waits for payment only when it has a nonzero price and no pay
                        // time yet. Price 350 with no pay time gives UN_PAY; a zero price or a
                        // recorded pay time gives WAITING.
                        int orderStatus = price.compareTo(new BigDecimal(0)) != 0 && !StringUtil.isNotBlank(consultationEntity.getPayTime()) ? OrderStatusEnum.UN_PAY.getValue() : OrderStatusEnum.WAITING.getValue();
                        consultationEntity.setStatus(orderStatus);
                    } else {
                        log.info("====开通了月结====");
                        // Monthly settlement skips the payment step: the order goes straight to
                        // WAITING whatever its price.
                        consultationEntity.setStatus(OrderStatusEnum.WAITING.getValue());
                        consultationExtendEntity.setPayType(PayTypeEnum.MONTH_SETTLE.getValue());
                    }
                }else{
                    // 有金额且未付款则待支付
                    log.info("======正常支付=======");
                    // Same rule as the non-monthly branch above: a nonzero unpaid price gives
                    // UN_PAY, otherwise WAITING.
                    int orderStatus = price.compareTo(new BigDecimal(0)) != 0 && !StringUtil.isNotBlank(consultationEntity.getPayTime()) ? OrderStatusEnum.UN_PAY.getValue() : OrderStatusEnum.WAITING.getValue();
                    consultationEntity.setStatus(orderStatus);
                    consultationExtendEntity.setPayType(PayTypeEnum.NORMAL_SETTLE.getValue());
                }
            }

            // 金额为0且支付类型为3时，支付状态置为2
            if(consultationEntity.getStatus() >= 10 &&  consultationExtendEntity.getPrice().compareTo(new BigDecimal(0)) == 0 && consultationExtendEntity.getPayType() == 3){
                consultationExtendEntity.setPayState(2);
            }


            // The consultation row is saved before the extension row. Only the first update's
            // count is checked, and only for logging; neither result changes the return value.
            int value = updateConsultation(consultationEntity);
            consultationExtendService.update(consultationExtendEntity);
            if(value != 0){
                log.info("=========更新价格成功=======");
            }

        }

        // Returns the same entity, with its status possibly changed, so callers see the new status
        // without reloading it.
        return returnSucceed(consultationEntity, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * @Description: 根据用户权限节点查询不同数据
     * @Param: * @param userId
     * @Param: appCode
     * @Param: search
     * @Param: type
     * @Param: status
     * @Param: pageSize
     * @Param: pageIndex
     * @Param: timeType
     * @Param: beginTime
     * @Param: endTime
     * @Param: qualified
     */
    public ResultInfo<Map<String, Object>> queryManageDataConsultation(String userId, String appCode, String search, Integer type, Integer status, Integer timeType, String beginTime, String endTime, Integer qualified, Integer pageIndex, Integer pageSize, Integer applicationChannels) {
        // Stays null when no query runs, which leaves the data list empty and the total 0.
        List<OrderDataVO> consultationEntities = null;
        log.info("====管理平台取到的userId是:{},取到的appCode是:{}", userId, appCode);
        //获取用户的医院授权
        BaseResponse<String> stringBaseResponse = pumpPermission(appCode, userId);
        // Fails early when the permission call does not succeed or returns no hospital data,
        // before any order query runs.
        if (!ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(stringBaseResponse.getCode()) || StringUtil.isBlank(stringBaseResponse.getData())) {
            return returnFailure("此用户没有配置查看数据的权限!");
        }

        // Every organization under the app code's node, with ids parsed as Long; this list is the
        // hospital filter when the permission data is -1.
        List<OrganizationResVO> nodeOrganInfosList = ihosBaseDataRemote.getNodeOrganInfos(appCode);
        List<Long> hospitalIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(nodeOrganInfosList)) {
            for (OrganizationResVO organizationVo : nodeOrganInfosList) {
                hospitalIds.add(Long.parseLong(organizationVo.getOrganId()));
            }
        }
        log.info("该节点下全部的医院是:{}", hospitalIds.toString());
        String hospitalIdsStr = stringBaseResponse.getData();
        log.info("从权限服务拿到的医院是:{}", hospitalIdsStr);
        // Date-only inputs are widened to whole days: a begin value d becomes "d 00:00:00" and the
        // end value gets the end-of-day suffix. Blank values pass through unchanged.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : beginTime;
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59;" : endTime;
        int qualifiedOrderCount = 0;
        int notQualifiedOrderCount = 0;
        Page pageHelper = null;
        if (StringUtil.isEmpty(hospitalIdsStr)) {
            consultationEntities = null;
        } else {
            // An explicit comma-separated permission list replaces the node hospitals, with each
            // id trimmed before parsing. For example, "3, 7" gives [3, 7]. The value -1 keeps the
            // node's full hospital list.
            if (StringUtil.isNotEmpty(hospitalIdsStr) && !hospitalIdsStr.equals("-1")) {
                hospitalIds = Arrays.asList(hospitalIdsStr.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
                // PageHelper pages only the next query it intercepts, so startPage must come right
                // before getOrderData. The two count calls after it run unpaged and count across
                // all pages.
                pageHelper = PageHelper.startPage(pageIndex, pageSize);
                consultationEntities = consultationService.getOrderData(timeType, beginTime, endTime, search, type, status, qualified, hospitalIds, applicationChannels);
                // The two counts differ only in the validity value passed, giving separate totals
                // for qualified and non-qualified orders under the same filters.
                qualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_VALID.getValue(), qualified, hospitalIds, applicationChannels);
                notQualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_INVALID.getValue(), qualified, hospitalIds, applicationChannels);
            } else {
                pageHelper = PageHelper.startPage(pageIndex, pageSize);
                consultationEntities = consultationService.getOrderData(timeType, beginTime, endTime, search, type, status, qualified, hospitalIds, applicationChannels);
                qualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_VALID.getValue(), qualified, hospitalIds, applicationChannels);
                notQualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_INVALID.getValue(), qualified, hospitalIds, applicationChannels);
            }
        }

        List<OrderDataVO> consultationList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(consultationEntities)) {
            for (OrderDataVO orderDataVO : consultationEntities) {
                // Only finished orders that failed qualification get reasons. The log text is
                // split on commas and blank pieces are dropped, so "x,,y" becomes ["x", "y"].
                if (OrderStatusEnum.FINISH.getValue().equals(orderDataVO.getOrderStatus()) && BaseStatusEnum.STATUS_INVALID.getValue().equals(orderDataVO.getQualified())) {
                    OperationLogEntity logEntity = operationLogService.getByBusinessCodeAndOrderViewId(ConfigurationEnum.VIDEO_VIWE.getValue(), orderDataVO.getOrderViewId());
                    if (logEntity != null) {
                        if (StringUtil.isNotBlank(logEntity.getRecordLog())) {
                            List<String> notQualifiedReson = Arrays.asList(logEntity.getRecordLog().split(",")).stream().filter(s -> s.trim().length() > 0).collect(Collectors.toList());
                            orderDataVO.setNotQualifiedReson(notQualifiedReson);
                        }
                    }
                }
                // The flag defaults to 0 and becomes 1 only when the order has a bill whose assign
                // status is HAVE_ALLOCATED; an order with no bill stays 0.
                orderDataVO.setIsAssign(0);
                // 查询是否分配
                BillInfo billInfo = billInfoService.getByOrderId(Long.valueOf(orderDataVO.getOrderId()));
                if (billInfo != null && billInfo.getAssignStatus().equals(AllocationStatusEnum.HAVE_ALLOCATED.getValue())) {
                    orderDataVO.setIsAssign(1);
                }
                // The patient phone passes through mobileEncrypt before the row is copied into the
                // returned list.
                orderDataVO.setPatientPhone(CommonUtils.mobileEncrypt(orderDataVO.getPatientPhone()));
                consultationList.add(orderDataVO);
            }
        }
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("data", consultationList);
        PageInfo<List<OrderDataVO>> pageInfo = new PageInfo(consultationList);
        // The total is read from the Page captured at startPage, because consultationList is a
        // plain copy of the rows; when no query ran the total is 0.
        objectMap.put("total", Objects.isNull(pageHelper) ? 0 : pageHelper.getTotal());
        objectMap.put("qualifiedOrderCount", qualifiedOrderCount);
        objectMap.put("notQualifiedOrderCount", notQualifiedOrderCount);
        objectMap.put("currentPage", pageIndex);
        objectMap.put("pageNum", pageInfo.getPageNum());
        objectMap.put("pageSize", pageSize);
        return returnSucceed(objectMap, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * @Description: 查询超级管理员全部的数据
     * @Param: search
     * @Param: type
     * @Param: status
     * @Param: pageSize
     * @Param: pageIndex
     */
    public Map<String, Object> superAdminOrderData(String search, Integer type, Integer status, Integer timeType, String beginTime, String endTime, Integer qualified, Integer pageIndex, Integer pageSize, Integer applicationChannels) {
        // Same whole-day widening as the permission-scoped listing.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : beginTime;
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59;" : endTime;
        // Must stay right before getOrderData so only that query is paged; the counts below cover
        // every matching order.
        PageHelper.startPage(pageIndex, pageSize);
        // Passes null for the hospital ids, so no hospital list from permissions is applied to
        // this query or the counts.
        List<OrderDataVO> orderDataVOS = consultationService.getOrderData(timeType, beginTime, endTime, search, type, status, qualified, null, applicationChannels);
        int qualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_VALID.getValue(), qualified, null, applicationChannels);
        int notQualifiedOrderCount = consultationService.getOrderCount(timeType, beginTime, endTime, search, type, status, BaseStatusEnum.STATUS_INVALID.getValue(), qualified, null, applicationChannels);
        if (CollectionUtils.isNotEmpty(orderDataVOS)) {
            for (OrderDataVO orderDataVO : orderDataVOS) {
                // Same reason and allocation handling as the permission-scoped listing. Unlike
                // that method, rows are returned in place and the patient phone is not passed
                // through mobileEncrypt.
                if (OrderStatusEnum.FINISH.getValue().equals(orderDataVO.getOrderStatus()) && BaseStatusEnum.STATUS_INVALID.getValue().equals(orderDataVO.getQualified())) {
                    OperationLogEntity logEntity = operationLogService.getByBusinessCodeAndOrderViewId(ConfigurationEnum.VIDEO_VIWE.getValue(), orderDataVO.getOrderViewId());
                    if (logEntity != null) {
                        if (StringUtil.isNotBlank(logEntity.getRecordLog())) {
                            List<String> notQualifiedReson = Arrays.asList(logEntity.getRecordLog().split(",")).stream().filter(s -> s.trim().length() > 0).collect(Collectors.toList());
                            orderDataVO.setNotQualifiedReson(notQualifiedReson);
                        }
                    }
                }
                orderDataVO.setIsAssign(0);
                // 查询是否分配
                BillInfo billInfo = billInfoService.getByOrderId(Long.valueOf(orderDataVO.getOrderId()));
                if (billInfo != null && billInfo.getAssignStatus().equals(AllocationStatusEnum.HAVE_ALLOCATED.getValue())) {
                    orderDataVO.setIsAssign(1);
                }
            }
        }

        // Built from the list the paged query returned, so the total reflects all matching orders,
        // not just this page.
        PageInfo<List<OrderDataVO>> pageInfo = new PageInfo(orderDataVOS);

        Map<String, Object> objectMap = new HashMap<>();

        objectMap.put("data", orderDataVOS);
        objectMap.put("total", pageInfo.getTotal());
        objectMap.put("qualifiedOrderCount", qualifiedOrderCount);
        objectMap.put("notQualifiedOrderCount", notQualifiedOrderCount);
        objectMap.put("currentPage", pageIndex);
        objectMap.put("pageSize", pageSize);
        objectMap.put("pageNum", pageInfo.getPageNum());

        return objectMap;
    }

}
