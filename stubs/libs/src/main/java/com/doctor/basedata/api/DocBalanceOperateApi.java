// Stand-in for the platform's private library class: only the members this service calls.
package com.doctor.basedata.api;

import com.doctor.basedata.api.vo.ConsultationRemunerationReqVO;
import com.ebaiyihui.framework.response.BaseResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Doctors' balance operations. Paths start with /api/v1/doc-balance.
 */
public interface DocBalanceOperateApi {

    /**
     * Credits a consultation's remuneration to the accompanying and the treating doctor's
     * balances; code "1" means done.
     */
    @PostMapping("/api/v1/doc-balance/transfer-consultation-remuneration")
    BaseResponse<Void> transferConsultationRemuneration(@RequestBody ConsultationRemunerationReqVO consultationRemunerationReqVO);
}
