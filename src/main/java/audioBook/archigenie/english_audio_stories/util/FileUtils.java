/*
 * Maps a file name or URL to a file inside the app's own storage folder, so callers can check
 * whether it exists, get its path, or delete it. Every method first reduces its input to the last
 * path segment and then joins it with getFileDir.
 */
package audioBook.archigenie.english_audio_stories.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String fileName(String path) {
        // Keeps only the last segment, so a URL ending in /audio/story.mp3 becomes "story.mp3",
        // and two URLs with the same last segment map to the same file.
        return Uri.parse(path).getLastPathSegment();
    }

    public static boolean fileExists(Context context, String fileName) {
        return new File(getFileDir(context) + "/" + fileName(fileName)).exists();
    }

    public static String filePath(Context context, String fileName) {
        return new File(getFileDir(context) + "/" + fileName(fileName)).getPath();
    }

    public static File getFileDir(Context context) {
        File dir;
        // External app storage is used when it is mounted, otherwise internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        } else {
            dir = context.getFilesDir();
        }

        if (!dir.exists()) {
            // mkdir creates only this last folder level.
            dir.mkdir();
        }
        return dir;
    }

    public static void deleteFile(Context context, String fileName) {
        try {
            File file = new File(getFileDir(context) + "/" + fileName(fileName));
            if (file.exists() && file.isFile()) {
                // Folders are never removed, and a failed delete is silent.
                file.delete();
            }
        } catch (Exception e) {
        }
    }

}
