/*
 * Declares the single name accessor that DeviceName implements.
 */
package com.ralbetec.ccc.ui.bean;

public interface NameProvider {
    String getName();
}
