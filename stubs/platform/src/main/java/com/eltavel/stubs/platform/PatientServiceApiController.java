// Stand-in for the platform's patient service (com.lordeza.patientservice.api.PatientServiceApi): patients
// registered through it are kept on the channel "patients".
package com.eltavel.stubs.platform;

import com.lordeza.commons.core.response.BaseResponse;
import com.lordeza.patientservice.api.PatientServiceApi;
import com.lordeza.patientservice.api.pojo.vo.BasePatientRespVO;
import com.lordeza.patientservice.api.pojo.vo.SavePatientInfoReqVo;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class PatientServiceApiController implements PatientServiceApi {

    private final Store store;

    public PatientServiceApiController(Store store) {
        this.store = store;
    }

    @Override
    public BaseResponse<BasePatientRespVO> savePatientInfo(SavePatientInfoReqVo vo) {
        BaseResponse<BasePatientRespVO> response = new BaseResponse<>();
        if (vo.getName() == null || vo.getCredNo() == null) {
            response.setCode("0");
            response.setMsg("姓名和证件号不能为空");
            return response;
        }
        store.record("patients", vo);
        response.setCode("1");
        response.setMsg("成功");
        response.setData(new BasePatientRespVO());
        return response;
    }
}
