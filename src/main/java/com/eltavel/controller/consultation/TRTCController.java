/*
 * Handles remote video consultations: it creates a call room for an order, processes recording
 * notices from the "video.queue" RabbitMQ queue, receives cloud video transcoding callbacks, and
 * lists a doctor's chat rooms. A recording notice whose business node code matches a push config
 * is forwarded unchanged through RabbitProduct. Otherwise the notice updates the consultation's
 * extend record, and a video URL not seen before also gets a video row and a transcode row whose
 * file id is the order's view id. The transcoding callback later finds that transcode row by the
 * task's file id and writes the output URL and duration to it. The two list endpoints turn
 * consultation orders into chat-room entries, using a default name and photo when data is missing.
 */
package com.eltavel.controller.consultation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.constants.ConsultationConstant;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.manage.consultation.RemoteManage;
import com.eltavel.manage.consultation.TRTCManage;
import com.eltavel.pojo.bo.consultation.TencentRongListDto;
import com.eltavel.pojo.bo.video.VideoNotify;
import com.eltavel.pojo.entity.consultation.ConsultationBusiPushConfigEntity;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationMdtEntity;
import com.eltavel.pojo.entity.consultation.ConsultationTranscodeVideoEntity;
import com.eltavel.pojo.entity.consultation.ConsultationVedioEntity;
import com.eltavel.pojo.mdt.dto.TencentRongOrderDto;
import com.eltavel.rabbitmq.RabbitInfo;
import com.eltavel.rabbitmq.RabbitProduct;
import com.eltavel.service.cosultation.ConsultationBusiPushConfigService;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.ConsultationTranscodeVideoService;
import com.eltavel.service.cosultation.ConsultationVedioService;
import com.eltavel.service.mdtconsultation.MdtConsultationService;
import com.eltavel.util.DateTimeUtil;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UuidUtils;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.ebaiyihui.framework.response.BaseResponse;
import com.rabbitmq.client.Channel;
import com.tencentcloudapi.vod.v20180717.models.MediaProcessTaskResult;
import com.tencentcloudapi.vod.v20180717.models.MediaProcessTaskTranscodeResult;
import com.tencentcloudapi.vod.v20180717.models.ProcedureTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping(value = "/api/tencent/rtc", produces = "application/json;charset=UTF-8")
public class TRTCController {

    @Autowired
    private TRTCManage trtcManage;

    @Autowired
    private ConsultationVedioService consultationVedioService;

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private ConsultationTranscodeVideoService consultationTranscodeVideoService;

    @Autowired
    private RemoteManage remoteManage;

    @Autowired
    private MdtConsultationService mdtConsultationService;

    @Autowired
    private ConsultationBusiPushConfigService consultationBusiPushConfigService;

    @Autowired
    private RabbitProduct rabbitProduct;

    /**
     * Fallback chat-room photo used by both list endpoints when an order has an empty group URL.
     */
    private static final String LOG_URL = "http://static.example/2019/0/25/1548382195565_a8f889794b454136ac0de6341fc1f52d.png";

    /**
     * Fallback chat-room name used when participant names cannot be built.
     */
    private static final String CHAT_NAME = "远程会诊聊天室";


    /**
     * 功能描述: 创建远程视频会诊房间ID
     *
     * @param orderId 订单ID
     * @return: com.ebaiyihui.framework.response.BaseResponse<java.lang.String>
     */
    @GetMapping("/index")
    public BaseResponse<String> stringBaseResponse(@RequestParam("orderId") Long orderId) {
        // The reply is a fixed success message that does not depend on what saveRtcRoomId does; an
        // exception from it propagates to the caller.
        trtcManage.saveRtcRoomId(orderId);
        return BaseResponse.success("成功");
    }


