/*
 * Turns consultation order rows into view objects for several order lists (hospital management,
 * per-status data, the doctor app, MDT hospital lists, a super-admin list, WeChat) and into report
 * DTOs. Most builders loop over the given orders. They copy fields and fill gaps from mappers
 * (extend row, bill, operation log, report, MDT expert rows, case record) and from remote calls
 * (app code per hospital, patient info, dynamic medical record). Shared helpers do the common
 * parts: setMdtInfo fills the expert summary and report-upload flag by reflection, and it needs
 * isMDT (and, for transfer orders, the expert name fields) set on the target first.
 * patientCaseMainSuit pulls the chief complaint out of a remote record, and buildOrderInfo and
 * buildPersonInfo fill MdtReportDto. The class holds no mutable state besides its injected beans,
 * so calls do not depend on each other.
 */
package com.eltavel.manage.mdtconsultation;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ReflectUtil;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.dao.allocation.BillInfoMapper;
import com.eltavel.dao.consultation.ConsultationExtendMapper;
import com.eltavel.dao.consultation.ConsultationMdtMapper;
import com.eltavel.dao.consultation.ConsultationReportMapper;
import com.eltavel.dao.consultation.OperationLogMapper;
import com.eltavel.dao.patient.PatientCaseInfoMapper;
import com.eltavel.enums.AllocationStatusEnum;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.ConfigurationEnum;
import com.eltavel.enums.ExpertReportEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.manage.consultation.RemoteManage;
import com.eltavel.pojo.bo.consultation.ConsulationEntityDto;
import com.eltavel.pojo.entity.allocation.BillInfo;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportEntity;
import com.eltavel.pojo.entity.consultation.MdtConsultationEntity;
import com.eltavel.pojo.entity.consultation.OperationLogEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.consultation.AppOrderListVo;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtHosManageOrderVo;
import com.eltavel.pojo.vo.mdtconsultation.MdtListReqVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtOrderDataVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtReportDto;
import com.eltavel.pojo.vo.mdtconsultation.MdtWeChatListVo;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.util.CommonUtils;
import com.eltavel.util.CompleteUtils;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.MdtUtil;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalEntityVo;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.PatientDynamicMedicalIdVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/*
订单业务处理，订单处理结果VO、订单结果核心处理类
 */


@Service
public class ConsultationOrderProcess {
    private static final Logger log = LoggerFactory.getLogger(ConsultationOrderProcess.class);


    /**
     * Gives the extend row per order id (price, video time, patient sex, age, id card and phones);
     * the manager, MDT hospital, super-admin and WeChat builders read it without a null check, so
     * each order passed to them must have one.
     */
    @Autowired
    private ConsultationExtendMapper consultationExtendMapper;

    /**
     * Reads MDT expert rows by order view id: one doctor's row, the full row list, and the expert
     * names that setMdtInfo joins.
     */
    @Autowired
    private ConsultationMdtMapper consultationMdtMapper;

    /**
     * Looks up reports by view id: a single report for one order, or every report of an MDT order
     * for the count check in setMdtInfo.
     */
    @Autowired
    private ConsultationReportMapper consultationReportMapper;

    /**
     * Maps a hospital id to its app code for the isApply decision in processManagerOrder.
     */
    @Autowired
    private RemoteManage remoteManage;

    /**
     * Holds the quality-control log whose comma-separated text becomes the not-qualified reasons
     * in processConsultation.
     */
    @Autowired
    private OperationLogMapper operationLogMapper;

    /**
     * Gives the bill per order id; its assign status drives isAssign.
     */
    @Autowired
    private BillInfoMapper billInfoMapper;

    /**
     * Fetches a dynamic medical record by id; patientCaseMainSuit reads the chief complaint out of
     * its JSON detail.
     */
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;

    //患者病历
    @Autowired
    private PatientCaseInfoMapper patientCaseInfoMapper;

    //远程
    @Autowired
    private PatientInfoRemote patientInfoRemote;






