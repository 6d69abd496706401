// Stand-in for the platform's organ service API (com.doctor.basedata.api.OrganServiceApi and the organ open
// service path of OrganServiceApiClient): the service items of each hospital (organServices of data.json).
package com.eltavel.stubs.platform;

import com.doctor.basedata.api.OrganServiceApi;
import com.doctor.basedata.api.vo.OrganServiceIterationVo;
import com.ebaiyihui.framework.response.BaseResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static com.eltavel.stubs.platform.Rows.text;

@RestController
public class OrganServiceApiController implements OrganServiceApi {

    private final Store store;

    public OrganServiceApiController(Store store) {
        this.store = store;
    }

    @Override
    public BaseResponse<List<OrganServiceIterationVo>> getOrganServiceInfoIteration(Long organId) {
        return BaseResponse.success(store.findAll("organServices", "organId", organId).stream().map(s -> {
            OrganServiceIterationVo vo = new OrganServiceIterationVo();
            vo.setServiceCode(text(s, "serviceCode"));
            vo.setSettlement(Rows.integer(s, "settlement"));
            vo.setDeptPrice(Rows.decimal(s, "deptPrice"));
            return vo;
        }).collect(Collectors.toList()));
    }

    /** The hospital's service items (each with its status: 1 open). */
    @GetMapping("/get_organ_open_service")
    public BaseResponse<List<Map<String, Object>>> getOrganOpenService(@RequestParam("organId") Long organId) {
        if (store.find("hospitals", "id", organId) == null) {
            return BaseResponse.error("机构不存在");
        }
        return BaseResponse.success(store.findAll("organServices", "organId", organId).stream().map(s -> {
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("serviceId", s.get("serviceId"));
            vo.put("organId", organId);
            vo.put("serviceName", s.get("serviceName"));
            vo.put("serviceCode", s.get("serviceCode"));
            vo.put("status", s.get("status"));
            vo.put("settlement", s.get("settlement"));
            return vo;
        }).collect(Collectors.toList()));
    }
}
