/*
 * Scheduled job that fills in the video id, duration and URL on consultation extended records. It
 * works from the view ids returned by getNotVideoLengthOrUrlOrder. For each view id it loads the
 * consultation and fetches the callback video info from RpcAccountApi. When that info exists, it
 * copies the three fields onto the extended record and saves it.
 */
package com.eltavel.task.consultation;

import com.eltavel.feign.RpcAccountApi;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.lordeza.im.pojo.ConsultationCallbackVideoInfo;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "videoLengthCompensation")
@Component
public class videoLengthCompensation extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(videoLengthCompensation.class);

    @Autowired
    private ConsultationExtendService consultationExtendService;
    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private RpcAccountApi rpcAccountApi;


    @Override
    public ReturnT<String> execute(String s) throws Exception {
        //查询没有视频时长订
        List<String> viewIdList = consultationExtendService.getNotVideoLengthOrUrlOrder();
        //处理，定时处理该数据
        log.info("定时没有视频或者时长订单{}",viewIdList);
        // The view id list must be non-null, because the loop reads it directly.
        for(String viewId:viewIdList){
            // This lookup runs outside the try block, so an exception here ends the whole run; a
            // null result instead fails on getId inside the try and is only logged.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(viewId);
            try{
                ConsultationCallbackVideoInfo consultationCallbackVideoInfo =  rpcAccountApi.getConsultationCallbackVideoInfoByViewId(viewId);
                // With no callback info the record is left unchanged for this run.
                if(consultationCallbackVideoInfo!=null){
                    ConsultationExtendEntity consultationExtendEntity = consultationExtendService.queryByConsultationId(consultationEntity.getId());
                    consultationExtendEntity.setVideoId(consultationCallbackVideoInfo.getVideo_id());
                    // The duration is stored as its string form, so a duration of 125 is saved as
                    // "125".
                    consultationExtendEntity.setVideoTime(String.valueOf(consultationCallbackVideoInfo.getDuration()));
                    //添加视频URl
                    consultationExtendEntity.setVideoUrl(consultationCallbackVideoInfo.getVideo_url());
                    // The video id, duration and URL are written back in a single update.
                    consultationExtendService.update(consultationExtendEntity);
                }

            }catch (Exception e){
                // A failure for one view id logs only its message, and the loop moves on to the
                // next view id.
                log.info("单异常:{}====,{}",viewId,e.getMessage());
            }
        }
        // SUCCESS is returned even if some view ids failed.
        return ReturnT.SUCCESS;
    }
}