    /**
     * 功能描述: 视频回调
     *
     */
    @RabbitListener(queues = {"video.queue"})
    public void listenVideo(Message message, Channel channel) {
        // Logs the whole AMQP message, properties included, before the body is decoded.
        log.info("mq enter!!" + JSONObject.toJSONString(message));
        try {
            // Decodes the body with the platform default charset, so the publisher and this JVM
            // must agree on the encoding.
            String videoMsg = new String(message.getBody());
            log.info("=========进入视频回调========" + videoMsg);
            // An empty body skips all processing, but the message is still acknowledged below.
            if (StringUtil.isNotEmpty(videoMsg)) {
                VideoNotify videoNotify = JSONObject.parseObject(videoMsg,VideoNotify.class);
                ConsultationBusiPushConfigEntity consultationBusiPushConfigEntity = new ConsultationBusiPushConfigEntity();
                // The notice's business node code selects a push config; a match means the notice
                // is forwarded to that node instead of being handled here.
                consultationBusiPushConfigEntity.setAppCode(videoNotify.getBusiNodeCode());
                log.info("查询ConsultationBusiPushConfigEntity对象appCode={}", videoNotify.getBusiNodeCode());
                //获取会诊服务业务对接配置项
                ConsultationBusiPushConfigEntity configEntity = consultationBusiPushConfigService.getOne(consultationBusiPushConfigEntity);

                log.info("查询ConsultationBusiPushConfigEntity对象configEntity={}", configEntity);
                if (Objects.nonNull(configEntity)){
                    RabbitInfo rabbitInfo = new RabbitInfo();
                    // The target URL is the config's domain and uri joined with no separator, so
                    // one of them must carry the slash; the raw JSON body is forwarded without
                    // changes.
                    rabbitInfo.setUrl(configEntity.getDomain()+configEntity.getUri());
                    rabbitInfo.setType(configEntity.getMethod());
                    rabbitInfo.setNotifyReqVo(videoMsg);
                    log.info("推送节点会诊服务rabbitInfo={}", rabbitInfo);
                    rabbitProduct.pushA(rabbitInfo);
                }else {
                    // The treatment id in the notice is used as the consultation's view id.
                    String orderViewId = videoNotify.getTreatmentId();
                    ConsultationEntity consultationEntity = consultationService.queryConsultationEntityByViewId(orderViewId);
                    // The extend record is looked up only when the consultation exists; both are
                    // required before anything is written.
                    ConsultationExtendEntity consultationExtendEntity = consultationEntity == null ? null : consultationExtendService.queryByConsultationId(consultationEntity.getId());
                    if (consultationEntity != null && consultationExtendEntity != null) {
                        // This lookup by URL runs before any insert, and its result decides below
                        // whether new rows are created, so a redelivered notice with the same URL
                        // only refreshes the extend record.
                        ConsultationVedioEntity consultationVedio = consultationVedioService.getByVedioUrl(videoNotify.getVideoUrl());
                        consultationExtendEntity.setVideoUrl(videoNotify.getVideoUrl());
                        Long doctorDuration = 0L;
                        Long expertDuration = 0L;
                        // The map is expected to hold "doctorVideoFileId" and "expertVideoFileId"
                        // lists; a missing or empty list leaves that side's duration at 0.
                        Map<String, List<String>> videoFilesMap = trtcManage.getDoctorVideoFileds(consultationEntity);
                        List<String> doctorVideoList = videoFilesMap.get("doctorVideoFileId");
                        if (CollectionUtils.isNotEmpty(doctorVideoList)) {
                            doctorDuration = trtcManage.getTotalVideoDuration(doctorVideoList);
                        }
                        List<String> expertVideoList = videoFilesMap.get("expertVideoFileId");
                        if (CollectionUtils.isNotEmpty(expertVideoList)) {
                            expertDuration = trtcManage.getTotalVideoDuration(expertVideoList);
                        }
                        // Stores the smaller total unless the doctor's is not below the expert's.
                        // For example, doctor 300 and expert 420 give "300", doctor 0 and expert
                        // 420 give "0", and doctor 500 and expert 420 give "420". If either total
                        // is null, the expert value is stored.
                        if (doctorDuration != null && expertDuration != null && doctorDuration < expertDuration) {
                            consultationExtendEntity.setVideoTime(String.valueOf(doctorDuration));
                        } else {
                            consultationExtendEntity.setVideoTime(String.valueOf(expertDuration));
                        }
                        if (consultationVedio == null) {
                            // The notice times are Unix seconds; they are multiplied by 1000
                            // because Date takes milliseconds.
                            long startTimeSeconed = videoNotify.getStartTime();
                            long endTimeSeconed = videoNotify.getEndTime();
                            String startTime = DateTimeUtil.formatTime(new Date(startTimeSeconed * 1000), "yyyy-MM-dd HH:mm:ss");
                            String endTime = DateTimeUtil.formatTime(new Date(endTimeSeconed * 1000), "yyyy-MM-dd HH:mm:ss");
                            ConsultationVedioEntity consultationVedioEntity = new ConsultationVedioEntity();
                            // New video rows start with status 1.
                            consultationVedioEntity.setStatus(1);
                            consultationVedioEntity.setVedioUrl(videoNotify.getVideoUrl());
                            consultationVedioEntity.setConsultationType(consultationEntity.getType());
                            // Each video row gets its own random view id.
                            consultationVedioEntity.setViewId(UuidUtils.generateUUID());
                            // Duration in seconds, from the notice times. For example, start 1000
                            // and end 1900 give 900.
                            long duration = endTimeSeconed - startTimeSeconed;
                            consultationVedioEntity.setDuration(duration);
                            consultationVedioEntity.setStartTime(startTime);
                            consultationVedioEntity.setEndTime(endTime);
                            consultationVedioEntity.setConsultationId(consultationEntity.getId());
                            consultationVedioService.insertConsultationVedio(consultationVedioEntity);
                            // 存入视频转码信息
                            ConsultationTranscodeVideoEntity videoEntity = new ConsultationTranscodeVideoEntity();
                            videoEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
                            videoEntity.setOrderViewId(consultationEntity.getViewId());
                            videoEntity.setOrderType(consultationEntity.getType());
                            videoEntity.setFileId(consultationEntity.getViewId());
                            videoEntity.setVideoType("mp4");
                            videoEntity.setVideoUrl(videoNotify.getVideoUrl());
                            videoEntity.setDuration(duration);
                            consultationTranscodeVideoService.insert(videoEntity);
                        }
                        // The consultation entity is not modified in this method, so it is written
                        // back as it was read.
                        consultationService.updateConsultationEntity(consultationEntity);
                        // Saves the new video URL and the chosen video time on the extend record.
                        consultationExtendService.update(consultationExtendEntity);
                    }
                }


            }
        } catch (Exception e) {
            log.error("listenVideo error,e=", e);
        }

        try {
            // The ack sits outside the try, so every delivery is acknowledged whether or not
            // processing succeeded, and a failed notice is not redelivered by the broker.
            // multiple=false acknowledges only this delivery tag.
            channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
        } catch (IOException e) {
            log.error("basicAck error,e=", e);
        }
    }

