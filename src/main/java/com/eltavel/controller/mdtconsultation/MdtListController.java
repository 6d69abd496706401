/*
 * Serves the HTTP endpoints for listing consultation reports and orders, exporting consultation
 * data to Excel, reading statistics for admin dashboards, and handling refund requests and their
 * review. Each handler collects its inputs from a JSON body, query parameters or request headers.
 * It fills in defaults or packs them into a request object, then hands the work to the one
 * injected MdtConsultationManager. Most handlers return the manager's result directly or wrap it
 * in ResultInfo or BaseResponse, while the two export handlers stream a workbook into the servlet
 * response. The controller keeps no per-request state beyond the logger and the manager reference.
 */
package com.eltavel.controller.mdtconsultation;

import com.alibaba.excel.EasyExcel;
import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.manage.mdtconsultation.MdtConsultationManager;
import com.eltavel.pojo.vo.consultation.AppOrderListVo;
import com.eltavel.pojo.vo.consultation.ExcelParamVo;
import com.eltavel.pojo.vo.consultation.OrderReqVo;
import com.eltavel.pojo.vo.consultation.req.AdminAuditConsultationReqVo;
import com.eltavel.pojo.vo.consultation.req.AdminRefundConsultationReqVo;
import com.eltavel.pojo.vo.consultation.res.UserRefundRespVo;
import com.eltavel.pojo.vo.mdtconsultation.AdminMdtListReqVO;
import com.eltavel.pojo.vo.mdtconsultation.DoctorOrderConsultationVo;
import com.eltavel.pojo.vo.mdtconsultation.DoctorReportListReqVo;
import com.eltavel.pojo.vo.mdtconsultation.ManagerMdtReqVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtConsultationDataInfoVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtHosManageOrderVo;
import com.eltavel.pojo.vo.mdtconsultation.MdtListReqVO;
import com.eltavel.pojo.vo.mdtconsultation.MdtReportDto;
import com.eltavel.pojo.vo.mdtconsultation.MdtWeChatListVo;
import com.eltavel.pojo.vo.mdtconsultation.PatientReportListReqVo;
import com.eltavel.pojo.vo.mdtconsultation.SuperOrderConsultationVo;
import com.eltavel.util.StringUtil;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.http.Consts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 多学科会诊-我的会诊列表
 */
@Api(tags = "多学科会诊列表")
@RestController
@RequestMapping(value = "/api/v2/consultation/list", produces = "application/json;charset=UTF-8")
public class MdtListController extends BaseController {

    /**
     * Used for input-check messages and for the exceptions that the export handlers catch and
     * swallow.
     */
    private static final Logger log = LoggerFactory.getLogger(MdtListController.class);

    /**
     * Each handler below delegates to a method on this manager, so any change to a handler's
     * argument order must match the manager's method signature.
     */
    @Autowired
    private MdtConsultationManager mdtConsultationManager;

