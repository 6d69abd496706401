// Stand-in for the platform gateway's permission look-ups ({appCode}/permissions/...): the admins of each node
// (admins of data.json) and each user's data scope, the hospitals they may see (dataScopes of data.json).
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PermissionsLookupController {

    private final Store store;

    public PermissionsLookupController(Store store) {
        this.store = store;
    }

    /** User ids of the node's admins; the appCode parameter names the node when it is sent. */
    @GetMapping("/{node}/permissions/user/role/findalladminuserid")
    public BaseResponse<List<String>> findAllAdminUserId(@PathVariable("node") String node,
                                                         @RequestParam(value = "appCode", required = false) String appCode) {
        String code = appCode == null || appCode.isEmpty() ? node : appCode;
        return BaseResponse.success(store.findAll("admins", "appCode", code).stream()
                .map(a -> Rows.text(a, "userId")).collect(Collectors.toList()));
    }

    /** The hospitals under the key: "-1" for all of the node, else their ids joined with commas. */
    @GetMapping("/{node}/permissions/api/v1/dataScope/getPermissionsByKey")
    public BaseResponse<String> getPermissionsByKey(@RequestParam("key") String key) {
        Map<String, Object> scope = store.find("dataScopes", "key", key);
        return scope == null ? BaseResponse.error("没有数据权限") : BaseResponse.success(Rows.text(scope, "organIds"));
    }
}
