/*
 * Starts the whole application context and checks two things against the running infrastructure.
 * Each listed RabbitMQ queue must exist on the broker, and each named job handler must be
 * registered with the XXL-JOB executor.
 */
package com;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.eltavel.ServiceTest;
import com.eltavel.config.RabbitMqConfig;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.amqp.rabbit.connection.ConnectionFactory;
import org.springframework.amqp.rabbit.core.RabbitAdmin;
import org.springframework.beans.factory.annotation.Autowired;

/** The whole context against the real MariaDB, Redis cluster node, RabbitMQ and the platform stand-in. */
class ByhServiceCoreApplicationTests extends ServiceTest {

    @Autowired
    private ConnectionFactory connectionFactory;

    @Test
    void startsWithQueuesAndJobHandlers() {
        RabbitAdmin admin = new RabbitAdmin(connectionFactory);
        for (String queue : Arrays.asList(RabbitMqConfig.QUEUE_A, RabbitMqConfig.QUEUE_B, RabbitMqConfig.QUEUE_J, "consulation")) {
            // RabbitAdmin.getQueueProperties returns null for a queue the broker does not have, so
            // assertNotNull fails and names the missing queue.
            assertNotNull(admin.getQueueProperties(queue), queue);
        }
        for (String handler : Arrays.asList("updateTuwenOrderStatus", "pushInfoBeforeAcceptOrder", "checkOrderQualified",
                "checkRtcRoom", "videoLengthCompensation", "billAllocationDailyTask", "billAllocationWeeklyTask")) {
            // loadJobHandler looks a handler up by its registered name, so a null result means no
            // handler of that name was registered at startup.
            assertNotNull(XxlJobExecutor.loadJobHandler(handler), handler);
        }
    }
}
