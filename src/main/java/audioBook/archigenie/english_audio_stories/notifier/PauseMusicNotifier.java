package audioBook.archigenie.english_audio_stories.notifier;

import android.app.NotificationManager;
import android.content.Context;

import audioBook.archigenie.english_audio_stories.R;

/**
 * The notice that the sleep timer paused the music.
 */
public class PauseMusicNotifier {
    public static final int NOTIFICATION_ID = 102;
    private final Context context;

    private PauseMusicNotifier(Context context) {
        this.context = context;
    }

    /**
     * Holds no state of its own: the notification manager holds what it posts.
     */
    public static PauseMusicNotifier get(Context context) {
        return new PauseMusicNotifier(context.getApplicationContext());
    }

    public void postNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, CountdownNotifier.builder(context, manager)
                .setContentText(context.getString(R.string.timer_paused))
                .setAutoCancel(true)
                .build());
    }
}
