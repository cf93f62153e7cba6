package com.baidu.a.a;

/**
 * Stand-in for the Baidu ad SDK's native load error (the SDK is not served): the one this stand-in reports.
 */
public enum d_2 {
    NO_AD
}