    /**
     * 功能描述: 加水印的转码回调
     *
     */
    @RequestMapping(value = "/transcodingCallback",method = {RequestMethod.GET,RequestMethod.POST})
    public void transcodingCallback(@RequestBody JSONObject jsonObject) {
        // Only logs the payload; nothing is stored, and the void return sends an empty response.
        log.info("====进入了加水印的视频转码的回调=====");
        log.info("====data是:" + jsonObject.toString());
    }

    /**
     * 功能描述: 检查订单视频转码状态
     *
     */
    @PostMapping("/invokeProcessVideo")
    public BaseResponse<String> invokeProcessVideo(@RequestParam(value = "orderViewId", defaultValue = "") String orderViewId) {
        // A missing parameter defaults to an empty view id, which is still looked up and normally
        // ends in the "order does not exist" error.
        ConsultationEntity consultationEntity = consultationService.selectByViewId(orderViewId);
        if (consultationEntity == null) {
            return BaseResponse.error("订单不存在，请确认订单编号是否正确");
        }
        // The reply depends only on whether a transcode row exists for this view id and order
        // type. An existing row gives the "transcoding in progress" error, and no row gives the
        // success text.
        ConsultationTranscodeVideoEntity consultationTranscodeVideoEntity = consultationTranscodeVideoService.getByOrderViewIdAndOrderType(orderViewId, consultationEntity.getType());
        if (consultationTranscodeVideoEntity != null) {
            return BaseResponse.error("正在转码中，请您稍后下载");
        }
        return BaseResponse.success("转码成功，请稍后查看");
    }

