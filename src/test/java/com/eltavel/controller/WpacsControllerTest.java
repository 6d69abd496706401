/*
 * Checks the /api/wpacs endpoints, which return PACS viewer links built from keys that the service
 * at the platform URL issues and logs per channel. issued reads the last logged key on a channel
 * and formats it as the e and key query pair, so each link is compared with the key issued just
 * before it is read. The test also covers a share-key request without parameters, the image link,
 * and deleting the same study twice.
 */
package com.eltavel.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.web.client.RestTemplate;

class WpacsControllerTest extends ServiceTest {

    @Value("${platform}")
    private String platform;

    /** The last key the PACS stand-in issued on the channel, as the link carries it. */
    private String issued(String channel) {
        // Takes the last entry, so it must run right after the request that issued the key; an
        // empty log makes the index -1 and the lookup fails.
        JSONArray keys = JSON.parseArray(new RestTemplate().getForObject(platform + "/stub/messages?channel=" + channel, String.class));
        JSONObject key = keys.getJSONObject(keys.size() - 1);
        return "e=" + key.getString("e") + "&key=" + key.getString("key");
    }

    /**
     * Returns only the data field of the JSON reply, as a string.
     */
    private String data(RequestBuilder request) throws Exception {
        return call(request).getString("data");
    }

    @Test
    void keysLinksAndDeletionFromThePacsService() throws Exception {
        // The study uid starts with "1.2.840." and gets a unique suffix, so each run asks for a
        // link to a study of its own.
        String stuuid = unique("1.2.840.");
        // v1 takes expired and stuuids as form parameters, and v2 takes the same fields in a JSON
        // body; both must give the same link shape.
        String link = data(post("/api/wpacs/v1/get_sharekey").param("expired", "600").param("stuuids", stuuid));
        assertEquals(platform + "/wpacs.aspx?stuuid=" + stuuid + "&" + issued("pacs.ShareKey"), link);
        link = data(post("/api/wpacs/v2/get_sharekey").contentType(MediaType.APPLICATION_JSON).content("{\"expired\":\"60\",\"stuuids\":\"" + stuuid + "\"}"));
        assertEquals(platform + "/wpacs.aspx?stuuid=" + stuuid + "&" + issued("pacs.ShareKey"), link);
        // Without stuuids, the v1 share-key request answers code "0".
        assertEquals("0", call(post("/api/wpacs/v1/get_sharekey")).getString("code"));

        link = data(post("/api/wpacs/v1/get_authorizekey"));
        // Both authorize links carry the fixed user viewer_account, but the upload link points to
        // a different page under /webpacs.
        assertEquals(platform + "/wpacs.aspx?user=viewer_account&" + issued("pacs.AuthorizeKey"), link);
        link = data(post("/api/wpacs/v1/get_upload_authorizekey"));
        assertEquals(platform + "/webpacs/wpsudp.aspx?user=viewer_account&" + issued("pacs.AuthorizeKey"), link);
        // The image link is built from the stuuid alone and needs no key.
        assertEquals(platform + "/webpacs/wpswado.aspx?requesttype=WADO&contenttype=image/png&stuuid=" + stuuid,
                data(post("/api/wpacs/v1/get_stuuid_image").param("stuuid", stuuid)));

        // Deleting the study answers "1" the first time and "0" once it is gone.
        assertEquals("1", data(post("/api/wpacs/v1/delete_dcm").param("stuuid", stuuid)));
        assertEquals("0", data(post("/api/wpacs/v1/delete_dcm").param("stuuid", stuuid)));
    }
}
