/*
 * Consumes notification messages, calls the business URL each one carries, and writes a push log
 * when the call succeeds. notifyServiceOrder reads the previous TTL from the x-death header and
 * sends the stored JSON by POST or GET. A null reply, an exception or a code other than "1" counts
 * as failure. After the ack, retryNotify uses that TTL to pick the next RabbitProduct delay queue,
 * and each retry copy carries the next RetryCountConstant value as its TTL. The last stage, or a
 * failed publish, ends in savePushLog.
 */
package com.eltavel.rabbitmq;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltavel.constants.RetryCountConstant;
import com.eltavel.pojo.entity.consultation.ConsultationBusiPushLogEntity;
import com.eltavel.service.cosultation.ConsultationBusiPushLogService;
import com.ebaiyihui.framework.utils.RestTemplateUtils;
import com.rabbitmq.client.Channel;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.annotation.RabbitListener;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.messaging.handler.annotation.Headers;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.stereotype.Component;

/**
 * @description: 消息消费消息队列处理类
 */
@Component
public class RabbitConsumer {
    private static final Logger log = LoggerFactory.getLogger(RabbitConsumer.class);

    @Autowired
    private RabbitProduct rabbitProduct;

    @Autowired
    private ConsultationBusiPushLogService consultationBusiPushLogService;

    @RabbitListener(queues = "consulation-queueA-new")
    public void listen(@Payload RabbitInfo rabbitInfo, @Headers Map<String, Object> headers, Channel channel, Message message) throws IOException {
        notifyServiceOrder(rabbitInfo, headers,channel, message);
    }

    /**
     * @Description notifyServiceOrder 调用业务接口做通知
     * @param rabbitInfo
     * @Param: headers channel
     * @return: void
     */
    public void notifyServiceOrder(@Payload RabbitInfo rabbitInfo, @Headers Map<String, Object> headers, Channel channel, Message message) throws IOException {
        // Stays "0" when the delivery has no x-death header; retryNotify matches it against the
        // string forms of the RetryCountConstant values.
        String originalExpiration =  "0";
        boolean retry = false;
        try {
            log.info("rabbit即时队列监听到消息{}", JSONObject.toJSONString(rabbitInfo));
            // RabbitMQ adds x-death when a message is dead-lettered, for example when its TTL runs
            // out; entry 0 is the latest death, and its original-expiration is the TTL set in
            // RabbitProduct.convertAndSend.
            List<Map<String, Object>> xDeath = (List<Map<String, Object>>) headers.get("x-death");
            if (xDeath != null && !xDeath.isEmpty()) {
                Map<String, Object> entrys = xDeath.get(0);
                // If the entry has no original-expiration, toString throws, the catch below sets
                // retry, and originalExpiration is still "0".
                originalExpiration = entrys.get("original-expiration").toString();
                log.info("业务回调异常重试时间为:{}",originalExpiration);
            }

            //业务处理 通知: the senders put the notification in notifyReqVo
            String notifyRestVo = rabbitInfo.getNotifyReqVo();
            String type = rabbitInfo.getType();
            log.info("开始调用业务接口做结果通知,url={},请求参数{}",rabbitInfo.getUrl(), notifyRestVo);
            JSONObject param = JSONObject.parseObject(notifyRestVo);
            // 用于接收 业务接口 返回处理信息
            String result = "";
            // Type is compared ignoring case; any other value sends nothing and leaves result as
            // "", which then goes on to parsing.
            if("post".equalsIgnoreCase(type)){
                result = RestTemplateUtils.post(rabbitInfo.getUrl(), param,MediaType.APPLICATION_JSON_UTF8);
            }else if("get".equalsIgnoreCase(type)){
                result =  RestTemplateUtils.get(rabbitInfo.getUrl(), param);
            }
            log.info("业务服务回调返回结果：result{}", result);
            if(null == result){
                retry = true;
                return ;
            }
            JSONObject respResult = JSONObject.parseObject(result);

            // Only a code that reads exactly "1" counts as success; a missing code, or "0" or
            // "200", sets retry and returns, and the finally block still runs.
            if(null == respResult.getString("code") || !String.valueOf(1).equals(respResult.getString("code"))){
                retry = true;
                return ;
            }
            log.info("记录业务服务回调成功:url={},请求参数{}",rabbitInfo.getUrl(), notifyRestVo);
            // Stored so that savePushLog writes the reply as the response next to the original
            // request parameters.
            rabbitInfo.setNotifyRestVo(result);
            // 保存回调记录
            savePushLog(rabbitInfo);
        } catch (Exception e) {
            // Any exception counts as a failed notification, including a failed HTTP call, bad
            // JSON, or an error inside savePushLog after a successful call.
            log.error("业务服务回调返回异常，异常原因{},异常信息",e.getMessage(),e);
            // 异常重试机制
            retry = true;
        } finally {
            //手动确认接收到rabbitmq消息
            channel.basicAck(message.getMessageProperties().getDeliveryTag(), false);
            // 确认消息后再发起重试
            if (retry) {
                // The finally block also runs after the early returns, so the delivered message is
                // always acked and removed. A retry is a new copy published by retryNotify; if
                // publishing fails, the failure is written to the push log there.
                retryNotify(rabbitInfo, originalExpiration);
            }
        }
    }

