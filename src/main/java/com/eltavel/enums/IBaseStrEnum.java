package com.eltavel.enums;

/**
 * An enum with a string code and a display text.
 */
public interface IBaseStrEnum {

    String getValue();

    String getDisplay();
}
