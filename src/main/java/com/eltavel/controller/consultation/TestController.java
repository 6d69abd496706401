/*
 * Test-only HTTP endpoints under /api/test that each call a collaborator once and mostly print or
 * log the result instead of returning it. Each handler is independent, and the class keeps no
 * state beyond the injected services and two configured values. The largest handler uses the
 * Tencent Cloud video SDK in two steps: it looks up a media file by stream id, then submits a
 * transcode-with-watermark job for the first file found.
 */
package com.eltavel.controller.consultation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.manage.consultation.BusinessManage;
import com.eltavel.manage.consultation.ProgramMessageManager;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.vo.consultation.OrganizationResVO;
import com.eltavel.remotecall.IhosBaseDataRemote;
import com.eltavel.service.cosultation.ConsultationService;
import com.eltavel.util.MD5Utils;
import com.ebaiyihui.framework.response.BaseResponse;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;
import com.tencentcloudapi.cvm.v20170312.models.DescribeZonesRequest;
import com.tencentcloudapi.vod.v20180717.VodClient;
import com.tencentcloudapi.vod.v20180717.models.MediaProcessTaskInput;
import com.tencentcloudapi.vod.v20180717.models.ProcessMediaRequest;
import com.tencentcloudapi.vod.v20180717.models.ProcessMediaResponse;
import com.tencentcloudapi.vod.v20180717.models.SearchMediaRequest;
import com.tencentcloudapi.vod.v20180717.models.SearchMediaResponse;
import com.tencentcloudapi.vod.v20180717.models.TranscodeTaskInput;
import com.tencentcloudapi.vod.v20180717.models.WatermarkInput;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/test")
public class TestController {

    @Autowired
    private ConsultationService consultationService;
    @Autowired
    private BusinessManage businessManage;
    @Autowired
    private ProgramMessageManager programMessageManager;
    @Autowired
    private IhosBaseDataRemote ihosBaseDataRemote;
    /**
     * The text after the colon is the default, used when the property is absent. Both values feed
     * the HttpProfile of the VOD client built in the media handler.
     */
    @Value("${tencent.vod.endpoint:vod.tencentcloudapi.com}")
    private String vodEndpoint;
    @Value("${tencent.vod.protocol:https://}")
    private String vodProtocol;

    private static final Logger log = LoggerFactory.getLogger(TestController.class);

    /**
    *@Description 测试公众号推送
    *@Param []
    *@Return void
    */
    @GetMapping("/testOpenId")
    public void testOpenId() {
        // The consultation is freshly constructed and never filled in, so the push runs with every
        // field at its default value.
        programMessageManager.patientOrderPush(new ConsultationEntity());
    }

    /**
     *@Description 获取腾讯云用户视频id
     *@Param [roomId, userId]
     *@Return String
     */
    @GetMapping("/getUnitVedioId")
    public String getUnitVedioId(@Param("roomId") Long roomId, @Param("userId") Long userId){
        // Joins roomId, userId and "main" with underscores, hashes the result with string2MD5 and
        // puts the fixed prefix in front. For example, roomId 5 and userId 7 hash "5_7_main". A
        // null id becomes the text "null" through string concatenation rather than failing.
        return "26052_" + MD5Utils.string2MD5(roomId + "_" + userId + "_main");
    }

    /**
     *@Description 根据订单获取视频账号信息
     *@Param [orderId]
     *@Return Map
     */
    @GetMapping("/getSdkAccountId")
    public Map<String, String> getSdkAccountId(@Param("orderId") Long orderId){
        // Loads the order by id, and the next line hands the entity to BusinessManage to build the
        // video account map returned to the caller.
        ConsultationEntity consultationEntity = consultationService.queryConsultationEntityById(orderId);
        return businessManage.getVideoDetailL(consultationEntity);
    }

