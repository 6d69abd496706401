package com.eltavel.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StreamUtils;

/**
 * Reads the data of a request into a flat map.
 */
public class HttpRequestUtil {

    private static final Logger log = LoggerFactory.getLogger(HttpRequestUtil.class);

    private HttpRequestUtil() {
    }

    /**
     * Collects the request's parameters (query string and form body) into a map of name to value;
     * a parameter sent several times keeps its values joined by ",". When the request carries no
     * parameters and its body is JSON, the top-level fields of the JSON object are taken instead,
     * each value as a string.
     */
    public static Map<String, String> commonHttpRequestParamConvert(HttpServletRequest request) {
        Map<String, String> params = new HashMap<>();
        Map<String, String[]> parameterMap = request.getParameterMap();
        if (parameterMap != null && !parameterMap.isEmpty()) {
            parameterMap.forEach((name, values) -> params.put(name, values == null ? null : String.join(",", values)));
            return params;
        }
        String contentType = request.getContentType();
        if (contentType != null && contentType.toLowerCase().contains("json")) {
            try {
                String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
                if (body != null && !body.trim().isEmpty()) {
                    JSONObject json = JSON.parseObject(body);
                    if (json != null) {
                        json.forEach((k, v) -> params.put(k, v == null ? null
                                : (v instanceof String ? (String) v : JSON.toJSONString(v))));
                    }
                }
            } catch (IOException | JSONException e) {
                log.error("commonHttpRequestParamConvert", e);
            }
        }
        return params;
    }
}
