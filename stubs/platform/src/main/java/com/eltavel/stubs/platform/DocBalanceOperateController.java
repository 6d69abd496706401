// Stand-in for the platform's doctor balance operations (com.doctor.basedata.api.DocBalanceOperateApi): takes a
// consultation's remuneration for two doctors of data.json and keeps each transfer on the "doc-balance" channel.
package com.eltavel.stubs.platform;

import com.doctor.basedata.api.DocBalanceOperateApi;
import com.doctor.basedata.api.vo.ConsultationRemunerationReqVO;
import com.ebaiyihui.framework.response.BaseResponse;

import org.springframework.web.bind.annotation.RestController;

@RestController
public class DocBalanceOperateController implements DocBalanceOperateApi {

    private final Store store;

    public DocBalanceOperateController(Store store) {
        this.store = store;
    }

    @Override
    public BaseResponse<Void> transferConsultationRemuneration(ConsultationRemunerationReqVO req) {
        if (store.find("doctors", "id", req.getAccompanyDoctorId()) == null
                || store.find("doctors", "id", req.getTreatmentDoctorId()) == null) {
            return BaseResponse.error("医生不存在");
        }
        store.record("doc-balance", req);
        return BaseResponse.success();
    }
}
