package audioBook.archigenie.english_audio_stories.notifier;

import android.app.NotificationManager;
import android.content.Context;

import audioBook.archigenie.english_audio_stories.R;

/**
 * The notice that the sleep timer paused the music.
 */
public class PauseMusicNotifier {
    public static final int NOTIFICATION_ID = 102;
    private static PauseMusicNotifier instance;
    private final Context context;

    private PauseMusicNotifier(Context context) {
        this.context = context;
    }

    public static PauseMusicNotifier get(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new PauseMusicNotifier(appContext);
        }
        return instance;
    }

    public void postNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, CountdownNotifier.builder(context, manager)
                .setContentText(context.getString(R.string.timer_paused))
                .setAutoCancel(true)
                .build());
    }
}
