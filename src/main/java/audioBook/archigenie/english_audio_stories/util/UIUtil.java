/*
 * Holds small view helpers. It posts background and image changes onto a view's message queue and
 * formats playback milliseconds as mm:ss. It also finds drawables by name, switches and saves
 * night mode, and reads the screen width in pixels.
 */
package audioBook.archigenie.english_audio_stories.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;

public class UIUtil {
    public static void setBackgroundResource(final View view, final int drawable) {
        // post queues the change on the view's UI thread, so callers may be on any thread, and the
        // change is applied later, not immediately.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackgroundResource(drawable);
            }
        });
    }

    public static String toTimeAudio(long mills) {
        StringBuilder stringBuilder = new StringBuilder();
        // Integer division drops leftover milliseconds: 125999 ms gives 125 s, so 2 min 5 sec and
        // "02:05". Minutes never roll over into hours, so 3600000 ms gives "60:00".
        long seconds = mills / 1000;
        int min = (int) (seconds / 60);
        int sec = (int) (seconds % 60);
        if (min < 10) {
            stringBuilder.append("0").append(min);
        } else {
            stringBuilder.append(min);
        }

        stringBuilder.append(":");
        if (sec < 10) {
            stringBuilder.append("0").append(sec);
        } else {
            stringBuilder.append(sec);
        }
        return stringBuilder.toString();
    }

    public static void setImageResource(final ImageView imageView, final int resId) {
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageResource(resId);
            }
        });
    }

    public static int getDrawable(Context context, String name) {
        // Returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void setNightMode(Context context, boolean state) {
        try {
            // The choice is saved before it is applied, so it survives a restart, and any
            // exception is swallowed.
            StorageUtil.storeBool(context, StorageUtil.PREFS_NIGHT_MODE, state);
            AppCompatDelegate.setDefaultNightMode(state ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        } catch (Exception ignore) {
        }
    }

    public static int getWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // This is the width of the default display in pixels.
        return size.x;
    }
}
