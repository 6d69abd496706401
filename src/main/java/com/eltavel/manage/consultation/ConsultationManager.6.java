/*
 * Serves the management side of consultation orders: it exports order rows for spreadsheets,
 * re-audits an order's bill, lets an expert accept a text-image consultation, uploads consent
 * forms and case records, and copies department and area data onto orders. Most methods load an
 * order through ConsultationService or through helpers inherited from BaseController (getByViewId,
 * queryConsultationEntityById, orderStatusAndPayType, returnSucceed, returnFailure), then write
 * changes back through the service layer. The export path narrows rows either by explicit order
 * ids or by hospital ids. Those hospital ids come from the organisations under an app-code node
 * and from a permission string that pumpPermission fetches over HTTP. afreshAudit runs in a
 * transaction that rolls back on any exception.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.common.ResultInfo;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.IPatientDynamicMedicalClient;
import com.eltavel.pojo.bo.PatientCaseInfoDTO;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.patient.PatientCaseInfoEntity;
import com.eltavel.pojo.vo.consultation.ConsultationPatientCaseInfoVO;
import com.eltavel.pojo.vo.consultation.OrganizationResVO;
import com.eltavel.pojo.vo.consultation.excel.ConsultationDataInfoVO;
import com.eltavel.pojo.vo.consultation.req.AfreshAuditVO;
import com.eltavel.pojo.vo.patient.PatientCaseInfoVO;
import com.eltavel.remotecall.IhosBaseDataRemote;
import com.eltavel.service.allocation.BillInfoService;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.patient.PatientCaseInfoService;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.ebaiyihui.sysinfocloudcommon.vo.medical.SavePatientDynamicMedicalReqVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as a Spring service. It extends BaseController only to reuse its result builders and
 * order lookups, which several methods call without a qualifier.
 */