    /**
     * 功能描述: 视频转码回调
     *
     */
    @RequestMapping(value = "/callBack/processvideo",method = {RequestMethod.GET,RequestMethod.POST})
    public void callBackProcessVideo(@RequestBody JSONObject jsonObject) {
        log.info("进入转码回调,回调信息是:{}", jsonObject.toJSONString());
        // 任务类型，视频处理类型为：ProcedureStateChanged， 视频审核类型为：ReviewAudioVideoComplete， 视频危险内容识别类型为：SensitiveContentDetectComplete， 视频内容分析类型为：ContentAnalysisComplete
        String eventType = jsonObject.getString("EventType");
        // 任务状态，有PROCESSING,FINISH
        String procedureTaskStr = JSONObject.toJSONString(jsonObject.getJSONObject("ProcedureStateChangeEvent"));
        // The event object is serialized and parsed again into the Tencent Cloud VOD SDK's
        // ProcedureTask, so its field names must match the names the SDK binds.
        ProcedureTask procedureTask = JSONObject.parseObject(procedureTaskStr, ProcedureTask.class);
        // Only a finished procedure that has a result set is processed; any other event is ignored
        // and no error is returned.
        if ("ProcedureStateChanged".equalsIgnoreCase(eventType) && "FINISH".equalsIgnoreCase(procedureTask.getStatus()) && procedureTask.getMediaProcessResultSet() != null) {
            log.info("======>确认是视频转码回调");
            // 视频文件ID
            String fileId =  procedureTask.getFileId();
            // The file id must equal the one stored when the transcode row was created in
            // listenVideo.
            ConsultationTranscodeVideoEntity videoEntity = consultationTranscodeVideoService.getByFileId(fileId);
            log.info("videoEntity:{}", videoEntity.toString());
            // 音视频处理任务结果
            MediaProcessTaskResult[] mediaProcessTaskResults = procedureTask.getMediaProcessResultSet();
            String videoUrl = "";
            Long duration = 0L;
            // Takes the first result of type "Transcode" and skips the others. If there is none,
            // the empty URL and zero duration are still written below.
            for (MediaProcessTaskResult mediaProcessTaskResult : mediaProcessTaskResults) {
                // 只取第一个转码任务的结果
                if (!"Transcode".equalsIgnoreCase(mediaProcessTaskResult.getType())) {
                    continue;
                }
                MediaProcessTaskTranscodeResult mediaProcessTaskTranscodeResult = mediaProcessTaskResult.getTranscodeTask();
                // 转码任务输出文件
                videoUrl = mediaProcessTaskTranscodeResult.getOutput().getUrl();
                log.info("videoUrl:{}", videoUrl);
                // 转码任务输出文件时长，单位秒
                duration = mediaProcessTaskTranscodeResult.getOutput().getDuration().longValue();
                log.info("duration:{}", duration);
                break;
            }
            // Updates the matched row by its id and always sets the video type to mp4.
            consultationTranscodeVideoService.updateVideoTypeAndUrlAndDuration("mp4", videoUrl, duration, videoEntity.getId());
        }
    }

