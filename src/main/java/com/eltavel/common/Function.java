package com.eltavel.common;

/**
 * A callback run with a resource, such as a pooled Jedis connection, returning a result.
 */
public interface Function<E, T> {

    T callback(E e);
}
