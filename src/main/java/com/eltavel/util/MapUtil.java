/*
 * Turns a JavaBean's readable properties into a map of strings sorted by name, using java.beans
 * introspection.
 */
package com.eltavel.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

/**
 * Map 工具
 */
public class MapUtil {

    private MapUtil() {
    }

    /**
     * bean 的可读属性转 Map，值为 String.valueOf；值为 null 的属性不放入。按属性名排序。
     * bean 为 null 时返回空 Map。
     */
    public static Map<String, String> beanToMap(Object bean) {
        // TreeMap keeps the keys in natural order, so properties name and age come out as age,
        // then name, whatever the getter order.
        Map<String, String> map = new TreeMap<>();
        if (bean == null) {
            return map;
        }
        try {
            // Stopping at Object.class leaves out getClass, so no "class" entry appears.
            BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass(), Object.class);
            for (PropertyDescriptor descriptor : beanInfo.getPropertyDescriptors()) {
                Method getter = descriptor.getReadMethod();
                // Write-only properties have no getter and are skipped.
                if (getter == null) {
                    continue;
                }
                Object value = getter.invoke(bean);
                if (value != null) {
                    map.put(descriptor.getName(), String.valueOf(value));
                }
            }
        } catch (IntrospectionException | IllegalAccessException | InvocationTargetException e) {
            // An exception thrown by a getter also ends up here, unchecked and with the bean's
            // class name.
            throw new IllegalStateException("beanToMap failed for " + bean.getClass().getName(), e);
        }
        return map;
    }
}