    /**
     * 功能描述: 新远程会诊用户获取（服务号聊天室）
     *
     */
    @GetMapping("/tencentList")
    public BaseResponse<List<TencentRongListDto>> tencentList(@RequestParam("doctorId") Long doctorId){
        // An order-less doctor gets an empty list rather than null.
        List<TencentRongListDto> list = new ArrayList<>();
        //查询医生的双向会诊订单
        List<ConsultationEntity> orderList = consultationService.getOrderListByDocId(doctorId);
        if (CollectionUtils.isEmpty(orderList)) {
            return BaseResponse.success(list);
        }
        for (ConsultationEntity order : orderList) {
            TencentRongListDto TencentDto = new TencentRongListDto();
            // Creation time is sent as epoch milliseconds.
            TencentDto.setCreateTime(order.getCreateTime().getTime());
            TencentDto.setGroupId(order.getGroupId());
            TencentDto.setTencentRong(order.getTencentRong());
            // Builds "doctor和expert的聊天室" only when both names are non-empty; otherwise the fixed
            // chat name is used.
            if (StringUtil.isNotEmpty(order.getDoctorName()) && StringUtil.isNotEmpty(order.getExpertName())) {
                TencentDto.setGroupName(order.getDoctorName() + "和" + order.getExpertName() + "的聊天室");
            } else {
                TencentDto.setGroupName(CHAT_NAME);
            }
            TencentDto.setOrderType(order.getType());
            TencentDto.setOrderViewId(order.getViewId());
            // Uses the stored group image, or the default photo when it is empty.
            if (StringUtil.isEmpty(order.getGroupUrl())) {
                TencentDto.setPhoto(LOG_URL);
            } else {
                TencentDto.setPhoto(order.getGroupUrl());
            }
            list.add(TencentDto);
        }
        return BaseResponse.success(list);
    }

