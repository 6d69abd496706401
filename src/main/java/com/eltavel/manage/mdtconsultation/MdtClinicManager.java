/*
 * Runs the life cycle of a multi-disciplinary consultation order, looked up by its view id:
 * experts accept, the video session starts, the applying doctor finishes it, or an order is
 * cancelled with an optional refund. Each public method first loads the main order row, checks its
 * status and who is calling, and then writes through the consultation services. Multi-row writes
 * run in a transaction through the TransactionTemplate, so a zero-row update throws and rolls back
 * every write in that step. Messages, pushes and group-chat teardown run only after a successful
 * write, and their failures are logged without changing the result returned to the caller.
 */
package com.eltavel.manage.mdtconsultation;

import com.eltavel.common.ResultInfo;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.enums.OrderTypeEnum;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.manage.consultation.OrderPayManage;
import com.eltavel.manage.consultation.ProgramMessageManager;
import com.eltavel.manage.consultation.ShortMessageManager;
import com.eltavel.manage.consultation.TRTCManage;
import com.eltavel.manage.consultation.WebAndAppMessageManager;
import com.eltavel.manage.mdt.MdtWebAndAppMessageManager;
import com.eltavel.pojo.dto.pay.RefundVo;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.RtcRoomEntity;
import com.eltavel.pojo.vo.mdtconsultation.CancelOrderMdtVo;
import com.eltavel.service.cosultation.CommonService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

