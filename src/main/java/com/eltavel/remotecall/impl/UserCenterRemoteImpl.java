/*
 * Implements the user-center calls over HTTP. Most methods either resolve a hospital's app code
 * through the hospital API client or receive one, then put it into the request path or JSON body.
 * They post with HttpUtils or RestTemplate and map the response's data field into view objects,
 * logging failures and returning null or an empty result instead of throwing. Image upload stages
 * each part as a temporary file, posts them as multipart form data and deletes the files
 * afterwards. Card registration and the credential lookup forward the token header of the HTTP
 * request the caller is handling.
 */
package com.eltavel.remotecall.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.manage.consultation.RemoteManage;
import com.eltavel.pojo.vo.consultation.req.DoctorIdReqVO;
import com.eltavel.pojo.vo.consultation.req.PatientIdReqVO;
import com.eltavel.pojo.vo.consultation.req.QueryPatientInfoListReqVO;
import com.eltavel.pojo.vo.consultation.req.UserCardReqVO;
import com.eltavel.pojo.vo.consultation.res.DoctorInfoRespVO;
import com.eltavel.pojo.vo.consultation.res.QueryPatientInfoListRespVO;
import com.eltavel.pojo.vo.consultation.res.UserCardResVO;
import com.eltavel.pojo.vo.consultation.res.UserInfoRespVO;
import com.eltavel.remotecall.UserCenterRemote;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.vo.OssFileVO;
import com.ebaiyihui.card.common.vo.GetPatientInfoByCrednoAndTypeReqVO;
import com.ebaiyihui.card.common.vo.RegisterVirtualCardReqVO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

/**
 * @describe：用户中心 远程调用
 */
@Component
public class UserCenterRemoteImpl implements UserCenterRemote {

    private static final Logger log = LoggerFactory.getLogger(UserCenterRemoteImpl.class);
    /**
     * Provides the doctor's details, whose organ id serves as the hospital id when looking up the
     * app code.
     */
    @Autowired
    private RemoteManage remoteManage;
    @Autowired
    private IhospitalApiClient ihospitalApiClient;
    /**
     * Used for the patient-to-user lookup and the multipart upload; the other calls go through
     * HttpUtils.
     */
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * Spring injects a proxy that resolves to the request bound to the calling thread. Methods
     * reading the token header must therefore run while an HTTP request is being handled;
     * otherwise the header read throws, and the surrounding catch leaves the result null.
     */
    @Autowired
    private HttpServletRequest request;

    /**
     * 根据医生id获取用户id
     *
     * @param doctorId 医生id
     */
    @Override
    public DoctorInfoRespVO getUserIdByDoctorId(Long doctorId) {
        // Takes the hospital id from the doctor's own record. A record without an organ id makes
        // hospitalId.toString() below throw NullPointerException.
        Integer hospitalId = remoteManage.getDoctorDetailById(doctorId).getOrganId();
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(hospitalId);
        String code = ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
        log.info("code:{}", code);
        // Here the app code goes only into the body, not into the path as in the patient lookups.
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append("cloud/doctoruser/user/querydoctorbydoctorid")
                .toString();
        DoctorIdReqVO doctorIdReqVO = new DoctorIdReqVO();
        doctorIdReqVO.setDoctorId(doctorId.toString());
        doctorIdReqVO.setAppCode(code);
        doctorIdReqVO.setHospitalId(hospitalId.toString());
        doctorIdReqVO.setChannelCode("PATIENT_IOS");
        DoctorInfoRespVO doctorInfoRespVO = new DoctorInfoRespVO();
        // Starts empty, so a call that throws falls through the check below and the empty
        // DoctorInfoRespVO is returned.
        String userDataRes = "";
        try {
            userDataRes = HttpUtils.post(url, JSON.toJSONString(doctorIdReqVO));
            log.info("根据doctorId:{}从用户中心取到的信息是:{}", doctorId, userDataRes);
        } catch (IOException e) {
            log.error("getUserIdByDoctorId",e);
        } catch (ExecutionException e) {
            log.error("getUserIdByDoctorId",e);
        } catch (InterruptedException e) {
            log.error("getUserIdByDoctorId",e);
            Thread.currentThread().interrupt();
        }
        if (StringUtil.isNotEmpty(userDataRes) && ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(JSONObject.parseObject(userDataRes).getString("code")) && JSONObject.parseObject(userDataRes).get("data") != null) {
            doctorInfoRespVO = JSONObject.parseObject(JSONObject.parseObject(userDataRes).getString("data"), DoctorInfoRespVO.class);
            log.info("拿到的用户userId是:{}", doctorInfoRespVO.getUserId());
        }
        return doctorInfoRespVO;
    }

