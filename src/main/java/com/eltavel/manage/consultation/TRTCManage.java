package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.enums.BaseStatusEnum;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.ConsultationExtendEntity;
import com.eltavel.pojo.entity.consultation.ConsultationTranscodeVideoEntity;
import com.eltavel.pojo.entity.consultation.RtcRoomEntity;
import com.eltavel.pojo.mdt.vo.ImSdkAccountVo;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.service.cosultation.ConsultationExtendService;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.service.cosultation.ConsultationTranscodeVideoService;
import com.eltavel.service.cosultation.RtcRoomService;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.MD5Utils;
import com.eltavel.util.StringUtil;
import com.eltavel.util.UuidUtils;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.vod.v20180717.VodClient;
import com.tencentcloudapi.vod.v20180717.models.DescribeMediaInfosRequest;
import com.tencentcloudapi.vod.v20180717.models.DescribeMediaInfosResponse;
import com.tencentcloudapi.vod.v20180717.models.MediaInfo;
import com.tencentcloudapi.vod.v20180717.models.SearchMediaRequest;
import com.tencentcloudapi.vod.v20180717.models.SearchMediaResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Video rooms of consultations and their recordings. A room is one rtc_room row per order and
 * order type, and its row id is the room number the clients join. Each side records its own
 * stream, "bizId_" + md5(roomId + "_" + sdkAccount + "_main"), and the recorded files are looked
 * up in VOD by that stream id. The expert side is "master", the applying doctor "slave".
 */
@Component
public class TRTCManage {

    private static final Logger log = LoggerFactory.getLogger(TRTCManage.class);

    /**
     * Side names accepted by getSdkAccount.
     */
    private static final String MASTER = "master";

    /**
     * App code of the doctors' IM accounts.
     */
    private static final String IM_APP_CODE = "EHOS_DOCTOR";

    /**
     * Keys of the map returned by getDoctorVideoFileds.
     */
    private static final String DOCTOR_VIDEO_FILE_ID = "doctorVideoFileId";
    private static final String EXPERT_VIDEO_FILE_ID = "expertVideoFileId";

    /**
     * DescribeMediaInfos takes at most 20 file ids per call.
     */
    private static final int MEDIA_INFO_BATCH = 20;

    /**
     * Recorded segments of one stream asked for in one search.
     */
    private static final long SEARCH_LIMIT = 50L;

    @Autowired
    private RtcRoomService rtcRoomService;

    @Autowired
    private ConsultationTranscodeVideoService consultationTranscodeVideoService;

    @Autowired
    private ConsultationService consultationService;

    @Autowired
    private ConsultationExtendService consultationExtendService;

    @Autowired
    private UserCenterRemote userCenterRemote;

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    @Value("${tencent.trtc.biz-id:26052}")
    private String bizId;

    @Value("${tencent.secret-id:YOUR_SECRET_ID}")
    private String secretId;

    @Value("${tencent.secret-key:YOUR_SECRET_KEY}")
    private String secretKey;

    @Value("${tencent.vod.endpoint:vod.tencentcloudapi.com}")
    private String vodEndpoint;

    @Value("${tencent.vod.protocol:https://}")
    private String vodProtocol;

    @Value("${tencent.vod.region:ap-chengdu}")
    private String vodRegion;

    /**
     * Creates the room of the order and returns it, or the room it already had. Null when the room
     * could not be stored.
     */
    public RtcRoomEntity createRoomId(Long orderId, Integer orderType) {
        try {
            RtcRoomEntity rtcRoomEntity = new RtcRoomEntity();
            rtcRoomEntity.setViewId(UuidUtils.generateUUID());
            rtcRoomEntity.setOrderId(orderId);
            rtcRoomEntity.setOrderType(orderType);
            rtcRoomEntity.setStatus(BaseStatusEnum.STATUS_VALID.getValue());
            int count = rtcRoomService.insertRtcRoom(rtcRoomEntity);
            log.info("订单{}类型{}创建房间,插入条数:{}", orderId, orderType, count);
            return getByOrderIdAndOrderType(orderId, orderType);
        } catch (Exception e) {
            log.error("创建房间失败,orderId:" + orderId, e);
            return null;
        }
    }

