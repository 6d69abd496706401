// Stand-in platform: its memory. Seed data (doctors, hospitals, departments, patients) comes from data.json;
// every message, push, trade or upload the service sends is kept under a channel name so a run can read it back.
package com.eltavel.stubs.platform;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class Store {

    private final Map<String, List<Map<String, Object>>> seed;
    private final Map<String, List<Object>> received = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public Store(ObjectMapper mapper) throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/data.json")) {
            seed = mapper.readValue(in, Map.class);
        }
    }

    /** The seed rows of one kind: doctors, hospitals, departments, patients. */
    public List<Map<String, Object>> all(String kind) {
        return seed.getOrDefault(kind, Collections.emptyList());
    }

    /** The first seed row of a kind whose field equals the value (compared as text), or null. */
    public Map<String, Object> find(String kind, String field, Object value) {
        return all(kind).stream().filter(r -> Objects.equals(String.valueOf(r.get(field)), String.valueOf(value)))
                .findFirst().orElse(null);
    }

    public List<Map<String, Object>> findAll(String kind, String field, Object value) {
        return all(kind).stream().filter(r -> Objects.equals(String.valueOf(r.get(field)), String.valueOf(value)))
                .collect(Collectors.toList());
    }

    /** Keeps what was sent on a channel. */
    public void record(String channel, Object message) {
        received.computeIfAbsent(channel, k -> Collections.synchronizedList(new ArrayList<>())).add(message);
    }

    public List<Object> received(String channel) {
        return received.getOrDefault(channel, Collections.emptyList());
    }

    public Map<String, List<Object>> allReceived() {
        return new LinkedHashMap<>(received);
    }
}
