/*
 * Declares an empty public class with no members.
 */
package com.eltavel.intecepter;

public class Test  {
}
