/*
 * Builds paged lists of consultation orders for two audiences. One is a management view limited to
 * a node's hospitals and to the user's permissions. The other is a doctor's own orders. Both set
 * PageHelper paging just before the service query. Each returned entity is then turned into a view
 * object by joining its extension record, its report and, where needed, remote lookups. PageHelper
 * pages only the next query on the thread, so the service call must follow startPage with no other
 * query in between.
 */
package com.eltavel.manage.consultation;
import com.eltavel.common.ResultInfo;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.bo.consultation.HosManageOrderDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.vo.consultation.AppOrderListVo;
import com.eltavel.pojo.vo.consultation.OrganizationResVO;
import com.eltavel.remotecall.IhosBaseDataRemote;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.CommonUtils;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.framework.response.BaseResponse;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean that extends BaseController to reuse its returnSucceed and returnFailure
 * wrappers and its pumpPermission call.
 */
@Slf4j
@Service
public class ConsultationManager extends BaseController {
    @Autowired
    private ConsultationService consultationService;




    /**
     * Maps a hospital id to the node appCode it belongs to, so a row can show whether its expert's
     * hospital sits in the querying node.
     */
    @Autowired
    private RemoteManage remoteManage;

    @Autowired
    private PatientCaseInfoService patientCaseInfoService;

    @Autowired
    private CommonService commonService;

    @Autowired
    private ConsultationReportService consultationReportService;

    @Autowired
    private ConsultationExtendService consultationExtendService;


    /**
     * Gives the organisations under a node appCode; their ids are the hospital scope used when the
     * user may see all hospitals.
     */
    @Autowired
    private IhosBaseDataRemote ihosBaseDataRemote;

