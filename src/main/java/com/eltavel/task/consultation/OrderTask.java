/*
 * Finishes running consultation orders of type TYPE_ORDER_TUWEN as a scheduled XXL-Job handler
 * registered as "updateTuwenOrderStatus". execute builds a cutoff time 24 hours before now and
 * asks ConsultationService for matching running orders. For each order it first writes a
 * status-change log through saveConsultationStatusLog, then marks the order finished with the
 * current time and saves it. The log must be written before the status changes, because the log
 * reads the order's current status as its from-status.
 */
package com.eltavel.task.consultation;

import com.eltavel.constants.ConsultationConstant;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.enums.OrderStatusEnum;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationStatusLogEntity;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.ConsultationStatusLogService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.UuidUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "updateTuwenOrderStatus")
public class OrderTask extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(OrderTask.class);

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ConsultationStatusLogService consultationStatusLogService;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    /**
     * 保存订单状态修改日志
     * @param consultationEntity 订单实体类
     * @return
     */
    public int saveConsultationStatusLog(ConsultationEntity consultationEntity, int toStatus){
        // The extend record supplies the pay type and price, so each log row also records the
        // order's billing data.
        ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
        ConsultationStatusLogEntity consultationStatusLogEntity = new ConsultationStatusLogEntity();
        consultationStatusLogEntity.setViewId(UuidUtils.generateUUID());
        consultationStatusLogEntity.setConsultationId(consultationEntity.getId());
        consultationStatusLogEntity.setExpertId(consultationEntity.getExpertId());
        // Read from the entity as passed in. execute calls this before it changes the status, so
        // this is still the running status.
        consultationStatusLogEntity.setFromStatus(consultationEntity.getStatus());
        consultationStatusLogEntity.setPayType(consultationExtendEntity.getPayType());
        consultationStatusLogEntity.setPrice(consultationExtendEntity.getPrice());
        // Marks the log row itself as valid. This is separate from the order statuses held in
        // fromStatus and toStatus.
        consultationStatusLogEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
        consultationStatusLogEntity.setToStatus(toStatus);
        // Returns the service's int result. execute treats 0 as a failed insert.
        return consultationStatusLogService.saveConsultationStatusLogEntity(consultationStatusLogEntity);
    }


    @Deprecated
    public ConsultationEntity closeConsultationEntity(ConsultationEntity consultationEntity){
        // Subtracts 24 hours from now, so a call at 10:00:00 sets the previous day's 10:00:00 as
        // the close time.
        LocalDateTime localDateTime = LocalDateTime.now().plusHours(-24);
        String closeTime = localDateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        consultationEntity.setClosedTime(closeTime);
        return consultationEntity;
    }


    /**
     * 将 创建时间距今已经超过24小时的 订单状态修改为 完成
     * @param s
     * @return
     * @throws Exception
     */
    @Override
    public ReturnT<String> execute(String s) throws Exception {
        log.info("======图文会诊订单定时处理开始=======");
        // 获取到24小时前的 服务时间
        String startTime = LocalDateTime.now().plusHours(-24).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // 查询状态为 服务中 订单的创建时间
        List<ConsultationEntity> list = consultationService.listGetByTypeAndStatusAndBeginTime(ConsultationConstant.TYPE_ORDER_TUWEN, OrderStatusEnum.RUNNING.getValue(), startTime);
        // A null or empty result means there is nothing to finish, and the job still reports
        // success.
        if (CollectionUtils.isNotEmpty(list)) {
            for (ConsultationEntity consultationEntity :list) {
                // 插入订单状态日志表
                int value = saveConsultationStatusLog(consultationEntity, OrderStatusEnum.FINISH.getValue());
                // A zero return stops the run with an exception. The failing order is not updated,
                // and any later orders in the list wait for a later run.
                if(value==0){
                    throw new RuntimeException("插入订单状态修改日志表失败");
                }
                // 修改订单状态并且结束时间
                consultationEntity.setStatus(OrderStatusEnum.FINISH.getValue());
                // The finish time is the moment this job processes the order, not the 24-hour
                // cutoff.
                consultationEntity.setFinishTime(DateTimeUtil.formatTime(new Date(),"yyyy-MM-dd HH:mm:ss"));
                consultationService.updateConsultationEntity(consultationEntity);
            }
        }
        // Reached only when every listed order got its log and its update without an exception.
        return ReturnT.SUCCESS;
    }

}
