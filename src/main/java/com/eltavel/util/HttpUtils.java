package com.eltavel.util;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP calls to the platform's gateway and services. Every method returns the response body as a
 * string whatever the status code (a non-2xx status is only logged), so callers parse the body and
 * handle failures themselves. A failed connection or read is thrown as IOException.
 */
public class HttpUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    private static final int CONNECT_TIMEOUT = 10000;
    private static final int SOCKET_TIMEOUT = 30000;

    /**
     * One pooled client shared by all calls; it is thread safe.
     */
    private static final CloseableHttpClient HTTP_CLIENT = HttpClients.custom()
            .setDefaultRequestConfig(RequestConfig.custom()
                    .setConnectTimeout(CONNECT_TIMEOUT)
                    .setConnectionRequestTimeout(CONNECT_TIMEOUT)
                    .setSocketTimeout(SOCKET_TIMEOUT)
                    .build())
            .setMaxConnTotal(200)
            .setMaxConnPerRoute(50)
            .build();

    private HttpUtils() {
    }

    /**
     * GET the url as it is (query string included).
     */
    public static String get(String url) throws IOException {
        return execute(new HttpGet(url), StandardCharsets.UTF_8);
    }

    /**
     * GET the url with the map's entries added as query parameters (URL-encoded).
     */
    public static String get(String url, Map<String, String> params) throws IOException {
        URIBuilder builder;
        try {
            builder = new URIBuilder(url);
        } catch (URISyntaxException e) {
            throw new IOException("invalid url: " + url, e);
        }
        if (params != null) {
            params.forEach(builder::addParameter);
        }
        try {
            return execute(new HttpGet(builder.build()), StandardCharsets.UTF_8);
        } catch (URISyntaxException e) {
            throw new IOException("invalid url: " + url, e);
        }
    }

    /**
     * POST a JSON body (UTF-8).
     * The call is synchronous; ExecutionException and InterruptedException are declared because
     * the callers of this method handle them.
     */
    public static String post(String url, String json) throws IOException, ExecutionException, InterruptedException {
        return post(url, json, null);
    }

    /**
     * POST a JSON body (UTF-8), sending token in the "token" header when it is not null.
     */
    public static String post(String url, String json, String token) throws IOException, ExecutionException, InterruptedException {
        HttpPost httpPost = jsonRequest(url, json);
        if (token != null) {
            httpPost.setHeader("token", token);
        }
        return execute(httpPost, StandardCharsets.UTF_8);
    }

    /**
     * POST a JSON body (UTF-8).
     */
    public static String jsonPost(String url, String json) throws IOException {
        return execute(jsonRequest(url, json), StandardCharsets.UTF_8);
    }

    /**
     * POST body with the given content type and charset; the response is read in the same charset.
     *
     * @param charset  e.g. "UTF-8"
     * @param mimeType e.g. "application/json"
     */
    public static String doPost(String url, String body, String charset, String mimeType) throws IOException {
        Charset cs = Charset.forName(charset);
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(new StringEntity(body == null ? "" : body, ContentType.create(mimeType, cs)));
        return execute(httpPost, cs);
    }

    private static HttpPost jsonRequest(String url, String json) {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(new StringEntity(json == null ? "" : json, ContentType.APPLICATION_JSON));
        return httpPost;
    }

    private static String execute(HttpUriRequest request, Charset charset) throws IOException {
        try (CloseableHttpResponse response = HTTP_CLIENT.execute(request)) {
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            String body = entity == null ? null : EntityUtils.toString(entity, charset);
            if (status < 200 || status >= 300) {
                log.warn("http {} {} returned status {}: {}", request.getMethod(), request.getURI(), status, body);
            }
            return body;
        }
    }
}
