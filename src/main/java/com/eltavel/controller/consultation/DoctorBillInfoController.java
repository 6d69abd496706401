/*
 * Serves doctor bill records: it creates transfers and single bills, totals pending transfer
 * amounts, lists bills page by page, offers basic create, read, update and delete by id, and
 * exports bills to Excel. Every JSON endpoint delegates to DoctorBillInfoService and wraps the
 * result with BaseController's returnSucceed or returnFailure. A null entity or a zero row count
 * is treated as failure. The export endpoint instead writes a spreadsheet straight to the servlet
 * response and returns nothing.
 */
package com.eltavel.controller.consultation;

import com.alibaba.excel.EasyExcel;
import com.eltavel.common.PageResult;
import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.entity.consultation.DoctorBillInfoEntity;
import com.eltavel.pojo.vo.consultation.BillListQuery;
import com.eltavel.pojo.vo.consultation.BillListVo;
import com.eltavel.pojo.vo.consultation.DoctorBillVo;
import com.eltavel.pojo.vo.consultation.NewTransferVo;
import com.eltavel.pojo.vo.consultation.excel.BillDataInfoVO;
import com.eltavel.service.cosultation.DoctorBillInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.http.Consts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 医生账单信息 前端控制器
 * </p>
 *
 */

@RestController
@RequestMapping(value = "/api/v1/doctorbillinfo", produces = "application/json;charset=UTF-8")
@Api(tags = "医生账单信息" )
public class DoctorBillInfoController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(DoctorBillInfoController.class);
    private static final Integer STATUS_VALID = 1;//是否有效，是
    @Autowired
    private DoctorBillInfoService doctorBillInfoService;


    @ApiOperation("超管：新建划拨")
    @PostMapping("/addNewTransfer")
    public ResultInfo<DoctorBillInfoEntity> addNewTransfer(@RequestBody NewTransferVo newTransferVo){
        // A null result from addTransfer is reported as the business order to be transferred not
        // existing.
        DoctorBillInfoEntity entity = doctorBillInfoService.addTransfer(newTransferVo);
        if(entity==null){
            return returnFailure("待划拨的业务订单不存在");
        }
        return returnSucceed(entity,ReturnCodeEnum.SUCCEED.getDisplay());
    }

    @ApiOperation("超管：获取总计带划拨金额")
    @GetMapping("/getMoneySum")
    public ResultInfo<BigDecimal> getMoneySum(String userViewId){
        BigDecimal moneySum = doctorBillInfoService.getMoneySum(userViewId);
        // A null sum is replaced with zero, so the response always carries a number.
        if(moneySum==null) {
            moneySum = BigDecimal.ZERO;
        }
        return returnSucceed(moneySum,ReturnCodeEnum.SUCCEED.getDisplay());
    }



    @ApiOperation(value="超管：医生收入__条件查询医生账单列表")
    @PostMapping(value="/getlist")
    public ResultInfo<PageResult<List<BillListVo>>> getList(@RequestBody BillListQuery billListQuery){
        // Paging and filters come entirely from billListQuery, and the service's page result is
        // returned without changes.
        return returnSucceed(doctorBillInfoService.getListByCondition(billListQuery),ReturnCodeEnum.SUCCEED.getDisplay());
    }

    @ApiOperation("添加一条账单信息(出入参单位与数据库一致)")
    @PostMapping(value = "/addone")
    public ResultInfo<DoctorBillInfoEntity> addOne(@RequestBody DoctorBillVo doctorBillInfo){
        DoctorBillInfoEntity doctorBillInfoEntity = doctorBillInfoService.addOne(doctorBillInfo);
        // A null entity from addOne becomes the generic failure response.
        if(doctorBillInfoEntity==null){
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        }
        return returnSucceed(doctorBillInfoEntity,ReturnCodeEnum.SUCCEED.getDisplay());
    }

    @ApiOperation("添加医生账单信息")
    @PostMapping(value = "/save")
    public ResultInfo saveDoctorBillInfo(@RequestBody DoctorBillInfoEntity doctorBillInfo) {
        int insert = doctorBillInfoService.saveDoctorBillInfo(doctorBillInfo);
        // The service returns an affected-row count. A count of 0 means nothing was inserted and
        // maps to failure; any other count maps to success.
        if (insert != 0) {
            return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
        } else {
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        }
    }


    @ApiOperation("查询医生账单信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "id", required = true, dataType = "Long", paramType = "query"),})
    @GetMapping(value = "/{id}")
    public ResultInfo<DoctorBillInfoEntity> getDoctorBillInfo(@PathVariable("id") Long id) {
        // Reports success even when no bill has this id, in which case the returned data is null.
        DoctorBillInfoEntity doctorBillInfo = doctorBillInfoService.getDoctorBillInfo(id);
        return returnSucceed(doctorBillInfo, ReturnCodeEnum.SUCCEED.getDisplay());
    }


    @ApiOperation("修改医生账单信息")
    @PostMapping(value = "/update")
    public ResultInfo updateDoctorBillInfo(@RequestBody DoctorBillInfoEntity doctorBillInfo) {

        int update = doctorBillInfoService.updateDoctorBillInfo(doctorBillInfo);
        // Follows the same row-count rule as save: 0 rows changed means failure.
        if (update != 0) {
            return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
        } else {
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        }
    }

    @ApiOperation("删除医生账单信息")
    @ApiImplicitParams({

            @ApiImplicitParam(name = "id", value = "id", required = true, dataType = "Long", paramType = "query"),
    })
    @PostMapping(value = "/delete")
    public ResultInfo deleteDoctorBillInfo(@RequestParam(value = "id", required = true) Long id) {

        int delete = doctorBillInfoService.deleteDoctorBillInfo(id);
        // Deleting an id that matches no row gives 0 and therefore a failure response.
        if (delete != 0) {
            return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
        } else {
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        }
    }

    @ApiOperation("账单导出--医生收入")
    @GetMapping(value = "/bill")
    public void bill(@RequestParam("ids") String ids, HttpServletResponse response) {

        // 设置下载文件的请求头
        response.setContentType("application/vnd.ms-excel");
        // Content type, encoding and disposition must be set before the output stream is obtained
        // and written, because the response is committed once data is sent.
        response.setCharacterEncoding(Consts.UTF_8.name());
        String fileName = "";

        // 设置excel名称
        try {
            // The name is URL-encoded so non-ASCII characters survive in the header. The
            // millisecond timestamp keeps repeated exports apart.
            fileName = URLEncoder.encode("医生账单信息" + System.currentTimeMillis(), Consts.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, fileName stays empty and the download is named just ".xlsx".
            log.error(e.getMessage(),e);
        }
        response.setHeader("Content-disposition", "attachment;filename=" + fileName + ".xlsx");
        // 设置excel内容
        try {
            // Columns come from BillDataInfoVO and rows from billDataInfoVOS(ids), written as a
            // single sheet. An IOException is only logged, so the client gets no error body.
            EasyExcel.write(response.getOutputStream(), BillDataInfoVO.class).
                    sheet("医生账单信息").doWrite(doctorBillInfoService.billDataInfoVOS(ids));
        } catch (IOException e) {
            log.error(e.getMessage(),e);
        }
    }



}
