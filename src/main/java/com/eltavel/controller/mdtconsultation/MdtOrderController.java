/*
 * Exposes the JSON endpoints under /api/v1/mdt for consultation orders: creating them from the
 * doctor or patient side, completing them, capturing and reading patient signatures, listing
 * alliance doctors and candidate patients, reading order details, and changing the case,
 * appointment time and video status. Each handler binds the JSON body or query parameters and
 * passes them straight to the injected MdtManage, returning its ResultInfo unchanged.
 * selectOrderVideoing is the only handler that decides anything itself. Several handlers log the
 * bound request through toString before delegating. The controller holds no state beyond the
 * logger and the manager.
 */
package com.eltavel.controller.mdtconsultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.manage.mdt.MdtManage;
import com.eltavel.pojo.mdt.dto.OrderDetailMdtDto;
import com.eltavel.pojo.mdt.dto.OrderVideoingDto;
import com.eltavel.pojo.mdt.dto.PatientInfoDto;
import com.eltavel.pojo.mdt.vo.ApplicationPatientInfoParamVo;
import com.eltavel.pojo.mdt.vo.HealthDoctorParamVo;
import com.eltavel.pojo.mdt.vo.OrderImproveMdtVo;
import com.eltavel.pojo.mdt.vo.OrderMdtVo;
import com.eltavel.pojo.mdt.vo.OrderPatientMdtVo;
import com.eltavel.pojo.mdt.vo.OrderVideoingVo;
import com.eltavel.pojo.mdt.vo.PatientSignatureVo;
import com.eltavel.pojo.mdt.vo.SignatureParamVo;
import com.eltavel.pojo.mdt.vo.UpdateAppointmentTimeVo;
import com.eltavel.pojo.mdt.vo.UpdatePatientCaseVo;
import com.eltavel.pojo.mdt.vo.VideoOngoingVo;
import com.doctor.basedata.api.vo.RetBusinessDoctorListVo;
import com.ebaiyihui.framework.page.PageResult;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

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
 * @description: 订单接口
 **/
