/*
 * An empty final class that holds no constants.
 */
package com.ralbetec.jalnoren.base;

public final class BaseConstants {
}
