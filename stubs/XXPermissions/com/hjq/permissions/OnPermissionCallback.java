// Stand-in for XXPermissions: the outcome of a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions granted; all tells whether every requested one was. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions denied; never tells whether the system will no longer ask for them. */
    void onDenied(List<String> permissions, boolean never);
}
