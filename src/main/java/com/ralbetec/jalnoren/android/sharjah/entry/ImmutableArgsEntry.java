package com.ralbetec.jalnoren.android.sharjah.entry;

/**
 * A record of fixed event arguments: each String field of a subclass becomes an argument named after it
 * (UserBehaviorAnalyticsApi.entityToMap).
 */
public class ImmutableArgsEntry {
}
