// Stand-in for the video service: POST /stub/video/event with a video event (treatmentId, busiCode, busiNodeCode,
// startTime, endTime in seconds, videoUrl) publishes it as JSON text to the video topic exchange with key
// video.trtc, as the video service does when a recording ends. With a "streamId" the recording is also held in
// VOD (TencentCloudController) under that stream, lasting endTime - startTime seconds.
package com.eltavel.stubs.platform;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class VideoEventController {

    static final String EXCHANGE = "ehos-video-topic";
    static final String KEY = "video.trtc";

    private final Store store;
    private final RabbitTemplate rabbit;
    private final TencentCloudController vod;
    private final ObjectMapper mapper;

    public VideoEventController(Store store, RabbitTemplate rabbit, TencentCloudController vod, ObjectMapper mapper) {
        this.store = store;
        this.rabbit = rabbit;
        this.vod = vod;
        this.mapper = mapper;
    }

    /** The exchange, as the service declares it, so a publish before the service ever ran still lands. */
    @Bean
    public TopicExchange videoExchange() {
        return new TopicExchange(EXCHANGE);
    }

    @PostMapping("/stub/video/event")
    public Map<String, Object> publish(@RequestBody Map<String, Object> event) throws JsonProcessingException {
        Map<String, Object> res = new LinkedHashMap<>();
        Object streamId = event.remove("streamId");
        if (streamId != null) {
            long duration = number(event.get("endTime")) - number(event.get("startTime"));
            res.put("fileId", vod.addMedia(String.valueOf(streamId), (String) event.get("videoUrl"), duration));
        }
        MessageProperties properties = new MessageProperties();
        properties.setContentType(MessageProperties.CONTENT_TYPE_JSON);
        properties.setContentEncoding(StandardCharsets.UTF_8.name());
        rabbit.send(EXCHANGE, KEY, new Message(mapper.writeValueAsBytes(event), properties));
        store.record("video.event", event);
        res.put("published", event);
        return res;
    }

    private static long number(Object value) {
        return value == null ? 0L : Long.parseLong(String.valueOf(value));
    }
}
