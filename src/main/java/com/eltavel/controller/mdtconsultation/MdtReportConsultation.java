/*
 * Exposes the consultation report endpoints under /api/v1/mdt/report for creating, updating,
 * reviewing and reading a report. Each handler passes its JSON body to the shared MdtManage and
 * returns its ResultInfo unchanged; reportDetail passes the required orderViewId query parameter
 * instead. No handler does checks or logging of its own. Reports are read back by the order's view
 * id rather than by a report id.
 */
package com.eltavel.controller.mdtconsultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.manage.mdt.MdtManage;
import com.eltavel.pojo.mdt.dto.ReportDetailDto;
import com.eltavel.pojo.mdt.vo.ReportCreatVo;
import com.eltavel.pojo.mdt.vo.ReportDraftVo;
import com.eltavel.pojo.mdt.vo.ReportUpdateVo;

import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 会诊报告
 **/
@RestController
@RequestMapping(value = "/api/v1/mdt/report", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
public class MdtReportConsultation extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(MdtReportConsultation.class);
    /**
     * Same manager type that the order controller uses; this class adds only the routing for the
     * report operations.
     */
    @Autowired
    private MdtManage mdtManage;

    @ApiOperation("会诊报告新建")
    @PostMapping(value = "/creatReport")
    public ResultInfo<String> creatReport(@RequestBody ReportCreatVo reportCreatVo) {
        return mdtManage.creatReport(reportCreatVo);
    }

    @ApiOperation("会诊报告更新")
    @PostMapping(value = "/updateReport")
    public ResultInfo<String> updateReport(@RequestBody ReportUpdateVo reportUpdateVo) {
        return mdtManage.updateReport(reportUpdateVo);
    }

    /**
     * Served at /draftReport and delegated to draftReport, although the API label calls it a
     * review. Clients depend on the path, not the label.
     */
    @ApiOperation("会诊报告审核")
    @PostMapping(value = "/draftReport")
    public ResultInfo<String> draftReport(@RequestBody ReportDraftVo reportDraftVo) {
        return mdtManage.draftReport(reportDraftVo);
    }

    @ApiOperation("会诊报告详情")
    @GetMapping(value = "/reportDetail")
    public ResultInfo<ReportDetailDto> reportDetail(@RequestParam(value = "orderViewId") String orderViewId) {
        return mdtManage.reportDetail(orderViewId);
    }
}
