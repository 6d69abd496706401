package com.eltavel.enums;

/**
 * An enum with an integer code and a display text.
 */
public interface IBaseEnum {

    Integer getValue();

    String getDisplay();
}
