/*
 * Fetches a patient's details from a remote patient service for a given hospital. The hospital id
 * is first turned into an app code through the hospital API client. That code both prefixes the
 * request path and travels in the JSON body with the patient and hospital ids. A successful
 * response's data field is mapped to PatientInfoRespVO. On any caught failure an empty object is
 * returned and the error is only logged.
 */
package com.eltavel.remotecall.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.enums.ReturnCodeEnum;
import com.eltavel.feign.IhospitalApiClient;
import com.eltavel.pojo.vo.consultation.req.PatientInfoReqVO;
import com.eltavel.pojo.vo.consultation.res.PatientInfoRespVO;
import com.eltavel.remotecall.PatientInfoRemote;
import com.eltavel.util.HttpUtils;
import com.eltavel.util.StringUtil;
import com.garretro.api.pojo.dto.BaseDTO;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 患者远程调用
 */
@Component
public class PatientInfoRemoteImpl implements PatientInfoRemote {

    private static final Logger log = LoggerFactory.getLogger(PatientInfoRemoteImpl.class);

    @Autowired
    private IhospitalApiClient ihospitalApiClient;
    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * 根据id获取患者的信息
     *
     * @param id        患者id
     * @param hopitalId 医院id
     * @return PatientInfoRespVO
     */
    @Override
    public PatientInfoRespVO getPatientInfoById(Long id, Long hopitalId) {
        BaseDTO baseDTO = new BaseDTO();
        // The hospital id is narrowed to int for the app-code lookup; a null hopitalId throws
        // NullPointerException here, before any request.
        baseDTO.setId(hopitalId.intValue());
        // If the lookup yields null data, StringBuffer.append writes the text "null", giving a
        // path of B + "null/patientservice/getpatientinfobyid" for base B.
        String appCode = ihospitalApiClient.queryAppCodeByHospitalId(baseDTO).getData();
        String url = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress())
                .append(appCode)
                .append("/")
                .append("patientservice/getpatientinfobyid")
                .toString();
        PatientInfoReqVO patientInfoReqVO = new PatientInfoReqVO();
        patientInfoReqVO.setPatientId(id.toString());
        patientInfoReqVO.setAppCode(appCode);
        patientInfoReqVO.setHospitalId(hopitalId.toString());
        // The channel is sent as the constant PATIENT_IOS whatever client triggered the lookup.
        patientInfoReqVO.setChannelCode("PATIENT_IOS");
        PatientInfoRespVO patientInfoRespVO = new PatientInfoRespVO();
        try {
            String respData = HttpUtils.post(url, JSON.toJSONString(patientInfoReqVO));
            log.info("使用HttpPost返回的信息是:{}", respData);
            // Unlike the department lookups, data only has to be present here, not non-blank.
            if (StringUtil.isNotEmpty(respData) && ReturnCodeEnum.SUCCEED.getValue().equalsIgnoreCase(JSONObject.parseObject(respData).getString("code")) && JSONObject.parseObject(respData).get("data") != null) {
                patientInfoRespVO = JSONObject.parseObject(JSONObject.parseObject(respData).getString("data"), PatientInfoRespVO.class);
                log.info("患者信息是:{},=======患者姓名是:{}", patientInfoRespVO.toString(), patientInfoRespVO.getName());
            }
        } catch (IOException e) {
            log.error("getPatientInfoById",e);
        } catch (ExecutionException e) {
            log.error("getPatientInfoById",e);
        } catch (InterruptedException e) {
            log.error("getPatientInfoById",e);
            Thread.currentThread().interrupt();
        }
        // Logged on every path, so an empty object in this line means the call or the response
        // check did not succeed.
        log.info("根据医院id:{},查到的患者信息是:{}", hopitalId, patientInfoRespVO.toString());
        return patientInfoRespVO;
    }
}