    /**
     * 音视频测试
     * @param streamId
     * @return
     */
    @GetMapping("/processMedia")
    public String stringBaseResponse (@RequestParam(value = "streamId", defaultValue = "") String streamId){
        try {
            /* 必要步骤：
             * 实例化一个认证对象，入参需要传入腾讯云账户 SecretId 和 SecretKey，此处还需注意密钥对的保密
             */
            Credential cred = new Credential("YOUR_SECRET_ID", "YOUR_SECRET_KEY");
            // 实例化要请求产品的client对象,clientProfile是可选的
            HttpProfile httpProfile = new HttpProfile();
            // Endpoint and protocol come from the injected properties, so the target host can
            // change without editing code.
            httpProfile.setEndpoint(vodEndpoint);
            httpProfile.setProtocol(vodProtocol);
            ClientProfile clientProfile = new ClientProfile();
            clientProfile.setHttpProfile(httpProfile);
            // The client is rebuilt on every request and bound to the ap-chengdu region.
            VodClient client = new VodClient(cred, "ap-chengdu", clientProfile);
            JSONObject jsonObject = new JSONObject();
            // With no streamId parameter the default empty string is still sent as StreamId.
            jsonObject.put("StreamId", streamId);
            SearchMediaRequest req = SearchMediaRequest.fromJsonString(jsonObject.toJSONString(), SearchMediaRequest.class);
            SearchMediaResponse searchMediaResponse = client.SearchMedia(req);
            // The SDK's static toJsonString, reached here through a request class, turns the
            // search response into JSON text so fastjson can read MediaInfoSet from it.
            String info = DescribeZonesRequest.toJsonString(searchMediaResponse);
            JSONArray jsonArray = JSONObject.parseObject(info).getJSONArray("MediaInfoSet");
            System.out.println(jsonArray.toString());
            // Only the first match is used. An empty or absent MediaInfoSet makes this line or the
            // one above throw, which the catch below turns into "fail".
            String fileId = jsonArray.getJSONObject(0).getString("FileId");


            ProcessMediaRequest processMediaRequest = new ProcessMediaRequest();
            // The processing job targets the file found by the search, not the stream id itself.
            processMediaRequest.setFileId(fileId);

            MediaProcessTaskInput mediaProcessTaskInput = new MediaProcessTaskInput();

            TranscodeTaskInput[] transcodeTaskInputs1 = new TranscodeTaskInput[2];
            TranscodeTaskInput transcodeTaskInput1 = new TranscodeTaskInput();
            transcodeTaskInput1.setDefinition(20L);
            transcodeTaskInputs1[0] = transcodeTaskInput1;

            TranscodeTaskInput[] transcodeTaskInputs = new TranscodeTaskInput[1];
            TranscodeTaskInput transcodeTaskInput = new TranscodeTaskInput();
            transcodeTaskInput.setDefinition(20L);
            transcodeTaskInputs[0] = transcodeTaskInput;

            WatermarkInput[] watermarkInputs = new WatermarkInput[1];
            WatermarkInput watermarkInput = new WatermarkInput();
            watermarkInput.setDefinition(425078L);
            watermarkInputs[0] = watermarkInput;
            // The watermark is attached to the transcode task, so it is applied during that
            // transcode rather than as a separate job.
            transcodeTaskInput.setWatermarkSet(watermarkInputs);

            mediaProcessTaskInput.setTranscodeTaskSet(transcodeTaskInputs1);
            mediaProcessTaskInput.setTranscodeTaskSet(transcodeTaskInputs);
            processMediaRequest.setMediaProcessTask(mediaProcessTaskInput);

            // ProcessMedia submits the job, and the response is only printed, so the caller learns
            // nothing about the job itself.
            ProcessMediaResponse processMediaResponse = client.ProcessMedia(processMediaRequest);

            System.out.println(JSONObject.toJSONString(processMediaResponse));

        } catch (Exception e) {
            // Any exception from client setup, the search, JSON parsing or submission ends here,
            // is logged with the streamId and stack trace, and yields "fail". "success" is
            // returned only after ProcessMedia returns normally.
            log.error("processMedia error, streamId:{}", streamId, e);
            return "fail";
        }
        return "success";
    }

    @PostMapping("/testEditVedio")
    public String testEditVedio (@RequestBody JSONObject jsonObject){
        // Re-serializes the posted body only for logging, and the endpoint always answers
        // "success".
        log.info("取到的值是:{}", JSON.toJSONString(jsonObject));
        return "success";
    }

    @GetMapping("/parseData")
    public BaseResponse<String> parseData (){
        // Fetches the organization nodes for the fixed code "SRCITYYS", prints each one to stdout,
        // and returns an empty success response.
        List<OrganizationResVO> srcityys = ihosBaseDataRemote.getNodeOrganInfos("SRCITYYS");
        srcityys.forEach(value-> System.out.println(value));
        return BaseResponse.success();
    }
}
