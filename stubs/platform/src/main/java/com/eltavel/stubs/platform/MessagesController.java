// Stand-in platform: lets a run read back what the service sent (pushes, SMS, IM messages, trades, ...).
package com.eltavel.stubs.platform;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MessagesController {

    private final Store store;

    public MessagesController(Store store) {
        this.store = store;
    }

    @GetMapping("/stub/messages")
    public Object messages(@RequestParam(value = "channel", required = false) String channel) {
        return channel == null ? store.allReceived() : store.received(channel);
    }

    @GetMapping("/stub/seed")
    public List<Map<String, Object>> seed(@RequestParam("kind") String kind) {
        return store.all(kind);
    }
}
