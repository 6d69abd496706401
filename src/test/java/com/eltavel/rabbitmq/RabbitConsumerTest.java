/*
 * Runs the notify chain against the live broker. A video event sent to the ehos-video-topic
 * exchange must reach a business address and be logged. A failing address must pass from stage to
 * stage with growing delays until the failure is logged. consumeQueueAFirst runs before each test
 * and gives this context's queue A consumers priority 10. await polls a check, calls reads what
 * the business address received, and takeDelay pulls the message for one url off a delay queue.
 */
package com.eltavel.rabbitmq;

import static com.eltavel.PlatformApis.received;
import static com.eltavel.config.RabbitMqConfig.QUEUE_A;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.ServiceTest;
import com.eltavel.config.RabbitMqConfig;
import com.eltavel.constants.RetryCountConstant;
import com.rabbitmq.client.GetResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer;
import org.springframework.amqp.rabbit.listener.RabbitListenerEndpointRegistry;
import org.springframework.beans.factory.annotation.Autowired;

/** The notify chain on the broker: a business push through queue A to the stand-in, and a failing address's retry stages. */
class RabbitConsumerTest extends ServiceTest {

    /**
     * The business endpoints are served on the local host at PLATFORM_PORT, or 9090 when the
     * variable is unset.
     */
    private static final String PLATFORM = "http://127.0.0.1:" + System.getenv().getOrDefault("PLATFORM_PORT", "9090");

    @Autowired
    private RabbitListenerEndpointRegistry listeners;

    @Autowired
    private RabbitTemplate rabbit;

    @Autowired
    private RabbitProduct product;

    @Autowired
    private RabbitConsumer consumer;

    /** The started services of other worktrees consume queue A too: this context's consumer goes first. */
    @BeforeEach
    void consumeQueueAFirst() {
        // Only queue A containers that have no consumer arguments yet are changed, so each is
        // restarted once even though this runs before every test. The stop and start are needed
        // because consumer arguments are sent when the consumer registers with the broker.
        listeners.getListenerContainers().stream().map(c -> (AbstractMessageListenerContainer) c)
                .filter(c -> Arrays.asList(c.getQueueNames()).contains(QUEUE_A) && c.getConsumerArguments().isEmpty()).forEach(c -> {
                    c.stop();
                    c.setConsumerArguments(Collections.singletonMap("x-priority", 10));
                    c.start();
                });
    }

    private static <T> T await(Callable<T> value) throws Exception {
        T v = value.call();
        // Polls every 250 ms while the value is null or false, up to 200 more tries (about 50 s).
        // The last value is returned even if it is still null or false, so the assertion reports
        // it.
        for (int i = 0; i < 200 && (v == null || Boolean.FALSE.equals(v)); i++) {
            Thread.sleep(250);
            v = value.call();
        }
        return v;
    }

    private List<JSONObject> calls(String ref) throws Exception {
        // received gives a JSON array of every call on the business-notify channel. Only calls
        // whose ref matches are kept, in the order they were received.
        return JSON.parseArray(received("business-notify"), JSONObject.class).stream()
                .filter(c -> ref.equals(c.getString("ref"))).collect(Collectors.toList());
    }

    /** Takes this url's message off a delay queue, ending the chain there, and gives its delay; others' go back. */
    private String takeDelay(String queue, String url) {
        return rabbit.execute(channel -> {
            List<Long> others = new ArrayList<>();
            String delay = null;
            // Messages are fetched without auto-ack until the url is found or the queue is empty.
            // A non-matching message stays unacknowledged, so it is not fetched again within this
            // loop.
            for (GetResponse r; delay == null && (r = channel.basicGet(queue, false)) != null; ) {
                if (new String(r.getBody(), StandardCharsets.ISO_8859_1).contains(url)) {
                    // Acking the match removes it before its delay runs out, so the chain stops at
                    // this stage.
                    channel.basicAck(r.getEnvelope().getDeliveryTag(), false);
                    // The message's expiration property holds its delay as text, which is compared
                    // with a RetryCountConstant value.
                    delay = r.getProps().getExpiration();
                } else {
                    others.add(r.getEnvelope().getDeliveryTag());
                }
            }
            for (Long tag : others) {
                // The other messages are nacked with requeue, so they stay on the queue for their
                // own chains.
                channel.basicNack(tag, false, true);
            }
            return delay;
        });
    }

