/*
 * Declares a final class with no members, so it holds no state or behavior.
 */
package com.ralbetec.android.productprivacy.base.ods;

public final class PrivacyOdsHelper {
}
