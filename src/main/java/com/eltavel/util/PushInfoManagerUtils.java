/*
 * Sends notifications through remote push endpoints under the base address from
 * RemoteCallAddressConfig. These are Umeng app pushes to a doctor's last login device, GoEasy
 * pushes by user id, and Ali SMS. The Umeng path first asks the doctor-user service for the last
 * device and picks the iOS or Android unicast endpoint from its type. It then reshapes the payload
 * for iOS and looks up a client code from the youmengPush configuration read through
 * ProgramMessageManager before posting. The three push methods return nothing and log any
 * exception, so callers never learn whether a push went out.
 */
package com.eltavel.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.enums.DeviceTypeEnum;
import com.eltavel.enums.UserCenterTypeEnum;
import com.eltavel.manage.consultation.ProgramMessageManager;
import com.eltavel.pojo.bo.GoEasyPushDataBo;
import com.eltavel.pojo.bo.YouMengPushDataBo;
import com.eltavel.pojo.vo.consultation.req.BaseAliSmsReqVO;
import com.eltavel.pojo.vo.consultation.req.UcConfigurationReqVO;
import com.eltavel.pojo.vo.consultation.req.UserDeviceReqVO;
import com.eltavel.pojo.vo.consultation.res.UserDeviceResVO;
import com.eltavel.pojo.vo.consultation.res.YmClientCode;
import com.eltavel.pojo.vo.consultation.res.YoumengClientCodeVO;
import com.eltavel.pojo.vo.consultation.res.YoumengConfigurationResVO;
import com.garretro.api.pojo.vo.UcConfigurationVO;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.JedisCluster;

/**
 * 推送信息
 */
@Service
public class PushInfoManagerUtils {

    private static final Logger log = LoggerFactory.getLogger(PushInfoManagerUtils.class);

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    @Autowired
    private JedisCluster jedisCluster;