    /**
     * 功能描述: 新远程会诊用户获取（服务号聊天室） MDT会诊与双向会诊公用
     *
     */
    @GetMapping("/mdt/tencentListMdt")
    public BaseResponse<List<TencentRongListDto>> tencentListMdt(@RequestParam("doctorId") Long doctorId) {
        List<TencentRongListDto> list = new ArrayList<>();
        List<TencentRongOrderDto> orderList = new ArrayList<TencentRongOrderDto>();
        // 查询 MDT 会诊数据
        List<TencentRongOrderDto> orderListMdt = consultationService.getOrderListMdtByDocId(doctorId);
        if (CollectionUtils.isNotEmpty(orderListMdt)) {
            for (TencentRongOrderDto tencentRongOrderDto : orderListMdt) {
                // Subject type is 3 for the hybrid second-opinion channel and 2 for the other MDT
                // orders; the two-way loop below uses 3 or 1.
                if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == tencentRongOrderDto.getApplicationChannels().intValue()){
                    tencentRongOrderDto.setSubjectType(3);
                }else{
                    tencentRongOrderDto.setSubjectType(2);
                }
            }
            // orderList is only read by the emptiness check further down; the entries themselves
            // are built from the separate lists.
            orderList.addAll(orderListMdt);
        }
        // Duplicates are removed using the DTO's equals before entries are built.
        List<TencentRongOrderDto> orderListMdts = orderListMdt.stream().distinct().collect(Collectors.toList());
        for (TencentRongOrderDto mdtOrderDto : orderListMdts) {
            // Each MDT order is reloaded by view id to get the requesting doctor's name, then its
            // MDT expert rows.
            ConsultationEntity consultationEntity = consultationService.selectByViewId(mdtOrderDto.getOrderViewId());
            List<ConsultationMdtEntity> mdtConsultationEntityList = mdtConsultationService.queryMdtConsultationEntityByOrderViewId(consultationEntity.getViewId());
            TencentRongListDto TencentDto = new TencentRongListDto();
            TencentDto.setCreateTime(mdtOrderDto.getOrderCreateTime().getTime());
            TencentDto.setGroupId(mdtOrderDto.getGroupId());
            TencentDto.setTencentRong(mdtOrderDto.getTencentRong());
            // The name starts with the doctor and appends each expert with "、". For example,
            // doctor A with experts B and C gives "A、B、C的聊天室".
            String groupName = consultationEntity.getDoctorName();
            for (ConsultationMdtEntity consultationMdtEntity : mdtConsultationEntityList) {
                groupName = groupName + "、" + consultationMdtEntity.getExpertName();
            }
            if (StringUtil.isNotEmpty(groupName)) {
                TencentDto.setGroupName(groupName + "的聊天室");
            } else {
                TencentDto.setGroupName(CHAT_NAME);
            }
            TencentDto.setOrderType(mdtOrderDto.getType());
            TencentDto.setOrderViewId(mdtOrderDto.getOrderViewId());
            if (StringUtil.isEmpty(mdtOrderDto.getGroupUrl())) {
                TencentDto.setPhoto(LOG_URL);
            } else {
                TencentDto.setPhoto(mdtOrderDto.getGroupUrl());
            }
            // Carries over the subject type set in the loop above.
            TencentDto.setSubjectType(mdtOrderDto.getSubjectType());
            list.add(TencentDto);
        }
        // 查询医生的双向会诊订单
        List<TencentRongOrderDto> orderListOnce = consultationService.getOrderListOnceByDocId(doctorId);
        if (CollectionUtils.isNotEmpty(orderListOnce)) {
            for (TencentRongOrderDto tencentRongOrderDto : orderListOnce) {
                if (ConsultationConstant.TYPE_APPLICATION_CHANNELS_SECOND_OPINION_HYBRID.intValue() == tencentRongOrderDto.getApplicationChannels().intValue()){
                    tencentRongOrderDto.setSubjectType(3);
                }else{
                    tencentRongOrderDto.setSubjectType(1);
                }
            }
            orderList.addAll(orderListOnce);
        }
        // This is reached with an empty result only when both queries returned nothing, so the
        // list returned here is empty.
        if (CollectionUtils.isEmpty(orderList)) {
            return BaseResponse.success(list);
        }
        // Each two-way order makes two remote lookups, one for the doctor and one for the expert.
        for (TencentRongOrderDto order: orderListOnce) {
            // 远程查询医生信息
            DoctorEntityInfoVO doctorDetailInfoEntity = remoteManage.getDoctorDetailById(order.getDoctorId());
            log.info("获取医生信息：doctorDetailInfoEntity:{}", doctorDetailInfoEntity);
            // 远程查询专家信息
            DoctorEntityInfoVO expertDetailInfoEntity = remoteManage.getDoctorDetailById(order.getExpertId());
            log.info("获取专家信息：expertDetailInfoEntity:{}", expertDetailInfoEntity);
            TencentRongListDto TencentDto = new TencentRongListDto();
            TencentDto.setCreateTime(order.getOrderCreateTime().getTime());
            TencentDto.setGroupId(order.getGroupId());
            TencentDto.setTencentRong(order.getTencentRong());
            // Both remote lookups must return a doctor for the named room; otherwise the fixed
            // chat name is used.
            if (doctorDetailInfoEntity != null && expertDetailInfoEntity != null) {
                TencentDto.setGroupName(doctorDetailInfoEntity.getName() + "和" + expertDetailInfoEntity.getName() + "的聊天室");
            } else {
                TencentDto.setGroupName(CHAT_NAME);
            }
            TencentDto.setOrderType(order.getType());
            TencentDto.setOrderViewId(order.getOrderViewId());
            if (StringUtil.isEmpty(order.getGroupUrl())) {
                TencentDto.setPhoto(LOG_URL);
            } else {
                TencentDto.setPhoto(order.getGroupUrl());
            }
            TencentDto.setSubjectType(order.getSubjectType());
            list.add(TencentDto);
        }
        // A final distinct, based on the list DTO's equals, drops repeated entries while keeping
        // MDT entries ahead of two-way ones.
        return BaseResponse.success(list.stream().distinct().collect(Collectors.toList()));
    }

}
