/*
 * Accepts JSON request bodies for multidisciplinary consultation orders and checks their required
 * fields before handing the work on. Expert assignment goes to mdtManage, while finishing,
 * starting, expert acceptance and cancellation go to mdtClinicManager. Once its own checks pass,
 * each endpoint returns whatever ResultInfo that layer produces. Numeric ids count zero the same
 * as null, order view ids are tested with StringUtil.isBlank, and the first failing check ends the
 * request with a failure message.
 */
package com.eltavel.controller.mdtconsultation;

import com.alibaba.fastjson.JSON;
import com.eltavel.common.ResultInfo;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.manage.mdt.MdtManage;
import com.eltavel.manage.mdtconsultation.MdtClinicManager;
import com.eltavel.pojo.vo.mdtconsultation.CancelOrderMdtVo;
import com.eltavel.pojo.vo.mdtconsultation.ExpertAcceptMdtVo;
import com.eltavel.pojo.vo.mdtconsultation.FinishConsultaionMdtVo;
import com.eltavel.pojo.vo.mdtconsultation.OrderAssignMdtVo;
import com.eltavel.pojo.vo.mdtconsultation.StartConsultaionMdtVo;
import com.eltavel.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "多学科会诊其他信息接口")
@RestController
@RequestMapping(value = {"/api/v2/MyClinic"},produces = {"application/json;charset=UTF-8"})
public class MdtClinicController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(MdtClinicController.class);
    // Handles finishing, starting, expert acceptance and cancellation.
    @Autowired
    private MdtClinicManager mdtClinicManager;
    // Used here only for expert assignment.
    @Autowired
    private MdtManage mdtManage;

    // Validates an assignment request in a fixed order: body, order view id, a non-empty expert
    // list, then the application channel.
    @ApiOperation("超管后台专家分配")
    @PostMapping(value = "/mdtOrderAssign")
    public ResultInfo mdtOrderAssign(@RequestBody OrderAssignMdtVo orderAssignMdtVo) {
        if (orderAssignMdtVo == null) {
            return returnFailure("提交参数为空");
        }
        if (StringUtil.isBlank(orderAssignMdtVo.getOrderViewId())) {
            return returnFailure("订单id不允许为空");
        }
        if (orderAssignMdtVo.getList() == null || orderAssignMdtVo.getList().size() == 0) {
            return returnFailure("专家集合不允许为空");
        }
        // The channel must equal one of the three MDT channel constants. Comparing intValue()
        // results compares the numbers themselves rather than Integer references, so a separately
        // boxed value equal to a constant still matches.
        if (orderAssignMdtVo.getApplicationChannels() == null || (orderAssignMdtVo.getApplicationChannels().intValue() != ConsultationConstant.TYPE_APPLICATION_CHANNELS_MDT_UNION.intValue() && orderAssignMdtVo.getApplicationChannels().intValue() != ConsultationConstant.TYPE_APPLICATION_CHANNELS_MDT_EXPERT.intValue() && orderAssignMdtVo.getApplicationChannels().intValue() != ConsultationConstant.TYPE_APPLICATION_CHANNELS_MDT_HYBRID.intValue())) {
            return returnFailure("多学科申请渠道参数不正确");
        }
        return mdtManage.mdtOrderAssign(orderAssignMdtVo);
    }
    @ApiOperation("结束会诊服务")
    @PostMapping({"/finishConsultaion"})
    public ResultInfo<Map<String, Object>> finishConsultation(@RequestBody FinishConsultaionMdtVo finishConsultaionMdtVo) {
        if (finishConsultaionMdtVo == null || StringUtil.isBlank(finishConsultaionMdtVo.getOrderViewId())) {
            return returnFailure("参数为空");
        }
        // The logged-in doctor's id is required, and zero counts as absent.
        if (finishConsultaionMdtVo.getDoctorIdByLoginUser() == null || finishConsultaionMdtVo.getDoctorIdByLoginUser() == 0) {
            return returnFailure("doctorIdByLoginUser不允许为空");
        }
        // The body is logged as JSON only after validation, so requests rejected above leave no
        // entry here.
        log.info("结束会诊服务:{}", JSON.toJSONString(finishConsultaionMdtVo));
        return mdtClinicManager.finishConsultaion(finishConsultaionMdtVo.getOrderViewId(),finishConsultaionMdtVo.getDoctorIdByLoginUser());
    }

    @ApiOperation("开始视频会诊")
    @PostMapping({"/startConsultation"})
    public ResultInfo<Map<String, String>> startConsultation(@RequestBody StartConsultaionMdtVo startConsultaionMdtVo) {
        // Only the order view id is checked and passed on; any other field in the body is not used
        // by this endpoint.
        if (startConsultaionMdtVo == null || StringUtil.isBlank(startConsultaionMdtVo.getOrderViewId())) {
            return returnFailure("非法参数");
        }
        return mdtClinicManager.startConsultation(startConsultaionMdtVo.getOrderViewId());
    }
    // Expert acceptance needs an order view id, a non-zero expert id and a consultation type.
    @ApiOperation("多学科专家接诊")
    @PostMapping(value = "/mdt_expert_accept")
    public ResultInfo orderExpertAccept(@RequestBody ExpertAcceptMdtVo expertAcceptMdtVo) {
        if (expertAcceptMdtVo == null || StringUtil.isBlank(expertAcceptMdtVo.getOrderViewId())) {
            return returnFailure("提交参数不允许为空");
        }
        if (expertAcceptMdtVo.getExpertId() == null || expertAcceptMdtVo.getExpertId() == 0) {
            return returnFailure("专家id不允许为空");
        }

        //会诊形式
        Integer type = expertAcceptMdtVo.getType();
        if (type == null || type == 0) {
            return returnFailure("会诊形式参数不允许为空");
        } else {
            // Only the TYPE_VEDIO and TYPE_TUWEN enum values are accepted. Any other non-zero
            // value gets a different error message from the missing-type case above.
            if (type.intValue() != OrderTypeEnum.TYPE_VEDIO.getValue().intValue() && type.intValue() != OrderTypeEnum.TYPE_TUWEN.getValue().intValue()) {
                return returnFailure("会诊形式参数不正确");
            }
        }

        return mdtClinicManager.orderExpertAccept(expertAcceptMdtVo.getOrderViewId(), expertAcceptMdtVo.getExpertId(),type);
    }
    @ApiOperation("多学科取消订单")
    @PostMapping({"/cancelOrder"})
    public ResultInfo<String> cancelOrder(@RequestBody CancelOrderMdtVo cancelOrderMdtVo) {
        if (cancelOrderMdtVo == null) {
            return returnFailure("参数不能为空");
        }
        // This log line runs before the field checks below, so even rejected cancellation requests
        // are recorded through the body's toString.
        log.info("====取消订单参数===cancelOrderMdtVo:" + cancelOrderMdtVo.toString());
        if (StringUtil.isBlank(cancelOrderMdtVo.getOrderViewId())) {
            return returnFailure("orderViewId不允许为空");
        }
        // Closer id and closer type are both required, with zero counting as missing. The whole
        // body, not just these fields, is then passed to the manager.
        if (cancelOrderMdtVo.getCloserId() == null || cancelOrderMdtVo.getCloserId().intValue() == 0) {
            return returnFailure("关闭者id不能为空");
        }
        if (cancelOrderMdtVo.getCloserType() == null || cancelOrderMdtVo.getCloserType().intValue() == 0) {
            return returnFailure("关闭者类型不能为空");
        }
        return this.mdtClinicManager.cancelOrder(cancelOrderMdtVo);
    }

}
