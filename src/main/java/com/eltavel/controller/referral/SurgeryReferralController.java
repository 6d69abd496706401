/*
 * Exposes HTTP endpoints under /api/surgery_referral that save, batch-save, list and delete
 * surgery-record attachments tied to a referral. Each endpoint delegates to SurgeryReferralService
 * and wraps the outcome in a ResultInfo through BaseController's returnSucceed and returnFailure
 * helpers. Failure is detected differently per endpoint: single save inspects the returned count,
 * batch save and delete catch any exception, and listing lets exceptions propagate to the caller.
 */
package com.eltavel.controller.referral;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.pojo.entity.patient.PatientSurgeryInfoEntity;
import com.eltavel.pojo.entity.referral.SurgeryReferralEntity;
import com.eltavel.service.referral.SurgeryReferralService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
@RequestMapping("/api/surgery_referral")
@Api(tags = "转诊手术记录附件")
public class SurgeryReferralController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(SurgeryReferralController.class);

    @Autowired
    private SurgeryReferralService surgeryReferralService;

    /**
     * 添加转诊手术记录附件
     */
    @ApiOperation(value = "添加手术记录附件")
    @PostMapping("/save_surgery")
    public ResultInfo saveSurgeryReferral(@RequestBody SurgeryReferralEntity surgeryReferralEntity) {

        // The service returns an int count; exactly 0 is reported as failure, while any other
        // value, including negatives, counts as success.
        int insert = surgeryReferralService.saveSurgeryReferral(surgeryReferralEntity);
        if (insert == 0) {
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        }
        return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * 批量添加手术记录附件
     */
    @ApiOperation(value = "批量添加手术记录附件")
    @PostMapping("/batch_save_surgery")
    public ResultInfo batchSaveSurgery(@RequestBody List<SurgeryReferralEntity> surgeryList) {
        try {
            surgeryReferralService.batchSaveSurgery(surgeryList);
        } catch (Exception e) {
            // Only the exception message is logged here before the generic failure text is
            // returned to the client.
            log.error(e.getMessage());
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        }
        return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * 查询手术记录附件集合
     */
    @ApiOperation(value = "查询手术记录附件集合")
    @GetMapping("/get_other_info_list")
    public ResultInfo getSurgeryInfoList(@RequestParam("referralId") Long referralId) {
        // The service result is passed through unchanged, so a referral with no attachments yields
        // a success response carrying whatever list the service returns.
        List<PatientSurgeryInfoEntity> list = surgeryReferralService.getSurgeryInfoList(referralId);
        return returnSucceed(list, ReturnCodeEnum.SUCCEED.getDisplay());
    }

    /**
     * 删除手术记录附件
     */
    @ApiOperation(value = "删除手术记录附件")
    @GetMapping("/delete_surgery_referral")
    public ResultInfo deleteSurgeryReferral(@RequestParam("referralId") Long referralId) {
        try {
            surgeryReferralService.deleteSurgeryReferral(referralId);
        } catch (Exception e) {
            // The caught exception is not logged; the client only sees the generic failure text.
            return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
        }
        return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
    }
}
