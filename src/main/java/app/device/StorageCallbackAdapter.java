/*
 * Bridges the permission library's OnPermission callback to PermissionHelper.StorageCallback,
 * forwarding each result first and then showing a toast.
 */
package app.device;

import android.app.Activity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

final class StorageCallbackAdapter implements OnPermission {

    final PermissionHelper.StorageCallback callback;

    final Activity activity;

    StorageCallbackAdapter(PermissionHelper.StorageCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * all is false when only some of the requested storage permissions were granted.
     */
    public void hasPermission(List<String> permissions, boolean all) {
        callback.onGranted(permissions, all);

        if (all) {
            ToastUtils.showToast("Permission Granted");
        } else {
            ToastUtils.showToast("Some Permission Granted");
        }
    }

    /**
     * On a permanent denial, with never true, the app's permission settings screen is opened so
     * the user can grant it manually.
     */
    public void noPermission(List<String> permissions, boolean never) {
        callback.onDenied(permissions, never);

        if (never) {
            ToastUtils.showToast("Please grant storage permission manually");
            XXPermissions.gotoPermissionSettings(activity);
        } else {
            ToastUtils.showToast("Failed to get storage permission");
        }
    }
}
