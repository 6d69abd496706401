// Stand-in for the platform's private library class: only the members this service calls.
package com.ebaiyihui.log.enums;

/**
 * The kind of action a @Log method performs.
 */
public enum LogActionType {
    ADD,
    DELETE,
    UPDATE
}
