/*
 * Holds the result of one permission request as plain fields, set by the requester and read by
 * PermissionCallback receivers: three lists of permission names and an all-granted flag.
 */
package callback;

import java.util.List;

/**
 * The outcome of one permission request: what still needs asking, what was denied, and what was
 * denied for good.
 */
public class PermissionRequest {
    /**
     * The lists start null and stay null until their setters run, so readers must check before
     * iterating.
     */
    private List<String> needAskPermissions;
    private List<String> permanentlyDenied;
    private List<String> deniedPermissions;
    private boolean allGranted;

    public List<String> getNeedAskPermissions() {
        return needAskPermissions;
    }

    public void setNeedAskPermissions(List<String> needAskPermissions) {
        this.needAskPermissions = needAskPermissions;
    }

    public List<String> permanentlyDenied() {
        return permanentlyDenied;
    }

    public void setPermanentlyDenied(List<String> permanentlyDenied) {
        this.permanentlyDenied = permanentlyDenied;
    }

    public List<String> getDeniedPermissions() {
        return deniedPermissions;
    }

    public void setDeniedPermissions(List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions;
    }

    /**
     * The flag is stored as given; nothing here derives it from the lists.
     */
    public boolean isAllGranted() {
        return allGranted;
    }

    public void setAllGranted(boolean allGranted) {
        this.allGranted = allGranted;
    }
}
