/*
 * Namespaces keys by prefixing a group id, with three shared groups and of() for making others.
 */
package app.pen;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * 群组，用于键值管理
 */
public class PenGroup {
    public static PenGroup PEN_GROUP      = new PenGroup("GID_PEN");

    public static PenGroup PEN_APP_GROUP  = new PenGroup("GID_PEN_APP");

    public static PenGroup PEN_SERVER_GROUP = new PenGroup("GID_PEN_SERVER");

    // 当前组的标示
    private String groupId;

    public PenGroup(@NonNull String groupId) {
        this.groupId = groupId;
    }

    public static PenGroup of(String groupId) {
        return new PenGroup(groupId);
    }

    /**
     * 格式化键值，通过增加分组避免不同组的不同键值冲突。
     */
    public String formatKey(@NonNull String key) {
        // For example, PEN_GROUP with key volume gives GID_PEN@@@volume; Locale.US keeps the
        // output independent of the device locale.
        return String.format(Locale.US, "%s@@@%s", groupId, key);
    }
}