    /**
     * Gives the order a room if it has none yet, and writes the room id onto the order's extend
     * record (videoId) when that is still empty. Unknown orders are only logged.
     */
    public void saveRtcRoomId(Long orderId) {
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(orderId);
        if (consultationEntity == null) {
            log.info("订单{}不存在,不创建房间", orderId);
            return;
        }
        RtcRoomEntity roomEntity = getByOrderIdAndOrderType(orderId, consultationEntity.getType());
        if (roomEntity == null) {
            roomEntity = createRoomId(orderId, consultationEntity.getType());
        }
        if (roomEntity == null) {
            log.error("订单{}房间号生成失败", orderId);
            return;
        }
        ConsultationExtendEntity extendEntity = consultationExtendService.queryByConsultationId(orderId);
        if (extendEntity != null && StringUtil.isEmpty(extendEntity.getVideoId())) {
            extendEntity.setVideoId(String.valueOf(roomEntity.getId()));
            consultationExtendService.update(extendEntity);
        }
        log.info("订单{}的房间号是:{}", orderId, roomEntity.getId());
    }

    /**
     * The room of the order, or null when it has none.
     */
    public RtcRoomEntity getByOrderIdAndOrderType(Long orderId, Integer orderType) {
        if (orderId == null || orderType == null) {
            return null;
        }
        return rtcRoomService.selectByOrderIdAndOrderType(orderId, orderType);
    }

    /**
     * The IM sdk account of one side of the consultation: "master" is the expert, any other value
     * the applying doctor. Null when the doctor has no user or no IM login.
     */
    public String getSdkAccount(String type, ConsultationEntity consultationEntity) throws IOException {
        Long doctorId = MASTER.equals(type) ? consultationEntity.getExpertId() : consultationEntity.getDoctorId();
        DoctorInfoRespVO doctorInfoRespVO = userCenterRemote.getUserIdByDoctorId(doctorId);
        if (doctorInfoRespVO == null || StringUtil.isEmpty(doctorInfoRespVO.getUserId())) {
            log.info("医生{}没有用户信息", doctorId);
            return null;
        }
        ImSdkAccountVo imSdkAccountVo = new ImSdkAccountVo();
        imSdkAccountVo.setAppCode(IM_APP_CODE);
        imSdkAccountVo.setUserId(doctorInfoRespVO.getUserId());
        String httpResponse = HttpUtils.doPost(
                remoteCallAddressConfig.getRemoteCallAddress() + "cloud/imsys/imapi/queryuserlogin",
                JSON.toJSONString(imSdkAccountVo),
                Consts.UTF_8.name(),
                ContentType.APPLICATION_JSON.getMimeType());
        log.info("医生{}的IM登录信息:{}", doctorId, httpResponse);
        JSONObject data = StringUtil.isEmpty(httpResponse) ? null : JSON.parseObject(httpResponse).getJSONObject("data");
        return data == null ? null : data.getString("sdkAccount");
    }

    /**
     * The stream id under which the room records this user's own (main) stream.
     */
    public String getUnitVedioId(Long roomId, String userId) {
        return bizId + "_" + MD5Utils.string2MD5(roomId + "_" + userId + "_main");
    }

    /**
     * The VOD media recorded from this stream.
     */
    public SearchMediaResponse getVedioInfoByStreamId(String streamId) throws TencentCloudSDKException {
        SearchMediaRequest request = new SearchMediaRequest();
        request.setStreamId(streamId);
        request.setLimit(SEARCH_LIMIT);
        return vodClient().SearchMedia(request);
    }