    /**
     * 综合管理平台查询医院会诊订单
     * @param appCode       节点码
     * @param userId        用户id
     * @param pageIndex     页数
     * @param pageSize      每页条数
     * @param search        搜索条件
     * @param beginTime     开始时间
     * @param endTime       结束时间
     * @param depName       科室
     * @param status        订单状态
     * @param isSponsor     订单类型
     * @param applicationChannels 申请渠道
     * @return
     */
    public ResultInfo<List<HosManageOrderDto>> queryHospitalManageOrderByHospitalId(String appCode, String userId, Integer pageIndex,
                                                                                    Integer pageSize, String search, String beginTime, String endTime, String depName,
                                                                                    Integer status, Integer isSponsor, Integer applicationChannels) {
        int total = 0;
        // A bare day is widened to its first second here and endTime to its last second, so both
        // end days fall fully inside the range.
        if (StringUtil.isNotEmpty(beginTime)) {
            beginTime = beginTime + " 00:00:00";
        }
        if (StringUtil.isNotEmpty(endTime)) {
            endTime = endTime + " 23:59:59";
        }

        log.info("综合管理平台从前端获取的appCode是{}=====userId是:{}", appCode, userId);

        //得到当前节点下的所有的医院
        List<OrganizationResVO> nodeOrganInfosList = ihosBaseDataRemote.getNodeOrganInfos(appCode);
        // Starts with every hospital under the node; the "-1" permission branch below searches
        // exactly this list.
        List<Long> hospitalIds = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(nodeOrganInfosList)) {
            for (OrganizationResVO organizationVo : nodeOrganInfosList) {
                // Organisation ids arrive as strings; a non-numeric one throws
                // NumberFormatException and stops the whole query.
                hospitalIds.add(Long.valueOf(Long.parseLong(organizationVo.getOrganId())));
            }
        }
        log.info("该节点下的所有的医院是:{}",hospitalIds.toString());
        //获取当前用户可以查看的医院ID
        BaseResponse<String> stringBaseResponse = pumpPermission(appCode, userId);
        // The permission data is read as either "-1", meaning all hospitals of the node, or a
        // comma-separated list of hospital ids. A failed code or blank data skips this block and
        // ends in the failure result.
        if (ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(stringBaseResponse.getCode()) && !StringUtil.isBlank(stringBaseResponse.getData())) {
            List<ConsultationEntity> consultationEntityList = null;
            // Paging is armed here and consumed by the service query in whichever branch runs
            // next.
            PageHelper.startPage(pageIndex, pageSize);
            String hospitalIdsStr = stringBaseResponse.getData();
            if (StringUtil.isEmpty(hospitalIdsStr)) {
                consultationEntityList = null;
                // 没有医院权限
            }else if(StringUtil.isNotEmpty(hospitalIdsStr) && !hospitalIdsStr.equals("-1")){
                // Replaces the node's hospitals with the permitted ids and trims spaces, so " 12,
                // 34" becomes [12, 34]; a non-numeric piece throws.
                hospitalIds = Arrays.asList(hospitalIdsStr.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
                consultationEntityList = consultationService.getConsultationEntityListApplyByHosId(hospitalIds,search,beginTime,endTime,depName,status,isSponsor,applicationChannels);
            }else {
                //拥有全部权限
                consultationEntityList = consultationService.getConsultationEntityListApplyByHosId(hospitalIds,search,beginTime,endTime,depName,status,isSponsor,applicationChannels);
            }
            // An empty page returns success with only a message and no list.
            if (CollectionUtils.isEmpty(consultationEntityList)) {
                log.info("======综合管理平台查询节点为:{}没有订单=======", appCode);
                return returnSucceed("此节点无订单");
            }
            // PageInfo reads the total row count PageHelper attached to the returned page, not
            // just this page's size.
            PageInfo<ConsultationEntity> pageInfo = new PageInfo<>(consultationEntityList);
            ArrayList<HosManageOrderDto> list = new ArrayList<>();
            for (ConsultationEntity consultationEntity : consultationEntityList) {
                // One extension lookup per order supplies the price, the patient's sex, age and
                // phone.
                ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                HosManageOrderDto hosManageOrderDto = new HosManageOrderDto();
                hosManageOrderDto.setOrderId(consultationEntity.getId());
                hosManageOrderDto.setOrderCreateTime(consultationEntity.getCreateTime().toString());
                String format = DateTimeUtil.formatTime(consultationEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                hosManageOrderDto.setOrderCreateTimeStr(format);
                hosManageOrderDto.setOrderViewId(consultationEntity.getViewId());
                hosManageOrderDto.setOrderStatus(consultationEntity.getStatus());
                hosManageOrderDto.setOrderType(consultationEntity.getType());
                hosManageOrderDto.setConsultationDate(consultationEntity.getConsultationDate());
                hosManageOrderDto.setConsultationTime(consultationEntity.getConsultationTime());
                hosManageOrderDto.setBeginTime(consultationEntity.getBeginTime());
                hosManageOrderDto.setFinishTime(consultationEntity.getFinishTime());
                hosManageOrderDto.setAcceptTime(consultationEntity.getAcceptTime());
                hosManageOrderDto.setCloseTime(consultationEntity.getClosedTime());
                hosManageOrderDto.setOrderPrice(consultationExtendEntity.getPrice());
                hosManageOrderDto.setOrderApplicationChannels(consultationEntity.getApplicationChannels());
                hosManageOrderDto.setGroupId(consultationEntity.getGroupId());
                hosManageOrderDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
                //根据专家所属医院判断订单是否由本节点接收
                if (consultationEntity.getStatus().intValue() >= OrderStatusEnum.WAIT_DISTRIBUTION.getValue().intValue() &&
                        consultationEntity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue() &&
                        consultationEntity.getExpertHospitalId().longValue() != 0L) {
                    // Remote lookup per qualifying row: 2 when the expert hospital's appCode
                    // matches the caller's appCode, ignoring case, which marks the order as
                    // received by this node; otherwise 1.
                    String expertAppCode = remoteManage.getAppCodeByHospitalId(consultationEntity.getExpertHospitalId().intValue());
                    log.info("viewId:{}....expertAppCode:{}",consultationEntity.getViewId(), expertAppCode);
                    if (appCode.equalsIgnoreCase(expertAppCode)) {
                        hosManageOrderDto.setIsApply(2);
                    } else {
                        hosManageOrderDto.setIsApply(1);
                    }
                }
                hosManageOrderDto.setOrderNum(total);
                hosManageOrderDto.setPatientId(consultationEntity.getPatientId());
                hosManageOrderDto.setPatientName(consultationEntity.getPatientName());
                hosManageOrderDto.setPatientSex(consultationExtendEntity.getPatientSex());
                hosManageOrderDto.setPatientAge(consultationExtendEntity.getPatientAge());
                hosManageOrderDto.setDocId(consultationEntity.getDoctorId());
                hosManageOrderDto.setDocName(consultationEntity.getDoctorName());
                hosManageOrderDto.setDocDepName(consultationEntity.getDoctorDepName());
                hosManageOrderDto.setDoctorHospitalId(consultationEntity.getDoctorHospitalId());
                hosManageOrderDto.setDocHosName(consultationEntity.getDoctorHosName());
                // Missing expert fields become 0L or empty strings, so these DTO fields never
                // carry null.
                hosManageOrderDto.setExpertId(consultationEntity.getExpertId() == null ? 0L : consultationEntity.getExpertId().longValue());
                hosManageOrderDto.setExpertName(consultationEntity.getExpertName() == null ? "" : consultationEntity.getExpertName());
                hosManageOrderDto.setExpertDepName(consultationEntity.getExpertDeptName() == null ? "" : consultationEntity.getExpertDeptName());
                hosManageOrderDto.setExpertHosName(consultationEntity.getExpertHosName() == null ? "" : consultationEntity.getExpertHosName());
                hosManageOrderDto.setExpertHospitalId(consultationEntity.getExpertHospitalId());
                // Every row carries the overall total, not its position. For example, 57 matching
                // orders at page size 10 give orderNum 57 on each of the 10 rows.
                hosManageOrderDto.setOrderNum(Integer.parseInt(String.valueOf(pageInfo.getTotal())));
                // isReport becomes 1 only for finished orders whose report has status 1; all other
                // rows leave it unset.
                if (consultationEntity.getStatus().intValue() == OrderStatusEnum.FINISH.getValue().intValue()) {
                    ConsultationReportEntity consultationReport = consultationReportService.queryConsultationReportEntityByViewId(consultationEntity.getViewId());
                    if (consultationReport != null && consultationReport.getStatus() == 1) {
                        hosManageOrderDto.setIsReport(1);
                    }
                }
                //手机号脱敏
                hosManageOrderDto.setPatientTel(CommonUtils.mobileEncrypt(consultationExtendEntity.getPatientPhone()));
                list.add(hosManageOrderDto);
            }
            return returnSucceed(list, "医院管理后台管理订单成功");
        }
        // Reached when the permission call failed or returned blank data.
        return returnFailure("此用户没有配置查看订单的权限!");
    }


    /**
     * 医生接口-- 我的会诊订单列表（分页）
     * @param docorId
     * @param produces
     * @return
     */
    public List<AppOrderListVo> getAppOrderList(Long docorId,List<Integer> produces,List<Integer> orderStatus,List<Integer> orderTypes,String searchParam,Integer pageIndex,Integer pageSize,List<Integer> reportStatus){

        // Returned as is, empty, when the filters can match nothing or the query finds no orders.
        List<AppOrderListVo> appOrderListVos = new ArrayList<>();
        List<ConsultationEntity> list = null;
        //分页设置
        PageHelper.startPage(pageIndex,pageSize);

        // With a report filter present, any status filter is cut down to status 40 alone. If 40
        // was not asked for, the pair can match nothing, so an empty list returns without
        // querying. For example, [30, 40] becomes [40] and [30] returns empty. The caller's
        // orderStatus list is changed in place.
        if(CollectionUtils.isNotEmpty(reportStatus)){
            if(CollectionUtils.isNotEmpty(orderStatus)){
                if(orderStatus.contains(40)){
                    orderStatus.clear();
                    orderStatus.add(Integer.valueOf(40));
                }else{
                    return appOrderListVos;
                }
            }
        }
        if(CollectionUtils.isNotEmpty(reportStatus)){
            if(CollectionUtils.isEmpty(orderStatus)){
                if (reportStatus.contains(0)) {
                    orderStatus.add(Integer.valueOf(40));
                }
            }
        }
        // Only a single-element produces equal to TYPE_APPLY or TYPE_RECEIVE narrows the side.
        // Null, empty, two elements or any other value queries TYPE_ALL.
        if(produces !=null && produces.size()==1 && produces.get(0).equals(ConsultationConstant.TYPE_APPLY)){
            list = consultationService.getAppOrderList(docorId,ConsultationConstant.TYPE_APPLY,orderStatus,orderTypes,searchParam,reportStatus);
        }else if(produces !=null && produces.size()==1 && produces.get(0).equals(ConsultationConstant.TYPE_RECEIVE)){
            list = consultationService.getAppOrderList(docorId,ConsultationConstant.TYPE_RECEIVE,orderStatus,orderTypes,searchParam,reportStatus);
        }else {
            list = consultationService.getAppOrderList(docorId,ConsultationConstant.TYPE_ALL,orderStatus,orderTypes,searchParam,reportStatus);
        }
        if(CollectionUtils.isNotEmpty(list)){
            for(ConsultationEntity entity : list){
                // Per-order extension lookup for the patient's age and sex.
                ConsultationExtendEntity  consultationExtendEntity = consultationExtendService.queryByConsultationId(entity.getId());
                AppOrderListVo appOrderListVo = new AppOrderListVo();
                appOrderListVo.setPatientName(entity.getPatientName());
                appOrderListVo.setPatientAge(consultationExtendEntity.getPatientAge());
                appOrderListVo.setPatientSex(consultationExtendEntity.getPatientSex());
                appOrderListVo.setOrderStatus(entity.getStatus());
                // Procedure depends only on whether the requesting doctor is the order's doctor
                // (APPLY) or not (RECEIVE), whatever produces asked for.
                Integer procedure = entity.getDoctorId().equals(docorId) ? ConsultationConstant.TYPE_APPLY : ConsultationConstant.TYPE_RECEIVE;
                appOrderListVo.setProcedure(procedure);
                appOrderListVo.setOrderId(entity.getId());
                appOrderListVo.setOrderViewId(entity.getViewId());
                appOrderListVo.setOrderType(entity.getType());


                //会议id groupId 为空补偿机制
                String groupId = "";
                // Orders at or past WAITING, not cancelled and with no group id get a chat group
                // created while the list is built. A tencentRong of "1" or "2" picks which
                // CommonService creator runs.
                if(entity.getStatus() >=OrderStatusEnum.WAITING.getValue() && entity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue()
                        && StringUtil.isEmpty(entity.getGroupId())){

                    // Each order missing a group id is logged by id before creation is tried.
                    log.info("订单列表groupId补偿机制,订单id是:"+entity.getId());
                    // Any exception from group creation is logged and swallowed, so groupId stays
                    // "" and the rest of the list is still built.
                    try {
                        /**
                         * 群组创建
                         *
                         */
                        Map<String, String> map = new HashMap<>();
                        if (entity.getTencentRong().toString().equals("1")) {
                            map = commonService.creatRongCloudGroup(entity.getId());
                        }
                        if (entity.getTencentRong().toString().equals("2")) {
                            map = commonService.tencentCreatRongCloudGroup(entity);

                        }
                        // When tencentRong is neither "1" nor "2", the map stays empty and groupId
                        // becomes null.
                        groupId = map.get("groupId");
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                    }
                }else {
                    groupId = entity.getGroupId();
                }
                // The new id is written onto the in-memory entity first, and the view object then
                // reads it from there.
                entity.setGroupId(groupId);
                appOrderListVo.setGroupId(entity.getGroupId());
                appOrderListVo.setTencentRong(entity.getTencentRong());
                appOrderListVo.setApplicationChannal(entity.getApplicationChannels());
                // closeTime is copied only when present, so open orders leave it unset.
                if (StringUtil.isNotEmpty(entity.getClosedTime())){
                    appOrderListVo.setCloseTime(entity.getClosedTime());
                }
                appOrderListVo.setCreateTime(DateTimeUtil.formatTime(entity.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                appOrderListVo.setUpdateTime(DateTimeUtil.formatTime(entity.getUpdateTime(),"yyyy-MM-dd HH:mm:ss"));
                ConsultationReportEntity consultationReportEntity = consultationReportService.queryConsultationReportEntityByViewId(entity.getViewId());
                // isHaveReport depends only on whether a report row exists. reportStatus is copied
                // only in that case, so orders with no report leave it unset.
                Integer isHaveReport = consultationReportEntity==null?ConsultationConstant.NO_REPORT:ConsultationConstant.HAVE_REPORT;
                appOrderListVo.setIsHaveReport(isHaveReport);
                if(consultationReportEntity!=null&&ConsultationConstant.HAVE_REPORT.equals(isHaveReport)){
                	appOrderListVo.setReportStatus(consultationReportEntity.getStatus());
                }
                appOrderListVo.setDoctorName(entity.getDoctorName());
                appOrderListVo.setDoctorDeptName(entity.getDoctorDepName());
                appOrderListVo.setDoctorHosName(entity.getDoctorHosName());
                appOrderListVo.setDoctorId(entity.getDoctorId());
                String mainSuit ="";
                // A dynamicId longer than 10 characters takes the chief complaint from
                // patientCaseMainSuit; otherwise it is read from the case record found by caseId.
                if(StringUtil.isNotEmpty(entity.getDynamicId()) && entity.getDynamicId().length()>10){
                    mainSuit = this.patientCaseMainSuit(entity.getDynamicId());
                }else {
                    mainSuit = patientCaseInfoService.selectPatientCaseInfoById(entity.getCaseId()).getMainSuit();
                }
                appOrderListVo.setMainSuit(mainSuit);
                // Expert names fall back to "" when empty, so the view never shows null for them.
                String expertName = StringUtil.isNotEmpty(entity.getExpertName())? entity.getExpertName() : "";
                appOrderListVo.setExpertName(expertName);
                String expertDeptName = StringUtil.isNotEmpty(entity.getExpertDeptName())? entity.getExpertDeptName() : "";
                String expertHosName = StringUtil.isNotEmpty(entity.getExpertHosName())? entity.getExpertHosName() : "";
                appOrderListVo.setExpertDeptName(expertDeptName);
                appOrderListVo.setExpertHosName(expertHosName);
                // Start and end times likewise default to "" rather than null.
                String beginTime = StringUtil.isNotEmpty(entity.getBeginTime())? entity.getBeginTime() : "";
                appOrderListVo.setStartTime(beginTime);
                String endTime = StringUtil.isNotEmpty(entity.getFinishTime())? entity.getFinishTime() : "";
                appOrderListVo.setEndTime(endTime);
                String consultationDate = StringUtil.isNotEmpty(entity.getConsultationDate())? entity.getConsultationDate() : "";
                String consultationTime = StringUtil.isNotEmpty(entity.getConsultationTime())? entity.getConsultationTime() : "";
                // consultationTime is set only when both date and time are present, joined by one
                // space; if either is missing it stays unset.
                if(StringUtil.isNotEmpty(consultationDate) && StringUtil.isNotEmpty(consultationTime)){
                    appOrderListVo.setConsultationTime(consultationDate + " " + consultationTime);
                }
                appOrderListVos.add(appOrderListVo);
            }
        }
        // Row order follows the service query's order, since rows are appended one per entity.
        return appOrderListVos;
    }

}