    /**
     * Supplies the youmengPush configuration that getClientCode parses into client code entries.
     */
    @Autowired
    private ProgramMessageManager programMessageManager;
    /**
     * 友盟 推送
     * @param appCode
     * @param youMengPushDataBo
     */
    public void youmengPushDataByUserId(String appCode, YouMengPushDataBo youMengPushDataBo) {
        // The whole Umeng flow runs in one try block. A failure at any step logs the error and
        // skips the push without telling the caller.
        try {
            StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
            // 获取用户登录设备
            url = url.append("cloud/doctoruser/cloudaccount/getLastLoginDevice");
            UserDeviceReqVO userDeviceReqVO = new UserDeviceReqVO();
            userDeviceReqVO.setUserId(youMengPushDataBo.getUserId());
            // The device lookup is always made as a doctor user with an empty account id.
            userDeviceReqVO.setUserType(UserCenterTypeEnum.DOCTOR.getValue());
            userDeviceReqVO.setAccoutId("");
            String userDeviceResStr = HttpUtils.post(url.toString(),JSON.toJSONString(userDeviceReqVO));
            log.info("获取用户登录设备及设备号请求地址是:{}========用户中心返回的信息是:{}",url.toString(),userDeviceResStr);
            // The reply's data field is re-parsed into the device VO, so the reply must be a JSON
            // object with that field.
            UserDeviceResVO userDeviceResVO = JSONObject.parseObject(JSON.parseObject(userDeviceResStr).getString("data"),UserDeviceResVO.class);
            // 判断用户设备信息是否为空，不为空则区分ios,android
            if (null !=userDeviceResVO && StringUtil.isNotBlank(userDeviceResVO.getDeviceNumber())
                    && StringUtil.isNotBlank(userDeviceResVO.getDeviceType())){
                // 按设备类型选择推送地址
                StringBuffer pushInfoUrl = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
                // The device type is compared to the IOS enum value ignoring case. Any other
                // non-blank type, for example "android", is sent to the Android unicast endpoint.
                pushInfoUrl  = pushInfoUrl.append(DeviceTypeEnum.IOS.getValue().equalsIgnoreCase(userDeviceResVO.getDeviceType())?
                                    "cloud/push/umapi/pushiosunicast" : "cloud/push/umapi/pushandroidunicast");
                // 设置设备号
                youMengPushDataBo.setDeviceTokens(userDeviceResVO.getDeviceNumber());
                // For iOS only, the body is replaced with busiStyle, the subtitle is copied from
                // title, and userType is set to "1". Android payloads go out as the caller built
                // them, plus the device token and client code.
                if(DeviceTypeEnum.IOS.getValue().equalsIgnoreCase(userDeviceResVO.getDeviceType())){
                    youMengPushDataBo.setBody(youMengPushDataBo.getBusiStyle());
                    youMengPushDataBo.setSubTitle(youMengPushDataBo.getTitle());
                    youMengPushDataBo.setUserType("1");
                }
                // 根据机构、用户类型、设备类型获取clientCode
                String clientCode = "";
                List<YmClientCode> codeList = getClientCode(appCode);
                for (YmClientCode code : codeList) {
                    // The user type must equal "doctor" exactly, while the device types are
                    // compared lower-cased; for example, "IOS" matches an entry with "ios". There
                    // is no break, so the last matching entry wins. If nothing matches, clientCode
                    // stays "".
                    if ("doctor".equals(code.getUserType()) && userDeviceResVO.getDeviceType().toLowerCase().equals(code.getDeviceType().toLowerCase())) {
                        clientCode = code.getClientCode();
                    }
                }
                youMengPushDataBo.setClientCode(clientCode);
                log.info("调用推送发送友盟请求的url是:{}=====请求参数是:{}",pushInfoUrl.toString(),JSON.toJSONString(youMengPushDataBo));
                String pushResStr = HttpUtils.post(pushInfoUrl.toString(),JSON.toJSONString(youMengPushDataBo));
                log.info("调用推送推送友盟后返回的信息是:{}", pushResStr);
            }else {
                // Reached when the device number or device type is blank; no push is sent and only
                // this error is logged.
                log.error("推送未知设备类型!!");
            }
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
    }




    /**
     * goEasy 推送
     * @param appCode
     * @param goEasyPushDataBo
     */
    public void goEasyPushData(String appCode, GoEasyPushDataBo goEasyPushDataBo) {
        StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        try {
            // The GoEasy payload is posted unchanged to a fixed path with no appCode segment.
            url = url.append("cloud/push/goeasy/pushgoeasyuserid");
            log.info("调用推送的url是:{}=====请求参数是:{}",url.toString(),JSON.toJSONString(goEasyPushDataBo));
            String pushResStr = HttpUtils.post(url.toString(),JSON.toJSONString(goEasyPushDataBo));
            log.info("调用推送后返回的信息是:{}", pushResStr);
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
    }

    /**
     * 发送短信 推送
     * @param baseAliSmsReqVO
     * @param signCode
     */
    public void aliSmsPush(String appCode, BaseAliSmsReqVO baseAliSmsReqVO, String signCode) {
        // 该机构不发送短信
        if(Objects.equals("SDFYY", appCode)){
            // Returning here skips the request entirely. Objects.equals is null-safe and
            // case-sensitive, so a null or differently cased appCode still gets SMS.
            return ;
        }
        StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        try {
            // 发送短信
            url = url.append("cloud/push/alismsapi/sendAuthCodeWithPhone");
            // These setters write appCode and signCode into the caller's own VO before it is
            // serialized.
            baseAliSmsReqVO.setAppCode(appCode);
            baseAliSmsReqVO.setSignCode(signCode);
            log.info("调用推送发送短信的url是:{}=====请求参数是:{}",url.toString(),JSON.toJSONString(baseAliSmsReqVO));
            String pushResStr = HttpUtils.post(url.toString(),JSON.toJSONString(baseAliSmsReqVO));
            log.info("调用推送发送短信后返回的信息是:{}", pushResStr);
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
    }




    /**
     * 获取clientCode  (针对小程序设备及用用户类型判断)
     * @param appCode
     * @param userType
     * @param deviceType
     * @return
     */
    private String getDeviceTypeClientCode(String appCode, String userType, String deviceType) {
        // Fetches the youmengPush configuration over HTTP rather than through
        // ProgramMessageManager. It then parses the clientCode string as a JSON array and matches
        // on both userType and deviceType, ignoring case. It returns "" when there is no data, no
        // match or any exception.
        StringBuffer url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress());
        String clientCode = "";
        try {
            // 接口 配置获取clientCode
            url = url.append("cloud/doctoruser/configuration/getdetail");
            UcConfigurationReqVO ucConfigurationReqVO = new UcConfigurationReqVO();
            ucConfigurationReqVO.setAppCode(appCode);
            ucConfigurationReqVO.setType("youmengPush");
            log.info("获取clientCode的请求url是:{}====参数是:{}",url,JSON.toJSONString(ucConfigurationReqVO));
            String resData = HttpUtils.post(url.toString(), JSON.toJSONString(ucConfigurationReqVO));
            log.info("调用云端用户中心返回的clientCode是:{}",resData);
            // A blank data field skips parsing, so the method returns the initial empty
            // clientCode.
            if (StringUtil.isNotBlank(JSONObject.parseObject(resData).getString("data"))){
                YoumengConfigurationResVO youmengConfigurationResVO = JSONObject.parseObject(JSONObject.parseObject(resData).getString("data")
                        , YoumengConfigurationResVO.class);
                String clientCodeStr = youmengConfigurationResVO.getClientCode();
                // 分析clientCode数据是获取设备clientCode
                List<YoumengClientCodeVO> youmengClientCodeVOList = JSONArray.parseArray(clientCodeStr, YoumengClientCodeVO.class);
                if (CollectionUtils.isNotEmpty(youmengClientCodeVOList)) {
                    for (YoumengClientCodeVO youmengClientCodeVO : youmengClientCodeVOList) {
                        if (userType.equalsIgnoreCase(youmengClientCodeVO.getUserType()) &&
                                deviceType.equalsIgnoreCase(youmengClientCodeVO.getDeviceType())) {
                            clientCode = youmengClientCodeVO.getClientCode();
                            // The break makes the first match win, unlike the loop in
                            // youmengPushDataByUserId, where the last match wins.
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        return clientCode;
    }


    /**
     * 获取clientCode配置的
     * @param appCode
     * @return
     */
    public List<YmClientCode> getClientCode(String appCode) {
        List<YmClientCode> codeList = null;
        // Uses the same "youmengPush" type key as the HTTP lookup in getDeviceTypeClientCode.
        UcConfigurationVO configurationVO = programMessageManager.getUcConfigurationVO(appCode, "youmengPush");
            String code = configurationVO.getClientCode();
        // The configuration's clientCode field holds JSON array text, and each element becomes a
        // YmClientCode with userType, deviceType and clientCode.
        codeList = JSONArray.parseArray(code, YmClientCode.class);

        return codeList;
    }
}
