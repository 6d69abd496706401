/*
 * Declares the RabbitMQ connection and the whole broker topology the application uses. A
 * connection factory built from the spring.rabbitmq properties feeds a fresh RabbitTemplate for
 * each injection point, and the listeners use a converter limited to RabbitInfo. Messages
 * published to the topic exchange consulation-topic under im.msg keys land in the queue
 * consulation. A delayed-delivery chain also runs through these beans: queues C to J take messages
 * from exchangeB by their own keys, and their expired or rejected messages are dead-lettered
 * through exchangeA into queueA. Further topic exchanges for push and video notices are declared
 * here as well.
 */
package com.eltavel.config;

import com.eltavel.rabbitmq.RabbitInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Binding;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.DirectExchange;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.amqp.rabbit.connection.CachingConnectionFactory;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.amqp.support.converter.MessageConverter;
import org.springframework.amqp.support.converter.SimpleMessageConverter;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

@Configuration
public class RabbitMqConfig {

    private static final Logger log = LoggerFactory.getLogger(RabbitMqConfig.class);

    @Value("${spring.rabbitmq.host}")
    private String host;
    @Value("${spring.rabbitmq.port}")
    private int port;
    @Value("${spring.rabbitmq.username}")
    private String username;
    @Value("${spring.rabbitmq.password}")
    private String password;

    public static final String QUEUE_A = "consulation-queueA-new";
    public static final String QUEUE_B = "consulation-queueB-new";
    public static final String QUEUE_C = "consulation-queueC-new";
    public static final String QUEUE_D = "consulation-queueD-new";
    public static final String QUEUE_E = "consulation-queueE-new";
    public static final String QUEUE_F = "consulation-queueF-new";
    public static final String QUEUE_G = "consulation-queueG-new";
    public static final String QUEUE_H = "consulation-queueH-new";
    public static final String QUEUE_J = "consulation-queueJ-new";
    public static final String EXCHANGE_A = "consulation-exchangeA-new";
    public static final String EXCHANGE_B = "consulation-exchangeB-new";
    /**
     * Serves twice: it binds queueA to exchangeA and queueB to exchangeB, and it is the
     * dead-letter routing key for queues C to J, which is how their dead letters reach queueA.
     */
    public static final String RONGKEY = "notifyKey-new";
    public static final String RONGKEY_C = "notifyKeyC-new";
    public static final String RONGKEY_D = "notifyKeyD-new";
    public static final String RONGKEY_E = "notifyKeyE-new";
    public static final String RONGKEY_F = "notifyKeyF-new";
    public static final String RONGKEY_G = "notifyKeyG-new";
    public static final String RONGKEY_H = "notifyKeyH-new";
    public static final String RONGKEY_J = "notifyKeyJ-new";
    /**
     * Same header name that queueC to queueJ spell out as a literal; both forms set the exchange
     * that receives dead letters.
     */
    public static final String DECLARE_KEY = "x-dead-letter-exchange";



    private String EXCHANGE = "consulation-topic";
    private String QUEUENAME = "consulation";
    // 路由匹配规则
    private static final String LISTEN_KEY = "im.msg.#";

    /**
     * 创建连接工厂
     */
    @Bean(name="connectionFactory")
    public ConnectionFactory connectionFactory(){
        CachingConnectionFactory connectionFactory = new CachingConnectionFactory();
        // Joined as a single "host:port" address, e.g. host mq1 and port 5672 give "mq1:5672".
        connectionFactory.setAddresses(host+":"+port);
        connectionFactory.setUsername(username);
        connectionFactory.setPassword(password);
        connectionFactory.setVirtualHost("/");
        // Enables publisher confirms on channels from this factory, so templates built on it can
        // receive broker acks for published messages.
        connectionFactory.setPublisherConfirms(true);
        log.info("MQ初始化连接成功!");
        return connectionFactory;
    }

    /**
     * 每次注入创建新的RabbitTemplate
     */
    @Bean
    @Scope("prototype")
    public RabbitTemplate rabbitTemplate() {
        log.info("MQ初始化声明rabbitTemplate成功!");
        // Inside a @Configuration class this call is routed through the container and returns the
        // singleton factory bean, so each prototype template shares one connection cache rather
        // than opening its own.
        return new RabbitTemplate(connectionFactory());
    }