@Service
public class ConsultationManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ConsultationManager.class);

    @Autowired
    private ConsultationService consultationService;
    /**
     * Used only to resolve an app code from the expert hospital id when a dynamic medical record
     * is stored.
     */
    @Autowired
    private RemoteManage remoteManage;
    @Autowired
    private PatientCaseInfoService patientCaseInfoService;
    @Autowired
    private CommonService commonService;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    /**
     * Supplies the base address that pumpPermission prefixes to the permission-service path.
     */
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;
    /**
     * Lists the organisations under an app-code node; their ids are the default hospital filter
     * for exports.
     */
    @Autowired
    private IhosBaseDataRemote ihosBaseDataRemote;
    /**
     * Records an order in the reporting store after a re-audit marks it valid.
     */
    @Autowired
    private ConsultationReportManager consultationReportManager;
    /**
     * Clears bills and re-creates them with immediate settlement during re-audit.
     */
    @Autowired
    private BillInfoService billInfoService;
    /**
     * Stores dynamic medical records and returns their id in the response data.
     */
    @Autowired
    private IPatientDynamicMedicalClient patientDynamicMedicalClient;

    /**
     * 导出数据
     *
     * @param ids
     * @param beginTime
     * @param endTime
     * @return
     */
    public List<ConsultationDataInfoVO> exportConsultationDataInfo(String ids,
                                                                   String appCode, String search,
                                                                   Integer orderType, Integer orderStatus, Integer timeType,
                                                                   String beginTime, String endTime, String userId,
                                                                   Integer qualified, Integer applicationChannels) {
        // Stays null only if no branch assigns it; every branch below does, so callers receive a
        // list from the service or an empty list.
        List<ConsultationDataInfoVO> orderInfo = null;
        // A day string gets a start-of-day time appended here and an end-of-day suffix on the next
        // line, so a one-day range covers the whole day. A blank value becomes an empty string,
        // which the service receives as no bound.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : "";
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59;" : "";
        // Explicit order ids take priority: node and permission filtering are skipped and the
        // hospital list is passed as null. For example, " 12, 15" is trimmed, split on commas and
        // parsed to [12, 15]. A non-numeric token throws NumberFormatException.
        if (StringUtil.isNotEmpty(ids)) {
            List<Long> orderIdList = Arrays.asList(ids.trim().split(",")).stream()
                    .map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, orderType,
                    orderStatus, qualified, null, orderIdList, applicationChannels);
        } else {
            log.info("====管理平台取到的userId是:{},取到的appCode是:{}", userId, appCode);
            //获取到该节点下有的医院ID
            List<OrganizationResVO> organizationVos = ihosBaseDataRemote.getNodeOrganInfos(appCode);
            // Collects every organisation id under appCode. It stays empty when the remote call
            // returns no organisations.
            List<Long> hosIds = new ArrayList<Long>();
            if (CollectionUtils.isNotEmpty(organizationVos)) {
                for (OrganizationResVO organizationVo : organizationVos) {
                    hosIds.add(Long.valueOf(Long.parseLong(organizationVo.getOrganId())));
                }
            }
            log.info("该节点下全部的医院是:{}", hosIds.toString());
            // The permission data is expected to be a comma-separated list of hospital ids, an
            // empty value, or "-1".
            BaseResponse<String> permissions = pumpPermission(appCode, userId);
            String hospitals = permissions.getData();
            log.info("----从权限服务中取出的医院是:" + hospitals);
            // No permitted hospitals means no rows, so an empty list is returned without querying.
            if (StringUtil.isEmpty(hospitals)) {
                //如果是空的 就直接赋值orderInfo查不出数据了
                orderInfo = new ArrayList<>();
            } else if (StringUtil.isNotEmpty(hospitals)  && !hospitals.equals("-1")){
                // A permission string such as "3,7" becomes [3, 7] and replaces the node's
                // hospital list entirely.
                List<Long> hosNewIds = Arrays.asList(hospitals.split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
                orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, orderType, orderStatus, qualified, hosNewIds, null, applicationChannels);
            } else {
                // Reached only when the permission string is "-1": every hospital under the node
                // is used as the filter.
                orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, orderType, orderStatus, qualified, hosIds, null, applicationChannels);
            }
        }
        return orderInfo;
    }

    /**
     * 超级管理员的多项导出
     */
    public List<ConsultationDataInfoVO> superAdminExportDataInfo(String ids, String search, Integer type, Integer status, Integer timeType, String beginTime, String endTime, Integer qualified, Integer applicationChannels) {
        List<ConsultationDataInfoVO> orderInfo = null;
        // Same date padding as the node-scoped export.
        beginTime = StringUtil.isNotBlank(beginTime) ? beginTime + " 00:00:00" : "";
        endTime = StringUtil.isNotBlank(endTime) ? endTime + " 23:59:59;" : "";
        // Unlike the node-scoped export, no hospital restriction is ever applied here; the
        // hospital list is always null.
        if (StringUtil.isNotEmpty(ids)) {
            List<Long> orderIdList = Arrays.asList(ids.trim().split(",")).stream().map(s -> Long.parseLong(s.trim())).collect(Collectors.toList());
            orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, type, status, qualified, null, orderIdList, applicationChannels);
        } else {
            orderInfo = consultationService.getExcelOrderData(timeType, beginTime, endTime, search, type, status, qualified, null, null, applicationChannels);
        }
        return orderInfo;
    }

    /**
     *  重新审核
     * @param afreshAuditVO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public BaseResponse<String> afreshAudit(AfreshAuditVO afreshAuditVO) {
        // The order is found by its view id. A missing order returns an error before any bill is
        // touched.
        ConsultationEntity consultationEntity = getByViewId(afreshAuditVO.getOrderViewId());
        if (consultationEntity == null){
            return BaseResponse.error("订单不存在");
        }
        //清理账单信息
        log.info("会诊订单{}======清理账单信息开始", consultationEntity.getId());
        // The bill is always cleared first, whatever the requested audit result. An order
        // re-audited as invalid therefore ends with no bill.
        if (!billInfoService.clearBillInfo(consultationEntity.getId())){
            return BaseResponse.error("清理账单信息失败");
        }
        log.info("会诊订单{}======清理账单信息成功", consultationEntity.getId());
        // Only the valid status re-creates and settles the bill and reports the order; any other
        // type value falls through to the invalid branch below.
        if (BaseStatusEnum.STATUS_VALID.getValue().equals(afreshAuditVO.getType())){
            //初始化账单信息
            log.info("会诊订单{}======初始化账单开始", consultationEntity.getId());
            if (!billInfoService.initBillInfoAndProcessImmediateSettlement(consultationEntity.getId())){
                return BaseResponse.error("初始化账单失败");
            }
            log.info("会诊订单{}======初始化账单成功", consultationEntity.getId());
            // Writes the audit fields before the extension is reloaded on the next lines, so the
            // reporting record is built from the freshly written audit values.
            consultationExtendService.afreshAudit(BaseStatusEnum.STATUS_VALID.getValue(), afreshAuditVO.getRemark(), afreshAuditVO.getOperator(), consultationEntity.getId());
            //存入汇报系统
            ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
            consultationReportManager.recorded(consultationEntity, consultationExtendEntity);
            return BaseResponse.success("重新审核成功");
        }
        // Any type other than valid is stored as invalid, with no bill and no report entry.
        consultationExtendService.afreshAudit(BaseStatusEnum.STATUS_INVALID.getValue(), afreshAuditVO.getRemark(), afreshAuditVO.getOperator(), consultationEntity.getId());
        return BaseResponse.success("重新审核成功");
    }

    /**
     * 图文会诊专家确认接单
     * @param orderId
     * @return
     */
    public ResultInfo tuWenExpertAccept(Long orderId, String acceptTime, String consultationDate, String consultationTime) {
        // The order is loaded by primary id, and only text-image consultations may be accepted
        // this way.
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(orderId);
        if (consultationEntity.getType().intValue() != OrderTypeEnum.TYPE_TUWEN.getValue().intValue()) {
            log.info("该订单不是图文会诊=======");
            return returnFailure("该订单不是图文会诊");
        }
        // Moves the order to RUNNING and stores the accept and consultation times. The call
        // returns the number of affected rows, and zero is reported as failure.
        int i = consultationService.updateAcceptConsultationTuwen(orderId, OrderStatusEnum.RUNNING.getValue(), acceptTime, consultationDate, consultationTime);
        if (i > 0) {
            return returnSucceed("成功");
        }
        return returnFailure("失败");
    }

    /**
     *  上传患者知情同意书
     * @param orderId
     * @param patientInformedConsentUrl
     * @return
     */
    public ResultInfo uploadPatientInformedConsentUrl(Long orderId, String patientInformedConsentUrl) {
        // orderStatusAndPayType gates the upload. Any non-success result it returns is passed
        // straight back to the caller, and its data holds the order used for the status check
        // below.
        ConsultationEntity entity = queryConsultationEntityById(orderId);
        ResultInfo<ConsultationEntity> consultationEntityResultInfo = orderStatusAndPayType(entity);
        if (!consultationEntityResultInfo.getCode().equals(ReturnCodeEnum.SUCCEED.getValue())) {
            return consultationEntityResultInfo;
        }
        int i = consultationService.uploadPatientInformedConsentUrl(orderId, patientInformedConsentUrl);
        if (i > 0) {
            // Only an order still in WAITING gets a RongCloud group after the upload; orders in
            // other states just report success.
            if (consultationEntityResultInfo.getData().getStatus().intValue() == OrderStatusEnum.WAITING.getValue().intValue()) {
                Map<String, String> map = commonService.creatRongCloudGroup(orderId);
                // The returned map signals success by a "msg" value of "success". Any other value
                // is logged and thrown as a RuntimeException that carries that message.
                if (map.get("msg").equals("success")) {
                    log.info("创建群组成功======患者知情同意书上传成功");
                    return returnSucceed("患者知情同意书上传成功");
                }
                log.error("创建群组失败======患者知情同意书上传失败" + map.get("msg"));
                throw new RuntimeException("患者知情同意书_失败" + map.get("msg"));
            }
            return returnSucceed("患者知情同意书上传成功");
        } else {
            log.error("患者知情同意书上传失败============orderId:" + orderId);
            return returnFailure("患者知情同意书上传失败");
        }
    }

    /**
     * Delegates to the service and returns its count of consultations for the given id.
     */
    public int findAllConsultationByExpIdOrDocId(Long expOrDocId){
        return consultationService.findAllConsultationByExpIdOrDocId(expOrDocId);
    }

    /**
     *  上传病例信息
     *
     * @param consultationPatientCaseInfoVO
     * @return
     */
    public ConsultationEntity updatePatientCaseInfo(ConsultationPatientCaseInfoVO consultationPatientCaseInfoVO) {
        // Loads the order and its extension record. A dynamic flag of 1 stores a dynamic medical
        // record; any other value, including null, updates the ordinary case record.
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(consultationPatientCaseInfoVO.getOrderId());
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        PatientCaseInfoVO patientCaseInfoVO = new PatientCaseInfoVO();
        //动态病历或普通病历更新
        if (consultationEntity != null){
            if (consultationPatientCaseInfoVO.getIsDynamic() != null && consultationPatientCaseInfoVO.getIsDynamic() == 1){
                SavePatientDynamicMedicalReqVo vo = new SavePatientDynamicMedicalReqVo();
                String id = "";
                // The same record content is sent as both the user-filled fields and the detail.
                vo.setMedicalUserFills(consultationPatientCaseInfoVO.getDynamicMedicalRecords());
                vo.setMedicalDetail(consultationPatientCaseInfoVO.getDynamicMedicalRecords());
                vo.setPatientId(consultationEntity.getPatientId().toString());
                vo.setServType(4);
                // The app code is looked up from the expert hospital id, which is converted to an
                // Integer through its string form.
                String appCode = remoteManage.getAppCodeByHospitalId(Integer.valueOf(consultationEntity.getExpertHospitalId().toString()));
                vo.setAppCode(appCode);
                vo.setHospitalId(consultationEntity.getExpertHospitalId().toString());
                vo.setTags("");
                vo.setDescription("");
                BaseResponse<String> response = patientDynamicMedicalClient.insertMedical(vo);
                // Only a response code of "1" yields a record id. Otherwise dynamicId is set to an
                // empty string, replacing any earlier value.
                if (response.getCode().equals("1")){
                    id = response.getData();
                }
                consultationEntity.setDynamicId(id);
            } else {
            // The ordinary case record is found by the order's caseId. If none exists, nothing in
            // the case or extension is written, but the order is still saved at the end.
            PatientCaseInfoEntity patientCaseInfoEntity = patientCaseInfoService.selectPatientCaseInfoById(consultationEntity.getCaseId());
                if (patientCaseInfoEntity != null) {
                    // Doctor, department, hospital and patient fields come from the order, not
                    // from the request; only the clinical text fields and images come from the
                    // request.
                    patientCaseInfoVO.setDeptDetailId(consultationEntity.getDoctorDepId());
                    patientCaseInfoVO.setDeptDetailName(consultationEntity.getDoctorDepName());
                    patientCaseInfoVO.setCaseType(PatientCaseInfoDTO.CONSULTATION_TYPE);
                    patientCaseInfoVO.setDoctorId(consultationEntity.getDoctorId());
                    patientCaseInfoVO.setDoctorName(consultationEntity.getDoctorName());
                    patientCaseInfoVO.setHospitalName(consultationEntity.getDoctorHosName());
                    patientCaseInfoVO.setHospitalId(consultationEntity.getDoctorHospitalId());
                    patientCaseInfoVO.setPatientId(consultationEntity.getPatientId());
                    patientCaseInfoVO.setPatientName(consultationEntity.getPatientName());
                    // File ids are joined with commas, for example [101, 102] becomes "101,102".
                    // An empty or null list leaves normal images unset on the value object.
                    if (CollectionUtils.isNotEmpty(consultationPatientCaseInfoVO.getOssFileIds())) {
                        List<Long> ossFileIds = consultationPatientCaseInfoVO.getOssFileIds();
                        List<String> idStr = new ArrayList<>();
                        for (Long aLong : ossFileIds) {
                            idStr.add(aLong.toString());
                        }
                        String ids = String.join(",", idStr);
                        patientCaseInfoVO.setNormalImages(ids);
                    }
                    patientCaseInfoVO.setPresentHistory(consultationPatientCaseInfoVO.getPresentHistory());
                    patientCaseInfoVO.setPastHistory(consultationPatientCaseInfoVO.getPastHistory());
                    patientCaseInfoVO.setMainSuit(consultationPatientCaseInfoVO.getMainSuit());
                    patientCaseInfoVO.setConsultAim(consultationPatientCaseInfoVO.getConsultAim());
                    patientCaseInfoVO.setFamilyHistory(consultationPatientCaseInfoVO.getFamilyHistory());
                    patientCaseInfoVO.setMedicationHistory(consultationPatientCaseInfoVO.getMedicationHistory());
                    patientCaseInfoVO.setPrimaryDiagno(consultationPatientCaseInfoVO.getPrimaryDiagno());
                    patientCaseInfoVO.setId(consultationEntity.getCaseId());
                    int i = patientCaseInfoService.updatePatientCaseInfoByIdSelective(patientCaseInfoVO);
                    // The DICOM file and package URLs are saved on the extension before the row
                    // count is checked.
                    consultationExtendEntity.setDcmFileUrl(consultationPatientCaseInfoVO.getDcmFileUrl());
                    consultationExtendEntity.setDcmPackUrl(consultationPatientCaseInfoVO.getDcmPackUrl());
                    consultationExtendService.update(consultationExtendEntity);
                    // A zero row count throws RuntimeException after the extension has already
                    // been updated.
                    if (i == 0) {
                        throw new RuntimeException("更新病例异常");
                    }
                }
            }
        }
        // The order is always saved here, so a new dynamicId is persisted along with any other
        // entity changes.
        consultationService.updateConsultationEntity(consultationEntity);
        return consultationEntity;
    }

    /**
     *  填充专家和医生的科室及地区信息
     * @param consultationEntity
     * @param expertDoctorDetailInfoEntity
     * @param doctorDetailInfoEntity
     */
    public void dataDaily(ConsultationEntity consultationEntity, ConsultationExtendEntity consultationExtendEntity, DoctorEntityInfoVO doctorDetailInfoEntity,DoctorEntityInfoVO expertDoctorDetailInfoEntity) {
        // Copies standard department and area data from both doctors onto the order and its
        // extension. A null first-level department id becomes 0, and an empty area code becomes 0;
        // otherwise the area code is parsed as a long, and a non-numeric code throws. Only the
        // extension is persisted here; the second-level department fields set on
        // consultationEntity stay in memory for the caller to save.
        consultationExtendEntity.setExpertFirstDeptid(expertDoctorDetailInfoEntity.getStdFirstDeptId() == null ? 0L : expertDoctorDetailInfoEntity.getStdFirstDeptId().longValue());
        consultationExtendEntity.setExpertFirstDeptname(expertDoctorDetailInfoEntity.getStdFirstDeptName());
        consultationExtendEntity.setExpertDistCode(StringUtil.isNotEmpty(expertDoctorDetailInfoEntity.getAreaCode()) ? Long.parseLong(expertDoctorDetailInfoEntity.getAreaCode()) : 0L);
        consultationEntity.setExpertSecondDeptId(expertDoctorDetailInfoEntity.getStdSecondDeptId().longValue());
        consultationEntity.setExpertSecondDeptName(expertDoctorDetailInfoEntity.getStdSecondDeptName());
        consultationExtendEntity.setDoctorFirstDeptId(doctorDetailInfoEntity.getStdFirstDeptId() == null ? 0L : doctorDetailInfoEntity.getStdFirstDeptId().longValue());
        consultationExtendEntity.setDoctorFirstDeptName(doctorDetailInfoEntity.getStdFirstDeptName());
        consultationEntity.setDoctorSecondDeptId(doctorDetailInfoEntity.getStdSecondDeptId().longValue());
        consultationEntity.setDoctorSecondDeptName(doctorDetailInfoEntity.getStdSecondDeptName());
        consultationExtendEntity.setDoctorDistCode(StringUtil.isNotEmpty(doctorDetailInfoEntity.getAreaCode()) ? Long.parseLong(doctorDetailInfoEntity.getAreaCode()) : 0L);
        consultationExtendService.update(consultationExtendEntity);
    }

    /**
     * 获取用户的数据权限
     * @param appCode
     * @param userId
     * @return
     */
    private BaseResponse<String> pumpPermission(String appCode, String userId) {
        // The request address is the configured base, then the app code and a slash, then the
        // data-scope path. The lookup key is the userId with a fixed prefix.
        StringBuffer redirectUrl = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append(appCode).append( "/")
                .append("permissions/api/v1/dataScope/getPermissionsByKey?key=YCHZ_").append(userId);
        String url = redirectUrl.toString();
        String result = "";
        try{
            log.info("用户userId:{}====>获取权限的请求是:{}", userId, url);
            result = HttpUtils.get(url);
            log.info("用户userId:{}====>返回权限请求是:{}", userId, result);
        } catch (IOException e){
            log.error(e.getMessage(), e);
        }
        // The raw JSON body is mapped onto BaseResponse, whose data carries the permission string
        // that exportConsultationDataInfo interprets.
        return JSONObject.parseObject(result, BaseResponse.class);
    }
}