@Service
public class MdtClinicManager extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(MdtClinicManager.class);

    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private MdtConsultationService mdtConsultationService;

    @Autowired
    private WebAndAppMessageManager webAndAppMessageManager;
    @Autowired
    private ShortMessageManager shortMessageManager;
    @Autowired
    private ProgramMessageManager programMessageManager;
    @Autowired
    private OrderPayManage orderPayManage;
    @Autowired
    private MdtWebAndAppMessageManager mdtWebAndAppMessageManager;
    @Autowired
    private TRTCManage trtcManage;
    @Autowired
    private CommonService commonService;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    @Lazy
    private MdtClinicManager self;


    /**
     * 多学科结束会诊(通用)
     * @param orderViewId viewId
     * @param doctorId    申请医生id
     * @return
     */
    public ResultInfo finishConsultaion(String orderViewId, Long doctorId){
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        if(consultationEntity != null){
            // Only the doctor who applied may finish; the expert ids on the MDT rows are not
            // accepted here.
            if (!consultationEntity.getDoctorId().equals(doctorId)){
                return returnFailure("结束会诊者不是申请医生");
            }
            String finishTime = DateTimeUtil.formatTime(new Date(),"yyyy-MM-dd HH:mm:ss");
            // The return value is the number of rows updated; zero means no row was changed and
            // the method answers with a failure without sending any notification.
            int value = mdtConsultationService.updateOrderFinishTimeById(consultationEntity.getId(), finishTime, OrderStatusEnum.FINISH.getValue());
            if(value > 0) {
                try {
                    // Copies the written time onto the in-memory entity, because finishOrderPush
                    // below reads the entity rather than reloading it.
                    consultationEntity.setFinishTime(finishTime);
                    //提醒专家写报告站内信息铃声
                    for (ConsultationMdtEntity consultationMdtEntity : mdtConsultationService.getConsultationMdtListByOrderViewId(consultationEntity.getViewId())) {
                        mdtWebAndAppMessageManager.remindExpertWriteReportNews(consultationEntity.getViewId(),consultationMdtEntity.getExpertId());
                    }
                    //结束问诊推送
                    programMessageManager.finishOrderPush(consultationEntity);
                    //解散群聊
                    if (StringUtils.isNotEmpty(consultationEntity.getGroupId())) {
                        commonService.tencentDestroyGroupMsg(consultationEntity);
                    }
                } catch (Exception e) {
                    // Notification errors are only logged; the order is already FINISH, so the
                    // caller still gets success.
                    log.error(e.getMessage(),e);
                }
                return returnSucceed(ReturnCodeEnum.SUCCEED.getDisplay());
            }else{
                return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
            }
        }else{
            return returnFailure("orderViewId不正确");
        }
    }


    /**
     * 多学科开始会诊
     * @param orderViewId
     * @return
     */
    public ResultInfo startConsultation(String orderViewId) {
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        if (consultationEntity != null) {
            // Only video consultations have a start step; text-and-image orders begin when the
            // experts accept.
            if (consultationEntity.getType().intValue() != OrderTypeEnum.TYPE_VEDIO.getValue().intValue()) {
                return returnFailure("会诊形式不是视频");
            }
            String systemTime = DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss");
            String startTime = consultationEntity.getBeginTime();
            // A blank begin time means the session has not started yet, so the first caller sets
            // it and sends the start messages.
            if(StringUtil.isBlank(startTime)){
                startTime = systemTime;
                int value = mdtConsultationService.updateOrderBeginTimeById(consultationEntity.getId(), startTime);
                if(value > 0) {
                    try {
                        consultationEntity.setBeginTime(startTime);
                        mdtWebAndAppMessageManager.startConsultationSendMessage(consultationEntity);
                        mdtWebAndAppMessageManager.consultationStartedToDoctor(consultationEntity);
                    } catch (Exception e) {
                        log.error(e.getMessage(),e);
                    }
                    Map<String, String> map = new HashMap<>();
                    // Both values are the same timestamp here, so the client's elapsed time starts
                    // at zero.
                    map.put("startTime",startTime);
                    map.put("systemTime",systemTime);
                    return returnSucceed(map,ReturnCodeEnum.SUCCEED.getDisplay());
                }else{
                    return returnFailure(ReturnCodeEnum.FAILURE.getDisplay());
                }
            }else{
                // Repeat calls after the first start return a plain success without the time map
                // and without messaging again, so starting twice has no further effect.
                return returnSucceed("ok");
            }
        } else {
            return returnFailure("orderViewId不正确");
        }

    }


    /**
     * 多学科医生接诊(单个医生接诊)
     * @param orderViewId
     * @param expertId            专家id
     * @param type                会诊形式(视频/图文)
     */
    public ResultInfo orderExpertAccept(String orderViewId, Long expertId,Integer type) {
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
        if (consultationEntity == null) {
            return returnFailure("orderViewId不正确");
        }
        // Acceptance is allowed only while the order waits for experts; after all experts accept,
        // the order becomes RUNNING and further accepts are refused here.
        if (consultationEntity.getStatus().intValue() != OrderStatusEnum.WAITING.getValue().intValue()) {
            return returnFailure("该订单当前状态不是待接诊，不能接诊");
        }
        List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.getConsultationMdtListByOrderViewId(consultationEntity.getViewId());
        if (consultationMdtEntityList == null || consultationMdtEntityList.size() == 0){
            log.error("多学科接诊失败,该订单不支持MDT:{}", consultationEntity.getViewId());
            return returnFailure("多学科接诊失败,该订单不支持MDT");
        }
        // Any RuntimeException thrown in the update rolls back this expert's acceptance and
        // propagates out of this method, so the push below is skipped.
        transactionTemplate.executeWithoutResult(s -> updateForExpertAccept(consultationEntity, expertId, type));
        try {
            //接诊推送站内信通知
            String acceptTime = DateTimeUtil.formatTime(new Date(),"yyyy-MM-dd HH:mm:ss");
            mdtWebAndAppMessageManager.expertAcceptPush(consultationEntity,acceptTime);
        } catch (Exception e) {
            log.error(e.getMessage(),e);
        }
        return returnSucceed("该专家已接诊");
    }

    @Transactional(rollbackFor = Exception.class)
     void updateForExpertAccept(ConsultationEntity consultationEntity, Long expertId, Integer type){
        //单个医生更新
        Date date = new Date();
        String acceptTime = DateTimeUtil.formatTime(date, "yyyy-MM-dd HH:mm:ss");
        // Marks only this expert's MDT row as accepted; zero rows, for example an expert who is
        // not on this order, aborts the whole step.
        int j = mdtConsultationService.updateConsultationMdtForAccept(consultationEntity.getViewId(),expertId, OrderStatusEnum.MDT_IS_ACCEPTS.getValue(), acceptTime);
        if (j == 0){
            log.error("多学科接诊失败,viewId:{},expertId:{}",consultationEntity.getViewId(),expertId);
            throw  new RuntimeException();
        }

        //全部医生都接诊完了才更新主表
        List<ConsultationMdtEntity> consultationMdtEntityList = mdtConsultationService.getConsultationMdtListByOrderViewId(consultationEntity.getViewId());
        if (consultationMdtEntityList == null || consultationMdtEntityList.size() == 0){
            log.error("多学科接诊失败,订单viewId无MDT数据:{}", consultationEntity.getViewId());
            throw  new RuntimeException();
        }
        //全部医生都接诊
        if (consultationMdtEntityList.stream().allMatch(a->OrderStatusEnum.MDT_IS_ACCEPTS.getValue().equals(a.getStatus()))){
            int i = 0;
            //更改主表信息并生成视频会议号
            //视频
            if(type.intValue() == OrderTypeEnum.TYPE_VEDIO.getValue().intValue()){
                i = consultationService.updateConsultationEntityByIdStatus(consultationEntity.getId(), OrderStatusEnum.RUNNING.getValue(),acceptTime);
                consultationEntity.setStatus(OrderStatusEnum.RUNNING.getValue());
                //生成视频会议号
                if(consultationEntity.getStatus().intValue() >= OrderStatusEnum.RUNNING.getValue().intValue() && consultationEntity.getStatus().intValue() != OrderStatusEnum.CANCEL.getValue().intValue()){
                    RtcRoomEntity roomEntity = trtcManage.getByOrderIdAndOrderType(consultationEntity.getId(),consultationEntity.getType());
                    // A room is created only when none exists for this order and type, so repeated
                    // runs do not create a second room.
                    if(roomEntity == null){
                        trtcManage.saveRtcRoomId(consultationEntity.getId());
                    }
                }
            //图文
            }else if(type.intValue() == OrderTypeEnum.TYPE_TUWEN.getValue().intValue()){
                // Text-and-image orders also store the accept moment split into a separate date
                // and time of day.
                String consultationDate = DateTimeUtil.formatTime(date, "yyyy-MM-dd");
                String consultationTime = DateTimeUtil.formatTime(date, "HH:mm:ss");
                i = consultationService.updateAcceptConsultationTuwen(consultationEntity.getId(),OrderStatusEnum.RUNNING.getValue(),acceptTime,consultationDate,consultationTime);
            }
            // If the type is neither video nor text-and-image, i stays 0 and the throw rolls back
            // this expert's acceptance as well.
            if (i == 0){
                log.error("多学科接诊主表修改失败,入参:{}",consultationEntity.getId());
                throw  new RuntimeException();
            }
        }
    }



    /**
     * 多学科取消订单
     * @param cancelOrderMdtVo 取消信息(closerType、closerId、cancelReason)
     * @return
     */
    public  ResultInfo<String> cancelOrder(CancelOrderMdtVo cancelOrderMdtVo) {
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(cancelOrderMdtVo.getOrderViewId());
        if(consultationEntity == null){
            return returnFailure("orderViewId不正确");
        }
        // The status is read before the close, so the refund checks below use the pre-cancel
        // value.
        int status = consultationEntity.getStatus();
        if (status == OrderStatusEnum.CANCEL.getValue().intValue()) {
            return returnFailure("该订单已取消,请勿重复取消");
        }
        // Statuses are compared as ordered numbers; RUNNING and FINISH are rejected here, and each
        // case below accepts only a range below WAITING or RUNNING.
        if (status == OrderStatusEnum.RUNNING.getValue().intValue() || status == OrderStatusEnum.FINISH.getValue().intValue()){
            return returnFailure("进行中或已完成的订单不能取消");
        }
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        // 201 is the patient, 203 cancels without an identity check, and 205 is the applying
        // doctor; each case closes the order first and then decides on a refund.
        switch (cancelOrderMdtVo.getCloserType()){
            case 201:
                //待接诊前且由患者本人取消
                if((status > 0 && status < OrderStatusEnum.WAITING.getValue().intValue()) && cancelOrderMdtVo.getCloserId().equals(consultationEntity.getPatientId())){
                    transactionTemplate.executeWithoutResult(s -> updateOrderForClose(cancelOrderMdtVo, consultationEntity));
                    // A refund is considered only for a status above UN_PAY, that is, an order
                    // that was paid.
                    if (status > OrderStatusEnum.UN_PAY.getValue().intValue()){
                        RefundVo refundVo = new RefundVo();
                        refundVo.setOrderViewId(consultationEntity.getViewId());
                        if(ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() != consultationEntity.getApplicationChannels().intValue() && consultationExtendEntity.getPrice().compareTo(BigDecimal.ZERO)>0){
                            // The refund runs after the close transaction has committed, and it is
                            // not wrapped in a try, so an exception here propagates after the
                            // order is already closed.
                            orderPayManage.refund(refundVo);
                        }
                    }
                }else {
                    return returnFailure("该订单无法取消");
                }
                break;
            case 203:
                //未进入进行中
                if((status > 0 && status < OrderStatusEnum.RUNNING.getValue().intValue())){
                    transactionTemplate.executeWithoutResult(s -> updateOrderForClose(cancelOrderMdtVo, consultationEntity));
                    if (status > OrderStatusEnum.UN_PAY.getValue().intValue()){
                        RefundVo refundVo = new RefundVo();
                        refundVo.setOrderViewId(consultationEntity.getViewId());
                        if(ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() != consultationEntity.getApplicationChannels().intValue() && consultationExtendEntity.getPrice().compareTo(BigDecimal.ZERO) > 0) {
                            orderPayManage.refund(refundVo);
                        }
                    }
                }else{
                    return returnFailure("多学科取消订单失败");
                }
                break;
            case 205:
                //仅申请医生可取消
                if(consultationEntity.getDoctorId().intValue() == cancelOrderMdtVo.getCloserId().intValue()){
                    // A NEW_APPLY order cannot be cancelled by the doctor even though it falls
                    // inside the range.
                    if((status > 0 && status < OrderStatusEnum.WAITING.getValue().intValue()) && status != OrderStatusEnum.NEW_APPLY.getValue().intValue()){
                        transactionTemplate.executeWithoutResult(s -> updateOrderForClose(cancelOrderMdtVo, consultationEntity));
                        if (status > OrderStatusEnum.UN_PAY.getValue().intValue()){
                            RefundVo refundVo = new RefundVo();
                            refundVo.setOrderViewId(consultationEntity.getViewId());
                            if(ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() != consultationEntity.getApplicationChannels().intValue() && consultationExtendEntity.getPrice().compareTo(BigDecimal.ZERO)>0) {
                                //第二意见混合渠道以外且有金额时退款
                                orderPayManage.refund(refundVo);
                            }
                        }
                    }else {
                        return returnFailure("多学科取消订单失败");
                    }
                }else{
                    return returnFailure("无取消订单操作");
                }
                break;
            default:
                return returnFailure("closerType不正确");
        }
        try {
            // Called through the self proxy so the pushes run asynchronously; the catch only sees
            // errors raised while handing the call off.
            self.messagePush(consultationEntity);
        } catch (Exception e) {
            log.error(e.getMessage());
        }
        return returnSucceed("修改成功");
    }

    @Async
    public void messagePush(ConsultationEntity consultationEntity) {
        try {
            // Reloads the extension row to get the close reason that updateOrderForClose has just
            // written.
            ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
            //取消推送
            // 申请解散会诊站内短信通知
            shortMessageManager.cancelConsultationApply(consultationEntity.getViewId(),consultationExtendEntity.getCloseReason());
            // 解散会诊通知医生
            shortMessageManager.cancelConsultationToDoctor(consultationEntity.getViewId());
            webAndAppMessageManager.cancellationOfConsultationSendMessage(consultationEntity,consultationExtendEntity.getCloseReason());
            //取消订单推送
            programMessageManager.cancelOrderPush(consultationEntity, consultationExtendEntity,consultationEntity.getClosedTime());

            //解散群聊
            if (StringUtils.isNotEmpty(consultationEntity.getGroupId())) {
                commonService.tencentDestroyGroupMsg(consultationEntity);
            }
        }catch (Exception e){
            log.error("多学科取消订单推送失败:{}", e.getMessage());
        }
    }

    /**
     * Run only inside transactionTemplate, so the two updates commit or roll back together.
     */
    @Transactional(rollbackFor = Exception.class)
    void updateOrderForClose(CancelOrderMdtVo cancelOrderMdtVo, ConsultationEntity consultationEntity) {
        String closeTime = DateTimeUtil.formatTime(new Date(), "yyyy-MM-dd HH:mm:ss");
        // Zero rows updated throws, which rolls back the close; the transaction template then
        // rethrows, so cancelOrder issues no refund and sends no messages.
        int i = consultationService.updateOrderStatusByOrderIdAndClose(consultationEntity.getId(),closeTime);
        if (i == 0){
            log.error("多学科取消订单主表修改失败,入参:{}",cancelOrderMdtVo.toString());
            throw  new RuntimeException();
        }
        // Kept on the shared entity because messagePush reads the closed time from it.
        consultationEntity.setClosedTime(closeTime);
        // Records who cancelled, their closer type and the reason; if no extension row is updated,
        // the main-table close above is rolled back too.
        int j = consultationExtendService.updateCloseIdAndCloseTypeAndCloseReason(cancelOrderMdtVo.getCloserId(),cancelOrderMdtVo.getCloserType(),cancelOrderMdtVo.getCancelReason(),consultationEntity.getId());
        if (j == 0){
            log.error("多学科取消订单扩展表修改失败,入参:{}",cancelOrderMdtVo.toString());
            throw  new RuntimeException();
        }
    }




}
