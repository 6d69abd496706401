// Stand-in for a business system that takes the service's notifications (the notify address of
// consultation_busi_push_config, called by RabbitConsumer with post or get): /business/notify/{ref} answers
// success, /business/notify/fail/{ref} answers a failure so the retry stages run. Each call is kept on channel
// "business-notify" with its ref, method and parameters.
package com.eltavel.stubs.platform;

import com.ebaiyihui.framework.response.BaseResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BusinessNotifyController {

    private final Store store;

    public BusinessNotifyController(Store store) {
        this.store = store;
    }

    @PostMapping("/business/notify/{ref}")
    public BaseResponse<String> post(@PathVariable String ref, @RequestBody(required = false) Map<String, Object> body) {
        return keep(ref, "post", body, true);
    }

    @GetMapping("/business/notify/{ref}")
    public BaseResponse<String> get(@PathVariable String ref, @RequestParam Map<String, Object> params) {
        return keep(ref, "get", params, true);
    }

    @PostMapping("/business/notify/fail/{ref}")
    public BaseResponse<String> postFailing(@PathVariable String ref, @RequestBody(required = false) Map<String, Object> body) {
        return keep(ref, "post", body, false);
    }

    @GetMapping("/business/notify/fail/{ref}")
    public BaseResponse<String> getFailing(@PathVariable String ref, @RequestParam Map<String, Object> params) {
        return keep(ref, "get", params, false);
    }

    private BaseResponse<String> keep(String ref, String method, Map<String, Object> params, boolean success) {
        Map<String, Object> call = new LinkedHashMap<>();
        call.put("ref", ref);
        call.put("method", method);
        call.put("params", params);
        store.record("business-notify", call);
        return success ? BaseResponse.success("已接收") : BaseResponse.error("业务处理失败");
    }
}