    /**
     * Total length in seconds of the given recorded files. A length the transcode callback stored
     * for the file is used as is; the others are read from VOD. Files VOD does not know add 0, and
     * a failed VOD call makes the whole total 0, so that the video length is read again later.
     */
    public Long getTotalVideoDuration(List<String> fileIds) {
        long total = 0L;
        List<String> unknown = new ArrayList<>();
        for (String fileId : fileIds) {
            ConsultationTranscodeVideoEntity transcodeVideo = consultationTranscodeVideoService.getByFileId(fileId);
            if (transcodeVideo != null && transcodeVideo.getDuration() != null && transcodeVideo.getDuration() > 0) {
                total += transcodeVideo.getDuration();
            } else {
                unknown.add(fileId);
            }
        }
        for (int i = 0; i < unknown.size(); i += MEDIA_INFO_BATCH) {
            List<String> batch = unknown.subList(i, Math.min(i + MEDIA_INFO_BATCH, unknown.size()));
            try {
                DescribeMediaInfosRequest request = new DescribeMediaInfosRequest();
                request.setFileIds(batch.toArray(new String[0]));
                request.setFilters(new String[]{"metaData"});
                DescribeMediaInfosResponse response = vodClient().DescribeMediaInfos(request);
                if (response.getMediaInfoSet() != null) {
                    for (MediaInfo mediaInfo : response.getMediaInfoSet()) {
                        if (mediaInfo.getMetaData() != null && mediaInfo.getMetaData().getDuration() != null) {
                            total += Math.round(mediaInfo.getMetaData().getDuration());
                        }
                    }
                }
            } catch (Exception e) {
                log.error("获取视频时长失败,fileIds:" + batch, e);
                return 0L;
            }
        }
        return total;
    }

    /**
     * The recorded files of both sides: "doctorVideoFileId" (applying doctor) and
     * "expertVideoFileId" (expert). A side without a room, account or recording has an empty list.
     */
    public Map<String, List<String>> getDoctorVideoFileds(ConsultationEntity consultationEntity) {
        Map<String, List<String>> map = new HashMap<>();
        map.put(DOCTOR_VIDEO_FILE_ID, new ArrayList<>());
        map.put(EXPERT_VIDEO_FILE_ID, new ArrayList<>());
        RtcRoomEntity roomEntity = getByOrderIdAndOrderType(consultationEntity.getId(), consultationEntity.getType());
        if (roomEntity == null) {
            log.info("订单{}没有房间,无视频文件", consultationEntity.getId());
            return map;
        }
        map.put(EXPERT_VIDEO_FILE_ID, getSideVideoFileIds(MASTER, roomEntity, consultationEntity));
        map.put(DOCTOR_VIDEO_FILE_ID, getSideVideoFileIds("slave", roomEntity, consultationEntity));
        log.info("订单{}的视频文件:{}", consultationEntity.getId(), map);
        return map;
    }

    private List<String> getSideVideoFileIds(String type, RtcRoomEntity roomEntity, ConsultationEntity consultationEntity) {
        List<String> fileIds = new ArrayList<>();
        try {
            String sdkAccount = getSdkAccount(type, consultationEntity);
            if (StringUtil.isEmpty(sdkAccount)) {
                return fileIds;
            }
            SearchMediaResponse response = getVedioInfoByStreamId(getUnitVedioId(roomEntity.getId(), sdkAccount));
            if (response != null && response.getMediaInfoSet() != null) {
                for (MediaInfo mediaInfo : response.getMediaInfoSet()) {
                    if (StringUtil.isNotEmpty(mediaInfo.getFileId())) {
                        fileIds.add(mediaInfo.getFileId());
                    }
                }
            }
        } catch (Exception e) {
            log.error("获取" + type + "端视频文件失败,订单id:" + consultationEntity.getId(), e);
        }
        return fileIds;
    }

    private VodClient vodClient() {
        Credential credential = new Credential(secretId, secretKey);
        HttpProfile httpProfile = new HttpProfile();
        httpProfile.setEndpoint(vodEndpoint);
        httpProfile.setProtocol(vodProtocol);
        ClientProfile clientProfile = new ClientProfile();
        clientProfile.setHttpProfile(httpProfile);
        return new VodClient(credential, vodRegion, clientProfile);
    }
}
