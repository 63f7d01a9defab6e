// Stand-in for the runtime-permission helper `lib.permission.core` (no library has this shape): only the members this app calls.
package lib.permission.core;

import java.util.List;

public interface PermissionCallback {
    /** Every requested permission is granted. */
    void onGranted();

    /** @param perms the requested permissions that are not granted */
    void onDenied(List<String> perms);
}