    @Test
    void videoEventPushReachesTheBusinessAndIsLogged() throws Exception {
        String ref = unique("bn");
        String url = PLATFORM + "/business/notify/" + ref;
        // Both the app code and, below, the busiNodeCode are ref, so the event is tied to this one
        // push config row and url.
        jdbc.update("insert into consultation_busi_push_config(app_code, domain, uri, method) values (?, ?, ?, 'post')",
                ref, PLATFORM, "/business/notify/" + ref);
        MessageProperties properties = new MessageProperties();
        properties.setContentType(MessageProperties.CONTENT_TYPE_JSON);
        String event = "{\"treatmentId\":\"t" + ref + "\",\"busiNodeCode\":\"" + ref + "\"}";
        rabbit.send("ehos-video-topic", "video.trtc", new Message(event.getBytes(StandardCharsets.UTF_8), properties));

        String logged = "select response_result from consultation_busi_push_log where url = ?";
        // The log row is written after the consumer handles the event, so the test waits for it.
        String response = await(() -> jdbc.queryForList(logged, String.class, url).stream().findFirst().orElse(null));
        assertEquals("1", JSON.parseObject(response).getString("code"));
        assertTrue(jdbc.queryForObject("select request_params from consultation_busi_push_log where url = ?", String.class, url).contains("t" + ref));
        List<JSONObject> calls = calls(ref);
        // Exactly one call reached the business address, and it carried the event's treatment id.
        assertEquals(1, calls.size());
        assertEquals("t" + ref, calls.get(0).getJSONObject("params").getString("treatmentId"));
    }

    @Test
    void failingAddressGoesRoundTheStagesAndStops() throws Exception {
        String ref = unique("bf");
        RabbitInfo info = new RabbitInfo();
        info.setUrl(PLATFORM + "/business/notify/fail/" + ref);
        info.setType("get");
        info.setNotifyReqVo("{\"orderViewId\":\"" + ref + "\"}");
        // pushA sends a GET notice to the failing url through queue A.
        product.pushA(info);

        // the first call fails and waits 15 s in queue B, whose dead letters come back through queue A
        assertTrue(await(() -> calls(ref).size() == 2));
        // The second call carries the same params as the first.
        assertEquals(ref, calls(ref).get(1).getJSONObject("params").getString("orderViewId"));
        // The message is taken off queue C with TWO_TIMES as its expiration, which stops the chain
        // after the second failure.
        assertEquals(RetryCountConstant.TWO_TIMES.toString(), await(() -> takeDelay(RabbitMqConfig.QUEUE_C, info.getUrl())));

        Integer[] delays = {RetryCountConstant.TWO_TIMES, RetryCountConstant.THREE_TIMES, RetryCountConstant.FOUR_TIMES,
            RetryCountConstant.FIVE_TIMES, RetryCountConstant.SIX_TIMES, RetryCountConstant.SEVEN_TIMES, RetryCountConstant.EIGHT_TIMES};
        String[] queues = {RabbitMqConfig.QUEUE_D, RabbitMqConfig.QUEUE_E, RabbitMqConfig.QUEUE_F, RabbitMqConfig.QUEUE_G,
            RabbitMqConfig.QUEUE_H, RabbitMqConfig.QUEUE_J};
        // Each stage is started by calling retryNotify directly with the current delay. The retry
        // for delays[i] must land in queues[i] with delays[i + 1]; for example, TWO_TIMES leads to
        // QUEUE_D with THREE_TIMES. delays has one entry more than queues to allow that
        // look-ahead.
        for (int i = 0; i < queues.length; i++) {
            consumer.retryNotify(info, delays[i].toString());
            String queue = queues[i];
            assertEquals(delays[i + 1].toString(), await(() -> takeDelay(queue, info.getUrl())));
        }
        // after the last stage nothing is sent any more: the failure is logged
        consumer.retryNotify(info, RetryCountConstant.EIGHT_TIMES.toString());
        // With EIGHT_TIMES, no further stage is used, and the log for the url holds the fixed
        // failure text.
        assertEquals("业务请求回调9次都失败的！！！", jdbc.queryForObject(
                "select response_result from consultation_busi_push_log where url = ?", String.class, info.getUrl()));
    }
}
