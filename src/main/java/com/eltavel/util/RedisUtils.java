package com.eltavel.util;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Hands a connection borrowed from a JedisPool back to it. Callers call both methods, in this
 * order, in their finally block: returnResource gives back a healthy connection, and
 * returnBrokenResource then hands the pool a connection that returnResource did not take (a
 * broken one), which the pool discards. So each connection goes back exactly once. Both accept a
 * null connection (when borrowing failed).
 */
public class RedisUtils {

    /**
     * The connection the current thread last gave back through returnResource, so that the
     * returnBrokenResource call that follows leaves it alone. It is not re-checked with isBroken(),
     * because once returned another thread may already be using it.
     */
    private static final ThreadLocal<Jedis> RETURNED = new ThreadLocal<>();

    private RedisUtils() {
    }

    /**
     * Returns a healthy connection to the pool; does nothing for null or a broken connection.
     */
    public static void returnResource(JedisPool jedisPool, Jedis jedis) {
        if (jedisPool == null || jedis == null || jedis.isBroken()) {
            return;
        }
        RETURNED.set(jedis);
        // close() detaches the connection from the pool and gives it back to it.
        jedis.close();
    }

    /**
     * Hands the connection to the pool to be destroyed, unless returnResource has just given it
     * back on this thread. Does nothing for null.
     */
    public static void returnBrokenResource(JedisPool jedisPool, Jedis jedis) {
        if (jedis != null && RETURNED.get() == jedis) {
            RETURNED.remove();
            return;
        }
        if (jedisPool == null || jedis == null) {
            return;
        }
        // Detached first, as close() does, so that destroying it does not hand it back again.
        jedis.setDataSource(null);
        jedisPool.returnBrokenResource(jedis);
    }
}
