// Stand-in for the platform gateway's user center, patient and card services (remote.call.address paths
// cloud/doctoruser/user/..., {appCode}/usercenter/..., {appCode}/patientservice/..., {appCode}/cardservice/...,
// and the user API's /user/querydoctorbydoctorid): the doctors and patients of data.json; virtual cards it
// registers are kept on the channel "virtual-cards".
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static com.eltavel.stubs.platform.Rows.text;

@RestController
public class UserCenterController {

    static final String CARDS = "virtual-cards";

    private final Store store;

    public UserCenterController(Store store) {
        this.store = store;
    }

    /** The platform user of a doctor. */
    @PostMapping({"/cloud/doctoruser/user/querydoctorbydoctorid", "/user/querydoctorbydoctorid"})
    public BaseResponse<Map<String, Object>> queryDoctorByDoctorId(@RequestBody Map<String, Object> req) {
        Map<String, Object> d = store.find("doctors", "id", req.get("doctorId"));
        if (d == null) {
            return BaseResponse.error("医生不存在");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("doctorId", d.get("doctorId"));
        user.put("userId", d.get("userId"));
        user.put("name", d.get("name"));
        user.put("mobile", d.get("mobile"));
        user.put("organId", d.get("organId"));
        return BaseResponse.success(user);
    }

    @PostMapping("/{appCode}/usercenter/user/querypatientbypatientid")
    public BaseResponse<Map<String, Object>> queryPatientByPatientId(@RequestBody Map<String, Object> req) {
        Map<String, Object> p = store.find("patients", "id", req.get("patientId"));
        return p == null ? BaseResponse.error("患者不存在") : BaseResponse.success(p);
    }

    /** The patients the user has registered. */
    @PostMapping("/{appCode}/usercenter/user/patientinfolist")
    public BaseResponse<List<Map<String, Object>>> patientInfoList(@RequestBody Map<String, Object> req) {
        return BaseResponse.success(store.findAll("patients", "userId", req.get("userId")));
    }

    /** The cards the user has bound: one per patient of the user. */
    @PostMapping("/{appCode}/usercenter/card/cardlist")
    public BaseResponse<List<Map<String, Object>>> cardList(@RequestBody Map<String, Object> req) {
        return BaseResponse.success(store.findAll("patients", "userId", req.get("userId")).stream().map(p -> {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("patientId", text(p, "patientId"));
            card.put("patientName", p.get("name"));
            card.put("cardNo", p.get("cardNo"));
            card.put("credNo", p.get("credNo"));
            card.put("organId", p.get("organId"));
            return card;
        }).collect(Collectors.toList()));
    }

    /** The users who have bound the patient. */
    @GetMapping("/{appCode}/usercenter/card/getuserlist")
    public BaseResponse<List<String>> getUserList(@RequestParam("patientId") String patientId) {
        Map<String, Object> p = store.find("patients", "id", patientId);
        return BaseResponse.success(p == null ? Collections.emptyList() : Collections.singletonList(text(p, "userId")));
    }

    /** The WeChat open id of a patient user. */
    @PostMapping("/{appCode}/usercenter/node/account/getWxAuth")
    public BaseResponse<Map<String, Object>> getWxAuth(@RequestBody Map<String, Object> req) {
        Map<String, Object> p = store.find("patients", "userId", req.get("userId"));
        if (p == null || p.get("wxOpenid") == null) {
            return BaseResponse.error("用户未授权微信");
        }
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("userId", p.get("userId"));
        auth.put("wxOpenid", p.get("wxOpenid"));
        return BaseResponse.success(auth);
    }

    @PostMapping("/{appCode}/patientservice/getpatientinfobyid")
    public BaseResponse<Map<String, Object>> getPatientInfoById(@PathVariable("appCode") String appCode,
                                                                @RequestBody Map<String, Object> req) {
        Map<String, Object> p = store.find("patients", "id", req.get("patientId"));
        if (p == null || store.find("hospitals", "appCode", appCode) == null) {
            return BaseResponse.error("患者不存在");
        }
        Map<String, Object> info = new LinkedHashMap<>(p);
        info.put("contactMobile", p.get("mobile"));
        return BaseResponse.success(info);
    }

    /** Registers a virtual card for the person; a person already known by credential number keeps theirs. */
    @PostMapping("/{appCode}/cardservice/card/registervirtualcard")
    public BaseResponse<Map<String, Object>> registerVirtualCard(@PathVariable("appCode") String appCode,
                                                                 @RequestBody Map<String, Object> req) {
        if (req.get("credNo") == null || req.get("patientName") == null) {
            return BaseResponse.error("姓名和证件号不能为空");
        }
        Map<String, Object> known = byCredNo(text(req, "credNo"));
        if (known != null) {
            return BaseResponse.success(known);
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("patientId", "V" + System.nanoTime());
        card.put("name", req.get("patientName"));
        card.put("credNo", req.get("credNo"));
        card.put("credTypeCode", req.get("credTypeCode"));
        card.put("tel", req.get("tel"));
        card.put("appCode", appCode);
        store.record(CARDS, card);
        return BaseResponse.success(card);
    }

    @PostMapping("/{appCode}/cardservice/getpatientinfobycrednoAndType")
    public BaseResponse<Map<String, Object>> getPatientInfoByCredNo(@RequestBody Map<String, Object> req) {
        Map<String, Object> p = byCredNo(text(req, "credNo"));
        return p == null ? BaseResponse.error("未查询到患者信息") : BaseResponse.success(p);
    }

    /** A patient of data.json or a registered card holder with that credential number. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> byCredNo(String credNo) {
        Map<String, Object> p = store.find("patients", "credNo", credNo);
        if (p != null) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("patientId", text(p, "patientId"));
            info.put("name", p.get("name"));
            info.put("credNo", p.get("credNo"));
            info.put("cardNo", p.get("cardNo"));
            return info;
        }
        return new ArrayList<>(store.received(CARDS)).stream().map(c -> (Map<String, Object>) c)
                .filter(c -> Objects.equals(c.get("credNo"), credNo)).findFirst().orElse(null);
    }
}