    /**
     * 根据id获得用户信息
     *
     * @param patientId  患者id
     * @param hospitalId 医院id
     * @return UserInfoRespVO  返回值
     */
    @Override
    public UserInfoRespVO getUserIdByPatientId(Long patientId, Long hospitalId) {
        // Stays null unless the response code equals the success value and data is present, so
        // this method returns null rather than an empty object.
        UserInfoRespVO userInfoRespVO = null;
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(hospitalId.intValue());
        String code = ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append(code)
                .append("/")
                .append("usercenter/user/querypatientbypatientid")
                .toString();
        PatientIdReqVO patientIdReqVO = new PatientIdReqVO();
        patientIdReqVO.setPatientId(patientId.toString());
        patientIdReqVO.setAppCode(code);
        patientIdReqVO.setChannelCode("PATIENT_IOS");
        // The raw BaseResponse type leaves data untyped, so the block below serializes it back to
        // JSON and parses that into UserInfoRespVO.
        BaseResponse<Object> respVOBaseResponse = restTemplate.postForObject(url, patientIdReqVO, BaseResponse.class);
        log.info("=====根据患者id:{}=====陪诊医生id:{}=====调取到的用户信息json格式是:{}", patientId, hospitalId, respVOBaseResponse.toString());
        // The code is compared case-sensitively with equals here, while the HttpUtils-based
        // methods use equalsIgnoreCase.
        if (respVOBaseResponse.getCode().equals(ReturnCodeEnum.SUCCEED.getValue()) && respVOBaseResponse.getData() != null) {
            String dataStr = JSON.toJSONString(respVOBaseResponse.getData());
            userInfoRespVO = JSON.parseObject(dataStr, UserInfoRespVO.class);
        }
        return userInfoRespVO;
    }

    @Override
    public List<QueryPatientInfoListRespVO> getUserPatientInfoList(String appCode, Long userId) {
        QueryPatientInfoListReqVO queryPatientInfoListReqVO = new QueryPatientInfoListReqVO();
        queryPatientInfoListReqVO.setUserId(userId.toString());
        queryPatientInfoListReqVO.setAppCode(appCode);
        queryPatientInfoListReqVO.setChannelCode("PATIENT_IOS");
        // Plain concatenation: base B and app code A give B + A +
        // "/usercenter/user/patientinfolist".
        String url = remoteCallAddressConfig.getRemoteCallAddress() + appCode + "/usercenter/user/patientinfolist";
        String dataStr = "";
        try {
            dataStr = HttpUtils.post(url, JSON.toJSONString(queryPatientInfoListReqVO));
        } catch (IOException e) {
            log.error("getUserPatientInfoList",e);
        } catch (ExecutionException e) {
            log.error("getUserPatientInfoList",e);
        } catch (InterruptedException e) {
            log.error("getUserPatientInfoList",e);
            Thread.currentThread().interrupt();
        }
        log.info("====data:{}", dataStr);
        // fastjson returns null for the empty string left by a call that threw, which ends the
        // method with null. The response code is not checked, so whatever sits under data in any
        // body is parsed as the list.
        JSONObject jsonObject = JSONObject.parseObject(dataStr);
        if (jsonObject == null) {
            return null;
        }
        // A missing data field gives null from getString, and parseArray then returns null too.
        List<QueryPatientInfoListRespVO> listRespVOS = JSONArray.parseArray(jsonObject.getString("data"), QueryPatientInfoListRespVO.class);
        return listRespVOS;
    }

