package com.eltavel.enums;

/**
 * An enum with a string key and the integer code paired with it.
 */
public interface IBaseIntegerEnum {

    String getValue();

    Integer getCode();
}
