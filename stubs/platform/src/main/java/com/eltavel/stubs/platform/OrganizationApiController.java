// Stand-in for the platform's organization API (com.garretro.api.OrganizationApi), interim: only the app code of
// a hospital of data.json, which the message and user look-ups need. The full stand-in of this API is written
// under this same file name on another branch; that one replaces this file.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;
import com.garretro.api.pojo.dto.BaseDTO;

import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class OrganizationApiController {

    private final Store store;

    public OrganizationApiController(Store store) {
        this.store = store;
    }

    @PostMapping("/garretro/organization/queryAppCodeByHospitalId")
    public BaseResponse<String> queryAppCodeByHospitalId(@RequestBody BaseDTO baseDTO) {
        Map<String, Object> h = baseDTO.getId() == null ? null : store.find("hospitals", "id", baseDTO.getId());
        return h == null ? BaseResponse.error("机构不存在") : BaseResponse.success(Rows.text(h, "appCode"));
    }
}
