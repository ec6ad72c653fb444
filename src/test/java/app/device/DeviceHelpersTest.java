/*
 * Checks two device helpers under Robolectric: DialogUtils builds and shows a dialog whose buttons
 * call back into the DialogInfo, and PermissionHelper asks for storage, splits a mixed answer into
 * granted and denied callbacks with matching toasts, and reports all granted once both permissions
 * are held.
 */
package app.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hjq.permissions.XXPermissions;
import com.pelvivel.fastcharger.AppTestCase;
import com.pelvivel.quickcharger.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceHelpersTest extends AppTestCase {

    @Test
    public void dialogButtonsReachTheDialogInfo() {
        List<String> clicks = new ArrayList<>();
        // AppCompat's AlertDialog needs an AppCompat theme, so the dialog gets a themed wrapper
        // instead of the bare application context.
        Context themed = new ContextThemeWrapper(app(), R.style.Theme_AppCompat_Light_NoActionBar);
        DialogUtils.DialogInfo info = new DialogUtils.DialogInfo() {
            public Context getContext() { return themed; }
            public String getTitle() { return "Clean"; }
            public String getMessage() { return "Delete the files?"; }
            public void onPositiveClick() { clicks.add("positive"); }
            public void onNegativeClick() { clicks.add("negative"); }
            public void onNeutralClick() { clicks.add("neutral"); }
            public String getNeutralText() { return null; }
            public String getPositiveText() { return "Delete"; }
            public String getNegativeText() { return "Keep"; }
        };

        AlertDialog dialog = DialogUtils.buildDialog(info);
        // buildDialog both builds and shows the dialog, so nothing here calls show.
        assertTrue(dialog.isShowing());
        assertEquals("Delete the files?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Keep", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("positive"), clicks);
        assertFalse(dialog.isShowing());
        // The positive click dismissed the first dialog, so a second one is built to press the
        // negative button; the clicks keep their order.
        DialogUtils.buildDialog(info).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("positive", "negative"), clicks);
    }

    @Test
    public void storagePermissionIsReportedGrantedOrDenied() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        PermissionHelper.StorageCallback callback = new PermissionHelper.StorageCallback() {
            public void onDenied(List<String> permissions, boolean never) { results.add("denied " + permissions.size() + " " + never); }
            public void onGranted(List<String> permissions, boolean all) { results.add("granted " + permissions.size() + " " + all); }
        };

        // With no storage permission granted, hasStorage returns false and also shows a toast.
        assertFalse(PermissionHelper.hasStorage(activity));
        idle();
        assertEquals("Need storage permission", ShadowToast.getTextOfLatestToast());
        PermissionHelper.requestStorage(activity, callback);
        idle();
        // Android asks for runtime permissions by starting its own request activity with the
        // permission names as an extra, so the two names are read back from that intent.
        String[] asked = shadowOf(activity).getNextStartedActivityForResult().intent
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(2, asked.length);
        XXPermissions.RequestFragment request = (XXPermissions.RequestFragment) activity.getFragmentManager()
                .findFragmentByTag(XXPermissions.RequestFragment.TAG);
        // Answers as the system would, with the first name granted and the second denied.
        request.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        // Each callback receives only its own share of one permission; the granted one reports
        // that not all were granted, and the denial arrives with its flag set to true.
        assertEquals(List.of("granted 1 false", "denied 1 true"), results);
        assertEquals("Please grant storage permission manually", ShadowToast.getTextOfLatestToast());
        // After that denial the helper tells the user to grant by hand and opens this app's
        // details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf((Application) app()).getNextStartedActivity().getAction());

        // Once both permissions are held, a new request reports both granted at once, as the third
        // entry.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionHelper.hasStorage(activity));
        PermissionHelper.requestStorage(activity, callback);
        idle();
        assertEquals("granted 2 true", results.get(2));
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
    }
}