    @Override
    public List<UserCardResVO> getUserBindPatientList(String appCode, String userId) {
        UserCardReqVO userCardReqVO = new UserCardReqVO();
        userCardReqVO.setUserId(userId);
        userCardReqVO.setAppCode(appCode);
        userCardReqVO.setChannelCode("PATIENT_IOS");
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append(appCode)
                .append("/")
                .append("usercenter/card/cardlist")
                .toString();
        // Stays null when the call throws, the body is empty or data is blank.
        List<UserCardResVO> userCardResVOS = null;
        try {
            log.info("获取用户绑定的就诊卡的url是:{}=====入参是:{}", url, JSON.toJSONString(userCardReqVO));
            String dataStr = HttpUtils.post(url, JSON.toJSONString(userCardReqVO));
            log.info("就诊卡服务返回的信息是:{}", dataStr);
            JSONObject jsonObject = JSONObject.parseObject(dataStr);
            if (jsonObject != null && StringUtil.isNotBlank(jsonObject.getString("data"))) {
                userCardResVOS = JSONArray.parseArray(jsonObject.getString("data"), UserCardResVO.class);
            }
        } catch (IOException e) {
            log.error("getUserBindPatientList",e);
        } catch (ExecutionException e) {
            log.error("getUserBindPatientList",e);
        } catch (InterruptedException e) {
            log.error("getUserBindPatientList",e);
            Thread.currentThread().interrupt();
        }
        return userCardResVOS;
    }