@RestController
@RequestMapping(value = "/api/v1/mdt", produces = MediaType.APPLICATION_JSON_VALUE + ";charset=UTF-8")
public class MdtOrderController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(MdtOrderController.class);
    /**
     * Every endpoint below uses this manager. None of them checks fields before the call, so this
     * class enforces no required-field or range rules.
     */
    @Autowired
    private MdtManage mdtManage;
    /**
     * The body is passed on untouched, and the String in the result comes from the manager, not
     * from anything built here.
     */
    @ApiOperation("医生端申请")
    @PostMapping(value = "/addOrder")
    public ResultInfo<String> saveOrder(@RequestBody OrderMdtVo orderMdtVo){
        return mdtManage.saveOrder(orderMdtVo);
    }

    @ApiOperation("患者签名")
    @PostMapping(value = "/patientSignature")
    public ResultInfo<String> patientSignature(@RequestBody PatientSignatureVo patientSignatureVo){
        return mdtManage.patientSignature(patientSignatureVo);
    }

    @ApiOperation("患者端申请")
    @PostMapping(value = "/addOrderPatient")
    public ResultInfo<String> addOrderPatient(@RequestBody OrderPatientMdtVo orderPatientMdtVo){
        return mdtManage.addOrderPatient(orderPatientMdtVo);
    }


    @ApiOperation("完善患者订单")
    @PostMapping(value = "/improveOrder")
    public ResultInfo<String> improveOrder(@RequestBody OrderImproveMdtVo orderImproveMdtVo){
        return mdtManage.improveOrder(orderImproveMdtVo);
    }

    @ApiOperation("医联体专家列表 默认全部")
    @PostMapping(value = "/healthAllianceDoctorList")
    public ResultInfo<PageResult<RetBusinessDoctorListVo>> healthAllianceDoctorList(@RequestBody HealthDoctorParamVo healthDoctorParamVo){
        log.info("医联体专家列表 默认全部传递的参数是:{}",healthDoctorParamVo.toString());
        return mdtManage.healthAllianceDoctorList(healthDoctorParamVo);
    }


    /**
     * Takes the same parameter type as queryNewApplicationPatientInfoList but calls a separate
     * manager method, so the web and app lists are produced independently.
     */
    @ApiOperation("web 选择患者列表")
    @PostMapping(value = "/queryOncePatient")
    public ResultInfo<List<PatientInfoDto>> queryOncePatient(@RequestBody ApplicationPatientInfoParamVo applicationPatientInfoParamVo){
        log.info("web 选择患者列表传递的参数是:{}",applicationPatientInfoParamVo.toString());

        return mdtManage.queryOncePatient(applicationPatientInfoParamVo);
    }


    @ApiOperation("APP 新申请订单患者信息列表")
    @PostMapping(value = "/queryNewApplicationPatientInfoList")
    public ResultInfo<List<PatientInfoDto>> queryNewApplicationPatientInfoList(@RequestBody ApplicationPatientInfoParamVo applicationPatientInfoParamVo){
        log.info("新申请订单患者信息列表传递的参数是:{}",applicationPatientInfoParamVo.toString());
        return mdtManage.queryNewApplicationPatientInfoList(applicationPatientInfoParamVo);
    }



    /**
     * orderViewId is required, so Spring rejects a request without it before this runs. doctorId
     * is optional and becomes 0 when absent, so a caller with no doctor context still reaches the
     * manager, with id 0.
     */
    @ApiOperation("订单详情")
    @GetMapping(value = "/orderDetail")
    public ResultInfo<OrderDetailMdtDto> orderDetail(@RequestParam(value = "orderViewId") String orderViewId,
                                                     @RequestParam(value = "doctorId",defaultValue = "0") Long doctorId){
        log.info("订单详情传递的参数是:{},{}",orderViewId,doctorId);
        return mdtManage.orderDetail(orderViewId,doctorId);
    }


    @ApiOperation("修改病例")
    @PostMapping(value = "/updatePatientCaseInfo")
    public ResultInfo<String> updatePatientCaseInfo(@RequestBody UpdatePatientCaseVo updatePatientCaseVo){
        log.info("修改病例传递的参数是:{}",updatePatientCaseVo.toString());
        return mdtManage.updatePatientCaseInfo(updatePatientCaseVo);
    }


    @ApiOperation("预约时间修改")
    @PostMapping(value = "/updateAppointmentTime")
    public ResultInfo<String> updateAppointmentTime(@RequestBody UpdateAppointmentTimeVo updateAppointmentTimeVo){

        return mdtManage.updateAppointmentTime(updateAppointmentTimeVo);
    }


    /**
     * Only forwards the new video state; this handler does not check which state changes are
     * allowed.
     */
    @ApiOperation("订单视频状态")
    @PostMapping(value = "/updateVideoOngoing")
    public ResultInfo<String> updateVideoOngoing(@RequestBody VideoOngoingVo videoOngoingVo){
        log.info("订单视频状态传递的参数是:{}",videoOngoingVo.toString());
        return mdtManage.updateVideoOngoing(videoOngoingVo);
    }


    @ApiOperation("正在视频中订单")
    @PostMapping(value = "/selectOrderVideoing")
    public ResultInfo<List<OrderVideoingDto>>selectOrderVideoing(@RequestBody OrderVideoingVo orderVideoingVo){
        log.info("正在视频中订单传递的参数是:{}",orderVideoingVo.toString());
        // A doctor id of 0 is the same value orderDetail substitutes for a missing doctorId. It
        // returns a successful empty list, with a message saying the doctor id parameter is 0, and
        // never queries the manager. Example: a body with doctorId 0 yields data [], while
        // doctorId 15 goes on to mdtManage.selectOrderVideoing.
        if(orderVideoingVo.getDoctorId()==0){
            return returnSucceed(new ArrayList<OrderVideoingDto>(),"参数医生id为0");
        }
        return mdtManage.selectOrderVideoing(orderVideoingVo);

    }


    /**
     * Returns the signature as a String inside the ResultInfo. The lookup keys come from
     * SignatureParamVo and are interpreted by the manager.
     */
    @ApiOperation("获取患者通过二维码上传的患者签名")
    @PostMapping(value = "/selectPatientSignatureQrCode")
    public ResultInfo<String>selectPatientSignatureQrCode(@RequestBody SignatureParamVo signatureParamVo){
        log.info("获取患者通过二维码上传的患者签名传递的参数是:{}",signatureParamVo.toString());
        return mdtManage.selectPatientSignatureQrCode(signatureParamVo);
    }



}
