/*
 * Extends the patient-service API contract and nests a Spring component implementing it. Each
 * method of that component ignores its request and returns null instead of a BaseResponse. Code
 * that receives this bean in place of a working client therefore gets null from every call here
 * and must check for it before reading any response field.
 */
package com.eltavel.feign;

import com.lordeza.commons.core.response.BaseResponse;
import com.lordeza.patientservice.api.PatientServiceApi;
import com.lordeza.patientservice.api.pojo.vo.BasePatientRespVO;
import com.lordeza.patientservice.api.pojo.vo.GetPatientInfoByCardNoReqVO;
import com.lordeza.patientservice.api.pojo.vo.GetPatientInfoByCrednoReqVO;
import com.lordeza.patientservice.api.pojo.vo.PatientInfoListReqVO;
import com.lordeza.patientservice.api.pojo.vo.PatientInfoListRespVO;
import com.lordeza.patientservice.api.pojo.vo.PatientInfoReqVO;
import com.lordeza.patientservice.api.pojo.vo.PatientInfoRespVO;
import com.lordeza.patientservice.api.pojo.vo.SavePatientInfoReqVo;
import com.lordeza.patientservice.api.pojo.vo.UpdatePatientInfoReqVO;

import java.util.List;

import org.springframework.stereotype.Component;

public interface IPatientServiceFeignClient extends PatientServiceApi {

    @Component
    class PatientServiceFeignClient implements IPatientServiceFeignClient {

        /**
         * Returns null rather than a response object, so dereferencing the result throws a
         * NullPointerException.
         */
        public BaseResponse<BasePatientRespVO> updatePatientInfo(UpdatePatientInfoReqVO updatePatientInfoReqVO) {
            return null;
        }

        public BaseResponse<PatientInfoRespVO> getPatientInfo(PatientInfoReqVO patientInfoReqVO) {
            return null;
        }

        public BaseResponse<List<PatientInfoListRespVO>> listPersonByIds(PatientInfoListReqVO patientInfoListReqVO) {
            return null;
        }

        public BaseResponse<PatientInfoRespVO> getPatientInfoBycredNo(GetPatientInfoByCrednoReqVO getPatientInfoByCrednoReqVO) {
            return null;
        }

        @Override
        public BaseResponse<BasePatientRespVO> savePatientInfo(SavePatientInfoReqVo savePatientInfoReqVo) {
            return null;
        }

        public BaseResponse<PatientInfoRespVO> getPatientInfoByCardNo(GetPatientInfoByCardNoReqVO getPatientInfoByCardNoReqVO) {
            return null;
        }
    }
}