    @Override
    public List<OssFileVO> saveFiles(MultipartFile[] flies) {
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append("/cloud/doctoruser/oss/api/file/store/v1/saveFiles")
                .toString();
        // Any exception inside the try is logged and leaves this null, including a null files
        // array or a response without a body.
        List<OssFileVO> ossFileVOS = null;
        try {
            log.info("批量上次图片的url是=============:{}", url);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.MULTIPART_FORM_DATA);

            MultiValueMap<String, Object> map = new LinkedMultiValueMap<>();
            // Each part is staged as a temporary file under the key "files". When convert hits an
            // I/O error it returns null, and that null is added as a part as well.
            for (MultipartFile multipartFile : flies) {
                map.add("files", this.convert(multipartFile));
            }
            HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<>(map, headers);
            ResponseEntity<BaseResponse> responseEntity;
            try {
                responseEntity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, BaseResponse.class);
            } finally {
                deleteLocalFiles(map.get("files"));
            }
            BaseResponse response = responseEntity.getBody();
            log.info("批量上次图片返回的信息是:{}", responseEntity);
            if (response.isSuccess()) {
                // data is serialized to JSON and parsed again to turn the untyped payload into
                // OssFileVO objects.
                ossFileVOS = JSONArray.parseArray(JSONObject.toJSONString(response.getData()), OssFileVO.class);
            }
        } catch (Exception e) {
            log.error("图片上传异常", e);
        }
        return ossFileVOS;
    }

    @Override
    public BaseResponse registervirtualcard(String patientName, String credNo, String appCode, String mobileNumber) {
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append("/")
                .append(appCode)
                .append("/cardservice/card/registervirtualcard")
                .toString();
        BaseResponse baseResponse = null;
        try {
            RegisterVirtualCardReqVO cardReqVO = new RegisterVirtualCardReqVO();
            cardReqVO.setAppCode(appCode);
            // Registration is sent on the DOCTOR_WEB channel with credential type code "01" and
            // its fixed type name, unlike the PATIENT_IOS calls above.
            cardReqVO.setChannelCode("DOCTOR_WEB");
            cardReqVO.setCredNo(credNo);
            cardReqVO.setPatientName(patientName);
            cardReqVO.setCredTypeCode("01");
            cardReqVO.setCredTypeName("身份证");
            cardReqVO.setTel(mobileNumber);
            log.info("注册患者信息的url是=============:{}，入参：{}", url, JSON.toJSONString(cardReqVO));
            // Passes the current request's "token" header as the third argument; a request without
            // that header passes null.
            String result = HttpUtils.post(url, JSON.toJSONString(cardReqVO), request.getHeader("token"));
            log.info("注册患者信息回的结果是:{}", result);
            // The whole body is parsed as BaseResponse, so callers get the remote code and
            // message, not just data. On any exception the result stays null.
            baseResponse = JSONObject.parseObject(result, BaseResponse.class);
        } catch (Exception e) {
            log.error("注册患者信息失败", e);
        }
        return baseResponse;
    }

    @Override
    public BaseResponse getPatientInfoByCredNo(String appCode, String credNo, String hospitalId) {
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append(appCode)
                .append("/cardservice/getpatientinfobycrednoAndType")
                .toString();
        BaseResponse baseResponse = null;
        try {
            // Only the credential number and type code "01" go into the body; the app code appears
            // only in the path.
            GetPatientInfoByCrednoAndTypeReqVO cardReqVO = new GetPatientInfoByCrednoAndTypeReqVO();
            cardReqVO.setCredNo(credNo);
            cardReqVO.setCredTypeCode("01");
            log.info("获取患者信息的url是=============:{}，入参：{}", url, JSON.toJSONString(cardReqVO));
            String result = HttpUtils.post(url, JSON.toJSONString(cardReqVO), request.getHeader("token"));
            log.info("获取患者信息回的结果是:{}", result);
            // As in registration, the full BaseResponse is returned, or null when anything in the
            // try throws.
            baseResponse = JSONObject.parseObject(result, BaseResponse.class);
        } catch (Exception e) {
            log.error("获取患者信息失败", e);
        }
        return baseResponse;
    }

    /**
     * 保存图片
     *
     * @param multipartFile
     * @return FileSystemResource
     */
    private FileSystemResource convert(MultipartFile multipartFile) {
        // Stays null when creating or writing the temporary file throws IOException; saveFiles
        // then adds that null as a part.
        FileSystemResource resource = null;
        // The file is created in a new temporary directory under the last component of the client
        // filename, so uploads with the same name do not overwrite each other.
        try {
            //以原始文件名创建本地文件
            File convFile = new File(Files.createTempDirectory("upload").toFile(),
                    new File(multipartFile.getOriginalFilename()).getName());
            // A false result is only logged, and the write below still runs; FileOutputStream
            // creates or truncates the file.
            if (!convFile.createNewFile()) {
                log.error("convFile.createNewFile() fail");
            }
            try (FileOutputStream fos = new FileOutputStream(convFile)) {
                // getBytes reads the whole upload into memory before it is written out.
                fos.write(multipartFile.getBytes());
            }
            resource = new FileSystemResource(convFile);
        } catch (IOException e) {
            log.error("创建文件失败{}", e);
        }

        return resource;
    }

    /**
     * Removes each temporary file made by convert together with the directory it sits in. Entries
     * that are not FileSystemResource, such as nulls from a failed convert, are skipped.
     */
    private void deleteLocalFiles(List<Object> parts) {
        // The list is null when no part was added under "files", as happens for an empty array.
        if (parts == null) {
            return;
        }
        for (Object part : parts) {
            if (part instanceof FileSystemResource) {
                File file = ((FileSystemResource) part).getFile();
                // The parent is the per-file temporary directory, which holds only this file, so
                // it can be removed once the file is gone. Because of short-circuiting, a failed
                // file delete skips the directory delete and goes straight to the log.
                if (!file.delete() || !file.getParentFile().delete()) {
                    log.error("删除本地文件失败:{}", file);
                }
            }
        }
    }
}
