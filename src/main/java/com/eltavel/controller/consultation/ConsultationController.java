/*
 * Spring REST controller for consultation orders. It covers creating orders from the doctor side,
 * the patient side and for image orders, patient signatures, expert acceptance and distribution,
 * and starting and finishing consultations. It also serves order lists, counts, statistics and
 * Excel exports. Most endpoints reject missing or zero parameters, delegate persistence to
 * ConsultationManager and, on success, reload the order and notify people through the web/app, SMS
 * and mini-program message managers. Those notifications sit inside try/catch blocks, so their
 * failures are only logged and never fail the request or roll back the surrounding transaction.
 * Several endpoints come in pairs: one reads query parameters and a /v1 endpoint reads the same
 * values from a JSON body, then makes the same manager call. The controller keeps no mutable state
 * beyond its injected collaborators.
 */
package com.eltavel.controller.consultation;

import com.alibaba.excel.EasyExcel;
import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.ConfigurationEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.exception.PushInfoException;
import com.eltavel.manage.consultation.ConsultationManager;
import com.eltavel.manage.consultation.ConsultationReportManager;
import com.eltavel.manage.consultation.OrderPayManage;
import com.eltavel.manage.consultation.ProgramMessageManager;
import com.eltavel.manage.consultation.RemoteManage;
import com.eltavel.manage.consultation.ShortMessageManager;
import com.eltavel.manage.consultation.TRTCManage;
import com.eltavel.manage.consultation.WebAndAppMessageManager;
import com.eltavel.pojo.bo.consultation.HosManageOrderDto;
import com.eltavel.pojo.bo.consultation.OrderDetailDto;
import com.eltavel.pojo.bo.consultation.PatientInfoDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationSpecialConfiguration;
import com.eltavel.pojo.vo.consultation.AppOrderListVo;
import com.eltavel.pojo.vo.consultation.ConsultationPatientCaseInfoVO;
import com.eltavel.pojo.vo.consultation.ConsultationVO;
import com.eltavel.pojo.vo.consultation.ExcelParamVo;
import com.eltavel.pojo.vo.consultation.ExpertAcceptVO;
import com.eltavel.pojo.vo.consultation.FinishConsultationVO;
import com.eltavel.pojo.vo.consultation.ImproveOrderResVO;
import com.eltavel.pojo.vo.consultation.JoinRoomVO;
import com.eltavel.pojo.vo.consultation.OrderReqVo;
import com.eltavel.pojo.vo.consultation.PatientSignatureRelationshipVO;
import com.eltavel.pojo.vo.consultation.PatientSignatureVO;
import com.eltavel.pojo.vo.consultation.StartConsultationVO;
import com.eltavel.pojo.vo.consultation.TransferReqVO;
import com.eltavel.pojo.vo.consultation.TransferResVO;
import com.eltavel.pojo.vo.consultation.WechatConsultationVO;
import com.eltavel.pojo.vo.consultation.excel.ConsultationDataInfoVO;
import com.eltavel.pojo.vo.consultation.req.AfreshAuditVO;
import com.eltavel.pojo.vo.consultation.req.ReceiptVO;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationSpecialConfigurationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Consts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * All routes below sit under /api/v1/consultation and are declared as producing UTF-8 JSON, except
 * the two Excel exports, which write a spreadsheet straight to the servlet response. returnSucceed
 * and returnFailure are inherited and wrap results as ResultInfo, while several newer endpoints
 * build a BaseResponse directly.
 */
@Api(tags = "订单服务")
@RestController
@RequestMapping(value = "/api/v1/consultation", produces = "application/json;charset=UTF-8")
public class ConsultationController extends BaseController {
    /**
     * The only place where caught notification, export and distribution failures are reported.
     */
    private static final Logger log = LoggerFactory.getLogger(ConsultationController.class);

    /**
     * Core order manager; almost every endpoint delegates its reads and writes to it.
     */
    @Autowired
    private ConsultationManager consultationManager;
    /**
     * Remote lookups: doctor details for the counts endpoint, and the app code of an expert's
     * hospital for the management detail endpoint.
     */
    @Autowired
    private RemoteManage remoteManage;
    /**
     * Web and app push channel, used after ordering, acceptance, start and finish, and for
     * join-room reminders.
     */
    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;
    /**
     * SMS channel, called after doctor-side and patient-side ordering and on the first start of a
     * consultation.
     */
    @Autowired
    private ShortMessageManager shortMessageManager;
    /**
     * Mini-program push channel, called after acceptance, finish and patient-side ordering.
     */
    @Autowired
    private ProgramMessageManager programMessageManager;
    /**
     * Read only by the hospital permissions endpoint, to test whether the video configuration
     * exists for a hospital.
     */
    @Autowired
    private ConsultationSpecialConfigurationService consultationSpecialConfigurationService;
    /**
     * Used only to load the order detail shown on the management platform.
     */
    @Autowired
    private ConsultationReportManager consultationReportManager;
    /**
     * Saves a room id when a video-type order is accepted. It is called outside the notification
     * try blocks, so any failure in it aborts the request.
     */
    @Autowired
    private TRTCManage trtcManage;
    /**
     * Used only to record payment receipt transaction numbers.
     */
    @Autowired
    private OrderPayManage orderPayManage;
    /**
     * Used only to dissolve an order's group chat when a consultation is finished.
     */
    @Autowired
    private CommonService commonService;

    /**
     * Serves both as the Excel sheet name and as the prefix of the download file name, which gets
     * the current millisecond time appended.
     */
    private static final String SHEET_NAME = "会诊数据信息";


