/*
 * Offers download endpoints for consultation documents: the report, the application form and the
 * consent form. Each can be fetched singly by id or in batches by an ids string, and there is also
 * a filtered batch export of orders. Each handler only pulls identifiers or filters from ExportVo
 * and passes them, together with the servlet response, to ExportFileInfoManage. Only the
 * single-report endpoint returns a ResultInfo; the other handlers are void and leave all output to
 * the response.
 */
package com.eltavel.controller.consultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.manage.consultation.ExportFileInfoManage;
import com.eltavel.pojo.vo.consultation.ExportVo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "导出Word")
@RestController
@RequestMapping(value = "/api/v1/ImportWord", produces = "application/json;charset=UTF-8")
public class ExportConsultationWordController extends BaseController {
	private static final Logger log = LoggerFactory.getLogger(ExportConsultationWordController.class);

	@Autowired
	private ExportFileInfoManage exportFileInfoManage;


	@ApiOperation(value = "导出远程会诊报告单")
	@PostMapping(value = "/importConsultationReportWord")
	public ResultInfo<String> importConsultationWord(@RequestBody ExportVo exportVo, HttpServletResponse response) {
		// Only id is read from the body; the other ExportVo fields are ignored here.
		Long id = exportVo.getId();
		// The manager receives the response and also supplies the ResultInfo returned to the
		// caller.
		return exportFileInfoManage.exportReport(id, response);
	}


	@ApiOperation(value = "导出会诊申请单")
	@PostMapping(value = "/imp/importConsultationApplyWord")
	public void importConsultationApplyWord(@RequestBody ExportVo exportVo, HttpServletResponse response) {
		Long id = exportVo.getId();
		 // The method returns void, so anything the client receives comes from what
		 // exportApplyWord writes to the response.
		 exportFileInfoManage.exportApplyWord(id, response);
	}

	@ApiOperation(value = "导出知情同意书")
	@PostMapping(value = "/exp/exportAgreeWord")
	public void exportAgreeWord(@RequestBody ExportVo exportVo, HttpServletResponse response) {
		Long id = exportVo.getId();
		exportFileInfoManage.exportAgreeWord(id, response);
	}


	/**
	 * @Description：批量导出会诊报告单
	 **/
	@ApiOperation(value = "批量导出会诊报告单")
	@PostMapping(value = "/impsReport/mutiImportConsultationReportWord")
	public void mutiImportConsultationReportWord(@RequestBody ExportVo exportVo, HttpServletResponse response) {
		// The ids string is passed through unparsed; this controller does no splitting or checking
		// of it.
		String ids = exportVo.getIds();
		exportFileInfoManage.batchExportReportWord(ids, response);
	}


	/**
	 * @Description：批量导出会诊申请单
	 **/
	@ApiOperation(value = "批量导出会诊申请单")
	@PostMapping(value = "/impsConsultation/mutiImportConsultationWord")
	public void mutiImportConsultationWord(@RequestBody ExportVo exportVo, HttpServletResponse response) {
		String ids = exportVo.getIds();
		exportFileInfoManage.batchExportApplyWord(ids, response);
	}

	/**
	 * @Description： 批量导出知情同意书
	 **/
	@ApiOperation(value = "批量导出知情同意书")
	@PostMapping(value = "/expsAgreeWords/expsAgreeWord")
	public void expsAgreeWord(@RequestBody ExportVo exportVo, HttpServletResponse response) {
		String ids = exportVo.getIds();
		// Works the same way as the other batch endpoints: the raw ids string and the response go
		// straight to the manager.
		exportFileInfoManage.batchAgreeWord(ids, response);
	}


	@ApiOperation(value = "批量导出会诊订单,无会诊报告")
	@PostMapping(value = "/impsReport/mutiImportConsultationReportWordSearch")
	public void mutiImportConsultationReportWordSearch(@RequestBody ExportVo exportVo, HttpServletResponse response) {
		// Null filters are replaced with neutral defaults: 0 for docId and type, and an empty
		// string for the text fields, so doctorExportReport never receives null. For example, a
		// body with only search set sends docId 0, type 0, and empty ids and times.
		Long docId = exportVo.getDocId() == null ? 0L : exportVo.getDocId().longValue();
		String ids = exportVo.getIds() == null ? "" : exportVo.getIds();
		String search = exportVo.getSearch() == null ? "" : exportVo.getSearch();
		Integer type = exportVo.getType() == null ? 0 : exportVo.getType().intValue();
		String beginTime = exportVo.getBeginTime() == null ? "" : exportVo.getBeginTime();
		String endTime = exportVo.getEndTime() == null ? "" : exportVo.getEndTime();
		exportFileInfoManage.doctorExportReport(docId, search, type, beginTime, endTime, ids, response);

	}

}