    /**
     * @Description retryNotify 重试机制数据
     * @param rabbitInfo originalExpiration
     * @return: void
     */
    public void retryNotify(RabbitInfo rabbitInfo, String originalExpiration) {
        try {
            // 根据上次的延时时间决定下一次重试的队列和延时
            if (originalExpiration.equals(RetryCountConstant.ZERO_TIMES.toString())) {
                log.info("------------业务服务回调第一次重试-----------");
                rabbitProduct.pushB(rabbitInfo, RetryCountConstant.ONE_TIMES);
            }
            if (originalExpiration.equals(RetryCountConstant.ONE_TIMES.toString())) {
                log.info("------------业务服务回调第二次重试-----------");
                rabbitProduct.pushC(rabbitInfo, RetryCountConstant.TWO_TIMES);
            }
            if (originalExpiration.equals(RetryCountConstant.TWO_TIMES.toString())) {
                log.info("------------业务服务回调第三次重试-----------");
                rabbitProduct.pushD(rabbitInfo, RetryCountConstant.THREE_TIMES);
            }
            if (originalExpiration.equals(RetryCountConstant.THREE_TIMES.toString())) {
                log.info("------------业务服务回调第四次重试-----------");
                rabbitProduct.pushE(rabbitInfo, RetryCountConstant.FOUR_TIMES);
            }
            if (originalExpiration.equals(RetryCountConstant.FOUR_TIMES.toString())) {
                log.info("------------业务服务回调第五次重试-----------");
                rabbitProduct.pushF(rabbitInfo, RetryCountConstant.FIVE_TIMES);
            }
            if (originalExpiration.equals(RetryCountConstant.FIVE_TIMES.toString())) {
                log.info("------------业务服务回调第六次重试-----------");
                rabbitProduct.pushG(rabbitInfo, RetryCountConstant.SIX_TIMES);
            }
            if (originalExpiration.equals(RetryCountConstant.SIX_TIMES.toString())) {
                log.info("------------业务服务回调第七次重试-----------");
                rabbitProduct.pushH(rabbitInfo, RetryCountConstant.SEVEN_TIMES);
            }
            if (originalExpiration.equals(RetryCountConstant.SEVEN_TIMES.toString())) {
                log.info("------------业务服务回调第八次重试-----------");
                rabbitProduct.pushJ(rabbitInfo, RetryCountConstant.EIGHT_TIMES);
            }
            // The chain stops here: nothing more is published, and the failure text takes the
            // place of the response in the log.
            if (originalExpiration.equals(RetryCountConstant.EIGHT_TIMES.toString())) {
                log.info("------------业务服务回调失败记录-----------");
                rabbitInfo.setNotifyRestVo("业务请求回调9次都失败的！！！");
                savePushLog(rabbitInfo);
                log.info("----------------业务服务回调 重试结束--------------------");
            }
        } catch (Exception e) {
            // The original message was already acked, so a failed publish ends the retries, and
            // the error text is saved as the response.
            log.error("重试机制返回异常，异常原因{},异常信息",e.getMessage(),e);
            rabbitInfo.setNotifyRestVo("业务请求回调重试消息发送失败：" + e.getMessage());
            savePushLog(rabbitInfo);
        }
    }

    /**
     * @Description savePushLog 保存回调记录
     * @param rabbitInfo
     * @return: void
     */
    public void savePushLog(RabbitInfo rabbitInfo) {
        // Each call inserts one row: the URL, the request JSON, and whatever notifyRestVo holds at
        // that moment (the business reply or a failure text). Errors from the insert are not
        // caught here.
        ConsultationBusiPushLogEntity consultationBusiPushLogEntity = new ConsultationBusiPushLogEntity();
        consultationBusiPushLogEntity.setUrl(rabbitInfo.getUrl());
        consultationBusiPushLogEntity.setRequestParams(rabbitInfo.getNotifyReqVo());
        consultationBusiPushLogEntity.setResponseResult(rabbitInfo.getNotifyRestVo());
        consultationBusiPushLogEntity.setCreateDateTime(new Date());
        consultationBusiPushLogService.insertSelective(consultationBusiPushLogEntity);
    }
}
