// Stand-in for the private library class com.garretro.api.DoctorDetailInfoApi: only the members this service calls.
package com.garretro.api;

import com.ebaiyihui.framework.response.BaseResponse;
import com.garretro.api.pojo.vo.DoctorAuditVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface DoctorDetailInfoApi {

    @GetMapping("/garretro/doctordetail/getSecondAudit")
    BaseResponse<DoctorAuditVO> getSecondAudit(@RequestParam("doctorId") String doctorId);
}
