/*
 * Builds slash-separated permission paths from a module or device prefix and a group-formatted
 * key, and keeps a fixed map from path patterns ending in /+ to access strings.
 */
package app.pen;

import java.util.HashMap;

public class PenPermissions {

    /**
     * Filled once by the static block: the common and app pen and speaker patterns map to R, and
     * the device p2p pattern maps to R,W.
     */
    @Deprecated()
    public static HashMap<String, String> permissionMap = new HashMap<>();

    static {
        permissionMap.put(String.format("%s/%s/+", "common", "pen"), "R");
        permissionMap.put(String.format("%s/%s/+", "app", "pen"), "R");
        permissionMap.put(String.format("%s/p2p/+", "device"), "R,W");
        permissionMap.put(String.format("%s/%s/+", "common", "speaker"), "R");
        permissionMap.put(String.format("%s/%s/+", "app", "speaker"), "R");
    }

    /**
     * Builds the "app" and "common" paths for a grouped key under the given module.
     */
    public static String[] buildPermissionPaths(String featurePermission, PenGroup group,
                                                String module) {
        String appPermission = String.format("%s/%s/%s", "app", module, group.formatKey(featurePermission));
        String commonPermission = String.format("%s/%s/%s", "common", module, group.formatKey(featurePermission));
        // The app path comes first, so x, PEN_GROUP and pen give app/pen/GID_PEN@@@x, then
        // common/pen/GID_PEN@@@x.
        return new String[]{appPermission, commonPermission};
    }

    public static String buildP2pPath(PenGroup group, String filesOfCreator) {
        return String.format("%s/p2p/%s", "device", group.formatKey(filesOfCreator));
    }

}
