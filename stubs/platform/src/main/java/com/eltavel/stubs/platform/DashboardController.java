// Stand-in for the platform's dashboard figures (ICloudDashBoardApiClient's /dashboard/... paths): counts of the
// doctors, patients and open doctor services of data.json, for one hospital or a node (app code) or all.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import static com.eltavel.stubs.platform.Rows.text;

@RestController
public class DashboardController {

    private final Store store;

    public DashboardController(Store store) {
        this.store = store;
    }

    /** Active doctors: those of the scope with a logged-in device. */
    @PostMapping("/dashboard/getDoctorActive")
    public BaseResponse<Map<String, Object>> getDoctorActive(@RequestBody Map<String, Object> req) {
        Set<String> users = store.all("devices").stream().map(d -> text(d, "userId")).collect(Collectors.toSet());
        int active = (int) doctors(req).stream().filter(d -> users.contains(text(d, "userId"))).count();
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("yesterdayNum", active);
        vo.put("todayNum", active);
        return BaseResponse.success(vo);
    }

    @PostMapping("/dashboard/getDashboard")
    public BaseResponse<Map<String, Object>> getDashboard(@RequestBody Map<String, Object> req) {
        Set<String> organs = organs(req);
        List<Map<String, Object>> doctors = doctors(req);
        Set<String> doctorIds = doctors.stream().map(d -> text(d, "id")).collect(Collectors.toSet());
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("userCount", store.all("patients").stream().filter(p -> organs.contains(text(p, "organId"))).count());
        vo.put("doctorCount", doctors.size());
        vo.put("servCount", store.all("doctorServices").stream()
                .filter(s -> doctorIds.contains(text(s, "doctorId")) && "1".equals(text(s, "status"))).count());
        return BaseResponse.success(vo);
    }

    private Set<String> organs(Map<String, Object> req) {
        return store.all("hospitals").stream()
                .filter(h -> Rows.matches(h, "id", req.get("organId")) && Rows.matches(h, "appCode", req.get("appCode")))
                .map(h -> text(h, "id")).collect(Collectors.toSet());
    }

    private List<Map<String, Object>> doctors(Map<String, Object> req) {
        Set<String> organs = organs(req);
        return store.all("doctors").stream().filter(d -> organs.contains(text(d, "organId"))).collect(Collectors.toList());
    }
}
