/*
 * Handles a recorded-video notification for a consultation. The treatment id finds the
 * consultation, and the consultation id finds its extension row. The url and a call duration are
 * stored on that extension row. The first time a url is seen, one video row and one transcode row
 * are also inserted. TRTCManage supplies each side's video file ids and totals their lengths, and
 * the comparison below picks which total is stored. Every path answers success, including an
 * unknown treatment id, so the notifier never gets an error result from this method.
 */
package com.eltavel.manage.listenVideo;

import com.eltavel.common.ResultInfo;
import com.eltavel.controller.BaseController;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.manage.consultation.TRTCManage;
import com.eltavel.pojo.bo.video.VideoNotify;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationTranscodeVideoEntity;
import com.eltavel.pojo.entity.consultation.ConsultationVedioEntity;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.ConsultationTranscodeVideoService;
import com.eltavel.service.cosultation.ConsultationVedioService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.UuidUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Extends BaseController, which supplies the returnSucceed helper used to build every response
 * here.
 */
@Service
public class ListenVideoManager extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(ListenVideoManager.class);
    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private ConsultationVedioService consultationVedioService;

    @Autowired
    private ConsultationTranscodeVideoService consultationTranscodeVideoService;

    /**
     * Lists the applicant's and the expert's video file ids for a consultation and totals their
     * durations.
     */
    @Autowired
    private TRTCManage trtcManage;
    /**
     * videoNotify must be non-null, because its treatment id is read before any check.
     */
    public ResultInfo getListenVideo(VideoNotify videoNotify) {
        // The treatment id is looked up as the consultation's view id and is the only link from
        // the notification to an order.
        String orderViewId = videoNotify.getTreatmentId();

        // 获取会诊单
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);

        // 查询会诊扩展表数据
        ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null
                : consultationExtendService.queryByConsultationId(consultationEntity.getId());

        // A missing consultation or extension row ends the call with success and no writes, so
        // notifications for unknown or incomplete orders are acknowledged and dropped.
        if (consultationEntity == null || consultationExtendEntity == null) {
            return returnSucceed("成功");
        }

        // 根据视频地址查询视频记录
        ConsultationVedioEntity consultationVedio = consultationVedioService.getByVedioUrl(videoNotify.getVideoUrl());



        // The url is set whether or not it was seen before, so a repeated notification rewrites
        // the same url and recomputes the duration.
        consultationExtendEntity.setVideoUrl(videoNotify.getVideoUrl());

        // Both totals start at 0, so a side with no video files counts as zero in the comparison
        // below.
        Long doctorDuration = 0L;//申请人视频时间
        Long expertDuration = 0L;//专家视频时间

        // 获取双方视频文件
        Map<String, List<String>> videoFilesMap = trtcManage.getDoctorVideoFileds(consultationEntity);

        // 申请人视频时长
        List<String> doctorVideoList = videoFilesMap.get("doctorVideoFileId");

        // The total is fetched only for a non-empty list; a missing map key or an empty list
        // leaves it at 0.
        if (CollectionUtils.isNotEmpty(doctorVideoList)) {
            doctorDuration = trtcManage.getTotalVideoDuration(doctorVideoList);
        }

        // 专家视频时长
        List<String> expertVideoList = videoFilesMap.get("expertVideoFileId");

        if (CollectionUtils.isNotEmpty(expertVideoList)) {
            expertDuration = trtcManage.getTotalVideoDuration(expertVideoList);
        }

        // When both totals are non-null, the smaller one is kept. For example, applicant 300 and
        // expert 420 store "300", and an applicant with no files stores "0" because 0 < 420. A
        // null applicant total falls through to the expert's total.
        if (doctorDuration != null && expertDuration != null && doctorDuration < expertDuration) {
            consultationExtendEntity.setVideoTime(String.valueOf(doctorDuration));
        } else {
            consultationExtendEntity.setVideoTime(String.valueOf(expertDuration));
        }

        // 新视频：记录视频并插入转码表
        if (consultationVedio == null) {
            // 处理开始、结束时间（秒）
            long startTimeSeconed = videoNotify.getStartTime();
            long endTimeSeconed = videoNotify.getEndTime();
            // Date takes milliseconds, so the seconds are scaled by 1000 before formatting; 90
            // seconds becomes 90000 ms.
            String startTime = DateTimeUtil.formatTime(new Date(startTimeSeconed * 1000), "yyyy-MM-dd HH:mm:ss");
            String endTime = DateTimeUtil.formatTime(new Date(endTimeSeconed * 1000), "yyyy-MM-dd HH:mm:ss");

            ConsultationVedioEntity consultationVedioEntity = new ConsultationVedioEntity();
            consultationVedioEntity.setStatus(1);
            consultationVedioEntity.setVedioUrl(videoNotify.getVideoUrl());
            consultationVedioEntity.setConsultationType(consultationEntity.getType());
            // A fresh UUID becomes this video row's own view id, separate from the consultation's
            // view id.
            consultationVedioEntity.setViewId(UuidUtils.generateUUID());
            // The length comes from the notification's own times, not from the TRTC totals above;
            // for example, start 1000 and end 1600 give 600. The same value is stored on both new
            // rows.
            long duration = endTimeSeconed - startTimeSeconed;
            consultationVedioEntity.setDuration(duration);

            consultationVedioEntity.setStartTime(startTime);
            consultationVedioEntity.setEndTime(endTime);
            consultationVedioEntity.setConsultationId(consultationEntity.getId());

            // 记录到会诊视频表
            consultationVedioService.insertConsultationVedio(consultationVedioEntity);


            // 插入转码表
            ConsultationTranscodeVideoEntity consultationTranscodeVideoEntity = new ConsultationTranscodeVideoEntity();
            consultationTranscodeVideoEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
            consultationTranscodeVideoEntity.setOrderViewId(consultationEntity.getViewId());
            consultationTranscodeVideoEntity.setOrderType(consultationEntity.getType());
            // The file id is set to the consultation's view id, the same value as the order view
            // id on the line above, not to anything taken from the notification.
            consultationTranscodeVideoEntity.setFileId(consultationEntity.getViewId());
            consultationTranscodeVideoEntity.setVideoType("mp4");
            consultationTranscodeVideoEntity.setVideoUrl(videoNotify.getVideoUrl());
            consultationTranscodeVideoEntity.setDuration(duration);

            // The transcode row follows the video row and is only inserted for a url with no
            // existing video record, so a repeated notification adds no second pair.
            consultationTranscodeVideoService.insert(consultationTranscodeVideoEntity);
        }

        consultationService.updateConsultationEntity(consultationEntity);
        // Persists the url and the chosen duration set earlier; this runs for both new and
        // repeated urls.
        consultationExtendService.update(consultationExtendEntity);

        return returnSucceed("成功");
    }
}