    /**
     * The listeners' converter: RabbitInfo comes Java-serialized (the template's default converter), and
     * serialized messages are read only for the classes allowed here.
     */
    @Bean
    public MessageConverter rabbitInfoConverter() {
        SimpleMessageConverter converter = new SimpleMessageConverter();
        // The pattern is the exact class name, so a Java-serialized body of any other class is not
        // deserialized by this converter; renaming or moving RabbitInfo means this entry changes
        // with it.
        converter.setAllowedListPatterns(Collections.singletonList(RabbitInfo.class.getName()));
        return converter;
    }

    /**
     * 声明topic交换器
     */
    @Bean
    TopicExchange exchange(){
        log.info("MQ初始化声明exchange成功!");
        // Durable and not auto-deleted, so the exchange survives broker restarts and stays when no
        // queue is bound.
        return new TopicExchange(EXCHANGE,true,false);
    }


    /**
     * 声明topic队列
     */
    @Bean(name = "queue")
    public Queue queue(){
        log.info("MQ初始化声明queue成功!");
        return new Queue(QUEUENAME,true);
    }

    /**
     * topic队列与topic交换器进行绑定
     */
    @Bean
    public Binding binding(){
        log.info("MQ初始化声明binding队列成功!");
        // "#" matches zero or more dot-separated words, so keys such as "im.msg", "im.msg.chat"
        // and "im.msg.group.1" all reach this queue, while "im.chat" does not.
        return BindingBuilder.bind(queue()).to(exchange()).with(LISTEN_KEY);
    }

    @Bean
    public Queue queueA() {
        // Durable with default flags; this is the final destination of the dead-letter chain and
        // carries no dead-letter settings of its own.
        return new Queue(QUEUE_A);
    }

    @Bean
    public Queue queueB() {
        Map<String, Object> param = new HashMap<>();
        param.put(DECLARE_KEY,EXCHANGE_A);
        // No dead-letter routing key is set, so dead letters keep their original key; because
        // queueB is bound to exchangeB with RONGKEY, they re-enter exchangeA under notifyKey-new
        // and are routed to queueA.
        return new Queue(QUEUE_B, false, false, false, param);
    }

    @Bean
    public Queue queueC() {
        Map<String, Object> param = new HashMap<>();
        // Overrides the routing key on dead-lettering: a message that reached queueC with
        // notifyKeyC-new is republished to exchangeA as notifyKey-new and lands in queueA.
        param.put("x-dead-letter-routing-key",RONGKEY);
        param.put("x-dead-letter-exchange", EXCHANGE_A);
        return new Queue(QUEUE_C, false, false, false, param);
    }

    @Bean
    public Queue queueD() {
        Map<String, Object> param = new HashMap<>();
        param.put("x-dead-letter-routing-key",RONGKEY);
        param.put("x-dead-letter-exchange", EXCHANGE_A);
        return new Queue(QUEUE_D, false, false, false, param);
    }

    @Bean
    public Queue queueE() {
        Map<String, Object> param = new HashMap<>();
        param.put("x-dead-letter-routing-key",RONGKEY);
        param.put("x-dead-letter-exchange", EXCHANGE_A);
        return new Queue(QUEUE_E, false, false, false, param);
    }

    @Bean
    public Queue queueF() {
        Map<String, Object> param = new HashMap<>();
        param.put("x-dead-letter-routing-key",RONGKEY);
        param.put("x-dead-letter-exchange", EXCHANGE_A);
        return new Queue(QUEUE_F, false, false, false, param);
    }

    @Bean
    public Queue queueG() {
        Map<String, Object> param = new HashMap<>();
        param.put("x-dead-letter-routing-key",RONGKEY);
        param.put("x-dead-letter-exchange", EXCHANGE_A);
        return new Queue(QUEUE_G, false, false, false, param);
    }

    @Bean
    public Queue queueH() {
        Map<String, Object> param = new HashMap<>();
        param.put("x-dead-letter-routing-key",RONGKEY);
        param.put("x-dead-letter-exchange", EXCHANGE_A);
        return new Queue(QUEUE_H, false, false, false, param);
    }

