/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.ralbetec.android.businessconfig.bean.abtest;

public class UserGuideBannerEvent {
}
