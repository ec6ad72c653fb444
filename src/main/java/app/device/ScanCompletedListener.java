/*
 * Callback for MediaUtils.scanMedia that logs each path as a warning once the media scanner has
 * finished it.
 */
package app.device;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    ScanCompletedListener() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Logger.warn("MediaScanner", "scanFile completed : " + path);
    }
}