    /**
     * web端 + app端会诊申请
     *
     * @param consultationVO
     * @return
     */
    @ApiOperation(value = "web端+app端会诊申请")
    @PostMapping("/addOrder")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo<ConsultationEntity> saveConsultation(@RequestBody ConsultationVO consultationVO) {
        // Orders are refused before anything is written when tencentRong is absent or equal to 1;
        // the message asks the user to upgrade the app.
        if (consultationVO.getTencentRong() == null || consultationVO.getTencentRong().equals(1)) {
            return returnFailure("当前APP版本太低无法下单，请您升级APP!");
        }
        // The manager reports its outcome as a string map. "code" is compared with the success
        // code; on success "viewId" identifies the new order, and on failure "msg" carries the
        // reason returned to the caller.
        Map<String, String> map = consultationManager.saveConsultation(consultationVO);
        // equalsIgnoreCase is called on the enum value, so a missing "code" entry compares false
        // and falls through to the failure branch.
        if (ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(map.get("code"))) {
            // The saved order is reloaded by viewId, so the response and both SMS messages use the
            // stored record rather than the request object.
            ConsultationEntity consultationEntity = consultationManager.getByViewId(map.get("viewId"));

            // Both SMS sends share one try block, so an exception in the member reminder skips the
            // doctor notice. The catch keeps the exception away from the transaction boundary, so
            // the order stays committed.
            try {
                //发送短信--创建订单后绑定成员短信通知
                shortMessageManager.remindUserSignName(consultationEntity, consultationVO.getMobileNumber());
                //发送短信--提交申请时通知预约医生短信通知
                shortMessageManager.doctorHaveSubmitApply(consultationEntity);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            // Success returns the reloaded entity even when the notifications failed.
            return returnSucceed(consultationEntity, ReturnCodeEnum.SUCCEED.getDisplay());
        }
        return returnFailure(map.get("msg"));
    }

    @ApiOperation(value = "查询订单")
    @GetMapping("/query_consultation_by_id")
    public ResultInfo queryConsultationById(@RequestParam("id") Long id) {
        // id is a required parameter, so in practice this guards against an explicit 0.
        if (id == null || id == 0) {
            log.error("id不能为空或者为0...");
            return returnFailure("id不能为空或者为0...");
        }
        ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(id);
        // A null from the manager means no order has that id.
        if (consultationEntity == null) {
            return returnFailure("未查询到订单...");
        }
        return returnSucceed(consultationEntity, "查询订单成功!");
    }

    @ApiOperation(value = "查询医生订单列表")
    @GetMapping("/query_consultation_list_by_doctor_id")
    public ResultInfo<List<HosManageOrderDto>> queryConsultationListByDoctorId(
            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,
            @RequestParam(value = "doctorId", defaultValue = "0") Long doctorId,
            @RequestParam(value = "beginTime", required = false, defaultValue = "") String beginTime,
            @RequestParam(value = "endTime", required = false, defaultValue = "") String endTime,
            @RequestParam(value = "type", required = false, defaultValue = "0") Integer type,
            @RequestParam(value = "status", required = false, defaultValue = "0") Integer status,
            @RequestParam(value = "isSponsor", defaultValue = "1") Integer isSponsor,
            @RequestParam(value = "search", required = false, defaultValue = "") String search) {
        // doctorId defaults to 0 when absent, so a request without it is rejected here. isSponsor
        // defaults to 1, so it fails only when a caller sends 0 explicitly.
        if (doctorId == null || doctorId == 0) {
            return returnFailure("doctorId不能为空");
        }
        if (isSponsor == null || isSponsor == 0) {
            return returnFailure("isSponsor不能为空");
        }
        if (pageIndex == null) {
            log.error("pageIndex不能为空...");
            return returnFailure("pageIndex不能为空...");
        }
        if (pageSize == null) {
            log.error("pageSize不能为空...");
            return returnFailure("pageSize不能为空...");
        }
        // Empty strings and 0 defaults for the time range, type, status and search go through
        // unchanged; the manager decides what they mean and builds the whole ResultInfo, including
        // its code.
        ResultInfo<List<HosManageOrderDto>> resultInfo = consultationManager.queryConsultationListByDoctorId(pageIndex,
                pageSize, doctorId, beginTime, endTime, type, status, isSponsor, search);
        return resultInfo;
    }

    /**
     * The management-platform list identifies the caller by the userId and appCode headers, which
     * default to "0" and "". Every filter goes to the manager without checks here, and isSponsor
     * defaults to 3, which the documented values describe as all orders.
     */
    @ApiOperation(value = "综合管理平台会诊订单列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageIndex", value = "当前页", required = false, defaultValue = "1", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", required = false, defaultValue = "10", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "search", value = "模糊关键字", required = false, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "beginTime", value = "开始日期", required = false, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "endTime", value = "结束日期", required = false, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "depName", value = "科室名称", required = false, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "status", value = "订单状态", required = false, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "isSponsor", value = "1:申请2:接诊,3:全部", required = true, dataType = "int", paramType = "query")})
    @PostMapping(value = "/query_hospitalManage_order_byHospitalId")
    public ResultInfo<List<HosManageOrderDto>> queryHospitalManageOrderByHospitalId(
            @RequestHeader(value = "userId", defaultValue = "0") String userId,
            @RequestHeader(value = "appCode", defaultValue = "") String appCode,
            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,
            @RequestParam(value = "search", required = false, defaultValue = "") String search,
            @RequestParam(value = "beginTime", required = false, defaultValue = "") String beginTime,
            @RequestParam(value = "endTime", required = false, defaultValue = "") String endTime,
            @RequestParam(value = "depName", required = false, defaultValue = "") String depName,
            @RequestParam(value = "status", required = false, defaultValue = "0") Integer status,
            @RequestParam(value = "isSponsor", defaultValue = "3") Integer isSponsor,
            @RequestParam(value = "applicationChannels", defaultValue = "0") Integer applicationChannels) {

        // The manager's ResultInfo is returned as is, so its code and message reach the caller
        // unchanged.
        ResultInfo<List<HosManageOrderDto>> resultInfo = consultationManager.queryHospitalManageOrderByHospitalId(appCode,
                userId, pageIndex, pageSize, search, beginTime, endTime, depName, status, isSponsor, applicationChannels);
        return resultInfo;
    }

    /**
     * Lists a doctor's patients for placing an order. doctorId defaults to 0 and is not checked
     * here, so the manager receives 0 when it is missing.
     */
    @ApiOperation(value = "下单,患者信息集合")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "doctorId", value = "医生id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", required = false, defaultValue = "1", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", required = false, defaultValue = "10", dataType = "int", paramType = "query")})
    @GetMapping("/query_patientInfo_list")
    public ResultInfo<List<PatientInfoDto>> queryPatientInfoList(
            @RequestParam(value = "doctorId", defaultValue = "0") Long doctorId,
            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        return consultationManager.queryPatientInfoList(doctorId, pageIndex, pageSize);
    }

    /**
     * Form-parameter endpoint. The /v1 endpoint below takes the same two values in a JSON body and
     * applies the same checks before the same manager call.
     */
    @ApiOperation(value = "上传签署照片")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "patientSignature", value = "签名", required = true, dataType = "String", paramType = "query")
    })
    @PostMapping("/update_patient_signature")
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo updatePatientSignature(
            @RequestParam(value = "orderId", defaultValue = "0") Long orderId,
            @RequestParam(value = "patientSignature", defaultValue = "") String patientSignature
    ) {
        // A missing orderId becomes 0 through its default and is rejected.
        if (orderId == null || orderId.intValue() == 0) {
            return returnFailure("订单id不允许为空");
        }
        // A missing signature arrives as the default "", so both null and empty strings are
        // refused.
        if (patientSignature == null || patientSignature.equals("")) {
            return returnFailure("签名不允许为空");
        }
        // Runs inside this method's transaction, which rolls back on any exception thrown by the
        // update.
        return consultationManager.updatePatientSignature(orderId, patientSignature);
    }

    /**
     * Body-based counterpart; the swagger annotations still describe query parameters, but the
     * values are read from PatientSignatureVO.
     */
    @ApiOperation(value = "上传签署照片")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "patientSignature", value = "签名", required = true, dataType = "String", paramType = "query")
    })
    @PostMapping("/v1/update_patient_signature")
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo updatePatientSignature2(@RequestBody PatientSignatureVO patientSignatureVO
    ) {
        // A missing orderId in a JSON body is null rather than 0, so both cases are tested.
        if (patientSignatureVO.getOrderId() == null || patientSignatureVO.getOrderId().intValue() == 0) {
            return returnFailure("订单id不允许为空");
        }
        if (patientSignatureVO.getPatientSignature() == null || patientSignatureVO.getPatientSignature().equals("")) {
            return returnFailure("签名不允许为空");
        }
        ResultInfo resultInfo = consultationManager.updatePatientSignature(patientSignatureVO.getOrderId(),
                patientSignatureVO.getPatientSignature());
        return resultInfo;
    }

    /**
     * Records a signature together with the signer's relationship to the patient. The relationship
     * defaults to 1 when absent, so only an explicit 0 is refused.
     */
    @ApiOperation(value = "在线签署")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "patientSignature", value = "签名", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "patientSignerRelationship", value = "患者与签名者的关系", required = true, dataType = "int", paramType = "query")
    })
    @PostMapping("/update_patient_signature_relationship")
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo updatePatientSignatureRelationship(
            @RequestParam(value = "orderId", defaultValue = "0") Long orderId,
            @RequestParam(value = "patientSignature", defaultValue = "") String patientSignature,
            @RequestParam(value = "patientSignerRelationship", defaultValue = "1") Integer patientSignerRelationship
    ) {
        if (orderId == null || orderId.intValue() == 0) {
            return returnFailure("订单id不能为空");
        }
        if (patientSignature == null || patientSignature.equals("")) {
            return returnFailure("签名不允许为空");
        }
        if (patientSignerRelationship == null || patientSignerRelationship == 0) {
            return returnFailure("关系不允许为空");
        }
        // The manager stores signature and relationship together; any exception rolls back all
        // three values.
        ResultInfo resultInfo = consultationManager.updatePatientSignatureRelationship(orderId, patientSignature, patientSignerRelationship);
        return resultInfo;
    }

    /**
     * Overload of the method above, chosen by parameter type. The same three checks run on body
     * fields, where absent values are null and therefore rejected, including the relationship,
     * which has no default here.
     */
    @ApiOperation(value = "在线签署")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "patientSignature", value = "签名", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "patientSignerRelationship", value = "患者与签名者的关系", required = true, dataType = "int", paramType = "query")
    })
    @PostMapping("/v1/update_patient_signature_relationship")
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo updatePatientSignatureRelationship(@RequestBody PatientSignatureRelationshipVO patientSignatureRelationshipVO
    ) {
        if (patientSignatureRelationshipVO.getOrderId() == null || patientSignatureRelationshipVO.getOrderId().intValue() == 0) {
            return returnFailure("订单id不能为空");
        }
        if (patientSignatureRelationshipVO.getPatientSignature() == null || patientSignatureRelationshipVO.getPatientSignature().equals("")) {
            return returnFailure("签名不允许为空");
        }
        if (patientSignatureRelationshipVO.getPatientSignerRelationship() == null || patientSignatureRelationshipVO.getPatientSignerRelationship() == 0) {
            return returnFailure("关系不允许为空");
        }
        ResultInfo resultInfo = consultationManager.updatePatientSignatureRelationship(patientSignatureRelationshipVO.getOrderId(),
                patientSignatureRelationshipVO.getPatientSignature(), patientSignatureRelationshipVO.getPatientSignerRelationship());
        return resultInfo;
    }

    /**
     * Expert acceptance: the manager updates the order first. Only when its result code is "1"
     * does this method reload the order, save a video room id if needed and send notifications.
     */
    @ApiOperation(value = "专家接诊")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "long", paramType = "query")
    )
    @PostMapping("/order_expert_accept")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo orderExpertAccept(@RequestParam(value = "orderId", defaultValue = "0") Long orderId) {
        if (orderId == null || orderId.intValue() == 0) {
            return returnFailure("订单id不允许为空。。。");
        }
        ResultInfo resultInfo = consultationManager.orderExpertAccept(orderId);
        // Any other code returns the manager's result untouched, with no side effects added here.
        if (resultInfo.getCode().equals("1")) {
            ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(orderId);
            // Only orders whose type equals the video type get a room id. It is saved before the
            // notifications and outside the try block, so a failure here throws out of the method
            // and rolls back the acceptance, unless the exception is a PushInfoException.
            if (consultationEntity.getType().intValue() == OrderTypeEnum.TYPE_VEDIO.getValue().intValue()) {
                //保存房间号
                trtcManage.saveRtcRoomId(consultationEntity.getId());
            }
            try {
                // Empty strings are passed for the three time arguments here, whereas the
                // picture-and-text acceptance further down passes the real accept date and time.
                webAndAppMessageManager.orderExpertAcceptSendMessage(orderId, "", "", "");
                //小程序推送健康管家
                String acceptTime = DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss");
                programMessageManager.expertAcceptPush(consultationEntity, acceptTime);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        return resultInfo;
    }

    /**
     * Body-based counterpart of orderExpertAccept with the same flow. The order id comes from
     * ExpertAcceptVO, so a missing id is null and rejected.
     */
    @ApiOperation(value = "专家接诊")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "long", paramType = "query")
    )
    @PostMapping("/v1/order_expert_accept")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo orderExpertAccept2(@RequestBody ExpertAcceptVO expertAcceptVO) {
        if (expertAcceptVO.getOrderId() == null || expertAcceptVO.getOrderId().intValue() == 0) {
            return returnFailure("订单id不允许为空。。。");
        }
        ResultInfo resultInfo = consultationManager.orderExpertAccept(expertAcceptVO.getOrderId());
        if (resultInfo.getCode().equals("1")) {
            ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(expertAcceptVO.getOrderId());
            if (consultationEntity.getType().intValue() == OrderTypeEnum.TYPE_VEDIO.getValue().intValue()) {
                //保存房间号
                trtcManage.saveRtcRoomId(consultationEntity.getId());
            }
            try {
                webAndAppMessageManager.orderExpertAcceptSendMessage(expertAcceptVO.getOrderId(), "", "", "");
                //小程序推送健康管家
                String acceptTime = DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss");
                programMessageManager.expertAcceptPush(consultationEntity, acceptTime);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        return resultInfo;
    }

    /**
     * Hospital management or the super admin assigns one expert to the orders listed in orderIds.
     * Every field except expertType and consultationDate must be non-empty or non-zero, and the
     * checks below return the first failing message in order.
     */
    @ApiOperation(value = "医院管理+超管后台_专家分配")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderIds", value = "订单ids", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "orderType", value = "订单类型", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "expertId", value = "专家id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "expertType", value = "专家类型", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "expertName", value = "专家name", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "expertDepId", value = "专家科室id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "expertDepName", value = "专家科室name", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "expertHosId", value = "专家医院id", required = false, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "expertHosName", value = "专家医院name", required = false, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "consultationDate", value = "会诊时间", required = true, dataType = "String", paramType = "query")
    })
    @PostMapping("/hospitalManage_order_distribution")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo hospitalManageOrderDistribution(
            @RequestParam(value = "orderIds", defaultValue = "") String orderIds,
            @RequestParam(value = "orderType", defaultValue = "0") Integer orderType,
            @RequestParam(value = "expertId", defaultValue = "0") Long expertId,
            @RequestParam(value = "expertType", defaultValue = "0") Integer expertType,
            @RequestParam(value = "expertName", defaultValue = "") String expertName,
            @RequestParam(value = "expertDepId", defaultValue = "0") Long expertDepId,
            @RequestParam(value = "expertDepName", defaultValue = "") String expertDepName,
            @RequestParam(value = "expertHosId", required = false, defaultValue = "0") Long expertHosId,
            @RequestParam(value = "expertHosName", required = false, defaultValue = "") String expertHosName,
            @RequestParam(value = "consultationDate", defaultValue = "") String consultationDate) {
        if (orderIds == null || orderIds.equals("")) {
            return returnFailure("订单ids错误");
        }
        if (orderType == null || orderType == 0) {
            return returnFailure("订单类型错误");
        }
        if (expertId == null || expertId.intValue() == 0) {
            return returnFailure("专家id错误");
        }
        if (expertName == null || expertName.equals("")) {
            return returnFailure("分配专家名称为空");
        }
        if (expertDepId == null || expertDepId.intValue() == 0) {
            return returnFailure("专家科室id错误");
        }
        if (expertDepName == null || expertDepName.equals("")) {
            return returnFailure("专家科室名称错误");
        }
        // expertHosId and expertHosName are documented as optional, but their defaults 0 and ""
        // are rejected here, so callers must always send them.
        if (expertHosId == null || expertHosId.intValue() == 0) {
            return returnFailure("专家医院id错误");
        }
        if (expertHosName == null || expertHosName.equals("")) {
            return returnFailure("专家医院名称错误");
        }
        ResultInfo resultInfo = null;
        // Any exception from the manager is caught, so the caller gets the plain "专家分配失败" message
        // instead of an error response.
        try {
            resultInfo = consultationManager.hospitalManageOrderDistribution(orderIds, orderType, expertId, expertType,
                    expertName, expertDepId, expertDepName, expertHosId, expertHosName, consultationDate);
        } catch (Exception e) {
            log.error("hospitalManageOrderDistribution", e);
            // The exception is swallowed, so the Spring transaction would otherwise commit
            // whatever the manager wrote before it failed. Marking it rollback-only discards those
            // partial writes while the method still returns normally. This covers
            // PushInfoException too, which the annotation alone would not roll back.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            resultInfo = returnFailure("专家分配失败");
        }
        return resultInfo;
    }

    /**
     * 会诊结束
     * 订单更改为完成
     *
     * @param orderId
     * @return
     */
    @ApiOperation(value = "完成会诊服务")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "Long", paramType = "query"),
                    @ApiImplicitParam(name = "userId", value = "会诊医生id", required = true, dataType = "Long", paramType = "query")
            }
    )
    @PostMapping("/finishConsultaion")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo<Map<String, Object>> finishConsultation(@RequestParam(value = "orderId", defaultValue = "0") Long orderId,
                                                              @RequestParam(value = "userId", defaultValue = "0") Long userId) {
        // orderId defaults to 0 and is not checked first; a lookup that finds nothing yields the
        // generic failure message.
        ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(orderId);
        if (consultationEntity == null) {
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        } else {
            // Status and finish time are set on the loaded entity and written back in one update.
            // The finish time is the current moment formatted to the second.
            consultationEntity.setStatus(OrderStatusEnum.FINISH.getValue());
            consultationEntity.setFinishTime(DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss"));
            log.info("consultationEntity:" + consultationEntity);
            // The update returns an affected-row count; 0 means nothing was written, and the
            // method then fails without notifying anyone.
            int value = consultationManager.updateConsultation(consultationEntity);
            if (value != 0) {
                // The order is reloaded by viewId, and the reloaded record's viewId is what the
                // report reminder receives.
                ConsultationEntity consultationEntity1 = consultationManager.getByViewId(consultationEntity.getViewId());
                // All three follow-ups share one try block, so an exception in an earlier one
                // skips the rest, including group dissolution. None of them can fail the request
                // or undo the finish.
                try {
                    webAndAppMessageManager.remindExpertWriteReportNews(consultationEntity1.getViewId());
                    //小程序推送健康管家
                    programMessageManager.finishOrderPush(consultationEntity);
                    // Group dissolution runs only when the order has a non-empty groupId.
                    if (StringUtils.isNotEmpty(consultationEntity.getGroupId())) {
                        //解散群
                        commonService.tencentDestroyGroupMsg(consultationEntity);
                    }
                } catch (Exception e) {
                    log.error("finishConsultation", e);
                }
                return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
            } else {
                return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
            }
        }
    }

    /**
     * Body-based counterpart with the same flow; the order id is read from FinishConsultationVO
     * and passed to the lookup as received.
     */
    @ApiOperation(value = "完成会诊服务")
    @ApiImplicitParams(
            {
                    @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "Long", paramType = "query"),
                    @ApiImplicitParam(name = "userId", value = "会诊医生id", required = true, dataType = "Long", paramType = "query")
            }
    )
    @PostMapping("/v1/finishConsultaion")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo<Map<String, Object>> finishConsultation(@RequestBody FinishConsultationVO finishConsultationVO) {
        ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(finishConsultationVO.getOrderId());
        if (consultationEntity == null) {
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        } else {
            consultationEntity.setStatus(OrderStatusEnum.FINISH.getValue());
            consultationEntity.setFinishTime(DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss"));
            log.info("consultationEntity:" + consultationEntity);
            int value = consultationManager.updateConsultation(consultationEntity);
            if (value != 0) {
                ConsultationEntity consultationEntity1 = consultationManager.getByViewId(consultationEntity.getViewId());
                try {
                    webAndAppMessageManager.remindExpertWriteReportNews(consultationEntity1.getViewId());
                    //小程序推送健康管家
                    programMessageManager.finishOrderPush(consultationEntity);
                    if (StringUtils.isNotEmpty(consultationEntity.getGroupId())) {
                        //解散群
                        commonService.tencentDestroyGroupMsg(consultationEntity);
                    }
                } catch (Exception e) {
                    log.error("finishConsultation", e);
                }
                return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
            } else {
                return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
            }
        }
    }

    /**
     * 会诊开始更改的时间
     *
     * @param orderId
     * @return
     */
    @ApiOperation(value = "开始会诊服务")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "Long", paramType = "query")
    )
    @PostMapping("/startConsultation")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo<Map<String, String>> startConsultation(@RequestParam(value = "orderId", defaultValue = "0") Long orderId) {
        // The stored start time is set only once. The first call records the current second as
        // beginTime and sends notices; later calls keep and return the original beginTime and send
        // nothing.
        Map<String, String> map = new HashMap<String, String>();
        ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(orderId);
        if (consultationEntity == null) {
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        } else {
            //获取系统当前准确时间
            String systemTime = DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss");
            // 首次开始会诊时才发送通知
            boolean firstStart = StringUtil.isBlank(consultationEntity.getBeginTime());
            // Example: with a blank beginTime, startTime becomes now and firstStart is true; with
            // beginTime already set, startTime is that stored value and firstStart is false.
            // systemTime and startTime come from separate Date objects, so on a first call they
            // can differ if a second boundary passes between them.
            String startTime = StringUtil.isBlank(consultationEntity.getBeginTime()) ? DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss")
                    : consultationEntity.getBeginTime();
            // The response carries both the stored start and the server's current time, so a
            // client can work out elapsed time from the server clock rather than its own.
            map.put("startTime", startTime);
            map.put("systemTime", systemTime);
            consultationEntity.setBeginTime(startTime);
            // The update runs on every call, even when beginTime was already set and nothing
            // changed, so a later call can still fail if the row count is 0.
            int value = consultationManager.updateConsultation(consultationEntity);
            if (value != 0) {
                // Notices go out only on the first start, and only after the update reports rows
                // written. Their failures are logged and do not change the success response.
                if (firstStart) {
                    try {
                        webAndAppMessageManager.startConsultationSendMessage(consultationEntity);
                        shortMessageManager.consultationStartedToDoctor(consultationEntity);
                    } catch (Exception e) {
                        log.error("startConsultation", e);
                    }
                }
                return returnSucceed(map, ReturnCodeEnum.SUCCEED.getDisplay());
            } else {
                return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
            }
        }
    }

    /**
     * 会诊开始更改的时间
     *
     * @param startConsultationVO
     * @return
     */
    @ApiOperation(value = "开始会诊服务")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "Long", paramType = "query")
    )
    @PostMapping("/v1/startConsultation")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo<Map<String, String>> startConsultation2(@RequestBody StartConsultationVO startConsultationVO) {
        // Body-based counterpart of startConsultation. The order id is read from
        // StartConsultationVO; everything else is identical, including the first-start rule.
        Map<String, String> map = new HashMap<String, String>();
        ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(startConsultationVO.getOrderId());
        if (consultationEntity == null) {
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        } else {
            //获取系统当前准确时间
            String systemTime = DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss");
            // 首次开始会诊时才发送通知
            boolean firstStart = StringUtil.isBlank(consultationEntity.getBeginTime());
            String startTime = StringUtil.isBlank(consultationEntity.getBeginTime()) ? DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss")
                    : consultationEntity.getBeginTime();
            map.put("startTime", startTime);
            map.put("systemTime", systemTime);
            consultationEntity.setBeginTime(startTime);
            int value = consultationManager.updateConsultation(consultationEntity);
            if (value != 0) {
                if (firstStart) {
                    try {
                        webAndAppMessageManager.startConsultationSendMessage(consultationEntity);
                        shortMessageManager.consultationStartedToDoctor(consultationEntity);
                    } catch (Exception e) {
                        log.error("startConsultation", e);
                    }
                }
                return returnSucceed(map, ReturnCodeEnum.SUCCEED.getDisplay());
            } else {
                return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
            }
        }
    }


    /**
     * App order list. Unlike the other doctor list, isSponsor defaults to 0 here, so callers must
     * send it; status defaults to 0 and is passed through unchanged.
     */
    @ApiOperation(value = "app_订单列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "10", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "doctorId", value = "医生id", required = true, defaultValue = "0", dataType = "Long", paramType = "query"),
            @ApiImplicitParam(name = "status", value = "状态", required = true, defaultValue = "", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "isSponsor", value = "1:申请 2:接诊", required = true, defaultValue = "1", dataType = "int", paramType = "query")})
    @GetMapping("query_app_consultation_list_by_doctor_id")
    public ResultInfo<List<HosManageOrderDto>> queryAppConsultationListByDoctorId(
            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,
            @RequestParam(value = "doctorId", defaultValue = "0") Long doctorId,
            @RequestParam(value = "status", defaultValue = "0") Integer status,
            @RequestParam(value = "isSponsor", defaultValue = "0") Integer isSponsor) {
        if (doctorId == null || doctorId == 0) {
            return returnFailure("doctorId不能为空或者为0");
        }
        if (isSponsor == null || isSponsor == 0) {
            return returnFailure("isSponsor不能为空或者为0...");
        }
        // Paging values are passed without checks, since their defaults already fill in 1 and 10.
        return consultationManager.queryAppConsultationListByDoctorId(pageIndex, pageSize, doctorId, status, isSponsor);
    }

    @ApiOperation(value = "获取新申请量和今日会诊量")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "doctorId", value = "医生或是专家的id", required = true, dataType = "Long", paramType = "query")
    )
    @GetMapping("/getApplyCoutAndTodayConsultation")
    public ResultInfo<Map<String, Integer>> getApplyCoutAndTodayConsultation(@RequestParam(value = "doctorId", defaultValue = "0") Long doctorId) {
        // The doctor is confirmed remotely before counting; an unknown id returns "医生不存在" without
        // querying any orders.
        DoctorEntityInfoVO doctorEntityInfoVO = remoteManage.getDoctorDetailById(doctorId);
        if (doctorEntityInfoVO == null) {
            return returnFailure("医生不存在");
        }
        Map<String, Integer> map = new HashMap<>();
        // Both counts are made by the manager for this doctor with a fixed status. New
        // applications use NEW_APPLY; the second count uses RUNNING through the same method that
        // getDoctorConsultationCount below calls with FINISH.
        int applyCount = consultationManager.getApplyCountByDoctorId(doctorId, OrderStatusEnum.NEW_APPLY.getValue());
        map.put("applyCount", applyCount);
        int todayConsultionCount = consultationManager.getDoctorConsultationCount(doctorId, OrderStatusEnum.RUNNING.getValue());
        map.put("todayConsultionCount", todayConsultionCount);
        return returnSucceed(map, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    @ApiOperation(value = "综合管理平台数据统计接口")
    @GetMapping("/management/order/data")
    public ResultInfo<Map<String, Object>> orderDataManagement(
            @RequestHeader(value = "userId", defaultValue = "0") String userId,
            @RequestHeader(value = "appCode", defaultValue = "") String appCode,
            @RequestParam(value = "search", required = false, defaultValue = "") String search,
            @RequestParam(value = "type", required = false, defaultValue = "0") Integer type,
            @RequestParam(value = "status", required = false, defaultValue = "0") Integer status,
            @RequestParam(value = "timeType", required = false, defaultValue = "0") Integer timeType,
            @RequestParam(value = "beginTime", required = false, defaultValue = "") String beginTime,
            @RequestParam(value = "endTime", required = false, defaultValue = "") String endTime,
            @RequestParam(value = "qualified", required = false, defaultValue = "0") Integer qualified,
            @RequestParam(value = "pageIndex", defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", defaultValue = "10") Integer pageSize,
            @RequestParam(value = "applicationChannels", defaultValue = "0") Integer applicationChannels) {

        // The userId and appCode headers identify the platform user and node. All filters and
        // paging values go to the manager, which builds the full result.
        ResultInfo<Map<String, Object>> resultInfo = consultationManager.queryManageDataConsultation(
                userId, appCode, search, type, status, timeType, beginTime, endTime, qualified, pageIndex, pageSize,
                applicationChannels);
        return resultInfo;
    }

    @GetMapping("/superAdmin/order/data")
    public BaseResponse<Map<String, Object>> superAdminOrderData(
            @RequestParam(value = "search", required = false, defaultValue = "") String search,
            @RequestParam(value = "type", required = false, defaultValue = "0") Integer type,
            @RequestParam(value = "status", required = false, defaultValue = "0") Integer status,
            @RequestParam(value = "timeType", required = false, defaultValue = "0") Integer timeType,
            @RequestParam(value = "beginTime", required = false, defaultValue = "") String beginTime,
            @RequestParam(value = "endTime", required = false, defaultValue = "") String endTime,
            @RequestParam(value = "qualified", required = false, defaultValue = "0") Integer qualified,
            @RequestParam(value = "pageIndex", defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", defaultValue = "10") Integer pageSize,
            @RequestParam(value = "applicationChannels", defaultValue = "0") Integer applicationChannels) {

        // Super-admin counterpart with no user or appCode parameters. The manager's map is always
        // wrapped in a successful BaseResponse, so errors surface only as exceptions.
        return BaseResponse.success(consultationManager.superAdminOrderData(search, type, status, timeType,
                beginTime, endTime, qualified, pageIndex, pageSize, applicationChannels));
    }

    /**
     * Writes an .xlsx file directly to the response. The method returns nothing, and the caller
     * receives the file bytes.
     */
    @ApiOperation(value = "综合管理平台导出会诊数据excel")
    @PostMapping("/Admin/exportExcel")
    public void exportExcel(@RequestBody ExcelParamVo excelParamVo,
                            HttpServletResponse response) {


        //excel 格式参数放入结果集控制器
        response.setContentType("application/vnd.ms-excel");
        // Content type and encoding are set before the output stream is opened, because response
        // headers cannot change once writing has begun.
        response.setCharacterEncoding(Consts.UTF_8.name());
        // If the encoding below fails, fileName stays "" and the download is named ".xlsx".
        String fileName = "";
        //处理传入参数
        String ids = excelParamVo.getIds() == null ? "" : excelParamVo.getIds();
        String search = excelParamVo.getSearch() == null ? "" : excelParamVo.getSearch();
        Integer type = excelParamVo.getType() == null ? 0 : excelParamVo.getType();
        Integer status = excelParamVo.getStatus() == null ? 0 : excelParamVo.getStatus();
        Integer timeType = excelParamVo.getTimeType() == null ? 0 : excelParamVo.getTimeType();
        String beginTime = excelParamVo.getBeginTime() == null ? "" : excelParamVo.getBeginTime();
        String endTime = excelParamVo.getEndTime() == null ? "" : excelParamVo.getEndTime();
        Integer qualified = excelParamVo.getQualified() == null ? 0 : excelParamVo.getQualified();
        // Unlike orderDataManagement, userId and appCode come from the request body rather than
        // from headers.
        String userId = excelParamVo.getUserId() == null ? "" : excelParamVo.getUserId();
        String appCode = excelParamVo.getAppCode() == null ? "" : excelParamVo.getAppCode();
        Integer applicationChannels = excelParamVo.getApplicationChannels() == null ? 0 : excelParamVo.getApplicationChannels();
        try {
            // The name is URL-encoded because header values cannot carry raw non-ASCII characters
            // reliably. The millisecond suffix makes each download name distinct.
            fileName = URLEncoder.encode(SHEET_NAME + System.currentTimeMillis(), Consts.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage(), e);
        }

        response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
        // The manager query is evaluated as the argument to doWrite, before any row is written.
        // EasyExcel then writes each ConsultationDataInfoVO as one row of a single sheet named
        // SHEET_NAME. Only IOException is caught, so other exceptions from the query or the write
        // propagate.
        try {
            // 写入数据
            EasyExcel.write(response.getOutputStream(), ConsultationDataInfoVO.class)
                    .sheet(SHEET_NAME)

                    .doWrite(consultationManager.exportConsultationDataInfo(ids, appCode, search, type, status, timeType,
                            beginTime, endTime, userId, qualified, applicationChannels));
        } catch (IOException e) {
            // An IOException is only logged, so the request completes without an error body.
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Same steps as exportExcel, but userId and appCode are not read, because
     * superAdminExportDataInfo takes neither.
     */
    @ApiOperation(value = "超级管理员_导出EXCEL-数据管理")
    @PostMapping("/Admin/superExportExcel")
    public void superExportExcel(@RequestBody ExcelParamVo excelParamVo,
                                 HttpServletResponse response) {

        //excel 格式参数放入结果集控制器
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding(Consts.UTF_8.name());
        String fileName = "";
        //处理传入参数
        String ids = excelParamVo.getIds() == null ? "" : excelParamVo.getIds();
        String search = excelParamVo.getSearch() == null ? "" : excelParamVo.getSearch();
        Integer type = excelParamVo.getType() == null ? 0 : excelParamVo.getType();
        Integer status = excelParamVo.getStatus() == null ? 0 : excelParamVo.getStatus();
        Integer timeType = excelParamVo.getTimeType() == null ? 0 : excelParamVo.getTimeType();
        String beginTime = excelParamVo.getBeginTime() == null ? "" : excelParamVo.getBeginTime();
        String endTime = excelParamVo.getEndTime() == null ? "" : excelParamVo.getEndTime();
        Integer qualified = excelParamVo.getQualified() == null ? 0 : excelParamVo.getQualified();
        // Null fields get the same neutral replacements as in exportExcel, so both exports pass
        // identical defaults.
        Integer applicationChannels = excelParamVo.getApplicationChannels() == null ? 0 : excelParamVo.getApplicationChannels();
        try {
            fileName = URLEncoder.encode(SHEET_NAME + System.currentTimeMillis(), Consts.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage(), e);
        }

        response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
        try {
            // 写入数据
            EasyExcel.write(response.getOutputStream(), ConsultationDataInfoVO.class)
                    .sheet(SHEET_NAME)
                    .doWrite(consultationManager.superAdminExportDataInfo(ids, search, type, status, timeType,
                            beginTime, endTime, qualified, applicationChannels));
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Picture-and-text acceptance, exposed as a GET, fills in the acceptance date and time itself
     * instead of taking them from the caller.
     */
    @ApiOperation(value = "接诊_图文")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "long", paramType = "query")
    )
    @GetMapping("/accept/tuWen_expertAccept")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo tuWenExpertAccept(@RequestParam(value = "orderId", defaultValue = "0") Long orderId) {
        // orderId defaults to 0, so a missing id is rejected here and never reaches the manager.
        if (orderId.intValue() == 0) {
            log.info("参数错误:订单id错误=============");
            return returnFailure("参数错误:订单id错误");
        }
        //获取系统当前准确时间
        Date date = new Date();
        // One Date is formatted three ways so the values agree: acceptTime is exactly
        // consultationDate, then a space, then consultationTime.
        String acceptTime = DateTimeUtil.formatTime(date, "yyyy-MM-dd HH:mm:ss");
        String consultationDate = DateTimeUtil.formatTime(date, "yyyy-MM-dd");
        String consultationTime = DateTimeUtil.formatTime(date, "HH:mm:ss");
        // The manager records the acceptance with these times; only a result code of "1" triggers
        // notifications.
        ResultInfo resultInfo = consultationManager.tuWenExpertAccept(orderId, acceptTime, consultationDate, consultationTime);
        if (resultInfo.getCode().equals("1")) {
            try {
                webAndAppMessageManager.orderExpertAcceptSendMessage(orderId, acceptTime, consultationDate, consultationTime);
                //小程序推送健康管家
                ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(orderId);
                programMessageManager.expertAcceptPush(consultationEntity, acceptTime);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        }
        return resultInfo;
    }

    @ApiOperation("根据专家ID或医生ID查询有效订单数量")
    @GetMapping("/findAllConsultationByExpIdOrDocId")
    public ResultInfo<Object> findAllConsultationByExpIdOrDocId(@RequestParam("expOrDocId") Long expOrDocId) {
        // Whatever the manager returns is wrapped as a success, with no check on its content.
        return returnSucceed(consultationManager.findAllConsultationByExpIdOrDocId(expOrDocId), "查询成功！");
    }

    @ApiOperation(value = "修改病例")
    @PostMapping("/update_patientcaseInfo")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "修改成功")})
    @Transactional(rollbackFor = Exception.class)
    public ResultInfo<ConsultationEntity> updatePatientCaseInfo(@RequestBody ConsultationPatientCaseInfoVO consultationPatientCaseInfoVO) {
        // A missing or 0 order id is refused with "订单不存在" before the manager runs.
        if (consultationPatientCaseInfoVO.getOrderId() == null || consultationPatientCaseInfoVO.getOrderId() == 0) {
            return returnFailure("订单不存在");
        }

        // The manager returns the updated entity, or null to signal that the update failed.
        ConsultationEntity consultationEntity = consultationManager.updatePatientCaseInfo(consultationPatientCaseInfoVO);
        if (consultationEntity != null) {
            return returnSucceed(consultationEntity, ReturnCodeEnum.SUCCEED.getDisplay());
        } else {
            return returnFailure("修改病例失败");
        }
    }

    /**
     * 医生端待办接口
     *
     * @param orderReqVo
     * @return
     */
    @PostMapping("/app/getOrderList")
    public BaseResponse<List<AppOrderListVo>> getAppOrderList(@RequestBody OrderReqVo orderReqVo) {
        // Logs the whole request. The doctor id, filters, paging values and reportStatus are then
        // passed to the manager without checks, and its list is always wrapped as a success.
        log.info("====请求参数是:{}",orderReqVo.toString());
        List<AppOrderListVo> appOrderListVos = consultationManager.getAppOrderList(orderReqVo.getDoctorId(), orderReqVo.getProduce(),
                orderReqVo.getOrderStatus(), orderReqVo.getOrderTypes(), orderReqVo.getSerarchParam(),
                orderReqVo.getPageIndex(),orderReqVo.getPageSize(),orderReqVo.getReportStatus());
        return BaseResponse.success(appOrderListVos);
    }

    /**
     * 患者端会诊申请
     *
     * @param wechatConsultationVO
     * @return
     */
    @ApiOperation(value = "患者下单")
    @PostMapping("/patientAddorder")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo<Map<String, Object>> saveConsultation(@RequestBody WechatConsultationVO wechatConsultationVO) {
        // Patient-side ordering: the manager validates and saves the order. On success the order
        // is reloaded by viewId and three notifications are sent.
        log.info("=====患者端开始下单,所传参数是:" + wechatConsultationVO.toString());
        Map<String, String> map = consultationManager.patientAddOrder(wechatConsultationVO);
        // Compares the "code" entry with the success code case-sensitively, unlike the doctor-side
        // create.
        if (map.get("code").equals(ReturnCodeEnum.SUCCEED.getValue())) {
            String orderViewId = map.get("viewId");
            ConsultationEntity consultationEntity = consultationManager.getByViewId(orderViewId);
            // The three notifications share one try block, so an exception in the doctor push
            // skips the SMS and the mini-program push. None of them can undo the saved order.
            try {
                //web、app消息推送
                webAndAppMessageManager.pushToDoctor(consultationEntity);
                //短信通知
                shortMessageManager.applySubmittedToUser(orderViewId);
                //小程序推送健康管家
                programMessageManager.patientOrderPush(consultationEntity);
            } catch (Exception e) {
                log.error("saveConsultation", e);
            }
            // The reloaded entity is returned as the response data.
            return returnSucceed(consultationEntity, ReturnCodeEnum.SUCCEED.getDisplay());
        } else {
            return returnFailure(map.get("msg"));
        }

    }

    /**
     * 医生完善订单信息
     *
     * @param wechatConsultationVO
     * @return
     */
    @ApiOperation(value = "医生完善订单信息")
    @PostMapping("/improveOrder")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo<ImproveOrderResVO> improveOrder(@RequestBody WechatConsultationVO wechatConsultationVO) {
        // Only the order id is logged; the manager validates the request and builds the whole
        // ResultInfo.
        log.info("专家开始完善订单=====>订单id是{}", wechatConsultationVO.getId());
        return consultationManager.improveOrder(wechatConsultationVO);
    }

    @GetMapping(value = "/weixin/getWeixinOrderList")
    public BaseResponse<List<OrderDetailDto>> getWeixinOrderList(
            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,
            @RequestParam(value = "patientId", required = false, defaultValue = "0") Long patientId,
            @RequestParam(value = "userId", required = false, defaultValue = "0") Long userId,
            @RequestParam(value = "appCode", required = true, defaultValue = "") String appCode) {
        // appCode is checked for emptiness, since its default is "".
        if (StringUtil.isEmpty(appCode)) {
            return BaseResponse.error("节点code不能为空");
        }
        List<OrderDetailDto> list = new ArrayList<>();
        // A non-zero patientId takes precedence; otherwise the list is looked up by userId, which
        // may itself be the default 0. Example: patientId=5 with userId=9 queries by patient,
        // while no patientId with userId=9 queries by user.
        if (patientId != 0) {
            list = consultationManager.getWeixinOrderListByPatientId(appCode, pageIndex, pageSize, patientId);
        } else {
            list = consultationManager.getWeixinOrderListByUserId(appCode, pageIndex, pageSize, userId);
        }
        return BaseResponse.success(list);
    }


    @GetMapping(value = "/appworkbenchcount")
    public BaseResponse<Map<String, String>> appWorkbenchCount(@RequestParam(value = "doctorId", defaultValue = "0") Long doctorId) {
        // Counts are returned as strings. "processed" is running orders plus completed orders
        // without an uploaded report, and "finish" is the count with a report.
        Map<String, String> map = new HashMap<String, String>();
        //查询 进行中 的订单量
        int runningCount = consultationManager.appWorkbenchCount(doctorId);
        //查询已完成量 并减去已有报告的订单
        int completedCount = consultationManager.completedAllCount(doctorId);
        int finish = consultationManager.reportHasUploaded(doctorId);
        map.put("finish", String.valueOf(finish));
        // Example: running 3, completed 10 and 4 with a report give finish "4" and processed 3 +
        // (10 - 4) = "9".
        int completedWithoutReport = completedCount - finish;
        map.put("processed", String.valueOf(runningCount + completedWithoutReport));
        // Tags the counts with the source "consultation" in the returned map.
        map.put("name", "consultation");
        return BaseResponse.success(map);
    }

    @GetMapping(value = "/hospital/permissions")
    public BaseResponse<Map<String, Long>> videoPermissions(@RequestParam(value = "hospitalId", defaultValue = "0") Long hospitalId) {
        Map<String, Long> map = new HashMap<String, Long>();
        // -1 means the hospital has no video configuration; it becomes 1 when a matching
        // configuration record exists.
        Long videoConfiguration = -1l;
        // A missing hospitalId defaults to 0 and is rejected before any lookup.
        if (hospitalId == 0) return BaseResponse.error("医院id不能为0");
        ConsultationSpecialConfiguration specialConfiguration = consultationSpecialConfigurationService.getByHospitalIdAndConfiguration(
                hospitalId, ConfigurationEnum.VIDEO_VIWE.getValue().longValue());
        if (specialConfiguration != null) {
            videoConfiguration = 1l;
        }
        map.put("videoConfiguration", videoConfiguration);
        // Both values are Longs in one map, with the hospital id stored under the key "hopitalId".
        map.put("hopitalId", hospitalId);
        return BaseResponse.success(map);
    }

    @GetMapping("/findOrderStatus")
    public BaseResponse<Integer> findOrderStatus(@RequestParam(value = "viewId", defaultValue = "0") Long viewId) {
        // viewId binds as a Long, so Spring refuses a non-numeric value before this method runs.
        // It is turned back into a string for the lookup, and a missing value searches for "0".
        ConsultationEntity consultationEntity = consultationManager.getByViewId(viewId.toString());
        if (consultationEntity == null) {
            return BaseResponse.error("订单不存在");
        }
        return BaseResponse.success(consultationEntity.getStatus());
    }


    /**
     * The appCode header has no default, so Spring rejects requests that omit it.
     */
    @GetMapping("/manangement/platform/order/detail")
    public ResultInfo<OrderDetailDto> managementPlatformOrderDetail(@RequestParam("orderViewId") String orderViewId,
                                                                    @RequestHeader("appCode") String appCode) {
        ResultInfo<OrderDetailDto> resultInfo = consultationReportManager.queryOrderDetail(orderViewId);
        // A failed lookup or empty data is returned as received, so the caller sees the report
        // manager's code and message.
        if (!resultInfo.getCode().equals(ReturnCodeEnum.SUCCEED.getValue()) || resultInfo.getData() == null) {
            return resultInfo;
        }

        OrderDetailDto orderDetail = resultInfo.getData();
        // isApply is overridden only when the order has reached at least WAIT_DISTRIBUTION, is not
        // cancelled and has an expert hospital; otherwise the value from the detail query is kept.
        if (orderDetail.getOrderStatus().intValue() >= OrderStatusEnum.WAIT_DISTRIBUTION.getValue().intValue() &&
                orderDetail.getOrderStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue() &&
                orderDetail.getExpertHospId() != 0) {
            String expertAppCode = remoteManage.getAppCodeByHospitalId(orderDetail.getExpertHospId().intValue());
            // Value 2 when the caller's appCode matches the expert hospital's app code ignoring
            // case, otherwise 1. A null expertAppCode compares false and gives 1.
            if (appCode.equalsIgnoreCase(expertAppCode)) {
                orderDetail.setIsApply(2);
            } else {
                orderDetail.setIsApply(1);
            }
        }
        return returnSucceed(orderDetail, ReturnCodeEnum.SUCCEED.getDisplay());

    }

    /**
     * 影像会诊申请
     *
     * @param consultationVO
     * @return
     */
    @ApiOperation(value = "影像会诊申请")
    @PostMapping("/addImageOrder")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo<ConsultationEntity> addImageOrder(@RequestBody ConsultationVO consultationVO) {
        // Image orders use the same "code"/"viewId"/"msg" map as addOrder, but skip the
        // app-version check and send no notifications.
        Map<String, String> map = consultationManager.addImageOrder(consultationVO);
        if (ReturnCodeEnum.SUCCEED.getValue().equals(map.get("code"))) {
            ConsultationEntity consultationEntity = consultationManager.getByViewId(map.get("viewId").toString());
            return returnSucceed(consultationEntity, ReturnCodeEnum.SUCCEED.getDisplay());
        }
        return returnFailure(map.get("msg"));
    }

    /**
     * 转诊调取会诊服务的信息
     *
     * @param transferReqVOList
     * @return
     */
    @ApiOperation("转诊调取会诊服务的信息")
    @PostMapping("/getConsultationInfoToTransfer")
    public BaseResponse<List<TransferResVO>> getConsultationInfoToTransfer(@RequestBody List<TransferReqVO> transferReqVOList) {
        // The list goes straight to the manager, which builds the whole BaseResponse.
        return consultationManager.getConsultationInfoToTransfer(transferReqVOList);

    }

    @ApiOperation(value = "获取医生就诊量")
    @GetMapping("/getDoctorConsultationCount")
    public BaseResponse<Integer> getDoctorConsultationCount(@RequestParam(value = "doctorId", defaultValue = "0") Long doctorId) {
        // equals(0l) compares against a boxed Long zero, so a missing id, which defaults to 0, is
        // rejected.
        if (doctorId == null || doctorId.equals(0l)) {
            return BaseResponse.error("医生id不能为空或者为0");
        }
        // Counts the doctor's orders in FINISH status through the same method used for the RUNNING
        // count above.
        int count = consultationManager.getDoctorConsultationCount(doctorId, OrderStatusEnum.FINISH.getValue());
        return BaseResponse.success(count);
    }

    @PostMapping(value = "/msgJoinRoom")
    public BaseResponse<String> msgJoinRoom(@RequestParam(value = "orderViewId", defaultValue = "") String orderViewId
            , @RequestParam(value = "doctorId", defaultValue = "") String doctorId) {
        // The order is looked up by view id; when nothing is found, an error returns without any
        // push.
        ConsultationEntity consultationEntity = consultationManager.getByViewId(orderViewId);
        if (consultationEntity == null) {
            return BaseResponse.error("订单不存在，请检查订单编号是否正确");
        }
        // web、app消息推送
        webAndAppMessageManager.pushToDoctorWhenJoinRoom(consultationEntity, doctorId);
        return BaseResponse.success("给未加入房间的医生发送提醒推送成功");
    }

    @PostMapping(value = "/v1/msgJoinRoom")
    public BaseResponse<String> msgJoinRoom2(@RequestBody JoinRoomVO joinRoomVO) {
        // Body-based counterpart of msgJoinRoom; order view id and doctor id come from JoinRoomVO,
        // with the same lookup and unguarded push.
        ConsultationEntity consultationEntity = consultationManager.getByViewId(joinRoomVO.getOrderViewId());
        if (consultationEntity == null) {
            return BaseResponse.error("订单不存在，请检查订单编号是否正确");
        }
        // web、app消息推送
        webAndAppMessageManager.pushToDoctorWhenJoinRoom(consultationEntity, joinRoomVO.getDoctorId());
        return BaseResponse.success("给未加入房间的医生发送提醒推送成功");
    }

    @ApiOperation(value = "重新审核功能")
    @PostMapping("/afreshAudit")
    public BaseResponse<String> afreshAudit(@RequestBody @Valid AfreshAuditVO afreshAuditVO) {
        // @Valid without a BindingResult parameter means Spring rejects an invalid body with a
        // validation exception before this method runs.
        return consultationManager.afreshAudit(afreshAuditVO);
    }

    @ApiOperation(value = "收款交易编号")
    @PostMapping("/receiptPay")
    public BaseResponse<String> receiptPay(@Valid @RequestBody ReceiptVO receiptVO, BindingResult bindingResult) {
        // Here the BindingResult collects the validation errors instead, and the default message
        // of the first field error becomes the error text.
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        return orderPayManage.receiptPay(receiptVO);
    }


    @ApiOperation(value = "监控会诊服务")
    @GetMapping("/check_health")
    public BaseResponse monitorConsultation() {
        // Health-check endpoint; the manager builds the whole response.
        return consultationManager.monitorConsultation();
    }

    @ApiOperation(value = "会诊订单完成或者取消解散群组")
    @GetMapping("/unGroupConsulationOrder")
    public BaseResponse unGroupConsulationOrder() {
        // A parameterless GET; the manager alone decides which finished or cancelled orders have
        // their groups dissolved.
        return consultationManager.unGroupConsulationOrder();
    }

}