    @ApiOperation("患者端我的报告列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "patientId", value = "患者id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "10", dataType = "int", paramType = "query"),
    })
    @PostMapping("/query_consultationReport_byPatientId")
    public ResultInfo<List<MdtReportDto>> queryConsultationReportByPatient(@RequestBody PatientReportListReqVo patientReportListReqVo) {
        // A missing body returns a failure result instead of throwing, so the manager is never
        // called with a null request.
        if (patientReportListReqVo == null) {
            return returnFailure("提交参数为空");
        }
        // Only patientId is checked. pageIndex and pageSize pass through as they arrive, possibly
        // null, because Swagger defaults are not applied to a JSON body.
        if (patientReportListReqVo.getPatientId() == null) {
            log.info("患者id为空==========");
            return returnFailure("患者id为空!");
        }
        return mdtConsultationManager.queryConsultationReportByPatient(patientReportListReqVo.getPatientId(),
                patientReportListReqVo.getPageIndex(), patientReportListReqVo.getPageSize());
    }

    /**
     * Once doctorId and type pass their checks, the whole request object, including any search
     * text, goes to the manager unchanged.
     */
    @ApiOperation("医生端我的报告列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "doctorId", value = "医生id", required = true, dataType = "long", paramType = "query"),
            @ApiImplicitParam(name = "type", value = "类型", required = true, dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageIndex", value = "当前页", defaultValue = "1", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "pageSize", value = "每页条数", defaultValue = "10", dataType = "int", paramType = "query"),
            @ApiImplicitParam(name = "search", value = "模糊字段", defaultValue = "", dataType = "String", paramType = "query"),
    })
    @PostMapping("/query_consultationReport_byDoctorId")
    public ResultInfo<List<MdtReportDto>> queryConsultationReportByDoctorId(@RequestBody DoctorReportListReqVo doctorReportListReqVo) {
        if (doctorReportListReqVo == null) {
            return returnFailure("提交参数为空");
        }
        // Null and zero are both rejected, so 0 cannot act as an "any doctor" value; for example,
        // doctorId=0 fails here before type is examined.
        if (doctorReportListReqVo.getDoctorId() == null || doctorReportListReqVo.getDoctorId() == 0) {
            return returnFailure("医生id错误!");
        }
        // type follows the same rule as doctorId, with null or 0 both returning a failure.
        if (doctorReportListReqVo.getType() == null || doctorReportListReqVo.getType() == 0) {
            return returnFailure("类型错误!");
        }
        return mdtConsultationManager.queryConsultationReportByDoctorId(doctorReportListReqVo);
    }

    /**
     * Paging, patientId and userId all have defaults, so only appCode decides whether the call can
     * proceed.
     */
    @GetMapping("/weixin/getWeixinOrderList")
    public BaseResponse<List<MdtWeChatListVo>> getWeixinOrderList(
            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", required = false, defaultValue = "10") Integer pageSize,
            @RequestParam(value = "patientId", required = false, defaultValue = "0") Long patientId,
            @RequestParam(value = "userId", required = false, defaultValue = "0") Long userId,
            @RequestParam(value = "appCode", required = true, defaultValue = "") String appCode
    ) {

        // An appCode present in the query but empty can still bind, so this check returns an error
        // response before any lookup runs.
        if (StringUtil.isEmpty(appCode)) {
            return BaseResponse.error("节点code不能为空");
        }

        List<MdtWeChatListVo> list;
        // patientId takes precedence: any nonzero value selects the patient lookup and userId is
        // ignored. Only when patientId is 0, its default when absent, does userId drive the query;
        // for example, patientId=5 with userId=9 lists orders for patient 5.
        if (patientId != 0) {
            list = mdtConsultationManager.getWeixinOrderListByPatientId(appCode, pageIndex, pageSize, patientId);
        } else {
            list = mdtConsultationManager.getWeixinOrderListByUserId(appCode, pageIndex, pageSize, userId);
        }

        return BaseResponse.success(list);
    }

    /**
     * Headers and content type are set first because they must be in place before EasyExcel begins
     * writing to the response's output stream.
     */
    @ApiOperation("超级管理员_导出EXCEL-数据管理")
    @PostMapping("/Admin/superExportExcel")
    public void superExportExcel(@RequestBody ExcelParamVo excelParamVo, HttpServletResponse response) {
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding(Consts.UTF_8.name());
        String fileName = "";
        // Every filter from the body is normalised here, with null strings becoming "" and null
        // integers becoming 0, so the manager receives no nulls from these fields.
        String ids = excelParamVo.getIds() == null ? "" : excelParamVo.getIds();
        String search = excelParamVo.getSearch() == null ? "" : excelParamVo.getSearch();
        Integer type = excelParamVo.getType() == null ? 0 : excelParamVo.getType();
        Integer status = excelParamVo.getStatus() == null ? 0 : excelParamVo.getStatus();
        Integer timeType = excelParamVo.getTimeType() == null ? 0 : excelParamVo.getTimeType();
        String beginTime = excelParamVo.getBeginTime() == null ? "" : excelParamVo.getBeginTime();
        String endTime = excelParamVo.getEndTime() == null ? "" : excelParamVo.getEndTime();
        Integer qualified = excelParamVo.getQualified() == null ? 0 : excelParamVo.getQualified();
        Integer applicationChannels = excelParamVo.getApplicationChannels() == null ? 0 : excelParamVo.getApplicationChannels();

        try {
            // The title is URL-encoded as UTF-8 so its non-ASCII characters survive in the header.
            // System.currentTimeMillis() is appended so successive downloads get different names.
            fileName = URLEncoder.encode("会诊表单数据信息" + System.currentTimeMillis(), Consts.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage(), e);
        }
        // The extension is appended after encoding, so ".xlsx" stays readable in the header.
        response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
        try {
            // The manager's list is written as rows of MdtConsultationDataInfoVO into one sheet.
            // Because the query runs inside this try, an IOException from stream access is only
            // logged and the handler still returns normally.
            EasyExcel.write(response.getOutputStream(), MdtConsultationDataInfoVO.class)
                    .sheet("会诊表单数据信息").doWrite(mdtConsultationManager.superAdminExportDataInfo(ids, search, type, status,
                            timeType, beginTime, endTime, qualified,applicationChannels));
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }


    /**
     * Query parameters are copied one-to-one into ManagerMdtReqVO. userId and appCode are left
     * unset here, unlike the management statistics endpoint below. Paging defaults to page 1 with
     * 20 rows.
     */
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
            @RequestParam(value = "pageSize", defaultValue = "20") Integer pageSize,
                @RequestParam(value = "applicationChannels", defaultValue = "0") Integer applicationChannels) {
        // A new request object is built per call, so no filter values carry over between requests.
        ManagerMdtReqVO mdtReqVO = new ManagerMdtReqVO();
        mdtReqVO.setSearch(search);
        mdtReqVO.setType(type);
        mdtReqVO.setStatus(status);
        mdtReqVO.setTimeType(timeType);
        mdtReqVO.setBeginTime(beginTime);
        mdtReqVO.setEndTime(endTime);
        mdtReqVO.setQualified(qualified);
        mdtReqVO.setPageIndex(pageIndex);
        mdtReqVO.setPageSize(pageSize);
        mdtReqVO.setApplicationChannels(applicationChannels);
        // The manager's map is always wrapped as success, so this handler itself never returns an
        // error response.
        return BaseResponse.success(mdtConsultationManager.superAdminOrderData(mdtReqVO));
    }

    /**
     * This handler repeats the super-admin export and also reads userId and appCode from the body.
     * The manager takes appCode as its second argument and userId as its ninth, an order that must
     * be kept.
     */
    @ApiOperation("综合管理平台导出会诊数据excel")
    @PostMapping("/Admin/exportExcel")
    public void exportExcel(@RequestBody ExcelParamVo excelParamVo, HttpServletResponse response) {
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding(Consts.UTF_8.name());
        String fileName = "";
        String ids = excelParamVo.getIds() == null ? "" : excelParamVo.getIds();
        String search = excelParamVo.getSearch() == null ? "" : excelParamVo.getSearch();
        Integer type = excelParamVo.getType() == null ? 0 : excelParamVo.getType();
        Integer status = excelParamVo.getStatus() == null ? 0 : excelParamVo.getStatus();
        Integer timeType = excelParamVo.getTimeType() == null ? 0 : excelParamVo.getTimeType();
        String beginTime = excelParamVo.getBeginTime() == null ? "" : excelParamVo.getBeginTime();
        String endTime = excelParamVo.getEndTime() == null ? "" : excelParamVo.getEndTime();
        Integer qualified = excelParamVo.getQualified() == null ? 0 : excelParamVo.getQualified();
        // userId is a String taken from the body here, whereas the list and statistics endpoints
        // read it from a request header.
        String userId = excelParamVo.getUserId() == null ? "" : excelParamVo.getUserId();
        String appCode = excelParamVo.getAppCode() == null ? "" : excelParamVo.getAppCode();
        Integer applicationChannels = excelParamVo.getApplicationChannels() == null ? 0 : excelParamVo.getApplicationChannels();

        try {
            // The file title and the sheet name below differ, so the workbook's file name and its
            // tab label are set independently.
            fileName = URLEncoder.encode("会诊数据信息" + System.currentTimeMillis(), Consts.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage(), e);
        }
        response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
        try {
            EasyExcel.write(response.getOutputStream(), MdtConsultationDataInfoVO.class)
                    .sheet("会诊订单数据信息").doWrite(mdtConsultationManager.exportConsultationDataInfo(ids, appCode, search, type, status,
                            timeType, beginTime, endTime, userId, qualified,applicationChannels));
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * The caller's identity comes from the userId and appCode request headers, which default to
     * "0" and "" when absent. The filters and paging come from query parameters.
     */
    @ApiOperation("综合管理平台数据统计接口")
    @GetMapping(value = "/management/order/data")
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
            @RequestParam(value = "pageSize", defaultValue = "20") Integer pageSize,
            @RequestParam(value = "applicationChannels", defaultValue = "0") Integer applicationChannels) {
        ManagerMdtReqVO mdtReqVO = new ManagerMdtReqVO();
        mdtReqVO.setUserId(userId);
        mdtReqVO.setAppCode(appCode);
        mdtReqVO.setSearch(search);
        mdtReqVO.setType(type);
        mdtReqVO.setStatus(status);
        mdtReqVO.setTimeType(timeType);
        mdtReqVO.setBeginTime(beginTime);
        mdtReqVO.setEndTime(endTime);
        mdtReqVO.setQualified(qualified);
        mdtReqVO.setPageIndex(pageIndex);
        mdtReqVO.setPageSize(pageSize);
        mdtReqVO.setApplicationChannels(applicationChannels);
        // The manager's ResultInfo is returned as is, so any failure it reports reaches the client
        // unchanged.
        return mdtConsultationManager.queryManageDataConsultation(mdtReqVO);
    }

    /**
     * This is mapped as POST, but every input comes from headers or query parameters and there is
     * no body. isSponsor defaults to 3, timeType to 1 and isMdt to 1, while reportStatus has no
     * default and may be null.
     */
    @ApiOperation("综合管理平台会诊订单列表")
    @PostMapping(value = "/query_hospitalManage_order_byHospitalId")
    public ResultInfo<DoctorOrderConsultationVo> queryHospitalManageOrderByHospitalId(
            @RequestHeader(value = "userId", defaultValue = "0") String userId,
            @RequestHeader(value = "appCode", defaultValue = "") String appCode,
            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize,
            @RequestParam(value = "search", required = false, defaultValue = "") String search,
            @RequestParam(value = "beginTime", required = false, defaultValue = "") String beginTime,
            @RequestParam(value = "endTime", required = false, defaultValue = "") String endTime,
            @RequestParam(value = "depName", required = false, defaultValue = "") String depName,
            @RequestParam(value = "status", required = false, defaultValue = "0") Integer status,
            @RequestParam(value = "isSponsor", defaultValue = "3") Integer isSponsor,
            @RequestParam(value = "type", required = false, defaultValue = "0") Integer type,
            @RequestParam(value = "reportStatus", required = false) Integer reportStatus,
            @RequestParam(value = "timeType", required = false, defaultValue = "1") Integer timeType,
            @RequestParam(value = "applicationChannels", defaultValue = "0") Integer applicationChannels,
            @RequestParam(value = "isMdt", required = false, defaultValue = "1") Integer isMdt) {
        ManagerMdtReqVO mdtReqVO = new ManagerMdtReqVO();
        mdtReqVO.setUserId(userId);
        mdtReqVO.setAppCode(appCode);
        mdtReqVO.setPageIndex(pageIndex);
        mdtReqVO.setPageSize(pageSize);
        mdtReqVO.setSearch(search);
        mdtReqVO.setBeginTime(beginTime);
        mdtReqVO.setEndTime(endTime);
        mdtReqVO.setDepName(depName);
        mdtReqVO.setStatus(status);
        mdtReqVO.setIsSponsor(isSponsor);
        mdtReqVO.setType(type);
        // reportStatus is passed through even when null, so an absent value stays distinct from an
        // explicit 0.
        mdtReqVO.setReportStatus(reportStatus);
        mdtReqVO.setTimeType(timeType);
        mdtReqVO.setApplicationChannels(applicationChannels);
        mdtReqVO.setIsMdt(isMdt);
        return mdtConsultationManager.queryHospitalManageOrderByHospitalId(mdtReqVO);
    }

    /**
     * The path has no leading slash, and Spring joins it to the class prefix the same way. This
     * list uses AdminMdtListReqVO and carries no userId or appCode, so it is not scoped by caller
     * headers.
     */
    @ApiOperation("查询会诊订单列表")
    @GetMapping("query_consultation_list")
    public ResultInfo<SuperOrderConsultationVo> queryConsultationList(
            @RequestParam(value = "pageIndex", required = false, defaultValue = "1") Integer pageIndex,
            @RequestParam(value = "pageSize", required = false, defaultValue = "20") Integer pageSize,
            @RequestParam(value = "beginTime", required = false, defaultValue = "") String beginTime,
            @RequestParam(value = "endTime", required = false, defaultValue = "") String endTime,
            @RequestParam(value = "status", required = false, defaultValue = "") Integer status,
            @RequestParam(value = "depName", required = false, defaultValue = "") String depName,
            @RequestParam(value = "search", required = false, defaultValue = "") String search,
            @RequestParam(value = "type", required = false, defaultValue = "0") Integer type,
            @RequestParam(value = "reportStatus", required = false) Integer reportStatus,
            @RequestParam(value = "timeType", required = false, defaultValue = "1") Integer timeType,
            @RequestParam(value = "applicationChannels", defaultValue = "0") Integer applicationChannels) {
        // Each query parameter is copied field by field, and timeType defaults to 1 here rather
        // than the 0 used by the statistics endpoints.
        AdminMdtListReqVO mdtReqVO = new AdminMdtListReqVO();
        mdtReqVO.setPageIndex(pageIndex);
        mdtReqVO.setPageSize(pageSize);
        mdtReqVO.setBeginTime(beginTime);
        mdtReqVO.setEndTime(endTime);
        mdtReqVO.setStatus(status);
        mdtReqVO.setDepName(depName);
        mdtReqVO.setSearch(search);
        mdtReqVO.setType(type);
        mdtReqVO.setReportStatus(reportStatus);
        mdtReqVO.setTimeType(timeType);
        mdtReqVO.setApplicationChannels(applicationChannels);
        return mdtConsultationManager.queryConsultationList(mdtReqVO);
    }

    /**
     * With no annotation on the parameter, Spring binds query parameters into MdtListReqVO by
     * property name, and no checks run before the manager call.
     */
    @ApiOperation("查询医生订单列表")
    @GetMapping("/query_consultation_list_by_doctor_id")
    public ResultInfo<DoctorOrderConsultationVo> queryConsultationListByDoctorId(MdtListReqVO mdtListReqVO) {
        return mdtConsultationManager.queryConsultationListByDoctorId(mdtListReqVO);
    }


    /**
     * The order request is read from a JSON body, and the manager builds the BaseResponse itself.
     */
    @PostMapping("/app")
    public BaseResponse<List<AppOrderListVo>> getAppOrderList(@RequestBody OrderReqVo orderReqVo) {
        return mdtConsultationManager.getMdtAppOrderList(orderReqVo);
    }

    /**
     * Both parameters are required, so a request missing either one is rejected by Spring before
     * this method runs.
     */
    @GetMapping("/userRefundConsultation")
    @ApiOperation(value = "患者申请退款")
    public BaseResponse<String> userRefundConsultation(
            @RequestParam("consultationId") Long consultationId,
            @RequestParam("refundReason") String refundReason){
        // The order id and the refund reason are both logged so a refund attempt can be traced by
        // its order id.
        log.info("用户要申请退款的订单ID是:{},退款原因是:{}",consultationId,refundReason);
        // The manager reports the outcome as a String, which is always wrapped as success, so
        // clients must read the result from that text.
        String ret=mdtConsultationManager.userRefundConsultation(consultationId,refundReason);
        return BaseResponse.success(ret);
    }

    @GetMapping("/userGetRefundStatusConsultation")
    @ApiOperation(value = "用户获取订单的退款状态")
    public BaseResponse<UserRefundRespVo> userGetRefundStatusConsultation(@RequestParam("consultationId") Long consultationId){
        // The refund status object from the manager is wrapped as success without any check at
        // this level.
        UserRefundRespVo userRefundRespVo=mdtConsultationManager.userGetRefundStatusConsultation(consultationId);
        return BaseResponse.success(userRefundRespVo);

    }

    @PostMapping("/adminRefundConsultation")
    @ApiOperation(value = "管理员申请退款")
    public BaseResponse<ResultInfo<String>> adminRefundConsultation(@RequestBody @Validated AdminRefundConsultationReqVo adminRefundConsultationReqVo){
        // The manager's ResultInfo is nested inside a successful BaseResponse, so the outer
        // envelope reports success even when the inner result is a failure, and clients must check
        // both levels.
        ResultInfo<String> res=mdtConsultationManager.adminRefundConsultation(adminRefundConsultationReqVo);
        return BaseResponse.success(res);
    }


    /**
     * Validation and response nesting work the same way as for the admin refund request above.
     */
    @PostMapping("/adminAuditRefundConsultation")
    @ApiOperation(value = "管理员审核申请退款订单")
    public BaseResponse<ResultInfo<String>> adminAuditRefundConsultation(@RequestBody @Validated AdminAuditConsultationReqVo adminAuditConsultationReqVo){
        // As with the refund request, an audit failure appears only inside the nested ResultInfo.
        ResultInfo<String> res =mdtConsultationManager.adminAuditRefundConsultation(adminAuditConsultationReqVo);
        return BaseResponse.success(res);
    }

    /**
     * Unlike the other handlers, ManagerMdtReqVO is taken whole from the JSON body, so none of the
     * query-parameter defaults used elsewhere apply here.
     */
    @ApiOperation("第三方平台会诊订单列表")
    @PostMapping("/listConsultation")
    public ResultInfo<List<MdtHosManageOrderVo>> listConsultation(@RequestBody ManagerMdtReqVO mdtReqVO) {
        // The manager's result is returned directly, so its paging and filtering depend entirely
        // on the fields the caller sends.
        return mdtConsultationManager.listConsultation(mdtReqVO);
    }
}
