// Stand-in for the platform's private library class: only the members this service calls.
package com.doctor.basedata.api;

import com.doctor.basedata.api.vo.OrganServiceIterationVo;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Service items configured for an organ. Paths start with /api/v1/organ-service.
 */
public interface OrganServiceApi {

    /**
     * The organ's service items with their settlement settings.
     */
    @GetMapping("/api/v1/organ-service/service-info-iteration")
    BaseResponse<List<OrganServiceIterationVo>> getOrganServiceInfoIteration(@RequestParam("organId") Long organId);
}