    @Bean
    public Queue queueJ() {
        Map<String, Object> param = new HashMap<>();
        param.put("x-dead-letter-routing-key",RONGKEY);
        param.put("x-dead-letter-exchange", EXCHANGE_A);
        return new Queue(QUEUE_J, false, false, false, param);
    }

    @Bean
    public DirectExchange exchangeA() {
        // Direct exchange, so only an exact key match routes; RONGKEY is the only key bound here,
        // and a dead letter arriving with any other key is dropped.
        return new DirectExchange(EXCHANGE_A);
    }

    @Bean
    public DirectExchange exchangeB(){
        return new DirectExchange(EXCHANGE_B);
    }

    @Bean
    public Binding bindingA(Queue queueA, DirectExchange exchangeA) {
        // Spring picks the queueA and exchangeA beans among several of each type by matching these
        // parameter names to bean names, so renaming a parameter breaks the injection; the same
        // holds for every binding below.
        return BindingBuilder.bind(queueA).to(exchangeA).with(RONGKEY);
    }

    @Bean
    public Binding bindingB(Queue queueB, DirectExchange exchangeB) {
        return BindingBuilder.bind(queueB).to(exchangeB).with(RONGKEY);
    }

    @Bean
    public Binding bindingC(Queue queueC, DirectExchange exchangeB) {
        // Publishing to exchangeB with notifyKeyC-new puts a message into queueC; each of the D to
        // J bindings below pairs its queue with its matching key in the same way.
        return BindingBuilder.bind(queueC).to(exchangeB).with(RONGKEY_C);
    }


    @Bean
    public Binding bindingD(Queue queueD, DirectExchange exchangeB) {
        return BindingBuilder.bind(queueD).to(exchangeB).with(RONGKEY_D);
    }

    @Bean
    public Binding bindingE(Queue queueE, DirectExchange exchangeB) {
        return BindingBuilder.bind(queueE).to(exchangeB).with(RONGKEY_E);
    }

    @Bean
    public Binding bindingF(Queue queueF, DirectExchange exchangeB) {
        return BindingBuilder.bind(queueF).to(exchangeB).with(RONGKEY_F);
    }

    @Bean
    public Binding bindingG(Queue queueG, DirectExchange exchangeB) {
        return BindingBuilder.bind(queueG).to(exchangeB).with(RONGKEY_G);
    }

    @Bean
    public Binding bindingH(Queue queueH, DirectExchange exchangeB) {
        return BindingBuilder.bind(queueH).to(exchangeB).with(RONGKEY_H);
    }

    @Bean
    public Binding bindingJ(Queue queueJ, DirectExchange exchangeB) {
        return BindingBuilder.bind(queueJ).to(exchangeB).with(RONGKEY_J);
    }


    /**
     * @Description : 推送中心 push mq
     */
    @Bean
    public TopicExchange shangRaoPushExchange() {
        // Declared durable with a fixed name; this configuration adds no queue bindings to it, nor
        // to the next exchange.
        return new TopicExchange("srcityys-ehos-pushcenter-node-topic");
    }

    /**
     * @Description : 推送中心 push mq
     */
    @Bean
    public TopicExchange byhPushExchange() {
        return new TopicExchange("byh-ehos-pushcenter-node-topic");
    }

    /*********************异步消息队列*********************/

    /**
     * @Description ：视频通知相关topicExchange
     */
    @Bean
    public TopicExchange topicVideoExchange(){
        return new TopicExchange("ehos-video-topic");
    }
    /**
     * @Description ：声明视频通知队列
     */
    @Bean
    public Queue videoQueue(){
        // Durable queue with default flags that collects video notices.
        return new Queue("video.queue");
    }
    /**
     * @Description ：绑定视频通知topic交换机
     */
    @Bean
    public Binding videoBinding(){
        // The key has no wildcards, so only messages published to ehos-video-topic with exactly
        // "video.trtc" reach the queue.
        return BindingBuilder.bind(videoQueue()).to(topicVideoExchange()).with("video.trtc");
    }

}
