/*
 * Sends form-encoded POST requests through one shared Apache HttpClient with fixed timeouts and
 * returns the reply body as text. simplePostInvoke builds the URI, turns the map into name/value
 * pairs, posts them as UTF-8, reads the whole reply and logs the call before returning it.
 */
package com.eltavel.util;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Form posts to the platform's services.
 */
public class HttpClientUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpClientUtils.class);

    /**
     * Built once and shared by every call: getting a connection and connecting each wait up to 10
     * s, and a read may stall up to 30 s between packets.
     */
    private static final CloseableHttpClient HTTP_CLIENT = HttpClients.custom()
            .setDefaultRequestConfig(RequestConfig.custom()
                    .setConnectTimeout(10000)
                    .setConnectionRequestTimeout(10000)
                    .setSocketTimeout(30000)
                    .build())
            .build();

    private HttpClientUtils() {
    }

    /**
     * POST the map as an application/x-www-form-urlencoded body (UTF-8) and return the response
     * body, whatever the status code (a non-2xx status is logged).
     *
     * @throws URISyntaxException when url is not a valid URI
     * @throws IOException        when the call fails
     */
    public static String simplePostInvoke(String url, Map<String, String> params) throws URISyntaxException, IOException {
        // URIBuilder parses the url first, so a malformed address fails with URISyntaxException
        // before any connection is made.
        HttpPost httpPost = new HttpPost(new URIBuilder(url).build());
        List<NameValuePair> pairs = new ArrayList<>();
        if (params != null) {
            params.forEach((k, v) -> pairs.add(new BasicNameValuePair(k, v)));
        }
        // With a null or empty map an empty form body is still sent.
        httpPost.setEntity(new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8));
        // try-with-resources closes the response and gives the connection back to the shared
        // client, even when reading the body throws.
        try (CloseableHttpResponse response = HTTP_CLIENT.execute(httpPost)) {
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            // A reply without an entity, such as a 204, gives null rather than "".
            String body = entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
            // The params and the body are logged in full on every call, whatever the status.
            log.info("simplePostInvoke url={} params={} status={} response={}", url, params, status, body);
            return body;
        }
    }
}
