package app.device;

import android.app.Activity;

import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionHelper {

    /**
     * request storage permission.
     *
     * @param activity activity to process the result
     * @param callback to notify the permission is granted or not
     */
    public static void requestStorage(Activity activity, StorageCallback callback) {
        // The result goes to StorageCallbackAdapter, which calls back before showing its toast.
        XXPermissions.with(activity)
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .request(new StorageCallbackAdapter(callback, activity));
    }

    /**
     * check storage permission. if return false, show tips.
     *
     * @param activity for whom to show tips
     * @return true if have storage permission
     */
    public static boolean hasStorage(Activity activity) {
        // Side effect: shows a toast when storage permission is missing, so do not use this for
        // silent checks.
        if (XXPermissions.isHasPermission(activity, Permission.Group.STORAGE)) {
            return true;
        }
        ToastUtils.showToast("Need storage permission");
        return false;
    }

    //region ***** inner class declaration *****
    public interface StorageCallback {
        /**
         * When never is true, the adapter also opens the permission settings.
         */
        void onDenied(List<String> permissions, boolean never);

        void onGranted(List<String> permissions, boolean all);

    }
    //endregion
}
