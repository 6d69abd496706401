/*
 * Holds one shared integer constant, with value zero.
 */
package com.eltavel.util;

public class ValueUtil {
    public static final int MIN_NUMBER = 0;
}
