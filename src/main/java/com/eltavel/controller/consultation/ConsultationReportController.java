/*
 * Serves the HTTP endpoints under /api/v1/consultation/report for consultation reports, order
 * details, signature photos and report templates. Most handlers check their request parameters,
 * hand the work to ConsultationReportManager, ConsultationManager or the template service, and
 * return that ResultInfo unchanged. The save and inspect paths write through the manager first and
 * then send notifications inside try/catch, so a failed notification is only logged and the write
 * stands. Signature photos live only in the Redis cluster under orderViewId + "_autograph" with a
 * three-day expiry, which the upload and get endpoints share. Several endpoints come in pairs: a
 * form-parameter version and a /v1 JSON-body version that run the same checks.
 */
package com.eltavel.controller.consultation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.exception.PushInfoException;
import com.eltavel.manage.consultation.ConsultationManager;
import com.eltavel.manage.consultation.ConsultationReportManager;
import com.eltavel.manage.consultation.ShortMessageManager;
import com.eltavel.manage.consultation.WebAndAppMessageManager;
import com.eltavel.pojo.bo.consultation.ConsultationReportDto;
import com.eltavel.pojo.bo.consultation.OrderDetailDto;
import com.eltavel.pojo.bo.consultation.OrderDetailEditionTwoDto;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationReportTemplateEntity;
import com.eltavel.pojo.vo.consultation.ConsultationReportDraftVO;
import com.eltavel.pojo.vo.consultation.OrderDetailEditionTwoDtoVO;
import com.eltavel.pojo.vo.consultation.OrderDetailVO;
import com.eltavel.pojo.vo.consultation.ReportParamVo;
import com.eltavel.pojo.vo.consultation.UpLoadReportMoreVO;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationReportTemplateService;
import com.eltavel.util.HttpRequestUtil;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.log.annotation.Log;
import com.ebaiyihui.log.enums.LogActionType;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import redis.clients.jedis.JedisCluster;

/**
 * 功能描述：
 * 会诊报告和订单详情
 */
@Api(tags = "订单的会诊报告和订单详情")
@RestController
@RequestMapping(value = "/api/v1/consultation/report", produces = "application/json;charset=UTF-8")
public class ConsultationReportController extends BaseController {

    private final static Logger log = LoggerFactory.getLogger(ConsultationReportController.class);

    /**
     * Receives every report save, draft, inspection, report query, order-detail query and
     * multi-photo upload made by this controller.
     */
    @Autowired
    private ConsultationReportManager consultationReportManager;
    /**
     * Resolves orders by viewId or numeric id before report work, and handles the informed-consent
     * upload.
     */
    @Autowired
    private ConsultationManager consultationManager;
    /**
     * Sends the web/app notices after a report save or inspection; its exceptions are caught by
     * the callers here.
     */
    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;
    /**
     * Used only by the doctor-side save, to send the patient a reminder to view the report.
     */
    @Autowired
    private ShortMessageManager shortMessageManager;

    /**
     * Supplies the extend record that must exist alongside the main consultation record before a
     * report can be saved.
     */
    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private ConsultationReportTemplateService consultationReportTemplateService;

    /**
     * Holds only the signature photo value, which upLoadAutographPhoto writes and
     * getAutographPhoto reads under the same derived key.
     */
    @Autowired
    private JedisCluster jedisCluster;

    /**
     * Message for a missing order id, shared by the report-by-order query and both order-detail
     * checks.
     */
    private static final String ERROR_MSG = "订单uuid为空!";

