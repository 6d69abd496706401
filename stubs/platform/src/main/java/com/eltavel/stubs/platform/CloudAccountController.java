// Stand-in for the platform gateway's doctor user account and configuration services
// (cloud/doctoruser/cloudaccount/..., cloud/doctoruser/configuration/...): the last login device of each user
// (devices of data.json) and each node's push, SMS and mini program settings (configurations of data.json).
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import static com.eltavel.stubs.platform.Rows.matches;
import static com.eltavel.stubs.platform.Rows.text;

@RestController
public class CloudAccountController {

    private final Store store;
    private final ObjectMapper mapper;

    public CloudAccountController(Store store, ObjectMapper mapper) {
        this.store = store;
        this.mapper = mapper;
    }

    /** The device the user last logged in with; no data when the user never did. */
    @PostMapping("/cloud/doctoruser/cloudaccount/getLastLoginDevice")
    public BaseResponse<Map<String, Object>> getLastLoginDevice(@RequestBody Map<String, Object> req) {
        return BaseResponse.success(store.findAll("devices", "userId", req.get("userId")).stream()
                .filter(d -> matches(d, "userType", req.get("userType"))).findFirst().orElse(null));
    }

    /** The node's configuration of that type; its clientCode is the settings as JSON text. */
    @PostMapping("/cloud/doctoruser/configuration/getdetail")
    public BaseResponse<Map<String, Object>> getDetail(@RequestBody Map<String, Object> req) throws JsonProcessingException {
        Map<String, Object> c = store.findAll("configurations", "appCode", req.get("appCode")).stream()
                .filter(r -> String.valueOf(req.get("type")).equals(text(r, "type"))).findFirst().orElse(null);
        if (c == null) {
            return BaseResponse.success(null);
        }
        Map<String, Object> vo = new LinkedHashMap<>(c);
        vo.put("clientCode", mapper.writeValueAsString(c.get("clientCode")));
        return BaseResponse.success(vo);
    }
}
