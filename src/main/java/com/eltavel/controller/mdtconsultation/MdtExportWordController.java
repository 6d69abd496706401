/*
 * Serves consultation paperwork for multidisciplinary orders. Three POST endpoints take a JSON
 * body plus the servlet response and hand both to mdtExportWordManage, and one GET endpoint
 * returns a preview string from the same manager. The export methods return void, so the
 * controller writes no body itself; whatever reaches the client is what the manage layer writes to
 * the response.
 */
package com.eltavel.controller.mdtconsultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.manage.mdt.MdtExportWordManage;
import com.eltavel.manage.mdt.MdtManage;
import com.eltavel.pojo.mdt.vo.ExportApplyVo;
import com.eltavel.pojo.mdt.vo.ExportConsultationReportVo;
import com.eltavel.pojo.mdt.vo.ExportInformedConsentVo;
import com.eltavel.service.cosultation.ConsultationService;

import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = {"/api/v1/mdt/export"},produces = {"application/json;charset=UTF-8"})
public class MdtExportWordController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(MdtExportWordController.class);

    @Autowired
    private MdtManage mdtManage;
    @Autowired
    private ConsultationService consultationService;
    // Does all export and preview work, while the controller only logs and forwards.
    @Autowired
    private MdtExportWordManage mdtExportWordManage;

    /**
     * 导出会诊申请单
     */
    @ApiOperation("导出会诊申请单")
    @PostMapping({"/moreApplicationForm"})
    public void moreApplicationForm(@RequestBody ExportApplyVo exportApplyVo, HttpServletResponse response){
        // Logging calls toString on the body before forwarding. Because @RequestBody is required
        // by default in Spring, a request with no body is rejected before this method runs.
        log.info("导出会诊申请单请求参数exportApplyVo：{}",exportApplyVo.toString());
        mdtExportWordManage.moreApplicationForm(exportApplyVo,response);
    }

    /**
     * 导出知情同意书
     */
    @ApiOperation("导出知情同意书")
    @PostMapping({"/moreInformedConsent"})
    public void moreInformedConsent(@RequestBody ExportInformedConsentVo exportInformedConsentVo, HttpServletResponse response){
        log.info("导出知情同意书请求参数exportApplyVo：{}",exportInformedConsentVo.toString());
        mdtExportWordManage.moreInformedConsent(exportInformedConsentVo,response);
    }

    /**
     * 导出会诊报告
     */
    @ApiOperation("导出会诊报告")
    @PostMapping({"/moreConsultationReport"})
    public void moreConsultationReport(@RequestBody ExportConsultationReportVo exportConsultationReportVo, HttpServletResponse response){
        // Same pattern as the other exports: log the body, then pass it and the response on
        // unchanged.
        log.info("导出会诊报告请求参数exportApplyVo：{}",exportConsultationReportVo.toString());
        mdtExportWordManage.moreConsultationReport(exportConsultationReportVo,response);
    }

    /**
     * 预览知情同意书
     */
    @ApiOperation("预览知情同意书")
    @GetMapping("/preview/agreeWord")
    public ResultInfo<String> previewAgreeWord(@RequestParam("orderViewId") String orderViewId) {
        // @RequestParam makes orderViewId required, so a request without it fails before reaching
        // this line. An empty value, however, is passed straight through to exportAgreeWord.
        log.info("orderViewId：{}",orderViewId);
        // Whatever string exportAgreeWord returns, including null, becomes the data of a success
        // result with the message ok.
        String ossUrl = mdtExportWordManage.exportAgreeWord(orderViewId);
        return returnSucceed(ossUrl,"ok");
    }
}
