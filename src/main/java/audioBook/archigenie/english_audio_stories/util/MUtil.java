/*
 * Static helpers for a short toast, the external storage write permission, and copying plain text
 * to the clipboard.
 */
package audioBook.archigenie.english_audio_stories.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

public class MUtil {
    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the app may write to external storage. Otherwise the permission is asked for and
     * the activity's onRequestPermissionsResult gets the answer.
     */
    public static boolean isStoragePermissionGranted(Activity activity) {
        // Before Android 6.0 (API 23) permissions are granted at install, so there is nothing to
        // check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous and uses request code 1. False means not granted yet, and
        // the caller has to act again once the answer arrives.
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    public static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the copy is skipped silently.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        }
    }
}
