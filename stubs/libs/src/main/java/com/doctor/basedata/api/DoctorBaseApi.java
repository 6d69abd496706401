// Stand-in for the platform's private library class: only the members this service calls.
package com.doctor.basedata.api;

import com.doctor.basedata.api.vo.GetBusinessDoctorListVo;
import com.doctor.basedata.api.vo.RetBusinessDoctorListVo;
import com.ebaiyihui.framework.page.PageResult;
import com.ebaiyihui.framework.response.BaseResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Doctor base data of the platform. Paths start with /api/v1/doctor-base.
 */
public interface DoctorBaseApi {

    /**
     * One page of the doctors of the given organs that offer the given service.
     */
    @PostMapping("/api/v1/doctor-base/medical-doctor-list")
    BaseResponse<PageResult<RetBusinessDoctorListVo>> getMedicalDoctorList(@RequestBody GetBusinessDoctorListVo getBusinessDoctorListVo);
}
