// Stand-in for the platform's doctor detail API (com.garretro.api.DoctorDetailInfoApi): a doctor of data.json
// whose status is not 1 (active) has a second audit pending.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;
import com.garretro.api.DoctorDetailInfoApi;
import com.garretro.api.pojo.vo.DoctorAuditVO;

import java.util.Map;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class DoctorDetailInfoApiController implements DoctorDetailInfoApi {

    private final Store store;

    public DoctorDetailInfoApiController(Store store) {
        this.store = store;
    }

    @Override
    public BaseResponse<DoctorAuditVO> getSecondAudit(String doctorId) {
        Map<String, Object> d = store.find("doctors", "id", doctorId);
        if (d == null) {
            return BaseResponse.error("医生不存在");
        }
        if ("1".equals(Rows.text(d, "status"))) {
            return BaseResponse.success(null);
        }
        DoctorAuditVO vo = new DoctorAuditVO();
        vo.setDoctorId(doctorId);
        return BaseResponse.success(vo);
    }
}
