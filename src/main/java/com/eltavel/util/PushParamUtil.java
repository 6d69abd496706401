/*
 * Wraps calls to gateway HTTP endpoints that look up a user's last login device, fetch push or SMS
 * configuration, resolve a doctor's user id and list the admin user ids for an app code. Each
 * method builds a request object or parameter map and sends it through HttpUtils to a path under
 * GatewayHostConfig.gateway(). It parses the JSON reply with fastjson, and a failed call or a
 * reply without data gives null, an empty string, an empty list or a blank object instead of an
 * exception. getPushConfig relies on getConfigurationDetail, whose clientCode string it parses
 * either as a list or as one object, depending on pushType. All methods are static and share only
 * the logger.
 */
package com.eltavel.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.GatewayHostConfig;
import com.eltavel.pojo.mdt.vo.PushConfigSignCodeDetailVO;
import com.eltavel.pojo.mdt.vo.PushConfigurationDetailVO;
import com.eltavel.pojo.mdt.vo.UcConfigurationDTO;
import com.eltavel.pojo.mdt.vo.UcConfigurationVO;
import com.eltavel.pojo.vo.DoctorIdReqVO;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.UserLastLoginDeviceRespVo;
import com.garretro.api.pojo.vo.UserLastLoginDeviceReqVo;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

@Component
public class PushParamUtil {

    private static final Logger log = LoggerFactory.getLogger(PushParamUtil.class);

    /**
     * 根据userId和userType获取token
     */
    public static UserLastLoginDeviceRespVo getDocUserDeviceToken(String userId, Short userType) {

        // Sends userId and userType as a JSON body; any exception from the call or from parsing is
        // logged and leaves response null, so the caller gets null rather than an exception.
        UserLastLoginDeviceReqVo userLastLoginDeviceReqVo = new UserLastLoginDeviceReqVo();
        userLastLoginDeviceReqVo.setUserId(userId);
        userLastLoginDeviceReqVo.setUserType(userType);
        String url = GatewayHostConfig.gateway() + "cloud/doctoruser/cloudaccount/getLastLoginDevice";

        BaseResponse response = null;
        try {
            String result = HttpUtils.jsonPost(url, JSON.toJSONString(userLastLoginDeviceReqVo));
            JSONObject jsonObj = JSONObject.parseObject(result);
            response = JSONObject.toJavaObject(jsonObj, BaseResponse.class);
            log.info("response:{}", JSON.toJSONString(response));
        }catch (Exception e){
            log.error("调用获取医生用户最后一次登录设备号接口失败"+e.getMessage());
        }
        // A missing response and an empty data field both return null; otherwise data is written
        // back to JSON and parsed again to bind the untyped field to UserLastLoginDeviceRespVo.
        if (response == null || null == response.getData()) {
            log.info("得到医生设备编号 返回:{}", JSON.toJSONString(response));
            return null;
        }
        log.info("得到医生设备编号 返回:{}", JSON.toJSONString(response));
        UserLastLoginDeviceRespVo userLastLoginDeviceRespVo = JSONObject.parseObject(
                JSONObject.toJSONString(response.getData()), UserLastLoginDeviceRespVo.class);
        if (null == userLastLoginDeviceRespVo) {
            log.info("得到医生设备编号 返回看json解析: {}", JSON.toJSONString(userLastLoginDeviceRespVo));
            return null;
        }
        log.info("得到医生设备编号 返回看json解析: {}", JSON.toJSONString(userLastLoginDeviceRespVo));
        return userLastLoginDeviceRespVo;
    }

