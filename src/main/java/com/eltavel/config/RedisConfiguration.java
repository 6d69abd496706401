package com.eltavel.config;

import java.util.LinkedHashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

/**
 * Redis clients of the service.
 * <ul>
 * <li>JedisCluster, on the cluster nodes of spring.redis.cluster.nodes (comma-separated
 * host:port; one reachable node is enough, the others are discovered). It is injected, and
 * also reachable through the static {@link #getJedisCluster()} once the context has created it.</li>
 * <li>JedisPool, pooled single-node connections to spring.redis.host:spring.redis.port, for code
 * that borrows a Jedis per call.</li>
 * </ul>
 * spring.redis.timeout is the connect and read timeout of both, in milliseconds.
 */
@Configuration
public class RedisConfiguration {

    private static final Logger log = LoggerFactory.getLogger(RedisConfiguration.class);

    private static volatile JedisCluster jedisCluster;

    @Value("${spring.redis.cluster.nodes}")
    private String clusterNodes;

    @Value("${spring.redis.cluster.max-redirects:5}")
    private int maxRedirects;

    @Value("${spring.redis.timeout:5000}")
    private int timeout;

    @Value("${spring.redis.host:127.0.0.1}")
    private String host;

    @Value("${spring.redis.port:6379}")
    private int port;

    @Bean(destroyMethod = "close")
    public JedisCluster jedisCluster() {
        Set<HostAndPort> nodes = new LinkedHashSet<>();
        for (String node : clusterNodes.split(",")) {
            String hostPort = node.trim();
            if (!hostPort.isEmpty()) {
                nodes.add(HostAndPort.from(hostPort));
            }
        }
        if (nodes.isEmpty()) {
            throw new IllegalStateException("spring.redis.cluster.nodes names no node");
        }
        JedisPoolConfig poolConfig = new JedisPoolConfig();
        JedisCluster cluster = new JedisCluster(nodes, timeout, timeout, maxRedirects, poolConfig);
        log.info("JedisCluster created on nodes {}", nodes);
        jedisCluster = cluster;
        return cluster;
    }

    @Bean(destroyMethod = "close")
    public JedisPool jedisPool() {
        JedisPoolConfig poolConfig = new JedisPoolConfig();
        log.info("JedisPool created on {}:{}", host, port);
        return new JedisPool(poolConfig, host, port, timeout);
    }

    /**
     * The JedisCluster bean, for code that is not injected. Null until the context has created the
     * bean.
     */
    public static JedisCluster getJedisCluster() {
        return jedisCluster;
    }
}
