/*
 * Looks up the recorded video URLs for both sides of a consultation and keeps a per-appCode sign
 * code in a Redis cluster. For the video, the order's RTC room is resolved once. Then, for the
 * "master" (expert) and "slave" (doctor) accounts, a stream id is found, its media is searched,
 * and the first media URL is read from the response JSON. The sign code is stored and read under
 * the key consultation_sign_code: plus the appCode.
 */
package com.eltavel.manage.consultation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.pojo.entity.consultation.ConsultationEntity;
import com.eltavel.pojo.entity.consultation.RtcRoomEntity;
import com.ebaiyihui.framework.response.BaseResponse;
import com.tencentcloudapi.cvm.v20170312.models.DescribeZonesRequest;
import com.tencentcloudapi.vod.v20180717.models.SearchMediaResponse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.JedisCluster;

@Service
public class BusinessManage {
    private static final Logger log = LoggerFactory.getLogger(BusinessManage.class);
    @Autowired
    private TRTCManage trtcManage;
    @Autowired
    private JedisCluster jedisCluster;

    /**
     * 获取两端视频详情
     */
    public Map<String, String> getVideoDetailL(ConsultationEntity consultationEntity) {
        // The room lookup sits outside both try blocks. If it yields null, each block fails on
        // getId(), the failure is caught, and the returned map is empty.
        RtcRoomEntity rtcRoomEntity = trtcManage.getByOrderIdAndOrderType(consultationEntity.getId(), consultationEntity.getType());
        Map<String, String> map = new HashMap<>();
        try {
            String sdkAccountId = trtcManage.getSdkAccount("master", consultationEntity);
            String expertStreamId = trtcManage.getUnitVedioId(rtcRoomEntity.getId(), sdkAccountId);
            SearchMediaResponse expertMediaRespose = trtcManage.getVedioInfoByStreamId(expertStreamId);

            // toJsonString is a static helper inherited from the Tencent Cloud SDK's model base
            // class, so any model class can be used to call it on the media response.
            String expertInfo = DescribeZonesRequest.toJsonString(expertMediaRespose);
            JSONArray expertJsonArray = JSONObject.parseObject(expertInfo).getJSONArray("MediaInfoSet");
            // The URL path is MediaInfoSet, then element 0, then BasicInfo, then MediaUrl. An
            // empty or missing set throws here, the exception is caught, and the expertVideoDetail
            // key is left out.
            String expertMediaInfo = expertJsonArray.getJSONObject(0).getJSONObject("BasicInfo").getString("MediaUrl");
            map.put("expertVideoDetail", expertMediaInfo);
        } catch (Exception e) {
            log.info("======获取专家端视频异常=====");
            log.error(e.getMessage(), e);
        }

        try {
            String sdkAccountId = trtcManage.getSdkAccount("slave", consultationEntity);
            String doctorStreamId = trtcManage.getUnitVedioId(rtcRoomEntity.getId(), sdkAccountId);
            SearchMediaResponse doctorMediaRespose = trtcManage.getVedioInfoByStreamId(doctorStreamId);

            String doctorInfo = DescribeZonesRequest.toJsonString(doctorMediaRespose);
            JSONArray doctorJsonArray = JSONObject.parseObject(doctorInfo).getJSONArray("MediaInfoSet");
            String doctorMediaInfo = doctorJsonArray.getJSONObject(0).getJSONObject("BasicInfo").getString("MediaUrl");
            map.put("doctorVideoDetail", doctorMediaInfo);
        } catch (Exception e) {
            // A doctor-side failure is logged at info level with its stack trace and leaves out
            // doctorVideoDetail. The expert result is unaffected.
            log.info("======获取医生端视频异常=====", e);
        }

        // The map holds zero, one or both of the keys, depending on which lookups succeeded.
        return map;
    }

    /**
     * 保存或更新签名配置
     *
     * @param appCode  appcode
     * @param signCode 签名值
     * @return 操作结果
     */
    public BaseResponse<String> saveOrUpdateSignCode(String appCode, String signCode) {
        // The set overwrites any earlier code for the appCode. The response carries Jedis's status
        // reply, not the stored code.
        String value = jedisCluster.set("consultation_sign_code:" + appCode, signCode);
        return BaseResponse.success(value);
    }

    /**
     * 获取签名配置
     *
     * @param appCode appcode
     * @return 操作结果
     */
    public BaseResponse<String> getSignCodeByAppCode(String appCode) {
        // A missing key still returns a success response, with a null value.
        String value = jedisCluster.get("consultation_sign_code:" + appCode);
        return BaseResponse.success(value);
    }
}
