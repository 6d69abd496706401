// Stand-in for the platform gateway's IM service (cloud/imsys/imapi/...): the IM login (sdk account) of each
// doctor user of data.json.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ImApiController {

    private final Store store;

    public ImApiController(Store store) {
        this.store = store;
    }

    @PostMapping("/cloud/imsys/imapi/queryuserlogin")
    public BaseResponse<Map<String, Object>> queryUserLogin(@RequestBody Map<String, Object> req) {
        Map<String, Object> d = store.find("doctors", "userId", req.get("userId"));
        if (d == null) {
            return BaseResponse.error("用户没有IM账号");
        }
        Map<String, Object> login = new LinkedHashMap<>();
        login.put("appCode", req.get("appCode"));
        login.put("userId", d.get("userId"));
        login.put("sdkAccount", d.get("sdkAccount"));
        return BaseResponse.success(login);
    }
}
