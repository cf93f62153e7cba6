// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served here): asked before each pick whether
// its permissions are there (PermissionManager.checkPermission); WAIT holds the call back.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
