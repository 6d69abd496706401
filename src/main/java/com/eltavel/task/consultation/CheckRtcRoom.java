/*
 * Scheduled job that takes each order id returned by getNotRoomOrder and asks TRTCManage to save
 * an RTC room id for it, one order at a time.
 */
package com.eltavel.task.consultation;

import com.eltavel.manage.consultation.TRTCManage;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "checkRtcRoom")
@Component
public class CheckRtcRoom extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(CheckRtcRoom.class);

    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private TRTCManage trtcManage;
    /**
     * getNotRoomOrder must return a non-null list, because forEach is called on it directly.
     */
    @Override
    public ReturnT<String> execute(String s) throws Exception {
        //查询没有房间号的orderId
        List<Long> orderIdList = consultationExtendService.getNotRoomOrder();
        //处理，定时处理该数据
        orderIdList.forEach(orderId -> {
            log.info("定时没有房间号的订单订单{}",orderId);
            try{
                // A failure for one order is caught so that the remaining orders are still
                // processed.
                trtcManage.saveRtcRoomId(orderId);
            }catch (Exception e){
                // Only the exception message is logged, without the stack trace.
                log.info("单异常:{}====,{}",orderId,e.getMessage());
            }
        });
        // SUCCESS is returned whatever failed inside the loop.
        return ReturnT.SUCCESS;
    }
}
