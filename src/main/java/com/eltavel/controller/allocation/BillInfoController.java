/*
 * Exposes the allocation bill endpoints under /billInfo, each a thin handler that checks its
 * request, delegates to BillInfoService and wraps the result in a BaseResponse. The POST handlers
 * with @Validated bodies check the BindingResult first and return the first field error's default
 * message without calling the service. The two settle handlers that get a map back treat any
 * non-empty map as failure and answer with its "errorMsg" entry. The download handlers set
 * spreadsheet headers on the servlet response, then stream one sheet that EasyExcel builds from a
 * header list and a data list the service produces.
 */
package com.eltavel.controller.allocation;

import com.alibaba.excel.EasyExcel;
import com.eltavel.pojo.vo.allocation.req.BatchSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.BatchUpdateIncomeReqVO;
import com.eltavel.pojo.vo.allocation.req.BillInfoReqVO;
import com.eltavel.pojo.vo.allocation.req.ExportExcelReqVO;
import com.eltavel.pojo.vo.allocation.req.ImmediateSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.OverviewSettleReqVO;
import com.eltavel.pojo.vo.allocation.req.UpdateIncomeReqVO;
import com.eltavel.pojo.vo.allocation.resp.AllocationOverviewRespVO;
import com.eltavel.pojo.vo.allocation.resp.BusinessTypeInfoRespVO;
import com.eltavel.service.allocation.BillInfoService;
import com.ebaiyihui.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.http.Consts;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */
@Api(tags = "分账记录表API")
@RestController
@RequestMapping(value = "/billInfo", produces = "application/json;charset=UTF-8")
public class BillInfoController {

    /**
     * Service that every handler here delegates to; the controller itself keeps no request state
     * between calls.
     */
    @Autowired
    private BillInfoService billInfoService;
    /**
     * 查询业务类型侧边栏信息
     */
    @ApiOperation(value = "查询业务类型侧边栏信息")
    @GetMapping("/findBusinessTypeInfoList")
    public BaseResponse<List<BusinessTypeInfoRespVO>> findBusinessTypeInfoList(){
        List<BusinessTypeInfoRespVO> businessTypeInfoRespVOList = this.billInfoService.findBusinessTypeInfoList();
        return BaseResponse.success(businessTypeInfoRespVOList);
    }

    /**
     * 查询划拨概览列表
     */
    @ApiOperation(value = "查询划拨概览列表")
    @GetMapping("/findAllocationOverviewList")
    public BaseResponse<List<AllocationOverviewRespVO>> findAllocationOverviewList(
            @RequestParam(value = "businessCode", required = true) Integer businessCode,
            @RequestParam(value = "allocationRuleName", required = false, defaultValue = "") String allocationRuleName){
        // When allocationRuleName is omitted it defaults to an empty string, so the service
        // receives "" rather than null; businessCode is required and a missing one is rejected by
        // Spring before this line.
        List<AllocationOverviewRespVO> allocationOverviewRespVOList = this.billInfoService.findAllocationOverviewList(businessCode, allocationRuleName);
        return BaseResponse.success(allocationOverviewRespVOList);
    }

    /**
     * 概览列表立即结算
     * @param overviewSettleReqVO - 查询参数封装
     */
    @ApiOperation(value = "概览列表立即结算")
    @PostMapping(value = "/overviewImmediateSettle")
    public BaseResponse<Map<String, String>> overviewImmediateSettle(@RequestBody @Validated OverviewSettleReqVO overviewSettleReqVO,
                                                                     BindingResult bindingResult){
        // Because a BindingResult parameter directly follows the @Validated body, Spring does not
        // throw on validation failure; the errors collect here and must be checked by hand. Only
        // the first field error's message is returned, so a request with several invalid fields
        // reports just one.
        if (bindingResult.hasErrors()) {
            String errorMessage = bindingResult.getFieldError().getDefaultMessage();
            return BaseResponse.error(errorMessage);
        }
        Map<String, String> ret = this.billInfoService.overviewImmediateSettle(overviewSettleReqVO);
        // The service reports failure by putting entries into the returned map, and an empty map
        // means success. Only the "errorMsg" key is read for the message shown to the caller.
        if(ret.size() > 0){
            return BaseResponse.error(ret.get("errorMsg"));
        }
        return BaseResponse.success();
    }

