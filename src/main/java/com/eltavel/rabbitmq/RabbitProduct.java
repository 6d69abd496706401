package com.eltavel.rabbitmq;

import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.MessageDeliveryMode;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: 消息发送消息队列
 */
@Component
public class RabbitProduct {

    @Autowired
    private AmqpTemplate amqpTemplate;

    /**
     * @Description push 以notifyKey作为路由key 发送到交换机
     * @param rabbitInfo
     * @return: void
     */
    public void pushA(RabbitInfo rabbitInfo){
        // This is sent without an expiration; only the retry pushes go through exchange B with a
        // delay.
        amqpTemplate.convertAndSend("consulation-exchangeA-new","notifyKey-new", rabbitInfo);
    }


    /**
     * 推送到B队列
     * 发送到延时交换机，设置消息过期时间timer
     * @param rabbitInfo
     * @param timer
     */
    public void pushB(RabbitInfo rabbitInfo, int timer){
        // This uses the same routing key as pushA, but on exchange B.
        convertAndSend(rabbitInfo,"notifyKey-new", timer);
    }

    /**
     * 推送到C队列
     * 发送到延时交换机，设置消息过期时间timer
     * @param rabbitInfo
     * @param timer
     */
    public void pushC(RabbitInfo rabbitInfo, int timer){
        convertAndSend(rabbitInfo,"notifyKeyC-new", timer);
    }

    /**
     * 推送到D队列
     * 发送到延时交换机，设置消息过期时间timer
     * @param rabbitInfo
     * @param timer
     */
    public void pushD(RabbitInfo rabbitInfo, int timer){
        convertAndSend(rabbitInfo,"notifyKeyD-new", timer);
    }

    /**
     * 推送到E队列
     * 发送到延时交换机，设置消息过期时间timer
     * @param rabbitInfo
     * @param timer
     */
    public void pushE(RabbitInfo rabbitInfo, int timer){
        convertAndSend(rabbitInfo,"notifyKeyE-new", timer);
    }

    /**
     * 推送到F队列
     * 发送到延时交换机，设置消息过期时间timer
     * @param rabbitInfo
     * @param timer
     */
    public void pushF(RabbitInfo rabbitInfo, int timer){
        convertAndSend(rabbitInfo,"notifyKeyF-new", timer);
    }

    /**
     * 推送到G队列
     * 发送到延时交换机，设置消息过期时间timer
     * @param rabbitInfo
     * @param timer
     */
    public void pushG(RabbitInfo rabbitInfo, int timer){
        convertAndSend(rabbitInfo,"notifyKeyG-new", timer);
    }

    /**
     * 推送到H队列
     * 发送到延时交换机，设置消息过期时间timer
     * @param rabbitInfo
     * @param timer
     */
    public void pushH(RabbitInfo rabbitInfo, int timer){
        convertAndSend(rabbitInfo,"notifyKeyH-new", timer);
    }

    /**
     * 推送到J队列
     * 发送到延时交换机，设置消息过期时间timer
     * @param rabbitInfo
     * @param timer
     */
    public void pushJ(RabbitInfo rabbitInfo, int timer){
        convertAndSend(rabbitInfo,"notifyKeyJ-new", timer);
    }

    /**
     * 发送到延时交换机，并根据路由key路由到对应的队列，设置消息过期时间timer
     * @param rabbitInfo
     * @param rongKey
     * @param timer
     */
    public void convertAndSend(RabbitInfo rabbitInfo, String rongKey , int timer){
        // The routing key picks the delay queue. The expiration is the per-message TTL in
        // milliseconds, as a string. It returns to the consumer as original-expiration in x-death
        // and selects the next stage, so each stage needs a distinct timer.
        amqpTemplate.convertAndSend("consulation-exchangeB-new", rongKey, rabbitInfo , msg -> {
            // 设置延迟执行时间
            msg.getMessageProperties().setExpiration(String.valueOf(timer));
            // 设置消息持久化，重启Rabbitmq时，消息不丢失
            msg.getMessageProperties().setDeliveryMode(MessageDeliveryMode.PERSISTENT);
            // The template sends whatever the post-processor returns, so the modified message must
            // be returned.
            return msg;
        });

    }
}
