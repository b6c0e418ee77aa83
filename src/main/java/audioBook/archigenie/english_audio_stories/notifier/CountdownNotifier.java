/*
 * Posts and removes the sleep timer's ongoing notification, which shows the stop time in the short
 * local time format. Both methods use the fixed id 101, so a second post replaces the first and
 * cancel removes whichever one is shown. The package-level builder creates the channel and sets
 * the shared icon and title; PauseMusicNotifier builds its notice through it too.
 */
package audioBook.archigenie.english_audio_stories.notifier;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import audioBook.archigenie.english_audio_stories.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The notification that tells when the sleep timer will stop the music.
 */
public class CountdownNotifier {
    public static final int NOTIFICATION_ID = 101;
    private final Context context;

    private CountdownNotifier(Context context) {
        this.context = context;
    }

    /**
     * Holds no state of its own: the notification manager holds what it posts.
     */
    public static CountdownNotifier get(Context context) {
        // Only the application context is kept, so an instance does not hold on to the calling
        // activity.
        return new CountdownNotifier(context.getApplicationContext());
    }

    /**
     * A builder on the app's notification channel ("BBC", as NotificationPlayer's), created here
     * when needed.
     */
    static NotificationCompat.Builder builder(Context context, NotificationManager manager) {
        // Channels exist only from Android 8.0 (API 26). Creating a channel that already exists
        // keeps the user's settings, so doing it on every post is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("BBC", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        return new NotificationCompat.Builder(context, "BBC")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name));
    }

    public void postNotification(Date stopTime) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // For example, a stop time of 22:30 formats as "22:30" or "10:30 PM", depending on the
        // locale.
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(stopTime);
        // Ongoing stops the user from swiping the notice away while the timer runs;
        // cancelNotification is what removes it.
        manager.notify(NOTIFICATION_ID, builder(context, manager)
                .setContentText(context.getString(R.string.timer_countdown, time))
                .setOngoing(true)
                .build());
    }

    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
