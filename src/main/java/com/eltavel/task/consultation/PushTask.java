/*
 * Scheduled job that sends consultation-start notices about one hour before a consultation begins.
 * It takes a time one hour from now and formats it into a date plus a five-minute time range. It
 * then fetches the consultations that fall in that range. For each one it builds a string of
 * expert names depending on whether the order is MDT or old-style data. It then sends one notice
 * to the applying doctor and one to the invited experts through ShortMessageManager.
 */
package com.eltavel.task.consultation;

import com.eltavel.dao.consultation.ConsultationMdtMapper;
import com.eltavel.manage.consultation.ShortMessageManager;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.MdtUtil;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @ClassName PushTask
 * @Description 会诊提前一小时推送
 */
@Component
@JobHandler(value = "pushInfoBeforeAcceptOrder")
public class PushTask extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(PushTask.class);

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ShortMessageManager shortMessageManager;

    @Autowired
    private ConsultationMdtMapper consultationMdtMapper;
    /**
     * 推送
     */
    @Override
    public ReturnT<String> execute(String s) throws Exception {

        // The window covers orders dated on the day one hour ahead, with a start time from one hour
        // ahead to five minutes after that. For example, a run at 09:00 queries 10:00:00 to 10:05:00.
        Date preDate = DateTimeUtil.addHour(new Date(),1);
        // The date comes from the shifted time, so a run at 23:30 queries the next day's date with
        // a range of 00:30:00 to 00:35:00.
        String thisDate = DateTimeUtil.formatTime(preDate,"yyyy-MM-dd");
        String startTime = DateTimeUtil.formatTime(preDate,"HH:mm:ss");
        // The end is the shifted time plus five minutes; for example, 14:20:00 gives an end of
        // 14:25:00.
        String endTime = DateTimeUtil.formatTime(DateTimeUtil.addMinute(preDate,5),"HH:mm:ss");
        log.info("会诊前一小时推送查询参数:"+"thisDate={},startTime={},endTime={}",thisDate,startTime,endTime);

        List<ConsultationEntity> list = consultationService.seletConsultationByDateAndTimeAndStatus(thisDate,startTime,endTime);
        log.info("会诊前一小时推送查询数据：{}",list);
        if(CollectionUtils.isNotEmpty(list)){
            for(ConsultationEntity entity:list){
                //判断是否MDT 是则需要推送多个会诊业务并标识是否已接诊
                Integer isMDT =MdtUtil.decideMdtDataType(entity.getApplicationChannels());
                //多学科基本信息
                List<ConsultationMdtEntity> mdtList = consultationMdtMapper.selectByViewIdList(entity.getViewId());
                //获取推送对应专家姓名
                String expertName = "";
                // MDT orders with MDT rows join all expert names with "、", so two experts give
                // "expert A、expert B"; MDT orders with no rows keep an empty name.
                if(isMDT==MdtUtil.MDT_DATA && CollectionUtils.isNotEmpty(mdtList)){
                    expertName = mdtList.stream().map(ConsultationMdtEntity::getExpertName).collect(Collectors.joining("、"));
                }else if(isMDT==MdtUtil.OLD_DATA){
                    // Old-style orders use the single expert name stored on the consultation; any
                    // other data type leaves the name empty.
                    expertName = entity.getExpertName();
                }
                // 推送开始会诊信息通知给申请医生
                shortMessageManager.consultationStartToDoctor(entity,expertName);
                //向受邀专家推送开始会诊通知
                shortMessageManager.consultationStartToExpert(entity, mdtList);
            }
        }
        // Reached after every consultation has been sent both notices, or at once when the query
        // returns nothing.
        log.info("======会诊前一小时推送结束=====");
        return ReturnT.SUCCESS;
    }
}
