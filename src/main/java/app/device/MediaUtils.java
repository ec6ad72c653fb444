/*
 * Guesses a wildcard MIME type from a file's extension and asks Android to rescan storage so new
 * media shows up. scanMedia acts only on API 19 and above, using MediaScannerConnection.
 * sendRefreshBroadcast acts only below API 19, broadcasting MEDIA_MOUNTED for the primary storage
 * path and then for a secondary one. Both methods print and swallow any exception.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class MediaUtils {
    public static String getMimeType(File file) {
        String extension = file.getName();
        // Keeps the text after the last dot, lowercased; a name with no dot keeps the whole name,
        // so "Photo.JPG" gives "jpg" and "README" gives "readme".
        extension = extension.substring(extension.lastIndexOf(".") + 1).toLowerCase();
        String type = "*";
        if (extension.equals("m4a") ||
                extension.equals("mp3") ||
                extension.equals("mid") ||
                extension.equals("xmf") ||
                extension.equals("ogg") ||
                extension.equals("wav")) {
            type = "audio";
        } else if (extension.equals("3gp") ||
                extension.equals("mp4") ||
                extension.equals("m4v")) {
            type = "video";
        } else if (extension.equals("jpg") ||
                extension.equals("gif") ||
                extension.equals("png") ||
                extension.equals("jpeg") ||
                extension.equals("bmp")) {
            type = "image";
        }
        type += "/*";
        return type;
    }

    public static void scanMedia(Context context, String path) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                String[] paths = new String[1];
                // An empty path falls back to the root of primary external storage, so the whole
                // volume is scanned.
                if (TextUtils.isEmpty(path)) {
                    path = Environment.getExternalStorageDirectory().getPath();
                }
                paths[0] = path;
                String[] mimes = new String[]{"image/*", "video/*"};
                MediaScannerConnection.scanFile(context, paths, mimes, new ScanCompletedListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendRefreshBroadcast(Context context, String path) {
        StringBuilder stringBuilder;
        try {
            if (Build.VERSION.SDK_INT < 19) {
                stringBuilder = new StringBuilder();
                stringBuilder.append(Environment.getExternalStorageDirectory());
                // path is appended with no separator added, so it needs a leading slash; storage
                // "/sdcard" with "/DCIM" gives "/sdcard/DCIM".
                String str = TextUtils.isEmpty(path) ? "" : path;
                stringBuilder.append(str);
                String externalPath = stringBuilder.toString();
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + externalPath)));
                Logger.warn("MediaScanner", "sendRefresh14_19 : " + externalPath);
                stringBuilder = new StringBuilder();
                stringBuilder.append(StorageUtils.getExternalPath());
                str = TextUtils.isEmpty(path) ? "" : path;
                stringBuilder.append(str);
                String sdPath = stringBuilder.toString();
                // The second broadcast is skipped when the combined path is empty.
                if (sdPath != null && !sdPath.equals("")) {
                    context.sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.parse("file://" + sdPath)));
                    Logger.warn("MediaScanner", "sendRefresh14_19 : " + sdPath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
