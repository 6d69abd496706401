/*
 * Serves multidisciplinary consultation orders: paged order and report lists for patients,
 * doctors, hospital administrators and super administrators, spreadsheet exports, and the refund
 * and cancellation of orders. List methods load entities through mappers and services, then hand
 * them to ConsultationOrderProcess to be turned into view objects. Hospital-administrator queries
 * first fetch a comma-separated hospital scope from a remote permission service through
 * pumpPermission and limit their queries to it, or to every organisation under the app code's
 * node. Refunds go through refundConsultation, which signs a request and posts it to the pay
 * service. On success the callers write the refund columns, then cancelOrder closes the order and
 * pushes a message asynchronously through the lazily injected self proxy.
 */
package com.eltavel.manage.mdtconsultation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.common.ResultInfo;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.dao.consultation.ConsultationExtendMapper;
import com.eltavel.dao.consultation.ConsultationMapper;
import com.eltavel.dao.consultation.ConsultationMdtMapper;
import com.eltavel.dao.consultation.ConsultationReportMapper;
import com.eltavel.dao.consultation.ServicePayBillMapper;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.ConsultationOrderStatusEnum;
import com.eltavel.enums.ExpertReportEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.manage.consultation.WebAndAppMessageManager;
import com.eltavel.pojo.bo.consultation.ConsulationEntityDto;
import com.eltavel.pojo.dto.pay.RefundHttpVo;
import com.eltavel.pojo.entity.BaseEntity;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.consultation.MdtConsultationEntity;
import com.eltavel.pojo.entity.consultation.ServiceMerchantConfigEntity;
import com.eltavel.pojo.entity.consultation.ServicePayBillEntity;
import com.eltavel.pojo.vo.consultation.AppOrderListVo;
import com.eltavel.pojo.vo.consultation.OrderReqVo;
import com.eltavel.pojo.vo.consultation.OrganizationResVO;
import com.eltavel.pojo.vo.consultation.req.AdminAuditConsultationReqVo;
import com.eltavel.pojo.vo.consultation.req.AdminRefundConsultationReqVo;
import com.eltavel.pojo.vo.consultation.res.UserCardResVO;
import com.eltavel.pojo.vo.consultation.res.UserRefundRespVo;
import com.eltavel.pojo.vo.mdtconsultation.AdminMdtListReqVO;
import com.eltavel.pojo.vo.mdtconsultation.CancelOrderMdtVo;
import com.eltavel.pojo.vo.mdtconsultation.DoctorOrderConsultationVo;
import com.eltavel.pojo.vo.mdtconsultation.DoctorReportListReqVo;
import com.eltavel.pojo.vo.mdtconsultation.ManagerMdtReqVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtConsultationDataInfoVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtHosManageOrderVo;
import com.eltavel.pojo.vo.mdtconsultation.MdtListReqVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtOrderDataVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtReportDto;
import com.eltavel.pojo.vo.mdtconsultation.MdtWeChatListVo;
import com.eltavel.pojo.vo.mdtconsultation.SuperOrderConsultationVo;
import com.eltavel.remotecall.IhosBaseDataRemote;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.ServiceMerchantConfigService;
import com.eltavel.service.cosultation.ServicePayBillService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.util.CompleteUtils;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.SignUtil;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.framework.response.BaseResponse;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MdtConsultationManager extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(MdtConsultationManager.class);
    @Autowired
    private MdtConsultationService mdtConsultationService;
    @Autowired
    @Lazy
    private MdtConsultationManager self;
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;
    @Autowired
    private UserCenterRemote userCenterRemote;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private IhosBaseDataRemote ihosBaseDataRemote;

    @Autowired
    private ConsultationExtendMapper consultationExtendMapper;

    @Autowired
    private ConsultationMdtMapper consultationMdtMapper;

    @Autowired
    private ConsultationReportMapper consultationReportMapper;

    @Autowired
    private ServicePayBillMapper servicePayBillMapper;

    @Autowired
    private ConsultationMapper consultationMapper;

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ServiceMerchantConfigService serviceMerchantConfigService;

    @Autowired
    private ServicePayBillService servicePayBillService;

    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;

    /**
     * Turns the entities and rows loaded here into the view objects the list methods return; the
     * list methods delegate their per-row mapping to it.
     */
    @Autowired
    private ConsultationOrderProcess consultationOrderProcess;

    /**
     * 描述：小程序获取该患者的所有的多学科报告（不分科室）
     * @param patientId
     * @param pageIndex
     * @param pageSize
     */
    public ResultInfo<List<MdtReportDto>> queryConsultationReportByPatient(Long patientId, Integer pageIndex, Integer pageSize){
        // PageHelper pages only the next MyBatis query run on this thread, so the start call must
        // sit directly before the patient query. pageIndex here is a 1-based page number, not an
        // offset.
        PageHelper.startPage(pageIndex,pageSize);
        List<ConsultationEntity> consultationEntityList = mdtConsultationService.queryConsultationEntityByPatientId(patientId);
        // An empty page returns success with a message and no list, so clients see no data rather
        // than an error.
        if (consultationEntityList == null || consultationEntityList.size() == 0){
            log.info("该患者会诊报告列表未查到数据==========="+patientId);
            return returnSucceed("空空如也");
        }

        List<MdtReportDto> list = new ArrayList<>();
        for (ConsultationEntity consultationEntity : consultationEntityList) {
            // A null DTO means the order has no report, and the order is skipped. A page can
            // therefore hold fewer than pageSize reports: ten orders with three lacking reports
            // yield seven entries.
            MdtReportDto mdtReportDto = consultationOrderProcess.getConsultationReportDto(consultationEntity);
            if (mdtReportDto == null){
                log.info("该订单无会诊报告====="+consultationEntity.getViewId());
                continue;
            }
            // Each entry that has a report is marked with the all-reports-submitted display value
            // before it is added.
            mdtReportDto.setIsWriteDisplay(ExpertReportEnum.ALL_REPORTS_SUBMITTED.getDisplay());
            list.add(mdtReportDto);
        }
        return returnSucceed(list,"成功");
    }

    /**
     * 描述：获取专家端会诊报告列表（PC端）
     * @param reqVo
     */
    public ResultInfo<List<MdtReportDto>> queryConsultationReportByDoctorId(DoctorReportListReqVo reqVo){
        // Page number and size come straight from the request. The doctor id, type and search text
        // narrow the query, and the same doctor id is passed to processReport along with the
        // loaded entities.
        PageHelper.startPage(reqVo.getPageIndex(),reqVo.getPageSize());
        List<ConsultationEntity> consultationEntityList = mdtConsultationService.queryConsultationListByDocIdAndType(reqVo.getDoctorId(),reqVo.getType(),reqVo.getSearch());
        if (CollectionUtils.isEmpty(consultationEntityList)){
            return returnSucceed("空空如也");
        }

        List<MdtReportDto> list = consultationOrderProcess.processReport(consultationEntityList, reqVo.getDoctorId());
        return returnSucceed(list,"成功");
    }

    /**
     * 描述：获取申请人端订单列表(微信端)
     * @param patientId
     * @param appCode
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<MdtWeChatListVo> getWeixinOrderListByPatientId(String appCode,
                                                                       Integer pageIndex,
                                                          Integer pageSize,
                                                          Long patientId){
        //1、开启分页
        PageHelper.startPage(pageIndex,pageSize);
        //2、查询会诊订单列表
        List<MdtConsultationEntity> list = mdtConsultationService.getListByPatientId(patientId,appCode);
        // The converter receives the list exactly as the paged query returned it; the query is
        // scoped by patient id and app code.
        return consultationOrderProcess.processWeixinOrderList(list);
    }

    /**
     * 描述：获取申请人端订单列表(小程序端)
     * @param appCode
     * @param pageIndex
     * @param pageSize
     * @param userId
     * @return
     */
    public List<MdtWeChatListVo> getWeixinOrderListByUserId(String appCode,
                                                                    Integer pageIndex,
                                                            Integer pageSize,
                                                            Long userId){
        // Stays null when the user centre returns no bound patients, so in that case callers get
        // null rather than an empty list.
        List<MdtWeChatListVo> orderDetailDtos = null;
        //2、查询会诊订单列表
        List<UserCardResVO> patientInfoListRespVOList = userCenterRemote.getUserBindPatientList(appCode,userId.toString());
        if (CollectionUtils.isNotEmpty(patientInfoListRespVOList)) {
            // Each bound patient id is parsed with Long.parseLong, so a non-numeric id throws
            // NumberFormatException and aborts the call.
            List<Long> patientStrList = patientInfoListRespVOList.stream().map(queryPatientInfoListRespVO
                            -> Long.parseLong(queryPatientInfoListRespVO.getPatientId()))
                    .collect(Collectors.toList());

            //1、开启分页
            PageHelper.startPage(pageIndex,pageSize);
            // Runs right after startPage, so the page applies to this single query across all
            // bound patients together, not to each patient.
            List<MdtConsultationEntity> list = mdtConsultationService.getListByPatientIds(patientStrList,appCode);
            orderDetailDtos = consultationOrderProcess.processWeixinOrderList(list);
        }
        return orderDetailDtos;
    }

    /**
     * 描述：超级管理端多学科Excel数据导出
     * @param ids
     * @param search
     * @param type
     * @param status
     * @param timeType
     * @param beginTime
     * @param endTime
     * @param qualified
     * @param applicationChannels
     * @return
     */
    public List<MdtConsultationDataInfoVO> superAdminExportDataInfo(String ids, String search, Integer type,
                                                                    Integer status, Integer timeType, String beginTime,
                                                                    String endTime, Integer qualified, Integer applicationChannels) {
        List<MdtConsultationDataInfoVO> consultationDataInfoVOS = null;
        // Day-only strings are widened to whole-day bounds by appending the first and last second
        // of the day. A blank value becomes an empty string, which the query receives as no bound.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : "";
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59" : "";
        // Selected ids arrive as a comma list such as " 3, 7 ", which is trimmed and parsed into
        // [3, 7]; any non-numeric piece throws. With no ids, every order matching the filters is
        // exported. Both branches pass null for the hospital list, so no hospital scope applies.
        if (StringUtil.isNotEmpty(ids)){
            List<Long> idList = Arrays.asList(ids.trim().split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            consultationDataInfoVOS = mdtConsultationService.getExcelOrderData(timeType, beginTime, endTime, search, type, status,qualified,null, idList,applicationChannels);
        }else{
            consultationDataInfoVOS = mdtConsultationService.getExcelOrderData(timeType, beginTime, endTime, search, type,status,qualified,null,null,applicationChannels);
        }
        return consultationDataInfoVOS;
    }

    /**
     * 描述：超级管理端每季度医院多学科订单数据列表
     * @param mdtReqVO
     */
    public Map<String, Object> superAdminOrderData(ManagerMdtReqVO mdtReqVO) {
        // CompleteUtils normalises the begin and end times before use; the admin list methods
        // below open with the same two calls.
        mdtReqVO.setBeginTime(CompleteUtils.compleBeginTime(mdtReqVO.getBeginTime()));
        mdtReqVO.setEndTime(CompleteUtils.compleEndTime(mdtReqVO.getEndTime()));
        //开始分页
        Integer pageIndex = (mdtReqVO.getPageIndex()-1)*mdtReqVO.getPageSize();
        mdtReqVO.setPageIndex(pageIndex);
        mdtReqVO.setPageSize(mdtReqVO.getPageSize());
        // Limits super-admin data to multidisciplinary orders. The flag is set before all four
        // mapper calls, so the list, the total and both counts use the same filter.
        mdtReqVO.setIsMdt(1);
        List<MdtOrderDataVO> orderDataVOList = consultationMdtMapper.getMdtOrderData(mdtReqVO,null);
        Long total = consultationMdtMapper.countMdtOrderData(mdtReqVO,null);

        // The same filters are counted twice, once with the valid status value and once with the
        // invalid one, to give qualified and not-qualified totals that do not depend on paging.
        int qualifiedOrderCount = consultationMdtMapper.getMdtOrderCount(mdtReqVO, BaseStatusEnum.STATUS_VALID.getValue());
        int notQualifiedOrderCount = consultationMdtMapper.getMdtOrderCount(mdtReqVO, BaseStatusEnum.STATUS_INVALID.getValue());

        Map<String, Object> objectMap = pageHelper(mdtReqVO, orderDataVOList, total, qualifiedOrderCount, notQualifiedOrderCount);

        return objectMap;
    }

    /**
     * Packs a page into a map for the client and expects pageIndex to already hold the row offset.
     * With offset 20, size 10 and total 25, currentPage is 20/10+1 = 3 and pageNum is ceil(25/10)
     * = 3. A pageSize of zero makes the integer currentPage division throw ArithmeticException.
     */
    private Map<String,Object> pageHelper(ManagerMdtReqVO mdtReqVO, List<MdtOrderDataVO> orderDataVOList, Long total, int qualifiedOrderCount, int notQualifiedOrderCount) {
        Map<String, Object> objectMap = new HashMap<>();
        // Rows are converted before they go under "data"; the total and the two counts are stored
        // as given.
        List<MdtOrderDataVO> consultationList = consultationOrderProcess.processConsultation(orderDataVOList);

        objectMap.put("data",consultationList);
        objectMap.put("total",total);
        objectMap.put("qualifiedOrderCount",qualifiedOrderCount);
        objectMap.put("notQualifiedOrderCount",notQualifiedOrderCount);
        objectMap.put("currentPage",mdtReqVO.getPageIndex() / mdtReqVO.getPageSize() + 1);
        objectMap.put("pageSize",mdtReqVO.getPageSize());
        // Casting to double keeps the fraction, so Math.ceil rounds a partial last page up.
        // Integer division would drop the fraction and give 2 instead of 3 for 25/10.
        double c = (double) total / mdtReqVO.getPageSize();
        int pageNum = (int) Math.ceil(c);
        objectMap.put("pageNum",pageNum);
        return objectMap;
    }

    /**
     * 医院管理端多学科Excel数据导出
     * @param ids
     * @param appCode
     * @param search
     * @param orderType
     * @param orderStatus
     * @param timeType
     * @param beginTime
     * @param endTime
     * @param userId
     * @param qualified
     * @param applicationChannels
     * @return
     */
    public List<MdtConsultationDataInfoVO> exportConsultationDataInfo(String ids, String appCode,
                                                                      String search, Integer orderType,
                                                                      Integer orderStatus, Integer timeType,
                                                                      String beginTime, String endTime,
                                                                      String userId, Integer qualified, Integer applicationChannels) {
        List<MdtConsultationDataInfoVO> consultationDataInfoVOS = null;
        // Same whole-day widening as the super-admin export: a non-blank day string gets the start
        // and end of the day, and a blank one becomes empty.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : "";
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59" : "";
        List<Long> idList = null;
        // The parsed ids are still combined with the hospital scope below, so a ticked order from
        // a hospital outside the user's permission is not exported.
        if (StringUtil.isNotEmpty(ids)){
            idList = Arrays.asList(ids.trim().split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
        }
        //勾选的订单同样只导出用户有权限的医院的订单
        //1、获取该节点下全部的医院id
        log.info("====管理平台取到的userId是:{},取到的appCode是:{}",userId,appCode);
        // Every organisation under the app code's node is collected first, and this list is used
        // unchanged only when the permission value is -1. Organisation ids are parsed with
        // Long.parseLong, so a null or non-numeric id throws here.
        List<OrganizationResVO> nodeOrganInfosList = ihosBaseDataRemote.getNodeOrganInfos(appCode);
        List<Long> hospitalIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(nodeOrganInfosList)){
            for (OrganizationResVO organizationVo : nodeOrganInfosList) {
                hospitalIds.add(Long.valueOf(Long.parseLong(organizationVo.getOrganId())));
            }
        }

        log.info("该节点下全部的医院是:{}",hospitalIds.toString());
        //2. 先拿从权限服务中拿到的医院id
        String hospitalIdsStr = pumpPermission(appCode, userId).getData();
        log.info("----从权限服务中取出的医院是:" + hospitalIdsStr);
        //3. 如果权限服务中没有，直接返回空列表
        if (StringUtil.isEmpty(hospitalIdsStr)){
            consultationDataInfoVOS = new ArrayList<>();
        }else if (StringUtil.isNotEmpty(hospitalIdsStr) && !hospitalIdsStr.equals("-1")){
            //3, 否则，如果权限服务中有权限，如果权限范围是指定诊所，则取出医生所有的诊所进行查询
            hospitalIds = Arrays.asList(hospitalIdsStr.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            consultationDataInfoVOS = mdtConsultationService.getExcelOrderData(timeType, beginTime, endTime, search,
                    orderType, orderStatus,qualified,hospitalIds,idList,applicationChannels);
        }else {
            //4. 有权限，范围是全部诊所,说明有全部权限，则改节点下的全部诊所数据，然后查询
            consultationDataInfoVOS = mdtConsultationService.getExcelOrderData(timeType, beginTime, endTime,
                                                                                search, orderType, orderStatus,qualified, hospitalIds,idList,applicationChannels);
        }
        return consultationDataInfoVOS;
    }

    /**
     * 描述：医院管理端查看会诊报告、查看接诊情况、查看费用分账
     * @param mdtReqVO
     */
    public ResultInfo<Map<String, Object>> queryManageDataConsultation(ManagerMdtReqVO mdtReqVO) {
        // Permission is checked before any paging or query, so a user with no configured scope
        // gets a failure result and no data is read.
        mdtReqVO.setBeginTime(CompleteUtils.compleBeginTime(mdtReqVO.getBeginTime()));
        mdtReqVO.setEndTime(CompleteUtils.compleEndTime(mdtReqVO.getEndTime()));
        List<MdtOrderDataVO> consultationEntities = null;
        log.info("====管理平台取到的userId是:{},取到的appCode是:{}",mdtReqVO.getUserId(),mdtReqVO.getAppCode());
        BaseResponse<String> stringBaseResponse = pumpPermission(mdtReqVO.getAppCode(), mdtReqVO.getUserId());
        // A failure code from pumpPermission, including the one it returns on IOException, and a
        // blank scope string both end here with the same message.
        if (!ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(stringBaseResponse.getCode()) || StringUtil.isBlank(stringBaseResponse.getData())){
            return returnFailure("此用户没有配置查看数据的权限!");
        }
        List<Long> hospitalIds = null;
        String hospitalIdsStr = stringBaseResponse.getData();
        log.info("从权限服务拿到的医院是:{}",hospitalIdsStr);
        int qualifiedOrderCount = 0;
        int notQualifiedOrderCount = 0;
        long total = 0;
        //开始分页
        Integer pageIndex = (mdtReqVO.getPageIndex()-1)*mdtReqVO.getPageSize();
        mdtReqVO.setPageIndex(pageIndex);
        mdtReqVO.setPageSize(mdtReqVO.getPageSize());
        //跟进应用场景查询多学科的数据
        if (!"YYHT".equals(mdtReqVO.getAppCode())){
            mdtReqVO.setIsMdt(1);
        }
        // A specific hospital list is parsed from the scope string and set on the request. Every
        // other non-blank value, including -1, takes the node-wide branch.
        if (StringUtil.isNotEmpty(hospitalIdsStr) && !hospitalIdsStr.equals("-1")){
            hospitalIds = Arrays.asList(hospitalIdsStr.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            mdtReqVO.setHospitalIds(hospitalIds);
            // The total, the page and both qualification counts all read the same request, so
            // hospitalIds and isMdt must be set before these calls.
            total = consultationMdtMapper.countMdtOrderData(mdtReqVO,null);
            consultationEntities = consultationMdtMapper.getMdtOrderData(mdtReqVO,null);

            qualifiedOrderCount = consultationMdtMapper.getMdtOrderCount(mdtReqVO, BaseStatusEnum.STATUS_VALID.getValue());
            notQualifiedOrderCount = consultationMdtMapper.getMdtOrderCount(mdtReqVO, BaseStatusEnum.STATUS_INVALID.getValue());
        }else {
            //4. 有权限，范围是全部诊所,说明有全部权限，则取出改节点下的全部诊所，然后查询
            List<OrganizationResVO> nodeOrganInfoList = ihosBaseDataRemote.getNodeOrganInfos(mdtReqVO.getAppCode());
            if (CollectionUtils.isNotEmpty(nodeOrganInfoList)){
                // Organisations with an empty id are filtered out before parsing. If the node has
                // no organisations, hospitalIds stays null and is set as null on the request.
                hospitalIds = nodeOrganInfoList.stream().filter(x -> StringUtil.isNotEmpty(x.getOrganId())).map(x -> Long.parseLong(x.getOrganId())).collect(Collectors.toList());
            }
            mdtReqVO.setHospitalIds(hospitalIds);
            total = consultationMdtMapper.countMdtOrderData(mdtReqVO,null);
            consultationEntities = consultationMdtMapper.getMdtOrderData(mdtReqVO,null);

            qualifiedOrderCount = consultationMdtMapper.getMdtOrderCount(mdtReqVO, BaseStatusEnum.STATUS_VALID.getValue());
            notQualifiedOrderCount = consultationMdtMapper.getMdtOrderCount(mdtReqVO, BaseStatusEnum.STATUS_INVALID.getValue());
        }

        // Both branches meet here: consultationEntities holds the offset page from the mapper, and
        // total holds its unpaged count.
        Map<String, Object> objectMap = pageHelper(mdtReqVO, consultationEntities, total, qualifiedOrderCount, notQualifiedOrderCount);
        return returnSucceed(objectMap,ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * 描述：医院管理端查看订单
     * @param mdtReqVO
     */
    public ResultInfo<DoctorOrderConsultationVo> queryHospitalManageOrderByHospitalId(ManagerMdtReqVO mdtReqVO) {
        DoctorOrderConsultationVo doctorOrderConsultationVo = new DoctorOrderConsultationVo();
        mdtReqVO.setBeginTime(CompleteUtils.compleBeginTime(mdtReqVO.getBeginTime()));
        mdtReqVO.setEndTime(CompleteUtils.compleEndTime(mdtReqVO.getEndTime()));
        //1. 调用权限服务拿到到底有没有权限，没有权限直接返回此用户没有配置查看订单的权限
        BaseResponse<String> stringBaseResponse = pumpPermission(mdtReqVO.getAppCode(), mdtReqVO.getUserId());

        // Same permission gate as the data view, with its own message.
        if (!ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(stringBaseResponse.getCode()) || StringUtil.isBlank(stringBaseResponse.getData())){
            return returnFailure("此用户没有配置查看订单的权限!");
        }

        String hospitalIdsStr = stringBaseResponse.getData();
        List<Long> hospitalIds = new ArrayList<>();
        List<MdtConsultationEntity> consultationEntityList = null;
        Long finishOrderNum = 0l;
        // PageHelper is started once, before the branches. In each querying branch it pages the
        // first mapper call, the entity list, and the finished-order count that follows runs
        // unpaged.
        PageHelper.startPage(mdtReqVO.getPageIndex(), mdtReqVO.getPageSize());
        //2. 如果权限服务中没有，直接返回无订单
        if (StringUtil.isEmpty(hospitalIdsStr)){
            log.info("综管端查询：hospitalIdsStr:{}",hospitalIdsStr);
            consultationEntityList = null;
        }else if (StringUtil.isNotEmpty(hospitalIdsStr) && !hospitalIdsStr.equals("-1")){
            //3, 否则，如果权限服务中有权限，如果权限范围是指定诊所，则取出医生所有的诊所进行查询
            hospitalIds = Arrays.asList(hospitalIdsStr.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            mdtReqVO.setHospitalIds(hospitalIds);
            consultationEntityList = consultationMdtMapper.getConsultationEntityListApplyByHosId(mdtReqVO);
            //统计已完成的会诊数
            mdtReqVO.setStatus(OrderStatusEnum.FINISH.getValue());
            finishOrderNum = consultationMdtMapper.countConsultationEntityListApplyByHosId(mdtReqVO);
        }else {
            //4. 有权限，范围是全部诊所,说明有全部权限，则取出改节点下的全部诊所，然后查询
            List<OrganizationResVO> nodeOrganInfosList = ihosBaseDataRemote.getNodeOrganInfos(mdtReqVO.getAppCode());
            if (CollectionUtils.isNotEmpty(nodeOrganInfosList)){
                // Empty organisation ids are skipped. If the node has none, hospitalIds stays the
                // empty list created above rather than null.
                hospitalIds = nodeOrganInfosList.stream().filter(x -> StringUtil.isNotEmpty(x.getOrganId())).map(x -> Long.parseLong(x.getOrganId())).collect(Collectors.toList());
            }
            log.info("该节点下的所有的医院是:{}",hospitalIds);
            mdtReqVO.setHospitalIds(hospitalIds);
            consultationEntityList = consultationMdtMapper.getConsultationEntityListApplyByHosId(mdtReqVO);
            //统计已完成的会诊数
            mdtReqVO.setStatus(OrderStatusEnum.FINISH.getValue());
            finishOrderNum = consultationMdtMapper.countConsultationEntityListApplyByHosId(mdtReqVO);
        }
        // When the scope has no orders, the method returns success with only a message and no
        // counts.
        if (CollectionUtils.isEmpty(consultationEntityList)){
            return returnSucceed("此节点无订单");
        }
        // PageInfo reads the total that PageHelper attached to the paged list, so it must wrap
        // that list itself.
        PageInfo<MdtConsultationEntity> pageInfo = new PageInfo<>(consultationEntityList);
        doctorOrderConsultationVo.setOrderNum(pageInfo.getTotal());
        doctorOrderConsultationVo.setFinishTotal(finishOrderNum);

        // The app code is passed along with the page for conversion.
        List<MdtHosManageOrderVo> list = consultationOrderProcess.processManagerOrder(consultationEntityList,mdtReqVO.getAppCode());
        doctorOrderConsultationVo.setHosManageOrderDtoList(list);
        return returnSucceed(doctorOrderConsultationVo,"医院管理后台管理订单成功");
    }

    /**
     * 描述：超级管理端查询多学科订单列表
     * @param adminReq
     */
    public ResultInfo<SuperOrderConsultationVo> queryConsultationList(AdminMdtListReqVO adminReq){
        adminReq.setBeginTime(CompleteUtils.compleBeginTime(adminReq.getBeginTime()));
        adminReq.setEndTime(CompleteUtils.compleEndTime(adminReq.getEndTime()));
        SuperOrderConsultationVo superOrderConsultationVo = new SuperOrderConsultationVo();
        //开始分页
        Integer pageIndex = (adminReq.getPageIndex()-1)*adminReq.getPageSize();
        adminReq.setPageIndex(pageIndex);
        adminReq.setPageSize(adminReq.getPageSize());
        log.info("超管端会诊列表查询参数：{}",adminReq);
        // The total is counted before the list is read, while the caller's status filter is still
        // in place.
        Long total = consultationMdtMapper.countConsultationList(adminReq);
        List<MdtConsultationEntity> consultationEntityList = consultationMdtMapper.queryConsultationList(adminReq);

        Integer finishTotal = 0;
        // The finished count is queried only when at least one order matched; otherwise it stays
        // 0. Setting status to FINISH narrows only this count, because the list has already been
        // loaded.
        if (total > 0){
            adminReq.setStatus(OrderStatusEnum.FINISH.getValue());
            finishTotal = consultationMdtMapper.countConsultationByStatus(adminReq);
        }
        superOrderConsultationVo.setOrderNum(total.intValue());
        superOrderConsultationVo.setFinishTotal(finishTotal);
        // With no rows on this page, the VO still carries the total and the finished count.
        if (CollectionUtils.isEmpty(consultationEntityList)){
            return returnSucceed(superOrderConsultationVo,"成功");
        }
        List<ConsulationEntityDto> list = consultationOrderProcess.processSuperOrder(consultationEntityList);

        superOrderConsultationVo.setSuperOrderDtoList(list);
        return returnSucceed(superOrderConsultationVo,"成功");
    }

    /**
     * 描述：获取医生端订单列表（PC端）
     * @param mdtReq
     */
    public ResultInfo<DoctorOrderConsultationVo> queryConsultationListByDoctorId(MdtListReqVO mdtReq){
        DoctorOrderConsultationVo doctorOrderConsultationVo = new DoctorOrderConsultationVo();
        mdtReq.setBeginTime(CompleteUtils.compleBeginTime(mdtReq.getBeginTime()));
        mdtReq.setEndTime(CompleteUtils.compleEndTime(mdtReq.getEndTime()));

        // Page numbers are 1-based for PageHelper, which pages whichever of the two list queries
        // runs first below.
        PageHelper.startPage(mdtReq.getPageIndex(), mdtReq.getPageSize());

        List<MdtConsultationEntity> consultationEntityList;
        Long finishOrderNum;

        // An isSponsor of 1 lists orders by the requesting doctor's id; any other value lists
        // orders where the doctor takes part as expert. The == comparison unboxes the Integer, so
        // a null isSponsor throws NullPointerException.
        if (mdtReq.getIsSponsor() == 1){
            consultationEntityList = consultationMdtMapper.queryMdtConsultationEntityByDoctorId(mdtReq);
            //统计已完成的会诊数
            mdtReq.setStatus(OrderStatusEnum.FINISH.getValue());
            finishOrderNum = consultationMdtMapper.countMdtConsultionByDoctorIdAndStatus(mdtReq);
        }else {
            consultationEntityList = consultationMdtMapper.queryMdtConsultationEntityByExpertId(mdtReq);
            // As in the sponsor branch, the finished count is taken after the list, so only the
            // count sees the FINISH status.
            mdtReq.setStatus(OrderStatusEnum.FINISH.getValue());
            finishOrderNum = consultationMdtMapper.countMdtConsultionByExpertIdAndStatus(mdtReq);
        }

        log.info("医生端列表数据consultationEntityList:{}",consultationEntityList);
        // PageInfo reads the PageHelper total from the list. The finished count falls back to 0
        // when the mapper returns null.
        PageInfo pageInfo = new PageInfo(consultationEntityList);
        long total = pageInfo.getTotal();
        doctorOrderConsultationVo.setOrderNum(total);
        doctorOrderConsultationVo.setFinishTotal(Objects.isNull(finishOrderNum) ? 0l : finishOrderNum);
        // An empty page returns success with null data, so the counts just set are not sent in
        // that case.
        if (CollectionUtils.isEmpty(consultationEntityList)){
            return returnSucceed(null);
        }

        List<MdtHosManageOrderVo> mdtHosManageOrderVoList = consultationOrderProcess.processMdtHosManageOrderVoList(consultationEntityList,mdtReq);
        doctorOrderConsultationVo.setHosManageOrderDtoList(mdtHosManageOrderVoList);
        return returnSucceed(doctorOrderConsultationVo,"成功");
    }

    /**
     * 描述：获取app会诊订单列表
     * @param orderReqVo
     */
    public BaseResponse<List<AppOrderListVo>> getMdtAppOrderList(OrderReqVo orderReqVo) {
        List<Integer> reportStatus = orderReqVo.getReportStatus();
        List<Integer> orderStatus = orderReqVo.getOrderStatus();
        // A report-status filter is only combined with finished orders. If order statuses are also
        // given and exclude FINISH, nothing can match and an empty list returns at once. If they
        // include FINISH, the list is cut down to FINISH alone; the clear and add change the
        // request's own list.
        if (CollectionUtils.isNotEmpty(reportStatus) && CollectionUtils.isNotEmpty(orderStatus)
                && !orderStatus.contains(OrderStatusEnum.FINISH.getValue())){
            return BaseResponse.success(new ArrayList<>());
        }else if (CollectionUtils.isNotEmpty(reportStatus) && CollectionUtils.isNotEmpty(orderStatus)
                && orderStatus.contains(OrderStatusEnum.FINISH.getValue())){
            orderStatus.clear();
            orderStatus.add(OrderStatusEnum.FINISH.getValue());
        }
        // Only a single product selection narrows the type; none or several mean all types. For
        // example, [2] gives 2 and [1, 2] gives TYPE_ALL.
        Integer typeApply = ConsultationConstant.TYPE_ALL;
        if (CollectionUtils.isNotEmpty(orderReqVo.getProduce()) && orderReqVo.getProduce().size() == 1){
            typeApply = orderReqVo.getProduce().get(0);
        }
        List<ConsultationEntity> consultationEntities = new ArrayList<>();
        //查询会诊部分订单
        List<ConsultationEntity> partList = consultationMdtMapper.getMdtPartAppOrderList(orderReqVo.getDoctorId(),
                typeApply, orderStatus, orderReqVo.getOrderTypes(),
                orderReqVo.getSerarchParam(),reportStatus,orderReqVo.getIsMdt());
        // The second query runs only for TYPE_ALL or TYPE_RECEIVE. For other types mdtList stays
        // null and only the first query's rows are used.
        List<ConsultationEntity> mdtList = null;
        //查询会诊全部订单
        if ( typeApply.equals(ConsultationConstant.TYPE_ALL)||typeApply.equals(ConsultationConstant.TYPE_RECEIVE)) {
            mdtList = consultationMdtMapper.getType3AppOrderList(orderReqVo.getDoctorId(),
                    typeApply, orderStatus, orderReqVo.getOrderTypes(),
                    orderReqVo.getSerarchParam(),reportStatus,orderReqVo.getIsMdt());
        }
        // Both result lists are loaded in full, without database paging, and then merged; either
        // one may be empty or null.
        if (CollectionUtils.isNotEmpty(partList)) {
            consultationEntities.addAll(partList);
        }
        if (CollectionUtils.isNotEmpty(mdtList)) {
            consultationEntities.addAll(mdtList);
        }
        //分页(createTime倒序)
        long pageIndex = (long) (orderReqVo.getPageIndex() - 1) * orderReqVo.getPageSize();
        // Paging happens in memory after a newest-first sort on createTime: page 3 with size 20
        // skips 40 rows and keeps up to 20. The cast to long before multiplying keeps the offset
        // from overflowing int.
        consultationEntities = consultationEntities.stream().
                sorted(Comparator.comparing(BaseEntity::getCreateTime).reversed()).
                skip(pageIndex).limit(orderReqVo.getPageSize()).
                collect(Collectors.toList());
        // A page past the end of the merged list returns an empty success before any extension,
        // expert or report lookup.
        if(CollectionUtils.isEmpty(consultationEntities)){
            return BaseResponse.success(new ArrayList<>());
        }
        //获取订单扩展部分map
        List<Long> idList = consultationEntities.stream().map(BaseEntity::getId).distinct().collect(Collectors.toList());
        // Extension rows are fetched only for the distinct ids on this page. The merge function
        // keeps the first row when a consultation has several, so duplicate keys do not throw.
        List<ConsultationExtendEntity> extendEntities = consultationExtendMapper.queryByConsultationIds(idList);
        Map<Long,ConsultationExtendEntity> extendEntityMap = extendEntities.stream().collect(Collectors.toMap(ConsultationExtendEntity::getConsultationId, x -> x, (k1, k2) -> k1));
        //获取会诊专家mdt的map
        Map<String,ConsultationMdtEntity> mdtEntityMap = new HashMap<>();
        //筛选出扩散订单的viewId
        List<String> filterViewIdList = consultationEntities.
                stream().
                filter(entity ->!entity.getDoctorId().equals(orderReqVo.getDoctorId())&&
                        entity.getStatus().equals(OrderStatusEnum.WAITING.getValue())).
                map(ConsultationEntity::getViewId)
                .distinct()
                .collect(Collectors.toList());
        // Orders on this page that belong to another doctor and are still WAITING are looked up
        // among the requesting doctor's MDT entries, keeping the first entry per viewId. The map
        // stays empty when no such order exists.
        if(CollectionUtils.isNotEmpty(filterViewIdList)) {
            List<ConsultationMdtEntity> mdtEntities = consultationMdtMapper.getConsultationMdtEntitys(filterViewIdList,orderReqVo.getDoctorId());
            mdtEntityMap = mdtEntities.stream().collect(Collectors.toMap(ConsultationMdtEntity::getViewId, x -> x, (k1, k2) -> k1));
        }

        //获取会诊报告的map
        List<String> allViewIdList = consultationEntities.stream().map(ConsultationEntity::getViewId).distinct().collect(Collectors.toList());
        // Reports are keyed by order viewId, keeping the first per viewId. The three maps then go
        // to processAppOrderList with the page and the doctor id.
        List<ConsultationReportEntity> reportEntities = consultationReportMapper.queryConsultationReportEntityByViewIds(allViewIdList);
        Map<String,ConsultationReportEntity> reportEntityMap = reportEntities.stream()
                .collect(Collectors.toMap(ConsultationReportEntity::getOrderViewId, x -> x, (o1, o2) -> o1));
        List<AppOrderListVo> appOrderListVos  = consultationOrderProcess.processAppOrderList(consultationEntities,
                extendEntityMap,reportEntityMap,mdtEntityMap,orderReqVo.getDoctorId());
        return BaseResponse.success(appOrderListVos);
    }

    /**
     * 描述：调用权限服务
     */
    private BaseResponse<String> pumpPermission(String appCode, String userId){
        // The URL is built from the configured remote base, the app code, the data-scope path, and
        // a key made of the YCHZ_ prefix followed by the user id. No separator is added between
        // the base address and the app code.
        String permissionUrl = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append(appCode).append("/").append("permissions/api/v1/dataScope/getPermissionsByKey?key=YCHZ_")
                .append(userId).toString();
        String userPermissions = "";
        try {
            log.info("用户userId:{}====>获取权限的请求是:{}",userId,permissionUrl);
            userPermissions = HttpUtils.get(permissionUrl);
            log.info("用户userId:{}====>返回权限请求是:{}",userId,userPermissions);
        } catch (IOException e) {
            log.error("权限查询失败{}",e);
            return BaseResponse.error("权限查询失败");
        }
        // The body is parsed as a BaseResponse whose data holds the hospital scope string the
        // callers read.
        return JSONObject.parseObject(userPermissions,BaseResponse.class);
    }

    public String userRefundConsultation(Long consultationId, String refundReason) {

        // Only a WAITING order accepts a refund request. This step records the reason through the
        // extension service and moves no money. An id with no matching order makes the status read
        // throw NullPointerException.
        ConsultationEntity consultationEntity = consultationMapper.selectById(consultationId);
        if (ConsultationOrderStatusEnum.WAITING.getValue().intValue() != consultationEntity.getStatus().intValue()){
            return "当前订单不可申请退款";
        }
        consultationExtendService.updateRefundReason(consultationId, refundReason);
        return "退款申请成功";
    }

    public UserRefundRespVo userGetRefundStatusConsultation(Long consultationId) {

        ConsultationEntity consultationEntity = consultationMapper.selectById(consultationId);
        // The refund price defaults to the extension table's price. It is replaced by the pay
        // bill's refund amount, along with the refund number, when a bill is found for the order's
        // viewId.
        UserRefundRespVo userRefundRespVo = consultationExtendService.userGetRefundStatusConsultation(consultationId);
        ConsultationExtendEntity consultationExtendEntity = consultationExtendMapper.queryByConsultationId(consultationId);
        ServicePayBillEntity servicePayBillEntity = servicePayBillMapper.selectByOutTradeNoAndStatus(consultationEntity.getViewId());
        userRefundRespVo.setRefundPrice(consultationExtendEntity.getPrice());
        if (Objects.nonNull(servicePayBillEntity)){
            userRefundRespVo.setRefundNo(servicePayBillEntity.getOutRefundNo());
            userRefundRespVo.setRefundPrice(servicePayBillEntity.getRefundAmount());
        }
        return userRefundRespVo;
    }

    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<String> adminRefundConsultation(AdminRefundConsultationReqVo adminRefundConsultationReqVo) {

        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        java.text.SimpleDateFormat sdf =  new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ConsultationEntity consultationEntity = consultationMapper.selectById(adminRefundConsultationReqVo.getConsultationId());
        // Administrators may refund orders that are WAITING or FINISH; any other status is
        // rejected before a payment call is made.
        if (ConsultationOrderStatusEnum.WAITING.getValue().intValue() != consultationEntity.getStatus().intValue()
                && ConsultationOrderStatusEnum.FINISH.getValue().intValue() != consultationEntity.getStatus().intValue()){
            return returnFailure("当前订单不可申请退款");
        }
        // refundConsultation validates and sends the amount. Order columns change only after it
        // reports success, and a failure result is returned unchanged.
        ResultInfo<String> res = refundConsultation(consultationEntity.getViewId(), adminRefundConsultationReqVo.getRefundPrice());
        if (ReturnCodeEnum.SUCCEED.getValue().equals(res.getCode())){
            // The refund columns are written with the admin's reason and the current time before
            // the order is closed. cancelOrder's returned result is not checked, but an exception
            // from its close update propagates out of this transactional method.
            consultationMapper.updateConsultationRefund(adminRefundConsultationReqVo.getConsultationId(), adminRefundConsultationReqVo.getRefundReason(), "", 20, 0, sdf.format(new Date()));
            //关闭订单
            CancelOrderMdtVo cancelOrderMdtVo = new CancelOrderMdtVo();
            cancelOrderMdtVo.setCancelReason(adminRefundConsultationReqVo.getRefundReason());
            cancelOrderMdtVo.setOrderViewId(consultationEntity.getViewId());
            cancelOrderMdtVo.setCloserId(adminRefundConsultationReqVo.getCloserId());
            cancelOrderMdtVo.setCloserType(203);
            cancelOrder(cancelOrderMdtVo);
            return returnSucceed("退款成功");
        }else {
            return res;
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<String> adminAuditRefundConsultation(AdminAuditConsultationReqVo adminAuditConsultationReqVo) {

        ConsultationEntity consultationEntity = consultationMapper.selectById(adminAuditConsultationReqVo.getConsultationId());
        // An isAudit of 1 approves and refunds, 2 rejects, and any other value is a failure.
        // Approval is allowed only while the order is still WAITING, whereas the direct admin
        // refund also accepts FINISH.
        if (1 == adminAuditConsultationReqVo.getIsAudit()){
            if (ConsultationOrderStatusEnum.WAITING.getValue().intValue() != consultationEntity.getStatus().intValue()){
                return returnFailure("医生已接诊,不可进行退款");
            }
            ResultInfo<String> res = refundConsultation(consultationEntity.getViewId(), adminAuditConsultationReqVo.getRefundPrice());
            if (ReturnCodeEnum.SUCCEED.getValue().equals(res.getCode())){
                consultationMapper.updateConsultationRefund(adminAuditConsultationReqVo.getConsultationId(), "", "", 20, 1, "");
                //关闭订单
                CancelOrderMdtVo cancelOrderMdtVo = new CancelOrderMdtVo();
                // The cancel reason is the refund reason already stored on the order, because the
                // audit request carries none.
                cancelOrderMdtVo.setCancelReason(consultationEntity.getRefundReason());
                cancelOrderMdtVo.setOrderViewId(consultationEntity.getViewId());
                cancelOrderMdtVo.setCloserId(adminAuditConsultationReqVo.getCloserId());
                cancelOrderMdtVo.setCloserType(203);
                cancelOrder(cancelOrderMdtVo);
                return returnSucceed("同意退款成功");
            }else {
                return res;
            }
        } else if(2 == adminAuditConsultationReqVo.getIsAudit()){

            // Rejection writes the refuse reason with a different status value and makes no
            // payment call.
            consultationMapper.updateConsultationRefund(adminAuditConsultationReqVo.getConsultationId(), "", adminAuditConsultationReqVo.getRefuseReason(), 30, 1, "");
            return returnSucceed("拒绝退款成功");
        } else {
            return returnFailure("审核状态有误");
        }
    }

    public ResultInfo<String> refundConsultation(String orderViewId, BigDecimal refundPrice) {

        //查询该订单数据
        ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
        //查询该订单的扩展信息及支付信息
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        // The order and its extension row are loaded by viewId, and pay bills are matched by using
        // the viewId as the out-trade number. An order with no bill cannot be refunded.
        List<ServicePayBillEntity> servicePayBillEntityList = servicePayBillService.selectByOutTradeNo(orderViewId);
        if (Objects.isNull(servicePayBillEntityList) || servicePayBillEntityList.isEmpty()){
            return returnFailure("该订单不支持退款");
        }
        BigDecimal paidPrice = consultationExtendEntity.getPrice();
        // The amount must be positive and no more than the paid price. With 100.00 paid, 100.00
        // and 0.01 pass, while 0, a negative value or 100.01 fail. compareTo treats 100 and 100.00
        // as equal despite their different scales.
        if (refundPrice == null || paidPrice == null
                || refundPrice.signum() <= 0 || refundPrice.compareTo(paidPrice) > 0){
            return returnFailure("退款金额有误");
        }
        //获取商户秘钥
        ServicePayBillEntity servicePayBillEntity = servicePayBillEntityList.get(0);
        // Only the first pay bill is used. The merchant config found by that bill's app code
        // supplies the signing key and the app code in the notify URL.
        ServiceMerchantConfigEntity serviceMerchantConfigEntity = serviceMerchantConfigService.selectByAppCode(servicePayBillEntity.getAppCode());

        //请求退款接口
        RefundHttpVo refundHttpVo = new RefundHttpVo();
        // The pay channel, merchant code and apply code all come from that bill. The total sent is
        // the extension price, not an amount from the bill.
        refundHttpVo.setPayChannel(servicePayBillEntity.getPayChannel());
        refundHttpVo.setMchCode(servicePayBillEntity.getApplyCode());

        refundHttpVo.setOutTradeNo(servicePayBillEntity.getOutTradeNo());
        refundHttpVo.setDealTradeNo(servicePayBillEntity.getDealTradeNo());
        refundHttpVo.setTotalAmount(consultationExtendEntity.getPrice());
        refundHttpVo.setRefundAmount(refundPrice);

        // A fresh 32-character random nonce is set before signing, so each request is signed
        // differently.
        refundHttpVo.setNonceStr(StringUtil.getRandomString(32));
        // The pay service reports the final refund result to this callback URL; success below
        // means only that the refund was accepted.
        refundHttpVo.setRefundNotifyUrl(remoteCallAddressConfig.getPayCallbackAddress() +
                serviceMerchantConfigEntity.getAppCode() +
                "/cloud/consultation/api/order/pay/refundCallback");
        refundHttpVo.setApplyCode(servicePayBillEntity.getApplyCode());

        String[] str = {};
        // The request fields are collected into a map and signed with the merchant key. setSign
        // must come after every other setter, because a field set later would not be covered by
        // the signature.
        Map<String, String> map = SignUtil.getKeyAndValue(refundHttpVo);
        String sign = SignUtil.createSign(map, serviceMerchantConfigEntity.getApplyKey(), str);
        refundHttpVo.setSign(sign);

        String url = remoteCallAddressConfig.getPayHttpAddress()
                + "/trade/refund";
        String respStr = "";
        log.info("退款请求url是:{} http请求参数是:{}", url,JSON.toJSONString(refundHttpVo));
        // Any exception from the POST is logged and swallowed, leaving respStr empty so the code
        // check below reports failure.
        try {
            respStr = HttpUtils.doPost(url,JSON.toJSONString(refundHttpVo), Consts.UTF_8.name(), ContentType.APPLICATION_JSON.getMimeType());
        } catch (Exception e) {
            log.error("refundConsultation", e);
        }
        log.info("退款请求http请求返回:{}",respStr);
        JSONObject respJson = JSON.parseObject(respStr);
        // A missing body or a missing code gives null, which never equals the success value, so
        // the method returns failure.
        String code = respJson == null ? null : respJson.getString("code");

        //退款发起成功，等待接口回调
        if (ReturnCodeEnum.SUCCEED.getValue().equals(code)){
            return returnSucceed("退款成功");
        }else{
            return returnFailure("退款失败");
        }
    }

    /**
     * 描述：取消订单
     * @param cancelOrderMdtVo
     */
    public ResultInfo<String> cancelOrder(CancelOrderMdtVo cancelOrderMdtVo){
        // The order is looked up by viewId, and an unknown viewId returns a failure instead of
        // throwing.
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(cancelOrderMdtVo.getOrderViewId());
        if (consultationEntity == null){
            return returnFailure("orderViewId不正确");
        }
        // Status decides the outcome. CANCEL and RUNNING are refused with their own messages.
        // Values above 0 and below RUNNING are closed. Anything else, including 0 and values above
        // RUNNING, fails. The status is unboxed to int, so a null status throws.
        int status = consultationEntity.getStatus();
        if (status == OrderStatusEnum.CANCEL.getValue()){
            return returnFailure("该订单已取消,请勿重复取消");
        }else if (status == OrderStatusEnum.RUNNING.getValue()){
            return returnFailure("进行中的订单不能取消");
        }else if (status > 0 && status < OrderStatusEnum.RUNNING.getValue()){
            // The close update runs first and throws when a row is not updated, so no message is
            // pushed for an order that was not closed.
            updateOrderForClose(cancelOrderMdtVo, consultationEntity);
            try {
                // The push goes through the self proxy so it runs asynchronously. Any exception is
                // logged here, so a push problem never undoes the closed order.
                self.messagePush(consultationEntity);
            }catch (Exception e){
                log.error(e.getMessage());
            }

        }else {
            return returnFailure("多学科取消订单失败");
        }
        return returnSucceed("修改成功");
    }

    /**
     * 描述：更新多学科订单主表、扩展表关闭状态
     * @param cancelOrderMdtVo
     * @param consultationEntity
     */
    @Transactional(rollbackFor = Exception.class)
    void updateOrderForClose(CancelOrderMdtVo cancelOrderMdtVo,ConsultationEntity consultationEntity){
        // One formatted timestamp serves as the close time written to the main row.
        String closeTime = DateTimeUtil.formatTime(new Date(),"yyyy-MM-dd HH:mm:ss");
        //1、更新主表
        int i = consultationService.updateOrderStatusByOrderIdAndClose(consultationEntity.getId(), closeTime);
        if (i == 0){
            log.error("多学科取消订单主表修改失败,入参:{}",cancelOrderMdtVo.toString());
            throw new RuntimeException();
        }
        //2、更新扩展表
        int j = consultationExtendService.updateCloseIdAndCloseTypeAndCloseReason(cancelOrderMdtVo.getCloserId(),cancelOrderMdtVo.getCloserType(),cancelOrderMdtVo.getCancelReason(), consultationEntity.getId());
        // The extension row receives the closer id, closer type and reason. A zero count throws
        // after the main row was already updated, and the exception propagates to cancelOrder's
        // caller.
        if (j == 0){
            log.error("多学科取消订单扩展表修改失败,入参:{}",cancelOrderMdtVo.toString());
            throw new RuntimeException();
        }
    }

    /**
     * 描述：消息推送
     * @param consultationEntity
     */
    @Async
    public void messagePush(ConsultationEntity consultationEntity){
        //消息推送
        try {
            // The refund reason stored on the entity is sent with the message. Exceptions are
            // logged, not rethrown, because this runs apart from the request that triggered it.
            webAndAppMessageManager.refundOfConsultationSendMessage(consultationEntity,consultationEntity.getRefundReason());
        } catch (Exception e) {
            log.error("多学科退款订单推送失败:{}", e.getMessage());
        }
    }

    /**
     * 描述：筛选会诊
     * @param mdtReqVO
     */
    public ResultInfo<List<MdtHosManageOrderVo>> listConsultation(ManagerMdtReqVO mdtReqVO) {
        // Reuses the hospital order query, including its permission check and PageHelper paging,
        // and keeps only the converted rows.
        ResultInfo<DoctorOrderConsultationVo> resultInfo = queryHospitalManageOrderByHospitalId(mdtReqVO);
        // Only a FAILURE code is passed on, with the original message.
        if (resultInfo.getCode().equals(ReturnCodeEnum.FAILURE.getValue())){
            return returnFailure(resultInfo.getMsg());
        }
        // A success without data, as when the node has no orders, becomes an empty list.
        List<MdtHosManageOrderVo> result = resultInfo.getData() == null ? new ArrayList<>() : resultInfo.getData().getHosManageOrderDtoList();
        return returnSucceed(result,"医院管理后台管理订单成功");
    }

}