    /**
     * 处理订单信息vo
     * */
    public List<MdtHosManageOrderVo> processManagerOrder(List<MdtConsultationEntity> consultationEntityList, String appCode) {
        // Builds one MdtHosManageOrderVo per order, in input order, with one extend lookup, one
        // setMdtInfo call and at most one remote app-code lookup per order; an empty list gives an
        // empty result. appCode is the caller's app code and is compared with the expert
        // hospital's.
        List<MdtHosManageOrderVo> mdtHosManageOrderVoList = new ArrayList<>();
        for (MdtConsultationEntity consultation : consultationEntityList) {
            //获取标记单信息
            ConsultationExtendEntity consultationExtend = consultationExtendMapper.queryByConsultationId(consultation.getId());
            //组装医院信息
            MdtHosManageOrderVo manageOrder = new MdtHosManageOrderVo();
            // isMDT is set before setMdtInfo runs further down, because that helper reads it by
            // reflection and branches on 1 or 0; for non-MDT orders it also reads the expert name,
            // department and hospital fields set below.
            manageOrder.setIsMDT(MdtUtil.decideMdtDataType(consultation.getApplicationChannels()));
            manageOrder.setOrderId(consultation.getId());
            manageOrder.setOrderCreateTimeStr(DateUtil.format(consultation.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            manageOrder.setOrderViewId(consultation.getViewId());
            manageOrder.setOrderStatus(consultation.getStatus());
            manageOrder.setOrderType(consultation.getType());
            manageOrder.setConsultationDate(CompleteUtils.judgeAvailableString(consultation.getConsultationDate()));
            manageOrder.setConsultationTime(CompleteUtils.judgeEmptyString(consultation.getConsultationTime()));
            manageOrder.setBeginTime(consultation.getBeginTime());
            manageOrder.setFinishTime(consultation.getFinishTime());
            manageOrder.setAcceptTime(consultation.getAcceptTime());
            manageOrder.setCloseTime(consultation.getClosedTime());
            manageOrder.setOrderPrice(consultationExtend.getPrice());
            manageOrder.setOrderApplicationChannels(consultation.getApplicationChannels());
            manageOrder.setGroupId(consultation.getGroupId());
            manageOrder.setOrderUpdateTime(consultation.getUpdateTime());
            manageOrder.setOrderVideoTime(consultationExtend.getVideoTime());
            //分配描述
            manageOrder.setDistributionDescribe(consultation.getDistributionDescribe());
            // 审核时间
            manageOrder.setAuditTime(consultation.getAuditTime());

            //患者
            manageOrder.setPatientId(consultation.getPatientId());
            manageOrder.setPatientName(consultation.getPatientName());
            manageOrder.setPatIdCard(consultationExtend.getPatientIdCard());
            manageOrder.setPatientSex(consultationExtend.getPatientSex());
            manageOrder.setPatientAge(consultationExtend.getPatientAge());

            //转诊医生
            manageOrder.setDocId(consultation.getDoctorId());
            manageOrder.setDocName(consultation.getDoctorName());
            manageOrder.setDocDepName(consultation.getDoctorDepName());
            manageOrder.setDoctorHospitalId(consultation.getDoctorHospitalId());
            manageOrder.setDocHosName(consultation.getDoctorHosName());

            //专家
            manageOrder.setExpertId(CompleteUtils.judgeNullLong(consultation.getExpertId()));
            manageOrder.setExpertName(CompleteUtils.judgeEmptyString(consultation.getExpertName()));
            manageOrder.setExpertDepName(CompleteUtils.judgeEmptyString(consultation.getExpertDeptName()));
            manageOrder.setExpertDeptName(CompleteUtils.judgeEmptyString(consultation.getExpertDeptName()));
            manageOrder.setExpertHosName(CompleteUtils.judgeEmptyString(consultation.getExpertHosName()));
            manageOrder.setExpertHospitalId(consultation.getExpertHospitalId());

            //电话（加密）
            manageOrder.setPatientTel(CommonUtils.mobileEncrypt(consultationExtend.getPatientPhone()));
            manageOrder.setDocTel(CommonUtils.mobileEncrypt(consultationExtend.getDoctorPhone()));
            manageOrder.setExpertTel(CommonUtils.mobileEncrypt(consultationExtend.getExpertPhone()));
            // 退款标识
            manageOrder.setIsRefund(consultation.getIsRefund());
            // 退款状态
            manageOrder.setRefundStatus(consultation.getRefundStatus());

            //MDT获取专家名称，拼接
            setMdtInfo(manageOrder,consultation.getViewId());

            //专家医院与当前应用一致为2，否则为1
            if (consultation.getStatus().intValue() >= OrderStatusEnum.WAIT_DISTRIBUTION.getValue().intValue()
                    && consultation.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue()
                    && consultation.getExpertHospitalId().longValue() != 0L) {
                // Runs only when the status is at or past WAIT_DISTRIBUTION, is not CANCEL and the
                // expert hospital id is non-zero; that id and appCode must be non-null here.
                // Example: expert hospital 12 whose app code equals appCode ignoring case gives
                // isApply 2, any other code gives 1, and orders that fail the guard are given no
                // isApply value.
                String expertAppCode = remoteManage.getAppCodeByHospitalId(consultation.getExpertHospitalId().intValue());
                if (appCode.equalsIgnoreCase(expertAppCode)) {
                    manageOrder.setIsApply(2);
                } else {
                    manageOrder.setIsApply(1);
                }
            }
            mdtHosManageOrderVoList.add(manageOrder);
        }
        return mdtHosManageOrderVoList;
    }


    /**
     * process consultation
     * */
    public List<MdtOrderDataVO> processConsultation( List<MdtOrderDataVO> consultationEntities) {
        // Unlike the other builders, this one updates the VOs it receives and returns them in a
        // new list; null or empty input returns an empty list.
        List<MdtOrderDataVO>  mdtOrderDataVOS = new ArrayList<>();
        if (CollectionUtils.isEmpty(consultationEntities)){
            return mdtOrderDataVOS;
        }

        for ( MdtOrderDataVO orderDataVO : consultationEntities){
            // Set first, because setMdtInfo at the end of the loop reads isMDT by reflection.
            orderDataVO.setIsMDT(MdtUtil.decideMdtDataType(orderDataVO.getApplicationChannal()));
            if (OrderStatusEnum.FINISH.getValue().equals(orderDataVO.getOrderStatus()) &&
                    //会诊已完成且质控未通过
                    BaseStatusEnum.STATUS_INVALID.getValue().equals(orderDataVO.getQualified())) {
                //查询未通过的内容
                OperationLogEntity logEntity = operationLogMapper.getByBusinessCodeAndOrderViewId(ConfigurationEnum.VIDEO_VIWE.getValue(), orderDataVO.getOrderViewId());
                // The log row is found by the VIDEO_VIWE business code and the order view id; only
                // finished orders whose qualified flag equals STATUS_INVALID reach this lookup.
                if (logEntity != null && StringUtil.isNotBlank(logEntity.getRecordLog())){
                    // Splits on commas and drops pieces that are blank after trimming, but the
                    // pieces it keeps are not trimmed: "a,,b" gives [a, b] while "a, b" gives [a,
                    // " b"].
                    List<String> notQualifiedReson = Arrays.asList(logEntity.getRecordLog().split(",")).stream().
                            filter((s) -> s.trim().length() > 0 )
                            .collect(Collectors.toList());
                    orderDataVO.setNotQualifiedReson(notQualifiedReson);
                }
            }
            //是否定向  1：是  0：否
            orderDataVO.setIsAssign(0);
            // isAssign starts at 0 and becomes 1 only when a bill exists for the order and its
            // assign status is HAVE_ALLOCATED; the order id goes through Long.valueOf, so a null
            // id throws.
            BillInfo billInfo= billInfoMapper.getByOrderId(Long.valueOf(orderDataVO.getOrderId()));
            if (billInfo != null && AllocationStatusEnum.HAVE_ALLOCATED.getValue().equals(billInfo.getAssignStatus())){
                orderDataVO.setIsAssign(1);
            }

            //电话（加密）
            orderDataVO.setPatientPhone(CommonUtils.mobileEncrypt(orderDataVO.getPatientPhone()));
            orderDataVO.setDoctorPhone(CommonUtils.mobileEncrypt(orderDataVO.getDoctorPhone()));

            // 设置MDT专家信息及报告状态
            setMdtInfo(orderDataVO,orderDataVO.getOrderViewId());

            mdtOrderDataVOS.add(orderDataVO);
        }
        return mdtOrderDataVOS;
    }

    /**
     * 处理订单列表
     * */
    public List<AppOrderListVo> processAppOrderList(List<ConsultationEntity> consultationEntities, Map<Long, ConsultationExtendEntity> extendEntityMap,
                                                    Map<String, ConsultationReportEntity> reportEntityMap, Map<String, ConsultationMdtEntity> mdtEntityMap, Long doctorId) {
        // extendEntityMap is keyed by order id, while reportEntityMap and mdtEntityMap are keyed
        // by view id; an order with no entry in a map leaves the matching fields unset. doctorId
        // is the viewing doctor and is compared with each order's doctor.
        List<AppOrderListVo> appOrderListVos = new ArrayList<>();
        for (ConsultationEntity entity : consultationEntities) {
            AppOrderListVo appOrderListVo = new AppOrderListVo();
            appOrderListVo.setIsMDT(MdtUtil.decideMdtDataType(entity.getApplicationChannels()));
            appOrderListVo.setPatientName(entity.getPatientName());
            ConsultationExtendEntity extendEntity = extendEntityMap.get(entity.getId());
            if (Objects.nonNull(extendEntity)) {
                appOrderListVo.setPatientAge(extendEntity.getPatientAge());
                appOrderListVo.setPatientSex(extendEntity.getPatientSex());
            }
            appOrderListVo.setOrderStatus(entity.getStatus());
            ConsultationMdtEntity consultationMdtEntity = mdtEntityMap.get(entity.getViewId());
            if (Objects.nonNull(consultationMdtEntity)) {
                // mdt且专家已接诊
                if (consultationMdtEntity.getStatus().equals(OrderStatusEnum.MDT_IS_ACCEPTS.getValue())) {
                    // WAITING_OTHER replaces the stored status when this order's MDT row is accepted. The
                    // row's status must be non-null for the check above.
                    appOrderListVo.setOrderStatus(OrderStatusEnum.WAITING_OTHER.getValue());
                }
            }
            //订单流程
            Integer procedure = entity.getDoctorId().equals(doctorId) ? ConsultationConstant.TYPE_APPLY : ConsultationConstant.TYPE_RECEIVE;
            // TYPE_APPLY when the viewing doctor is the order's doctor, otherwise TYPE_RECEIVE;
            // the order's doctorId must be non-null for the equals call above.
            appOrderListVo.setProcedure(procedure);

            appOrderListVo.setOrderId(entity.getId());
            appOrderListVo.setOrderViewId(entity.getViewId());
            appOrderListVo.setOrderType(entity.getType());
            appOrderListVo.setGroupId(entity.getGroupId());
            appOrderListVo.setTencentRong(entity.getTencentRong());
            appOrderListVo.setApplicationChannal(entity.getApplicationChannels());
            // Close time is copied only when non-empty, so orders that are not closed keep the
            // VO's default.
            if (StringUtil.isNotEmpty(entity.getClosedTime())){
                appOrderListVo.setCloseTime(entity.getClosedTime());
            }
            appOrderListVo.setCreateTime(DateTimeUtil.formatTime(entity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            appOrderListVo.setUpdateTime(DateTimeUtil.formatTime(entity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
            ConsultationReportEntity consultationReportEntity = reportEntityMap.get(entity.getViewId());
            //是否有会诊报告
            Integer isHaveReport = Objects.isNull(consultationReportEntity) ? ConsultationConstant.NO_REPORT : ConsultationConstant.HAVE_REPORT;
            // isHaveReport is HAVE_REPORT whenever a report row exists under the view id, whatever
            // its status, and the status itself is copied only in that case.
            appOrderListVo.setIsHaveReport(isHaveReport);
            //如果有报告，返回报告的状态
            if (Objects.nonNull(consultationReportEntity) && ConsultationConstant.HAVE_REPORT.equals(isHaveReport)) {
                appOrderListVo.setReportStatus(consultationReportEntity.getStatus());
            }

            //医生名称/科室/医院
            appOrderListVo.setDoctorName(entity.getDoctorName());
            appOrderListVo.setDoctorDeptName(entity.getDoctorDepName());
            appOrderListVo.setDoctorHosName(entity.getDoctorHosName());
            appOrderListVo.setDoctorId(entity.getDoctorId());

            //病历中的主诉
            String mainSuit = "";
            // A dynamic id longer than 10 characters takes the chief complaint from the remote
            // medical record; a shorter or empty one falls back to the patient case table by
            // caseId, where a missing row gives an empty string. Example: a 5-character dynamic id
            // goes to the case lookup.
            if (StringUtil.isNotEmpty(entity.getDynamicId()) && entity.getDynamicId().length() > 10)
            {
                mainSuit = patientCaseMainSuit(entity.getDynamicId());
            }
            else
            {
                PatientCaseInfoEntity caseInfo = patientCaseInfoMapper.selectById(entity.getCaseId());
                mainSuit = caseInfo == null ? "" : caseInfo.getMainSuit();
            }
            appOrderListVo.setMainSuit(mainSuit);

            //专家名称，专家科室，专家医院，会诊开始时间，结束时间 会诊时段）
            appOrderListVo.setExpertName(CompleteUtils.judgeEmptyString(entity.getExpertName()));
            appOrderListVo.setExpertDeptName(CompleteUtils.judgeEmptyString(entity.getExpertDeptName()));
            appOrderListVo.setExpertHosName(CompleteUtils.judgeEmptyString(entity.getExpertHosName()));
            appOrderListVo.setStartTime(CompleteUtils.judgeEmptyString(entity.getBeginTime()));
            appOrderListVo.setEndTime(CompleteUtils.judgeEmptyString(entity.getFinishTime()));
            String consultationTime = CompleteUtils.judgeEmptyString(entity.getConsultationTime());
            // The slot text joins the date part and the time part with one space, each first
            // passed through its CompleteUtils helper.
            appOrderListVo.setConsultationTime(CompleteUtils.judgeAvailableString(entity.getConsultationDate())+" "+consultationTime);

            appOrderListVos.add(appOrderListVo);
        }
        return appOrderListVos;
    }

    /**
     * 处理 mdt 订单列表
     * */
    public List<MdtHosManageOrderVo> processMdtHosManageOrderVoList(List<MdtConsultationEntity> consultationEntityList,MdtListReqVO mdtReq) {
        // One VO per order for MDT hospital lists. mdtReq.getIsSponsor() selects between two views
        // (1 and any other value) and must be non-null, and mdtReq.getDoctorId() picks the doctor
        // whose MDT row is checked on the non-1 side.
        List<MdtHosManageOrderVo> mdtHosManageOrderVoList = new ArrayList<>();
        for (MdtConsultationEntity mdtConsultationEntity : consultationEntityList) {
            log.debug("订单id:{}", mdtConsultationEntity.getId());
            //获取标记单信息
            ConsultationExtendEntity consultationExtend = consultationExtendMapper.queryByConsultationId(mdtConsultationEntity.getId());
            //组装医院信息
            MdtHosManageOrderVo hosManageOrderDto = new MdtHosManageOrderVo();
            hosManageOrderDto.setIsMDT(MdtUtil.decideMdtDataType(mdtConsultationEntity.getApplicationChannels()));
            hosManageOrderDto.setOrderId(mdtConsultationEntity.getId());
            // orderCreateTime keeps the raw toString form of the create time, while
            // orderCreateTimeStr holds it as yyyy-MM-dd HH:mm:ss text.
            hosManageOrderDto.setOrderCreateTime(mdtConsultationEntity.getCreateTime().toString());
            String format = DateTimeUtil.formatTime(mdtConsultationEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            hosManageOrderDto.setOrderCreateTimeStr(format);
            hosManageOrderDto.setOrderViewId(mdtConsultationEntity.getViewId());
            hosManageOrderDto.setOrderStatus(mdtConsultationEntity.getStatus());
            // 在待接诊情况下，该医院如果是邀约的专家方的状态，就要改成待接诊(专家邀约)
            if (mdtReq.getIsSponsor() != 1) {
                // Only on the invited side and only for WAITING orders is this doctor's MDT row
                // looked up; if that row is accepted, the status shown becomes WAITING_OTHER.
                if (mdtConsultationEntity.getStatus().equals(OrderStatusEnum.WAITING.getValue())) {
                    ConsultationMdtEntity consultationMdtEntity = consultationMdtMapper.queryConsultationMdtList(mdtConsultationEntity.getViewId(), mdtReq.getDoctorId());
                    if (consultationMdtEntity != null
                            && consultationMdtEntity.getStatus().equals(OrderStatusEnum.MDT_IS_ACCEPTS.getValue())) {
                        hosManageOrderDto.setOrderStatus(OrderStatusEnum.WAITING_OTHER.getValue());
                    }
                }
            }

            hosManageOrderDto.setOrderType(mdtConsultationEntity.getType());
            // When consultationDate is empty, both the date and the time are set to 暂无; otherwise
            // both stored values are copied unchanged.
            hosManageOrderDto.setConsultationDate(StringUtil.isNotEmpty(mdtConsultationEntity.getConsultationDate())
                    ? mdtConsultationEntity.getConsultationDate():"暂无");
            hosManageOrderDto.setConsultationTime(StringUtil.isNotEmpty(mdtConsultationEntity.getConsultationDate())
                    ? mdtConsultationEntity.getConsultationTime():"暂无");

            hosManageOrderDto.setBeginTime(mdtConsultationEntity.getBeginTime());
            hosManageOrderDto.setFinishTime(mdtConsultationEntity.getFinishTime());
            hosManageOrderDto.setAcceptTime(mdtConsultationEntity.getAcceptTime());
            hosManageOrderDto.setOrderPrice(consultationExtend.getPrice());
            //患者
            hosManageOrderDto.setPatientId(mdtConsultationEntity.getPatientId());
            hosManageOrderDto.setPatientName(mdtConsultationEntity.getPatientName());
            hosManageOrderDto.setPatientSex(consultationExtend.getPatientSex());
            hosManageOrderDto.setPatientAge(consultationExtend.getPatientAge());

            //转诊医生
            hosManageOrderDto.setDocId(mdtConsultationEntity.getDoctorId());
            hosManageOrderDto.setDocDepName(mdtConsultationEntity.getDoctorDepName());
            hosManageOrderDto.setDocHosName(mdtConsultationEntity.getDoctorHosName());


            //专家
            hosManageOrderDto.setExpertId(mdtConsultationEntity.getExpertId() == null ? 0 : mdtConsultationEntity.getExpertId());

            // getGetDoctor fills expertName when isSponsor is 1 and docName otherwise; docName is
            // not set anywhere else in this method, so on the isSponsor 1 path it stays unset.
            if (mdtReq.getIsSponsor() == 1){
                hosManageOrderDto.setExpertName(mdtConsultationEntity.getGetDoctor());
            }else {
                hosManageOrderDto.setDocName(mdtConsultationEntity.getGetDoctor());
            }

            hosManageOrderDto.setExpertDepName(CompleteUtils.judgeEmptyString(mdtConsultationEntity.getExpertDeptName()));
            hosManageOrderDto.setExpertHosName(CompleteUtils.judgeEmptyString(mdtConsultationEntity.getExpertHosName()));

            //判断是否写有报告
            if (mdtConsultationEntity.getStatus().intValue() == OrderStatusEnum.FINISH.getValue().intValue()) {
                // isReport is raised to 1 only for finished orders whose report status is REPORT_ONLINE;
                // otherwise it keeps its default.
                ConsultationReportEntity consultationReport = consultationReportMapper.queryConsultationReportEntityByViewId(mdtConsultationEntity.getViewId());
                if (consultationReport != null && consultationReport.getStatus() == OrderStatusEnum.REPORT_ONLINE.getValue().intValue()) {
                    hosManageOrderDto.setIsReport(1);
                }
            }

            //电话
            hosManageOrderDto.setPatientTel(consultationExtend.getPatientPhone());
           //病历中的主诉
            String mainSuit ="";
            // Same chief-complaint routing as the app list, except that the case table is queried
            // only when caseId is non-null; with neither a long dynamic id nor a caseId the
            // complaint is empty. The patient phone above is copied without mobileEncrypt.
            if (StringUtil.isNotEmpty(mdtConsultationEntity.getDynamicId()) && mdtConsultationEntity.getDynamicId().length() > 10)
            {
                mainSuit = patientCaseMainSuit(mdtConsultationEntity.getDynamicId());
            }
            else if(Objects.nonNull(mdtConsultationEntity.getCaseId()))
            {
                PatientCaseInfoEntity caseInfo = patientCaseInfoMapper.selectById(mdtConsultationEntity.getCaseId());
                mainSuit = caseInfo == null ? "" : caseInfo.getMainSuit();
            }
            hosManageOrderDto.setPatCaseMainSuit(mainSuit);
            mdtHosManageOrderVoList.add(hosManageOrderDto);
        }
        return mdtHosManageOrderVoList;
    }

    /**
     * 处理订单信息超级大管理员
     * */

    public List<ConsulationEntityDto> processSuperOrder(List<MdtConsultationEntity> consultationEntityList) {
        // The result is sized to the input; each order costs one extend lookup and one setMdtInfo
        // call, and the expert fields are set before setMdtInfo so its non-MDT branch can read
        // them.
        List<ConsulationEntityDto> list = new ArrayList<>(consultationEntityList.size());
        for (MdtConsultationEntity mdtConsultationEntity : consultationEntityList) {
            //获取标记单信息
            ConsultationExtendEntity consultationExtend = consultationExtendMapper.queryByConsultationId(mdtConsultationEntity.getId());
            //组装转诊数据
            ConsulationEntityDto consulationEntityDto = new ConsulationEntityDto();
            consulationEntityDto.setIsMDT(MdtUtil.decideMdtDataType(mdtConsultationEntity.getApplicationChannels()));
            consulationEntityDto.setOrderId(mdtConsultationEntity.getId());
            consulationEntityDto.setOrderTime(mdtConsultationEntity.getCreateTime().toString());
            consulationEntityDto.setViewId(mdtConsultationEntity.getViewId());
            consulationEntityDto.setStatus(mdtConsultationEntity.getStatus());
            consulationEntityDto.setApplicationChannels(mdtConsultationEntity.getApplicationChannels());
            consulationEntityDto.setType(mdtConsultationEntity.getType());
            consulationEntityDto.setPrice(consultationExtend.getPrice());
            consulationEntityDto.setVideoTime(consultationExtend.getVideoTime());
            consulationEntityDto.setFinishTime(mdtConsultationEntity.getFinishTime());

            //分配描述
            consulationEntityDto.setDistributionDescribe(mdtConsultationEntity.getDistributionDescribe());

            //患者
            consulationEntityDto.setPatientName(mdtConsultationEntity.getPatientName());
            consulationEntityDto.setPatientSex(consultationExtend.getPatientSex());
            consulationEntityDto.setPatientAge(consultationExtend.getPatientAge());

            //医生
            consulationEntityDto.setDoctorId(mdtConsultationEntity.getDoctorId());
            consulationEntityDto.setDoctorName(mdtConsultationEntity.getDoctorName());
            consulationEntityDto.setDoctorDepId(mdtConsultationEntity.getDoctorDepId());
            consulationEntityDto.setDoctorDetpName(mdtConsultationEntity.getDoctorDepName());
            consulationEntityDto.setDoctorHospitalId(mdtConsultationEntity.getDoctorHospitalId());
            consulationEntityDto.setDoctorHosName(mdtConsultationEntity.getDoctorHosName());

            //专家
            consulationEntityDto.setExpertId(CompleteUtils.judgeNullLong(mdtConsultationEntity.getExpertId()));
            consulationEntityDto.setExpertName(CompleteUtils.judgeEmptyString(mdtConsultationEntity.getExpertName()));
            consulationEntityDto.setExpertDepId(CompleteUtils.judgeNullLong(mdtConsultationEntity.getExpertDepId()));
            consulationEntityDto.setExpertDeptName(CompleteUtils.judgeEmptyString(mdtConsultationEntity.getExpertDeptName()));
            consulationEntityDto.setExpertHospitalId(CompleteUtils.judgeNullLong(mdtConsultationEntity.getExpertHospitalId()));
            consulationEntityDto.setExpertHosName(CompleteUtils.judgeEmptyString(mdtConsultationEntity.getExpertHosName()));

            setMdtInfo(consulationEntityDto,mdtConsultationEntity.getViewId());
            list.add(consulationEntityDto);
        }
        return list;
    }

    //微信订单列表处理
    public List<MdtWeChatListVo> processWeixinOrderList(List<MdtConsultationEntity> list) {
        // In the WeChat list the expert name comes from getGetDoctor rather than getExpertName, a
        // null expert id becomes 0, and no setMdtInfo call is made.
        List<MdtWeChatListVo> orderDetailList = new ArrayList<>();
        for (MdtConsultationEntity consultationEntity : list) {
            //获取标记单信息
            ConsultationExtendEntity consultationExtend = consultationExtendMapper.queryByConsultationId(consultationEntity.getId());
            //组装转诊数据
            MdtWeChatListVo orderDetailDto = new MdtWeChatListVo();
            orderDetailDto.setIsMDT(MdtUtil.decideMdtDataType(consultationEntity.getApplicationChannels()));
            orderDetailDto.setOrderId(consultationEntity.getId());
            orderDetailDto.setOrderCreateTime(consultationEntity.getCreateTime());
            orderDetailDto.setOrderViewId(consultationEntity.getViewId());
            orderDetailDto.setOrderStatus(consultationEntity.getStatus());
            orderDetailDto.setOrderType(consultationEntity.getType());
            orderDetailDto.setOrderPrice(consultationExtend.getPrice());
            orderDetailDto.setOrderUpdateTime(consultationEntity.getUpdateTime());
            // Both the raw update time and its yyyy-MM-dd HH:mm:ss text are sent.
            orderDetailDto.setWeixinOrderUpdateTime(DateTimeUtil.formatTime(consultationEntity.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
            orderDetailDto.setOrderAcceptTime(consultationEntity.getAcceptTime());
            orderDetailDto.setOrderBeginTime(consultationEntity.getBeginTime());
            orderDetailDto.setOrderFinishTime(consultationEntity.getFinishTime());
            orderDetailDto.setConsultationDate(CompleteUtils.judgeAvailableString(consultationEntity.getConsultationDate()));
            orderDetailDto.setConsultationTime(CompleteUtils.judgeEmptyString(consultationEntity.getConsultationTime()));
            orderDetailDto.setOrderClosedTime(consultationEntity.getClosedTime());

            //患者
            orderDetailDto.setPatientId(consultationEntity.getPatientId());
            orderDetailDto.setPatientName(consultationEntity.getPatientName());
            orderDetailDto.setPatientSex(consultationExtend.getPatientSex());
            orderDetailDto.setPatientAge(consultationExtend.getPatientAge());
            orderDetailDto.setPatIdCard(consultationExtend.getPatientIdCard());

            //转诊医生
            orderDetailDto.setDocId(consultationEntity.getDoctorId());
            orderDetailDto.setDocName(consultationEntity.getDoctorName());
            orderDetailDto.setDocDepName(consultationEntity.getDoctorDepName());
            orderDetailDto.setDocHosName(consultationEntity.getDoctorHosName());

            //专家
            orderDetailDto.setExpertName(consultationEntity.getGetDoctor());
            orderDetailDto.setExpertId(consultationEntity.getExpertId() == null ? 0 : consultationEntity.getExpertId());
            orderDetailDto.setExpertDepName(CompleteUtils.judgeEmptyString(consultationEntity.getExpertDeptName()));
            orderDetailDto.setExpertHosName(CompleteUtils.judgeEmptyString(consultationEntity.getExpertHosName()));
            //电话
            orderDetailDto.setPatientTel(consultationExtend.getPatientPhone());
            //病历中的主诉
            PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoMapper.selectById(consultationEntity.getCaseId());
            // The case row fetched here is used twice: as a first chief complaint, and as the
            // fallback when the dynamic id is 10 characters or shorter; the value set at the end
            // of the loop replaces this one.
            if (patientCaseInfoEntity != null) {
                orderDetailDto.setPatCaseMainSuit(patientCaseInfoEntity.getMainSuit());
            }
            //病历中的主诉
            String mainSuit = "";
            if (StringUtil.isNotEmpty(consultationEntity.getDynamicId()) && consultationEntity.getDynamicId().length() > 10)
            {
                mainSuit = patientCaseMainSuit(consultationEntity.getDynamicId());
            }
            else
            {
                mainSuit = patientCaseInfoEntity == null ? "" : patientCaseInfoEntity.getMainSuit();
            }
            orderDetailDto.setPatCaseMainSuit(mainSuit);
            orderDetailList.add(orderDetailDto);
        }
        return orderDetailList;
    }

    //获取单个订单的数据（成功接诊）
    public MdtReportDto getConsultationReportDto(ConsultationEntity consultationEntity) {
        //咨询转诊报告的dto
        MdtReportDto consultationReportDto = new MdtReportDto();
        //获取标记单信息
        ConsultationExtendEntity consultationExtend = consultationEntity == null ? null : consultationExtendMapper.queryByConsultationId(consultationEntity.getId());
        // Null is returned for a null order, for an order with no extend row, and further down for
        // an order with no report from queryConsultationReportEntityByViewId1, so callers must
        // handle null. The ternary above skips the extend lookup when the order is null.
        if (consultationEntity == null || consultationExtend == null) {
            log.info("订单不存在=======");
            return null;
        }
        //订单信息
        buildOrderInfo(consultationEntity, consultationReportDto);
        //获取人员信息
        buildPersonInfo(consultationEntity, consultationExtend, consultationReportDto);

        // 远程查询获取phone
        PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultationEntity.getPatientId(), consultationEntity.getDoctorHospitalId());
        // The patient phone comes from the remote patient record, looked up by patient id and the
        // requesting doctor's hospital; when nothing comes back the phone stays unset.
        if (patientInfoRespVO != null) {
            consultationReportDto.setPatientTel(patientInfoRespVO.getContactMobile());
        }
        //获取报告信息
        ConsultationReportEntity consultationReportEntity = consultationReportMapper.queryConsultationReportEntityByViewId1(consultationEntity.getViewId());
        // The DTO is fully built and the remote call already made before this check, yet a missing
        // report still makes the method return null.
        if (Objects.isNull(consultationReportEntity)) {
            log.info("该订单的会诊报告不存在===订单id是:{}", consultationEntity.getId());
            return null;
        }
        consultationReportDto.setTreatPlan(consultationReportEntity.getTreatPlan());
        consultationReportDto.setSignature(consultationReportEntity.getSignature());
        consultationReportDto.setPhotoReport(consultationReportEntity.getPhotoReport());

        return consultationReportDto;
    }

    //构造人员信息
    private void buildPersonInfo(ConsultationEntity consultationEntity, ConsultationExtendEntity consultationExtend, MdtReportDto consultationReportDto) {
        // Report create and update times here come from the order row, not the report;
        // processReport instead takes them from the report row for transfer orders. A null expert
        // id becomes 0 and the expert texts go through judgeEmptyString.
        consultationReportDto.setReportCreateTime(consultationEntity.getCreateTime());
        consultationReportDto.setReportUpdateTime(consultationEntity.getUpdateTime());
        consultationReportDto.setPatientId(consultationEntity.getPatientId());
        consultationReportDto.setPatientName(consultationEntity.getPatientName());
        consultationReportDto.setPatientSex(consultationExtend.getPatientSex());
        consultationReportDto.setPatientAge(consultationExtend.getPatientAge());
        consultationReportDto.setPatIdCard(consultationExtend.getPatientIdCard());
        consultationReportDto.setDocId(consultationEntity.getDoctorId());
        consultationReportDto.setDocName(consultationEntity.getDoctorName());
        consultationReportDto.setDocDepName(consultationEntity.getDoctorDepName());
        consultationReportDto.setDocHosName(consultationEntity.getDoctorHosName());
        consultationReportDto.setExpertId(consultationEntity.getExpertId() == null ? 0 : consultationEntity.getExpertId());
        consultationReportDto.setExpertName(CompleteUtils.judgeEmptyString(consultationEntity.getExpertName()));
        consultationReportDto.setExpertDepName(CompleteUtils.judgeEmptyString(consultationEntity.getExpertDeptName()));
        consultationReportDto.setExpertHosName(CompleteUtils.judgeEmptyString(consultationEntity.getExpertHosName()));
    }

    /**
     * 设置mdt信息
     *  t 传入实体类 viewId 订单viewId
     */
    public <T> void setMdtInfo(T t,String viewId){
        //查询是否上传过报告
        List<ConsultationReportEntity> reportList = consultationReportMapper.queryMdtByOrderViewId(viewId);
        //查询专家
        List<String> mdtExpertList = consultationMdtMapper.getMdtExpertInfoByOrderViewId(viewId);
        //定义返回的专家信息
        String expertBaseInfo = "";
        // Works on any target type through reflection. t must have an isMDT field holding a
        // non-null Integer, since it is unboxed below. The report list and the MDT expert names
        // are both fetched by viewId before branching, even when a branch does not use them.
        boolean uploadReport = false;
        // 判断是否是需要根据mdt字段去判断
        Integer isMDT = (Integer) ReflectUtil.getFieldValue(t, "isMDT");
        // An MDT order with at least one invited expert counts as uploaded only when reports and
        // experts are equal in number and every report is REPORT_ONLINE. Example: 3 experts and 3
        // online reports give true; 3 experts with 2 reports, or with one report in another
        // status, give false. An MDT order with no experts, or an isMDT other than 0 or 1, skips
        // both branches, so uploadReport stays false and expertBaseInfo stays empty.
        if (isMDT == 1 && CollectionUtils.isNotEmpty(mdtExpertList)) {
            // 如果是MDT，判断上传报告的专家数量和邀约专家数量一致，设置已上传。否则设置未上传
            uploadReport = CollectionUtils.isNotEmpty(reportList)
                    && (reportList.size() == mdtExpertList.size())
                    && reportList.stream().allMatch(e -> OrderStatusEnum.REPORT_ONLINE.getValue().equals(e.getStatus()));
            // Expert names are joined with commas in list order; for example [A, B] gives "A,B".
            expertBaseInfo = mdtExpertList.stream().collect(Collectors.joining(","));

        } else if (isMDT == 0){
            // 如果是转诊，判断报告信息是否为已上传
            uploadReport = CollectionUtils.isNotEmpty(reportList) &&
                    reportList.get(0).getStatus().intValue() == OrderStatusEnum.REPORT_ONLINE.getValue().intValue();
            // Transfer orders judge the upload from the first report's status only. The summary is
            // built as hospital/department/name from the target's own fields, each passed through
            // judeProvisionalString, so these fields must be set on t before the call.
            String expertName = (String) ReflectUtil.getFieldValue(t, "expertName");
            String expertDeptName = (String) ReflectUtil.getFieldValue(t, "expertDeptName");
            String expertHosName = (String) ReflectUtil.getFieldValue(t, "expertHosName");
            expertBaseInfo = CompleteUtils.judeProvisionalString(expertHosName)+"/"
                    +CompleteUtils.judeProvisionalString(expertDeptName) + "/"
                    +CompleteUtils.judeProvisionalString(expertName);
        }
        // 设置上传
        if (uploadReport){
            // 判断是否有"existReport"字段
            if (ReflectUtil.hasField(t.getClass(), "existReport")) {
                // existReport takes priority, and isReport is written only when the target has no
                // existReport field; when uploadReport is false neither is touched, so the target
                // keeps any earlier value.
                BeanUtil.setFieldValue(t, "existReport", 1);
                //判断是否有"isReport"字段，兼容status
            } else if (ReflectUtil.hasField(t.getClass(), "isReport")){
                BeanUtil.setFieldValue(t, "isReport", 1);
            }
        }
        //设置专家信息，兼容expertBaseInfo和mdtData字段
        if (ReflectUtil.hasField(t.getClass(), "expertBaseInfo")) {
            // The summary is written even when empty: to expertBaseInfo if the target has that
            // field, else to mdtData; a target with neither gets nothing.
            BeanUtil.setFieldValue(t, "expertBaseInfo", expertBaseInfo);
        }else if (ReflectUtil.hasField(t.getClass(), "mdtData")){
            BeanUtil.setFieldValue(t, "mdtData", expertBaseInfo);
        }
    }

    //取出患者病例中的主诉
    public String patientCaseMainSuit(String dynamicId){

        // Asks the medical record client for the record with this id. The response must be
        // non-null, and only code "1" with non-null data counts as success; any other answer
        // leaves the detail empty, and the method then returns an empty complaint.
        log.info("dynamicId:{}", dynamicId);

        String medicalDetail = "";
        String mainSuit = "";
        PatientDynamicMedicalIdVo patientDynamicMedicalIdVo = new PatientDynamicMedicalIdVo();
        patientDynamicMedicalIdVo.setId(dynamicId);
        BaseResponse<PatientDynamicMedicalEntityVo> response = patientDynamicMedicalClient.getMedicalInfoById(patientDynamicMedicalIdVo);

        if (response.getCode().equals("1") && response.getData() != null)
        {
            medicalDetail = response.getData().getMedicalDetail();
        }

        JSONObject json = JSONObject.parseObject(medicalDetail);

        // This null check covers a detail that yields no JSON object, returning the empty
        // complaint.
        if (Objects.nonNull(json))
        {
            Set<String> sets = json.keySet();

            // Scanning the keys finds only the top-level "mainSuit" entry, and its value is turned
            // into text with toString. Example: {"mainSuit":"cough","age":3} returns "cough";
            // nested keys are not searched.
            for (String str : sets)
            {
                if ("mainSuit".equals(str))
                {
                    mainSuit = json.get("mainSuit").toString();
                }
            }
        }

        return mainSuit;
    }


    //查询会诊报告bo对象List
    public List<MdtReportDto> processReport(List<ConsultationEntity> consultationList, Long doctorId) {
        //返回的数据
        List<MdtReportDto> list = new ArrayList<>(consultationList.size());
        // Orders without an extend row are skipped, so the result can be shorter than the input.
        // doctorId is the viewing doctor; it is used, and must then be non-null, only on the MDT
        // path whose report status is 0.
        for (ConsultationEntity consultation : consultationList) {
            //获取标记单信息
            ConsultationExtendEntity consultationExtend = consultationExtendMapper.queryByConsultationId(consultation.getId());
            if (consultationExtend == null) {
                continue;
            }
            //咨询转诊报告的vo
            MdtReportDto consultationReportDto = new MdtReportDto();
            //订单信息设置
            buildOrderInfo(consultation, consultationReportDto);
            //设置数据
            consultationReportDto.setPatientId(consultation.getPatientId());
            consultationReportDto.setPatientName(consultation.getPatientName());
            consultationReportDto.setPatientSex(consultationExtend.getPatientSex());
            consultationReportDto.setPatientAge(consultationExtend.getPatientAge());
            // 远程查询获取phone 和 patIdCard
            PatientInfoRespVO patientInfoRespVO = patientInfoRemote.getPatientInfoById(consultation.getPatientId(), consultation.getDoctorHospitalId());
            // ID card and phone come from the remote patient record here, not from the extend row;
            // when no record comes back both stay unset.
            if (patientInfoRespVO != null) {
                consultationReportDto.setPatIdCard(patientInfoRespVO.getCredNo());
                consultationReportDto.setPatientTel(patientInfoRespVO.getContactMobile());
            }

            consultationReportDto.setDocId(consultation.getDoctorId());
            consultationReportDto.setDocName(consultation.getDoctorName());
            consultationReportDto.setDocDepName(consultation.getDoctorDepName());
            consultationReportDto.setDocHosName(consultation.getDoctorHosName());
            consultationReportDto.setExpertId(consultation.getExpertId() == null ? 0 : consultation.getExpertId());
            consultationReportDto.setExpertName(CompleteUtils.judgeEmptyString(consultation.getExpertName()));
            consultationReportDto.setExpertDepName(CompleteUtils.judgeEmptyString(consultation.getExpertDeptName()));
            consultationReportDto.setExpertHosName(CompleteUtils.judgeEmptyString(consultation.getExpertHosName()));
            // isMDT was set by buildOrderInfo above and must be non-null for this unboxing. MDT
            // orders get only a display text: REPORT_TO_BE_SUBMITTED by default,
            // ALL_REPORTS_SUBMITTED when the order's reportStatus is 1, and
            // TO_BE_SUBMITTED_BY_OTHERS when it is 0 and this doctor's MDT row is MDT_UP_REPORT.
            // isWrite is left unset on this path, and reportStatus must be non-null.
            if (consultationReportDto.getIsMDT() == 1) {
                consultationReportDto.setIsWriteDisplay(ExpertReportEnum.REPORT_TO_BE_SUBMITTED.getDisplay());
                //status 0 未完成 1 已完成
                if (consultation.getReportStatus() == 1) {
                    // MDT已完成
                    consultationReportDto.setIsWriteDisplay(ExpertReportEnum.ALL_REPORTS_SUBMITTED.getDisplay());
                } else if (consultation.getReportStatus() == 0) {
                    //查询订单的MDT专家列表
                    List<ConsultationMdtEntity> consultationMdtList = consultationMdtMapper.getConsultationMdtListByOrderViewId(consultation.getViewId());
                    //代替他人会诊，判断当前用户的状态是否为待上传状态
                    //查询状态为待上传
                    if (CollectionUtils.isNotEmpty(consultationMdtList) && consultationMdtList.stream()
                            .anyMatch(a -> doctorId.equals(a.getExpertId())
                                    && OrderStatusEnum.MDT_UP_REPORT.getValue().equals(a.getStatus()))) {
                        consultationReportDto.setIsWriteDisplay(ExpertReportEnum.TO_BE_SUBMITTED_BY_OTHERS.getDisplay());
                    }
                }
            } else {
                //咨询转诊相关接诊报告
                ConsultationReportEntity consultationReportEntity = consultationReportMapper.queryConsultationReportEntityByViewId(consultation.getViewId());
                // Transfer orders: with no report the order gets REPORT_TO_BE_SUBMITTED. Any
                // report, whatever its status, gives ALL_REPORTS_SUBMITTED and copies the report
                // content, the report's own create and update times, and its status.
                if (consultationReportEntity == null) {
                    consultationReportDto.setIsWrite(ExpertReportEnum.REPORT_TO_BE_SUBMITTED.getValue());
                    consultationReportDto.setIsWriteDisplay(ExpertReportEnum.REPORT_TO_BE_SUBMITTED.getDisplay());
                } else {
                    consultationReportDto.setIsWrite(ExpertReportEnum.ALL_REPORTS_SUBMITTED.getValue());
                    consultationReportDto.setIsWriteDisplay(ExpertReportEnum.ALL_REPORTS_SUBMITTED.getDisplay());
                    consultationReportDto.setTreatPlan(consultationReportEntity.getTreatPlan());
                    consultationReportDto.setSignature(consultationReportEntity.getSignature());
                    consultationReportDto.setPhotoReport(consultationReportEntity.getPhotoReport());
                    consultationReportDto.setReportCreateTime(consultationReportEntity.getCreateTime());
                    consultationReportDto.setReportUpdateTime(consultationReportEntity.getUpdateTime());
                    consultationReportDto.setReportStatus(consultationReportEntity.getStatus());
                }
            }
            list.add(consultationReportDto);
        }
        return list;
    }

    /**
     * 构造订单信息
     * @param consultation 数据库获取信息
     * @param consultationReportDto 投影vo
     */
    private void buildOrderInfo(ConsultationEntity consultation, MdtReportDto consultationReportDto) {
        // isMDT is derived here first, so a caller can branch on getIsMDT right after
        // buildOrderInfo returns.
        consultationReportDto.setIsMDT(MdtUtil.decideMdtDataType(consultation.getApplicationChannels()));
        consultationReportDto.setOrderId(consultation.getId());
        consultationReportDto.setOrderViewId(consultation.getViewId());
        consultationReportDto.setOrderBeginTime(consultation.getBeginTime());
        consultationReportDto.setOrderFinishTime(consultation.getFinishTime());
        consultationReportDto.setConsultationDate(CompleteUtils.judgeAvailableString(consultation.getConsultationDate()));
        consultationReportDto.setConsultationTime(CompleteUtils.judgeEmptyString(consultation.getConsultationTime()));
        consultationReportDto.setOrderType(consultation.getType());
        // The date range is the string form of the begin and finish values joined by " 至 "; with
        // string concatenation a null value appears as the text "null".
        consultationReportDto.setDate(consultation.getBeginTime() + " 至 " + consultation.getFinishTime());
    }

}