    /**
     * Doctor-side save: parameters come from the raw request rather than Spring binding, then pass
     * the same existence, type and status checks as the admin version, and the patient gets both a
     * web/app notice and an SMS reminder.
     */
    @ApiOperation(value = "专家保存或修改会诊报告")
    @PostMapping("/saveUpdate_consultationReport")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    public ResultInfo saveUpdateConsultationReport(HttpServletRequest httpServletRequest) {
        // 解码请求接收数据
        Map<String, String> param = HttpRequestUtil.commonHttpRequestParamConvert(httpServletRequest);
        // The decoded map is written to JSON and parsed back so that fastjson fills ReportParamVo
        // by property name; map keys with no matching property are ignored.
        ReportParamVo reportParamVo = JSONObject.parseObject(JSONObject.toJSONString(param), ReportParamVo.class);
        log.info("=====医生端会诊报告创建参数：{}", reportParamVo);
        String orderViewId = reportParamVo.getOrderViewId();
        Integer orderType = reportParamVo.getOrderType();
        String treatPlan = reportParamVo.getTreatPlan();
        String signature = reportParamVo.getSignature();
        String photoReport = reportParamVo.getPhotoReport();
        // Checked before any lookup so an empty id never reaches the database.
        if (StringUtil.isEmpty(orderViewId)) {
            return returnFailure("订单viewId不能为空!");
        }
        // The extend record is fetched only when the main record exists, which avoids calling
        // getId on null; both must be present or the order counts as missing.
        ConsultationEntity consultationEntity = consultationManager.getByViewId(orderViewId);
        ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null : consultationExtendService.queryByConsultationId(consultationEntity.getId());
        if (consultationEntity != null&&consultationExtendEntity!=null) {
            // Type is validated only after the order is found, so an unknown order reports "does
            // not exist" even when the type is also bad.
            if (orderType == null || orderType == 0) {
                return returnFailure("订单类型错误!");
            }
            // A report may only be written once the consultation status equals FINISH; any other
            // status returns a failure before anything is saved.
            if (!consultationEntity.getStatus().equals(OrderStatusEnum.FINISH.getValue())) {
                return returnFailure("请结束会诊后再填写会诊报告");
            }
            // The manager's result is what the caller receives, whatever happens to the
            // notifications that follow.
            ResultInfo resultInfo = consultationReportManager.saveUpdateConsultationReport(orderViewId, orderType, treatPlan, signature, photoReport);
            // Both notices share one try, so if the web/app notice throws, the SMS is skipped; the
            // exception is caught here, so the transaction does not roll back and the saved report
            // stays.
            try {
                //给患者用户 发送app、web通知
                webAndAppMessageManager.saveUpdateConsultationReportSendMessage(consultationEntity.getId());
                // The SMS reminder is addressed by viewId, while the web/app notice above takes
                // the numeric id.
                shortMessageManager.remindUserWatchReport(consultationEntity.getViewId());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            return resultInfo;
        } else {
            return returnFailure("订单不存在!");
        }
    }

    @ApiOperation(value = "医院管理员保存或修改会诊报告")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "orderType", value = "订单类型", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "treatPlan", value = "治疗意见", required = false, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "signature", value = "数字签名", required = false, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "photoReport", value = "图片路径", required = false, dataType = "String", paramType = "query")
    })
    @PostMapping(value = "/hospital/saveUpdate_consultationReport")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    @Log(value = "会诊模块", type = LogActionType.ADD)
    public ResultInfo adminSaveUpdateConsultationReport(@RequestParam(value = "orderViewId", required = true) String orderViewId, @RequestParam(value = "orderType", required = true, defaultValue = "0") Integer orderType,
                                                        @RequestParam(value = "treatPlan", defaultValue = "") String treatPlan, @RequestParam(value = "signature", defaultValue = "") String signature,
                                                        @RequestParam(value = "photoReport", defaultValue = "") String photoReport) {
        // A missing orderType defaults to 0, so after this id check it falls into the order-type
        // failure below rather than a binding error.
        if (StringUtil.isBlank(orderViewId)) {
            return returnFailure("订单uuid为空!");
        }
        ConsultationEntity consultationEntity = consultationManager.getByViewId(orderViewId);
        ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null : consultationExtendService.queryByConsultationId(consultationEntity.getId());
        if (consultationEntity != null&&consultationExtendEntity!=null) {
            if (orderType == null || orderType == 0) {
                return returnFailure("订单类型错误!");
            }
            if (!consultationEntity.getStatus().equals(OrderStatusEnum.FINISH.getValue())) {
                return returnFailure("请结束会诊后再填写会诊报告");
            }
            // Returned as-is after the notice attempt; a notice failure is only logged.
            ResultInfo resultInfo = consultationReportManager.saveUpdateConsultationReport(orderViewId, orderType, treatPlan, signature, photoReport);
            try {
                //给患者用户 发送app、web通知
                webAndAppMessageManager.saveUpdateConsultationReportSendMessage(consultationEntity.getId());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            return resultInfo;
        } else {
            return returnFailure("订单不存在!");
        }
    }

    /**
     * Looks up the single report of one order by its viewId and returns the manager's result
     * directly.
     */
    @ApiOperation(value = "会诊报告_查询订单uuid")
    @ApiImplicitParams({@ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query")})
    @GetMapping(value = "/query_consultationReport_byOrder")
    public ResultInfo<ConsultationReportDto> queryConsultationReportByOrder(@RequestParam(value = "orderViewId", required = true, defaultValue = "") String orderViewId) {
        if (orderViewId == null) {
            return returnFailure(ERROR_MSG);
        }
        return consultationReportManager.queryConsultationReportByOrder(orderViewId);
    }

    /**
     * Lists a patient's reports page by page; pageIndex defaults to 1 and pageSize to 10.
     */
    @ApiOperation(value = "会诊报告_查询患者id")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "patientId", value = "患者id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "10", dataType = "int", paramType = "query")

    })
    @GetMapping(value = "/query_consultationReport_byPatientId")
    public ResultInfo<List<ConsultationReportDto>> queryConsultationReportByPatient(@RequestParam(value = "patientId", defaultValue = "0") Long patientId,
                                                                                    @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                                    @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize) {
        // A missing patientId reaches here as 0 because of the request default, so this branch
        // only stops an explicit null.
        if (patientId == null) {
            log.info("患者id为空==========");
            return returnFailure("患者id为空!");
        }
        return consultationReportManager.queryConsultationReportByPatient(patientId, pageIndex, pageSize);
    }

    /**
     * Lists a doctor's reports; both doctorId and type must be non-zero, and the optional search
     * text passes through as an empty string when absent.
     */
    @ApiOperation(value = "会诊报告_查询医生id")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "doctorId", value = "医生id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "type", value = "类型", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "10", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "search", value = "模糊字段", defaultValue = "", dataType = "String", paramType = "query")

    })
    @GetMapping(value = "/query_consultationReport_byDoctorId")
    public ResultInfo<List<ConsultationReportDto>> queryConsultationReportByDoctorId(@RequestParam(value = "doctorId", defaultValue = "0") Long doctorId,
                                                                                     @RequestParam(value = "type", defaultValue = "0") Integer type,
                                                                                     @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
                                                                                     @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,
                                                                                     @RequestParam(value = "search", required = false, defaultValue = "") String search) {
        // Rejects both a missing doctorId (default 0) and an explicit 0 before the manager is
        // called.
        if (doctorId == null || doctorId.intValue() == 0) {
            log.info("医生id错误==========");
            return returnFailure("医生id错误!");
        }
        // type has no valid zero value; a missing type becomes 0 by default and is refused here.
        if (type == null || type == 0) {
            log.info("类型错误==========");
            return returnFailure("类型错误!");
        }
        return consultationReportManager.queryConsultationReportByDoctorId(doctorId, type, pageIndex, pageSize, search);
    }

    /**
     * Form-parameter order detail lookup by viewId; the /v1 variant below does the same from a
     * JSON body.
     */
    @ApiOperation(value = "获取订单详情")
    @ApiImplicitParams({@ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query")})
    @PostMapping(value = "/query_orderDetail")
    public ResultInfo<OrderDetailDto> queryOrderDetail(@RequestParam(value = "orderViewId") String orderViewId) {
        if (orderViewId == null) {
            return returnFailure(ERROR_MSG);
        }
        return consultationReportManager.queryOrderDetail(orderViewId);
    }

    /**
     * JSON-body twin of queryOrderDetail; only a null orderViewId is refused, an empty string
     * still reaches the manager.
     */
    @ApiOperation(value = "获取订单详情")
    @ApiImplicitParams({@ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query")})
    @PostMapping(value = "/v1/query_orderDetail")
    public ResultInfo<OrderDetailDto> queryOrderDetail2(@RequestBody OrderDetailVO orderDetailVO) {
        if (orderDetailVO.getOrderViewId() == null) {
            return returnFailure(ERROR_MSG);
        }
        return consultationReportManager.queryOrderDetail(orderDetailVO.getOrderViewId());
    }

    /**
     * Returns the multi-entity order detail; unlike queryOrderDetail, an empty id is refused as
     * well as null.
     */
    @ApiOperation(value = "获取订单详情_多实体封装")
    @ApiImplicitParams({@ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query")})
    @PostMapping(value = "/query_orderDetailEditionTwoDto")
    public ResultInfo<OrderDetailEditionTwoDto> queryOrderDetailEditionTwoDto(@RequestParam(value = "orderViewId") String orderViewId) {
        if (StringUtil.isEmpty(orderViewId)) {
            return returnFailure("订单编号为空!");
        }
        return consultationReportManager.queryOrderDetailEditionTwoDto(orderViewId);
    }

    /**
     * JSON-body twin of queryOrderDetailEditionTwoDto with the same empty-id check.
     */
    @ApiOperation(value = "获取订单详情_多实体封装")
    @ApiImplicitParams({@ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query")})
    @PostMapping(value = "/v1/query_orderDetailEditionTwoDto")
    public ResultInfo<OrderDetailEditionTwoDto> queryOrderDetailEditionTwoDto2(@RequestBody OrderDetailEditionTwoDtoVO orderDetailEditionTwoDtoVO) {
        if (StringUtil.isEmpty(orderDetailEditionTwoDtoVO.getOrderViewId())) {
            return returnFailure("订单编号为空!");
        }
        return consultationReportManager.queryOrderDetailEditionTwoDto(orderDetailEditionTwoDtoVO.getOrderViewId());
    }

    /**
     * Sharing variant keyed by numeric order id: the id is resolved to the order's viewId so the
     * regular queryOrderDetail path builds the result.
     */
    @ApiOperation(value = "获取订单详情,分享专用")
    @ApiImplicitParams({@ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "Long", paramType = "query"),
            @ApiImplicitParam(name = "userId", value = "用户id", required = true, dataType = "Long", paramType = "query")
    })
    @GetMapping(value = "/query_orderDetail_share")
    public ResultInfo<OrderDetailDto> queryOrderDetailShare(@RequestParam(value = "orderId", defaultValue = "0") Long orderId) {
        // A missing orderId becomes 0 by default and is refused together with an explicit 0.
        if (orderId == null || orderId.intValue() == 0) {
            log.info("订单id为错误==========");
            return returnFailure("订单id错误!");
        }
        ConsultationEntity consultationEntity = consultationManager.queryConsultationEntityById(orderId);
        if (consultationEntity == null) {
            return returnFailure("订单不存在");
        }
        // Reuses the viewId-based detail query, so shared and direct views return the same detail
        // shape.
        return consultationReportManager.queryOrderDetail(consultationEntity.getViewId());
    }

    /**
     * Passes the viewId straight to the manager with no check here; a request without orderViewId
     * sends the string "0".
     */
    @GetMapping(value = "/weixin/view_id/query_orderDetail")
    public ResultInfo<OrderDetailDto> queryOrderDetailShareByOrderViewId(@RequestParam(value = "orderViewId", defaultValue = "0") String orderViewId) {
        return consultationReportManager.queryOrderDetail(orderViewId);
    }

    /**
     * Order detail by numeric id; the manager here declares a checked ParseException, which is
     * turned into a failure result.
     */
    @ApiOperation(value = "获取订单详情_orderId")
    @ApiImplicitParams({@ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "Long", paramType = "query")})
    @PostMapping(value = "/query_orderDetail_orderId")
    public ResultInfo<OrderDetailDto> queryOrderDetailByOrderId(@RequestParam(value = "orderId", defaultValue = "0") Long orderId) {
        OrderDetailDto orderDetailDto = null;
        try {
            // Only the data is taken from the manager's result; its own code and message are not
            // passed on.
            orderDetailDto = consultationReportManager.queryOrderDetailByOrderId(orderId).getData();
        } catch (ParseException e) {
            log.error("queryOrderDetailByOrderId", e);
            return returnFailure("获取订单详情失败!");
        }
        // The data is rewrapped as a success carrying the SUCCEED display text.
        return returnSucceed(orderDetailDto, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * Saves a report draft from form parameters; the empty-string and zero checks work because
     * defaults replace any missing parameter.
     */
    @ApiOperation(value = "会诊报告_草稿")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "orderType", value = "订单类型", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "treatPlan", value = "治疗意见", dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "signature", value = "数字签名", dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "photoReport", value = "图文报告", dataType = "String", paramType = "query")

    })
    @PostMapping(value = "/consultationReportDraft")
    public ResultInfo consultationReportDraft(@RequestParam(value = "orderViewId", defaultValue = "") String orderViewId,
                                              @RequestParam(value = "orderType", defaultValue = "0") Integer orderType,
                                              @RequestParam(value = "treatPlan", defaultValue = "") String treatPlan,
                                              @RequestParam(value = "signature", defaultValue = "") String signature,
                                              @RequestParam(value = "photoReport", defaultValue = "") String photoReport) {
        // The default "" stands for an absent orderViewId, so this equality catches both a missing
        // and an empty value.
        if (orderViewId.equals("")) {
            return returnFailure("参数错误:orderViewId");
        }
        if (orderType == 0) {
            return returnFailure("参数错误:orderType");
        }
        // Draft content fields may be empty strings; only id and type are checked here.
        return consultationReportManager.consultationReportDraft(orderViewId, orderType, treatPlan, signature, photoReport);
    }

    /**
     * JSON-body twin of consultationReportDraft with the same id and type checks, applied to the
     * body fields.
     */
    @ApiOperation(value = "会诊报告_草稿")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "orderType", value = "订单类型", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "treatPlan", value = "治疗意见", dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "signature", value = "数字签名", dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "photoReport", value = "图文报告", dataType = "String", paramType = "query")
    })
    @PostMapping(value = "/v1/consultationReportDraft")
    public ResultInfo consultationReportDraft2(@RequestBody ConsultationReportDraftVO consultationReportDraftVO) {
        if (consultationReportDraftVO.getOrderViewId().equals("")) {
            return returnFailure("参数错误:orderViewId");
        }
        // getOrderType is compared with 0 after unboxing, matching the form version's default-of-0
        // rule.
        if (consultationReportDraftVO.getOrderType() == 0) {
            return returnFailure("参数错误:orderType");
        }
        return consultationReportManager.consultationReportDraft(consultationReportDraftVO.getOrderViewId(), consultationReportDraftVO.getOrderType(),
                consultationReportDraftVO.getTreatPlan(), consultationReportDraftVO.getSignature(), consultationReportDraftVO.getPhotoReport());
    }

    /**
     * Reviews a report; the documented status values are -1 delete, 1 formal and 2 draft, and the
     * patient-side notice is sent whatever the status.
     */
    @ApiOperation(value = "会诊报告_审核")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "status", value = "状态,-1:删除 1:正式 2:草稿", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "reason", value = "原因", dataType = "String", paramType = "query")

    })
    @PostMapping(value = "/consultationReportInspect")
    @Transactional(rollbackFor = Exception.class, noRollbackFor = PushInfoException.class)
    @Log(value = "会诊模块", type = LogActionType.UPDATE)
    public ResultInfo consultationReportInspect(@RequestParam(value = "orderViewId", defaultValue = "") String orderViewId,
                                                @RequestParam(value = "status", defaultValue = "0") Integer status,
                                                @RequestParam(value = "reason", defaultValue = "") String reason) {
        if (orderViewId.equals("")) {
            return returnFailure("参数错误:orderViewId");
        }
        // A reason is required only when status is 1; other statuses may pass an empty reason.
        if (status == 1 && reason.equals("")) {
            return returnFailure("参数错误:reason");
        }
        // The manager's result is returned after the notice attempt, so a notice failure never
        // changes what the caller sees.
        ResultInfo resultInfo = consultationReportManager.consultationReportInspect(orderViewId, status, reason);
        try {
            // The notice takes the viewId and the reason; any exception is logged and swallowed,
            // so it does not trigger the rollback declared above.
            webAndAppMessageManager.consultationReportInspectSendMessage(orderViewId, reason);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return resultInfo;
    }

    /**
     * Stores the informed-consent document path for an order through ConsultationManager.
     */
    @ApiOperation(value = "患者知情同意书_上传")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderId", value = "订单id", required = true, dataType = "Long", paramType = "query"),
            @ApiImplicitParam(name = "patientInformedConsentUrl", value = "患者知情同意书路径", dataType = "String", paramType = "query")
    })
    @PostMapping(value = "/upload_patientInformedConsentUrl")
    public ResultInfo uploadPatientInformedConsentUrl(@RequestParam(value = "orderId", defaultValue = "0") Long orderId,
                                                      @RequestParam(value = "patientInformedConsentUrl", defaultValue = "") String patientInformedConsentUrl) {
        // A missing orderId becomes 0 by default and is refused here along with an explicit 0.
        if (orderId.intValue() == 0) {
            log.error("参数错误============" + orderId);
            return returnFailure("参数错误:orderId");
        }
        // An absent path arrives as the default empty string and is refused.
        if (patientInformedConsentUrl.equals("")) {
            log.error("参数错误============" + patientInformedConsentUrl);
            return returnFailure("参数错误:patientInformedConsentUrl");
        }
        return consultationManager.uploadPatientInformedConsentUrl(orderId, patientInformedConsentUrl);
    }

    /**
     * 上传图片
     *
     * @param orderViewId 订单uuid
     * @param photoReport 图片路径
     * @return 上传结果
     */
    @ApiOperation(value = "上传会诊报告 多张上传")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "photoReport", value = "图片路径", required = true, dataType = "String", paramType = "query"),
    })
    @Transactional(rollbackFor = Exception.class)
    @PostMapping(value = "/upLoadReportMore")
    public ResultInfo upLoadReportMore(@RequestParam(value = "orderViewId", defaultValue = "") String orderViewId,
                                       @RequestParam(value = "photoReport", defaultValue = "") String photoReport) {
        // Only photoReport is checked; orderViewId is not, so an unknown or empty id reaches the
        // lookup below.
        if (StringUtil.isEmpty(photoReport)) {
            return returnFailure("参数错误photoReport:" + photoReport);
        }
        // The order and extend records may both be null here; they are passed on and the manager
        // decides how to treat a missing order.
        ConsultationEntity consultationEntity = consultationManager.getByViewId(orderViewId);
        ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null : consultationExtendService.queryByConsultationId(consultationEntity.getId());
        return consultationReportManager.upLoadReportMore(consultationEntity, consultationExtendEntity, photoReport);
    }

    @ApiOperation(value = "上传会诊报告 多张上传")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "photoReport", value = "图片路径", required = true, dataType = "String", paramType = "query"),
    })
    @Transactional(rollbackFor = Exception.class)
    @PostMapping(value = "/v1/upLoadReportMore")
    public ResultInfo upLoadReportMore(@RequestBody UpLoadReportMoreVO upLoadReportMoreVO) {
        if (StringUtil.isEmpty(upLoadReportMoreVO.getPhotoReport())) {
            return returnFailure("参数错误photoReport:" + upLoadReportMoreVO.getPhotoReport());
        }
        ConsultationEntity consultationEntity = consultationManager.getByViewId(upLoadReportMoreVO.getOrderViewId());
        ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null : consultationExtendService.queryByConsultationId(consultationEntity.getId());
        return consultationReportManager.upLoadReportMore(consultationEntity, consultationExtendEntity, upLoadReportMoreVO.getPhotoReport());
    }

    /**
     * Keeps the signature photo path for an order in Redis only; nothing is written to the
     * database.
     */
    @ApiOperation(value = "签名照片上传")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "autographPhoto", value = "签名图片路径", required = true, dataType = "String", paramType = "query"),
    })
    @PostMapping(value = "/upLoadAutographPhoto")
    public ResultInfo upLoadAutographPhoto(@RequestParam(value = "orderViewId", defaultValue = "") String orderViewId,
                                           @RequestParam(value = "autographPhoto", defaultValue = "") String autographPhoto) {
        if (StringUtil.isEmpty(orderViewId)) {
            return returnFailure("参数错误orderViewId:" + orderViewId);
        }
        if (StringUtil.isEmpty(autographPhoto)) {
            return returnFailure("参数错误photoReport:" + autographPhoto);
        }
        // Same key shape as getAutographPhoto, so the two stay in step only while this suffix
        // matches.
        String key = orderViewId + "_autograph";
        // The value is stored in its JSON-serialized form, so a plain path is saved as a quoted
        // JSON string; a later upload for the same order overwrites it.
        jedisCluster.set(key, JSONObject.toJSONString(autographPhoto));
        // 259200 seconds is 3 × 24 × 3600, three days; the expiry is set in a second call after
        // the write.
        jedisCluster.expire(key, 259200);//3天
        return returnSucceed("签名照片保存");
    }

    @ApiOperation(value = "获取签名照片")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "orderViewId", value = "订单uuid", required = true, dataType = "String", paramType = "query"),
    })
    @PostMapping(value = "/getAutographPhoto")
    public ResultInfo getAutographPhoto(@RequestParam(value = "orderViewId", defaultValue = "") String orderViewId) {
        if (StringUtil.isEmpty(orderViewId)) {
            return returnFailure("参数错误orderViewId:" + orderViewId);
        }
        String key = orderViewId + "_autograph";
        // Returns null once the three-day expiry has passed or if nothing was uploaded; the
        // response is still a success.
        String autographPhoto = jedisCluster.get(key);
        return returnSucceed(autographPhoto);
    }

    @ApiOperation(value = "根据医生id获取模板")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "doctorId", value = "医生id", required = true, dataType = "String", paramType = "query")
    })
    @GetMapping(value = "/getReportTemplateByDoctorId")
    public ResultInfo<ConsultationReportTemplateEntity> getReportTemplateByDoctorId(@RequestParam(value = "doctorId", defaultValue = "") String doctorId) {
        if (StringUtil.isEmpty(doctorId)) {
            return returnFailure("参数错误doctorId为空");
        }
        // The template is wrapped as success with a null message, even when the service finds
        // nothing.
        return returnSucceed(consultationReportTemplateService.getReportTemplateByDoctorId(doctorId), null);
    }

    @ApiOperation(value = "保存会诊模板(包含新增和编辑)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "consultationReportTemplateEntity", value = "会诊模板实体", required = true,
                    dataType = "consultationReportTemplateEntity", paramType = "save")
    })
    @PostMapping(value = "/saveOrEdit")
    public ResultInfo saveOrEdit(@RequestBody ConsultationReportTemplateEntity consultationReportTemplateEntity) {
        return consultationReportTemplateService.saveOrEdit(consultationReportTemplateEntity);
    }

    @ApiOperation(value = "删除会诊模板")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "模板id", required = true,
                    dataType = "Long", paramType = "delete")
    })
    @GetMapping(value = "/deleteById")
    public ResultInfo deleteById(@RequestParam("id") Long id) {
        consultationReportTemplateService.delete(id);
        return returnSucceed("");
    }


}
