// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.log.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.ebaiyihui.log.enums.LogActionType;

/**
 * Marks a controller method as an operation to log: the module name and the action. Nothing acts
 * on it at run time here.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Log {

    String value() default "";

    LogActionType type();
}
