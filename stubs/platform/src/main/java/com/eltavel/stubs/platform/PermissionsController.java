// Stand-in for the platform gateway's permission service ({appCode}/permissions/...): the data scope updates
// the health alliances send (member hospital ids given / taken away), kept on the channel "dataScope".
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PermissionsController {

    private final Store store;

    public PermissionsController(Store store) {
        this.store = store;
    }

    /** organIdList: a JSON array of hospital ids that the users' data scope now covers. */
    @PostMapping("/{appCode}/permissions/api/v1/dataScope/updateUserScopeOrgan")
    public BaseResponse<Void> updateUserScopeOrgan(@PathVariable("appCode") String appCode,
                                                   @RequestParam("organIdList") String organIdList) {
        return keep(appCode, "updateUserScopeOrgan", organIdList);
    }

    /** healthIdList: a JSON array of hospital ids taken out of the users' data scope. */
    @PostMapping("/{appCode}/permissions/api/v1/dataScope/updateUserScopeOrganDel")
    public BaseResponse<Void> updateUserScopeOrganDel(@PathVariable("appCode") String appCode,
                                                      @RequestParam("healthIdList") String healthIdList) {
        return keep(appCode, "updateUserScopeOrganDel", healthIdList);
    }

    private BaseResponse<Void> keep(String appCode, String action, String ids) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("appCode", appCode);
        message.put("action", action);
        message.put("ids", ids);
        store.record("dataScope", message);
        return BaseResponse.success();
    }
}
