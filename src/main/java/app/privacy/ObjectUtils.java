/*
 * Returns object when it is non-null, else defaultObj; throws NullPointerException with message
 * "defaultObj" when both are null.
 */
package app.privacy;

import java.util.Objects;

public final class ObjectUtils {
    public static Object firstNonNull(Object object, Object defaultObj) {
        if (object != null) {
            return object;
        } else {
            Objects.requireNonNull(defaultObj, "defaultObj");
            return defaultObj;
        }
    }
}
