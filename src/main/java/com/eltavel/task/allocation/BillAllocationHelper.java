/*
 * Wraps the remote calls used by bill allocation. Doctor details and hospital app codes come from
 * client interfaces, and bill records are sent as JSON by HTTP POST to an endpoint under the
 * configured remote address. The lookup methods return the response data without checking the
 * response code. callAddBill reports failure through a map that is empty on success.
 */
package com.eltavel.task.allocation;

import com.alibaba.fastjson.JSONObject;
import com.eltavel.config.RemoteCallAddressConfig;
import com.eltavel.feign.IDoctorApiClient;
import com.eltavel.feign.IOrganizationApiClient;
import com.eltavel.pojo.vo.consultation.DoctorBillHxgyVo;
import com.eltavel.util.HttpUtils;
import com.garretro.api.pojo.dto.BaseDTO;
import com.garretro.api.pojo.vo.basedata.doctor.DoctorEntityInfoVO;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 定时划拨工具类
 */

@Service
public class BillAllocationHelper {
    private static final Logger log = LoggerFactory.getLogger(BillAllocationHelper.class);
    /**
     * Recorded as the creator of every bill record the daily task builds.
     */
    public static final String M_STR = "系统自动划拨";
    @Autowired
    private IDoctorApiClient iDoctorApiClient;

    @Autowired
    private IOrganizationApiClient organizationApiClient;

    @Autowired
    private RemoteCallAddressConfig remoteCallAddressConfig;

    /**
     * @description 获取医生详情信息
     * @param doctorId
     * @return
     */
    public DoctorEntityInfoVO getDoctorEntityInfoVO(Long doctorId){
        BaseDTO baseDTO = new BaseDTO();
        // BaseDTO takes an int, so the Long id is narrowed with intValue.
        baseDTO.setId(doctorId.intValue());

        BaseResponse<DoctorEntityInfoVO> doctorEntityInfoVOBaseResponse = iDoctorApiClient.endQueryDoctorDetailInfo(baseDTO);
        DoctorEntityInfoVO doctorEntityInfoVO = doctorEntityInfoVOBaseResponse.getData();
        return doctorEntityInfoVO;
    }

    /**
     * Fetches the full doctor details only to read the profession code.
     */
    public String getProfessionCode(Long doctorId){
        // 获取该医生的职称code
        DoctorEntityInfoVO doctorEntityInfoVO = getDoctorEntityInfoVO(doctorId);
        return doctorEntityInfoVO.getProfessionCode();
    }

    /**
     * @description 通过hospitalId获取appCode
     * @param hospitalId
     * @return
     */
    public String getAppCodeByHospitalId(Long hospitalId){
        log.info("============================通过hospitalId获取appCode开始============================");
        log.info("hospitalId = " + hospitalId);
        // A null id returns null without a remote call; the daily task treats that as a missing
        // app code and skips the bill.
        if(hospitalId == null){
            return null;
        }
        BaseDTO baseDTO = new BaseDTO();
        baseDTO.setId(hospitalId.intValue());

        BaseResponse<String> stringBaseResponse = organizationApiClient.queryAppCodeByHospitalId(baseDTO);
        String appCode = stringBaseResponse.getData();
        log.info("============================通过hospitalId获取appCode结束============================");
        return appCode;
    }

    /**
     * @description 调用账单服务添加账单，失败时返回的map中含有error
     */
    public Map<String, Object> callAddBill(DoctorBillHxgyVo doctorBillHxgyVo){
        Map<String, Object> errorMap = new HashMap<>();

        log.info("===================调用账单服务开始===================");

        // The path is appended with no leading slash, so the configured address has to end with
        // one.
        String URL = new StringBuffer(remoteCallAddressConfig.getRemoteCallAddress()).append("cloud/bill/addBillDetail").toString();
        log.info("调用的url：" + URL);
        log.info("传递的参数：" + doctorBillHxgyVo.toString());

        String applyDoctorBillHxgyVoJsonString = JSONObject.toJSONString(doctorBillHxgyVo);
        try{
            String baseResponseStr = HttpUtils.post(URL, applyDoctorBillHxgyVoJsonString);
            BaseResponse baseResponse = JSONObject.parseObject(baseResponseStr, BaseResponse.class);
            log.info("返回的结果：" + baseResponseStr);
            log.info("===================调用账单服务结束===================");
            // The response code is compared as the string "1"; any other code adds the error
            // entry.
            if (!"1".equals(baseResponse.getCode())) {
                errorMap.put("error", "账单调用返回结果异常");
            }
        }catch (Exception e){
            // Exceptions from the post or from parsing are caught and turned into the same error
            // entry, so callers see failure only through the map.
            log.error("账单调用抛出异常：" + e.getMessage());
            errorMap.put("error", "账单调用抛出异常");
        }
        // Callers check only whether the map is empty, not the message it holds.
        return errorMap;
    }
}