    /**
     * 调用推送获取配置详情  通过appCode统一门户渠道标识 和类型是 youmengPush 推送配置接口
     */
    public static PushConfigurationDetailVO getPushConfig(String appCode,String pushType,String userType,String channlType) {
        // Starts as a blank object so the youmengPush branch returns an empty config, not null,
        // when the lookup fails or nothing matches.
        PushConfigurationDetailVO configurationDetailVO = new PushConfigurationDetailVO();
        String pushConfigUrl = GatewayHostConfig.gateway() + "cloud/doctoruser/configuration/getdetail";//推送配置
        // The configuration arrives as a JSON string held in clientCode; an empty string means the
        // lookup failed.
        String configuration = getConfigurationDetail(appCode,pushType,pushConfigUrl);
        log.info("configuration :{}",JSON.toJSONString(configuration));
        // For youmengPush the string is a JSON array with entries carrying a user type and a
        // device type, and the caller's pair selects one of them.
        if(pushType.equals("youmengPush")){
            List<PushConfigurationDetailVO> configurationDetailVos = JSONObject.parseArray(configuration, PushConfigurationDetailVO.class);
            log.info(" json转list ==configurationDetailVos :{}",JSON.toJSONString(configurationDetailVos));
            if(configurationDetailVos == null){
                return configurationDetailVO;
            }
            // Every entry matching both userType and channlType is copied onto the result, so with
            // duplicates the last match wins and with no match the blank object is returned.
            for (PushConfigurationDetailVO detailVO : configurationDetailVos) {
                if(detailVO.getUserType().equals(userType) && detailVO.getDeviceType().equals(channlType)){
                    BeanUtils.copyProperties(detailVO,configurationDetailVO);
                }
            }
            return configurationDetailVO;
        }else{
            // Any other pushType is read as a single JSON object and returned as parsed, null
            // included.
            PushConfigurationDetailVO pushConfigurationDetailVO = JSONObject.parseObject(configuration,PushConfigurationDetailVO.class);
            log.info(" json转obj ==pushConfigurationDetailVO :{}",JSON.toJSONString(pushConfigurationDetailVO));
            // For sms the signCode field is itself a JSON string holding the doctor and patient
            // codes, which are lifted onto the top-level fields; if it does not parse, those
            // fields are left unchanged.
            if(pushType.equals("sms") && pushConfigurationDetailVO != null){//短信配置 签名sigcode 处理
                PushConfigSignCodeDetailVO pushConfigSignCodeDetailVO = JSONObject.parseObject(pushConfigurationDetailVO.getSignCode(),PushConfigSignCodeDetailVO.class);
                log.info(" json转obj ==pushConfigSignCodeDetailVO :{}",JSON.toJSONString(pushConfigSignCodeDetailVO));
                if(pushConfigSignCodeDetailVO != null){
                    pushConfigurationDetailVO.setDoctorCode(pushConfigSignCodeDetailVO.getDoctorCode());
                    pushConfigurationDetailVO.setPatientCode(pushConfigSignCodeDetailVO.getPatientCode());
                }
            }
            return pushConfigurationDetailVO;
        }
    }



    /**
     * 调用推送获取配置详情
     */
    public static String getConfigurationDetail(String appCode,String type,String url){
        // The DTO carries only the type and app code, and the caller passes the URL, so the
        // endpoint is chosen outside this method.
        UcConfigurationDTO ucConfigurationDTO = new UcConfigurationDTO();
        ucConfigurationDTO.setType(type);
        ucConfigurationDTO.setAppCode(appCode);
        BaseResponse response = null;
        log.info("getConfigurationDetail路径:{}参数：{}",url,JSON.toJSONString(ucConfigurationDTO));
        try{
            String result = HttpUtils.jsonPost(url, JSON.toJSONString(ucConfigurationDTO));
            JSONObject jsonObj = JSONObject.parseObject(result);
            response = JSONObject.toJavaObject(jsonObj, BaseResponse.class);
        }catch (Exception e){
            log.error("调用推送接口失败"+e.getMessage());
        }
        // Failure paths return an empty string instead of null; getPushConfig then parses that
        // string.
        if(response == null){
            log.error("调用推送接口失败,返回值{}",response);
            return "";
        }
        log.info("获取配置详情 返回:{}", JSON.toJSONString(response));
        // Writes data back to JSON to bind it to UcConfigurationVO; only its clientCode is
        // returned.
        UcConfigurationVO ucConfigurationVO = JSONObject.parseObject(JSONObject.toJSONString(response.getData()),UcConfigurationVO.class);
        log.info("获取配置详情看json解析: {}", JSON.toJSONString(ucConfigurationVO));
        if(ucConfigurationVO == null){
            return "";
        }
        return ucConfigurationVO.getClientCode();
    }


