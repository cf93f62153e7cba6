package com.ralbetec.jalnoren.android.ad.bean;

/**
 * One ad that an SDK wrapper has loaded and hands to the view through onAdLoad.
 */
public class AdBean {
}
