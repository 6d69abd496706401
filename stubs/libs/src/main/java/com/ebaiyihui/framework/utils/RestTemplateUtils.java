// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.framework.utils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * HTTP calls through one shared RestTemplate. Both methods return the response body, or null when
 * the call fails.
 */
public class RestTemplateUtils {

    private static final Logger log = LoggerFactory.getLogger(RestTemplateUtils.class);

    private static final RestTemplate REST_TEMPLATE = new RestTemplate();

    private RestTemplateUtils() {
    }

    /**
     * POSTs the body, serialized for the given content type, to the url.
     */
    public static String post(String url, Object body, MediaType mediaType) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(mediaType);
        try {
            return REST_TEMPLATE.postForObject(url, new HttpEntity<>(body, headers), String.class);
        } catch (RestClientException e) {
            log.error("POST {} failed", url, e);
            return null;
        }
    }

    /**
     * GETs the url with each entry of params added as a query parameter.
     */
    public static String get(String url, Map<String, ?> params) {
        UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(url);
        if (params != null) {
            params.forEach(builder::queryParam);
        }
        try {
            return REST_TEMPLATE.getForObject(builder.build().encode().toUri(), String.class);
        } catch (RestClientException e) {
            log.error("GET {} failed", url, e);
            return null;
        }
    }
}
