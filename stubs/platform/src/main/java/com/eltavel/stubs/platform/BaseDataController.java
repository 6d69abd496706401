// Stand-in for the platform gateway's base data service (cloud/doctorbasedata/organization/...): the
// departments, standard departments and hospitals of data.json.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static com.eltavel.stubs.platform.Rows.text;

@RestController
public class BaseDataController {

    private final Store store;

    public BaseDataController(Store store) {
        this.store = store;
    }

    /** A hospital department, with its standard department as first level. */
    @PostMapping("/cloud/doctorbasedata/organization/deptinfo")
    public BaseResponse<Map<String, Object>> deptInfo(@RequestBody Map<String, Object> req) {
        Map<String, Object> d = store.find("departments", "id", req.get("deptId"));
        if (d == null) {
            return BaseResponse.error("科室不存在");
        }
        Map<String, Object> dept = new LinkedHashMap<>();
        dept.put("deptId", d.get("id"));
        dept.put("deptName", d.get("deptName"));
        dept.put("deptCode", "D" + d.get("id"));
        dept.put("organId", d.get("organId"));
        dept.put("status", 1);
        dept.put("firstDeptId", d.get("standDeptId"));
        dept.put("firstDeptName", d.get("standDeptName"));
        return BaseResponse.success(dept);
    }

    /** A standard department: a first level one of the departments, or a second level one of the doctors. */
    @PostMapping("/cloud/doctorbasedata/organization/queryStandDeptInfoById")
    public BaseResponse<Map<String, Object>> queryStandDeptInfoById(@RequestBody Map<String, Object> req) {
        Object id = req.get("standDeptId");
        Map<String, Object> first = store.find("departments", "standDeptId", id);
        Map<String, Object> second = store.find("doctors", "standSecondDeptId", id);
        String name = first != null ? text(first, "standDeptName") : second != null ? text(second, "standSecondDeptName") : null;
        if (name == null) {
            return BaseResponse.error("标准科室不存在");
        }
        Map<String, Object> dept = new LinkedHashMap<>();
        dept.put("id", id);
        dept.put("displayName", name);
        return BaseResponse.success(dept);
    }

    /** The hospitals of the node (app code) in the city; all cities when cityCode is blank. */
    @GetMapping("/cloud/doctorbasedata/organization/getAreaOrganization")
    public BaseResponse<List<Map<String, Object>>> getAreaOrganization(
            @RequestParam(value = "cityCode", required = false) String cityCode,
            @RequestParam(value = "appCode", required = false) String appCode) {
        return BaseResponse.success(store.all("hospitals").stream()
                .filter(h -> Rows.matches(h, "appCode", appCode) && Rows.matches(h, "city", cityCode))
                .collect(Collectors.toList()));
    }
}