    /**
     * 详情列表批量立即结算
     * @param batchSettleReqVO - 查询参数封装
     */
    @ApiOperation(value = "详情列表批量结算")
    @PostMapping("/batchImmediateSettlement")
    public BaseResponse<Map<String, String>> batchImmediateSettle(@RequestBody @Validated BatchSettleReqVO batchSettleReqVO,
                                                                  BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            String errorMessage = bindingResult.getFieldError().getDefaultMessage();
            return BaseResponse.error(errorMessage);
        }
        Map<String, String> ret = this.billInfoService.batchImmediateSettle(batchSettleReqVO);
        // Same contract as the overview settle: any entry in the map means failure, and its
        // "errorMsg" value becomes the error text.
        if(ret.size() > 0){
            return BaseResponse.error(ret.get("errorMsg"));
        }
        return BaseResponse.success();
    }

    /**
     * 详情列表立即结算
     * @param immediateSettleReqVO - 查询参数封装
     */
    @ApiOperation(value = "详情列表立即结算")
    @PostMapping(value = "/immediateSettlement")
    public BaseResponse immediateSettle(@RequestBody @Validated ImmediateSettleReqVO immediateSettleReqVO,
                           BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            String errorMessage = bindingResult.getFieldError().getDefaultMessage();
            return BaseResponse.error(errorMessage);
        }
        // The service result is not inspected here, unlike the two other settle endpoints, so
        // success is returned whenever the call completes without throwing.
        this.billInfoService.immediateSettle(immediateSettleReqVO);
        return BaseResponse.success();
    }

    /**
     * 查询划拨账单详情
     * @param billInfoReqVO - 查询参数封装
     */
    @ApiOperation(value = "查询划拨账单详情")
    @PostMapping("/findBillInfoDetail")
    public BaseResponse<Map<String, Object>> findBillInfoDetail(@RequestBody @Validated BillInfoReqVO billInfoReqVO,
                                                                BindingResult bindingResult){
        if (bindingResult.hasErrors()) {
            String errorMessage = bindingResult.getFieldError().getDefaultMessage();
            return BaseResponse.error(errorMessage);
        }
        // Incoming bounds are plain days; appending times widens them to whole days. For a day D
        // as both begin and end, the range becomes "D 00:00:00" to "D 23:59:59" and so covers all
        // of D. Null and empty bounds are skipped and stay unset.
        if(billInfoReqVO.getBeginTime() != null && !"".equals(billInfoReqVO.getBeginTime())){
            billInfoReqVO.setBeginTime(billInfoReqVO.getBeginTime() + " 00:00:00");
        }
        if(billInfoReqVO.getEndTime() != null && !"".equals(billInfoReqVO.getEndTime())){
            billInfoReqVO.setEndTime(billInfoReqVO.getEndTime() + " 23:59:59");
        }
        Map<String, Object> ret = this.billInfoService.findBillInfoDetail(billInfoReqVO);
        return BaseResponse.success(ret);
    }

    /**
     * 修改收益
     * @param updateIncomeReqVO - 查询参数封装
     */
    @ApiOperation(value = "修改收益")
    @PostMapping("/updateIncome")
    public BaseResponse updateIncome(@RequestBody @Validated UpdateIncomeReqVO updateIncomeReqVO, BindingResult bindingResult){
        if (bindingResult.hasErrors()) {
            String errorMessage = bindingResult.getFieldError().getDefaultMessage();
            return BaseResponse.error(errorMessage);
        }
        // Success is reported as long as the service call does not throw; nothing it returns is
        // passed back.
        this.billInfoService.updateIncome(updateIncomeReqVO);
        return BaseResponse.success();
    }

    /**
     * 批量修改收益
     * @param batchUpdateIncomeReqVO - 查询参数封装
     */
    @ApiOperation(value = "批量修改收益")
    @PostMapping("/batch_update_Income")
    public BaseResponse batchUpdateIncome(@RequestBody @Validated BatchUpdateIncomeReqVO batchUpdateIncomeReqVO, BindingResult bindingResult){
        if (bindingResult.hasErrors()) {
            String errorMessage = bindingResult.getFieldError().getDefaultMessage();
            return BaseResponse.error(errorMessage);
        }
        // Same pattern as updateIncome: the body is checked for binding errors, then handed to the
        // service, and success is returned unless it throws.
        this.billInfoService.batchUpdateIncome(batchUpdateIncomeReqVO);
        return BaseResponse.success();
    }

    /**
     *  下载账单
     * @param businessCode	                        服务code
     * @param multipleAccountRuleId	            分账规则ID
     * @param beginTime		                        开始时间
     * @param endTime	                            结束时间
     * @param assignStatus	                        分账状态
     * @param uploadOrFinish	                    上传或完成
     * @param queryVal	                            查询字段
     * @throws IOException
     */
    @ApiOperation(value = "下载账单")
    @GetMapping("/downloadBill")
    public void downloadBill(@RequestParam(value = "businessCode", required = true) Integer businessCode,
                             @RequestParam(value = "multipleAccountRuleId", required = false) Long multipleAccountRuleId,
                             @RequestParam(value = "beginTime", required = false) String beginTime,
                             @RequestParam(value = "endTime", required = false) String endTime,
                             @RequestParam(value = "assignStatus", required = false) Integer assignStatus,
                             @RequestParam(value = "uploadOrFinish", required = false) Integer uploadOrFinish,
                             @RequestParam(value = "queryVal", required = false) String queryVal,
                             HttpServletResponse response) throws IOException {
        // Content type, encoding and the attachment header are set before anything is written to
        // the output stream, because once the body starts the response is committed and headers
        // can no longer change.
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding(Consts.UTF_8.name());
        // The name is URL-encoded as UTF-8 so its non-ASCII characters survive inside the header,
        // and the millisecond timestamp makes the name vary from one download to the next. The
        // ".xlsx" extension is appended after encoding, so it stays literal.
        String fileName = URLEncoder.encode("账单信息" + System.currentTimeMillis(), Consts.UTF_8.name());
        response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");

        // 封装参数到ExportExcelReqVO
        ExportExcelReqVO exportExcelReqVO = new ExportExcelReqVO();
        // Every filter except businessCode may be null and is copied unchanged; unlike
        // findBillInfoDetail, the begin and end times are not padded with clock times here.
        exportExcelReqVO.setBusinessCode(businessCode);
        exportExcelReqVO.setMultipleAccountRuleId(multipleAccountRuleId);
        exportExcelReqVO.setBeginTime(beginTime);
        exportExcelReqVO.setEndTime(endTime);
        exportExcelReqVO.setAssignStatus(assignStatus);
        exportExcelReqVO.setQueryVal(queryVal);
        exportExcelReqVO.setUploadOrFinish(uploadOrFinish);

        // One ExportExcelReqVO drives both the header and the rows, so the columns and the data
        // follow the same filter. The header is computed first, then doWrite builds the data list
        // and writes the whole sheet onto the response stream.
        EasyExcel.write(response.getOutputStream())
                // 自定义导出的头部
                .head(this.billInfoService.getHead(exportExcelReqVO))
                // 作用与sheet页
                .sheet("账单信息")
                // 数据
                .doWrite(this.billInfoService.getDataList(exportExcelReqVO));
    }


    /**
     *  下载所有子服务账单
     * @throws IOException
     */
    @ApiOperation(value = "下载账单")
    @GetMapping("/downloadAllBill")
    public void downloadAllBill(HttpServletResponse response) throws IOException {
        // Same response setup as downloadBill, but it takes no filter parameters; the header and
        // the rows come from getAllHead and getAllDataList instead.
        response.setContentType("application/vnd.ms-excel");
        response.setCharacterEncoding(Consts.UTF_8.name());
        String fileName = URLEncoder.encode("账单信息" + System.currentTimeMillis(), Consts.UTF_8.name());
        response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");

        EasyExcel.write(response.getOutputStream())
                // 自定义导出的头部
                .head(this.billInfoService.getAllHead())
                // 作用与sheet页
                .sheet("账单信息")
                // 数据
                .doWrite(this.billInfoService.getAllDataList());
    }




}