    /**
     *从用户中心获取到userId
     */
    public static String getUserIdByDoctorId(Long doctorId,String hospitalId) {
        // The URL is the gateway host and a fixed path; the StringBuffer only wraps it.
        String url = new StringBuffer(
                GatewayHostConfig.gateway() + "cloud/doctoruser/user/querydoctorbydoctorid")
                .toString();
        DoctorIdReqVO doctorIdReqVO=new DoctorIdReqVO();
        // The doctor id is sent as a string, next to the hospital id.
        doctorIdReqVO.setDoctorId(doctorId.toString());
        doctorIdReqVO.setHospitalId(hospitalId);
        /**
         * 写死appCode
         */
        doctorIdReqVO.setAppCode("HYT");
        /**
         * 请求渠道写死
         */
        doctorIdReqVO.setChannelCode("PATIENT_IOS");
        // Pre-filled so that a failed or rejected call returns the userId of a new
        // DoctorInfoRespVO instead of dereferencing null at the return.
        DoctorInfoRespVO doctorInfoRespVO = new DoctorInfoRespVO();
        String userDataRes ="";
        /**
         * 1.先判断返回是否为null
         * 2.判断code是否为1
         * 3.判断data是否为null
         */
        try {
            // Uses HttpUtils.post rather than jsonPost; an exception is logged and leaves
            // userDataRes empty, which the check below rejects.
            userDataRes = HttpUtils.post(url, JSON.toJSONString(doctorIdReqVO));
            log.info("根据doctorId:{}从用户中心取到的信息是:{}",doctorId,userDataRes);
        }catch (Exception e) {
            log.error("getUserIdByDoctorId",e);
        }
        // Accepts the reply only when the body is non-blank, code equals "1" ignoring case and
        // data is non-null; the body is parsed again for each check.
        if(StringUtil.isNotBlank(userDataRes)&&
                "1".equalsIgnoreCase(JSONObject.parseObject(userDataRes).getString("code"))
                &&JSONObject.parseObject(userDataRes).get("data")!=null){
            doctorInfoRespVO = JSONObject.parseObject(JSONObject.parseObject(userDataRes).getString("data"),DoctorInfoRespVO.class);
            log.info("拿到的用户userId是:{}",doctorInfoRespVO.getUserId());
        }
        return doctorInfoRespVO.getUserId();
    }

    /**
     * 从权限管理获取管理员
     */
    public static List<String> getManageUserIds(String appCode){
        try {
            // This path is under HYT/permissions, not cloud/doctoruser, and appCode travels as a
            // query parameter of a GET.
            String url = GatewayHostConfig.gateway() + "HYT/permissions/user/role/findalladminuserid";
            log.info("请求地址：{},请求参数：{}",url,appCode);
            Map<String,String> data = new HashMap<>();
            data.put("appCode",appCode);
            String resData = HttpUtils.get(url,data);
            log.info("权限管理获取的管理员返回值:{}",resData);
            List<String> strings=new ArrayList<>();
            // Only code "1" with a non-blank data string yields the parsed list; any other reply
            // gives an empty list, and so does any exception, such as an unparsable body.
            if("1".equalsIgnoreCase(JSON.parseObject(resData).getString("code"))&&
                    StringUtil.isNotBlank(JSON.parseObject(resData).getString("data"))){
                strings= JSONArray.parseArray(JSON.parseObject(resData).getString("data"),String.class);
            }
            return strings;
        }catch (Exception e){
            log.error(e.getMessage(),e);
            return new ArrayList<>();
        }

    }


}
