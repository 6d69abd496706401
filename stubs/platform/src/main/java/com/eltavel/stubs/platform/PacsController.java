// Stand-in for the PACS (imaging) web service that WpacsServiceImpl calls under its base URL: ShareKey and
// AuthorizeKey hand out a viewing key "e=<expiry>&key=<32 hex>" for the account asked, DeleteDcm deletes a study's
// series and answers how many it deleted (a study already deleted here counts 0), all as the service's XML.
package com.eltavel.stubs.platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PacsController {

    private static final String NS = "http://wpacs.cn/";

    private final Store store;
    private final Set<String> deleted = ConcurrentHashMap.newKeySet();

    public PacsController(Store store) {
        this.store = store;
    }

    @GetMapping(value = "/webpacs/wpswsd.asmx/ShareKey", produces = "text/xml")
    public String shareKey(@RequestParam Map<String, String> query) {
        return key("pacs.ShareKey", query);
    }

    @GetMapping(value = "/webpacs/wpswsd.asmx/AuthorizeKey", produces = "text/xml")
    public String authorizeKey(@RequestParam Map<String, String> query) {
        return key("pacs.AuthorizeKey", query);
    }

    @GetMapping(value = "/webpacs/wpswsd.asmx/DeleteDcm", produces = "text/xml")
    public String deleteDcm(@RequestParam Map<String, String> query) {
        store.record("pacs.DeleteDcm", query);
        int count = deleted.add(query.getOrDefault("stuuid", "")) ? 1 : 0;
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<int xmlns=\"" + NS + "\">" + count + "</int>";
    }

    private String key(String channel, Map<String, String> query) {
        long expires = System.currentTimeMillis() / 1000 + Long.parseLong(query.getOrDefault("expired", "3600"));
        String key = DigestUtils.md5DigestAsHex((query.get("user") + "|" + query.get("stuuid") + "|" + expires).getBytes());
        Map<String, Object> issued = new LinkedHashMap<>(query);
        issued.put("e", expires);
        issued.put("key", key);
        store.record(channel, issued);
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"" + NS + "\">e=" + expires + "&amp;key=" + key + "</string>";
    }
}
