package audioBook.archigenie.english_audio_stories.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import audioBook.archigenie.english_audio_stories.receiver.PauseMusicReceiver;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;

import java.util.Date;

/**
 * The sleep timer: an alarm that broadcasts to PauseMusicReceiver. The scheduled time is stored,
 * so every screen sees a pending timer.
 */
public class TimerManager {
    private static final String PREFS_TIMER = "SLEEP_TIMER";
    private final Context context;

    private TimerManager(Context context) {
        this.context = context;
    }

    /**
     * Holds no state of its own: the alarm and the stored time hold it.
     */
    public static TimerManager get(Context context) {
        return new TimerManager(context.getApplicationContext());
    }

    private PendingIntent pauseIntent() {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, PauseMusicReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Schedules the pause spanMillis from now and returns that time.
     */
    public Date setTimer(long spanMillis) {
        Date time = new Date(System.currentTimeMillis() + spanMillis);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTime(), pauseIntent());
        StorageUtil.storeString(context, PREFS_TIMER, String.valueOf(time.getTime()));
        return time;
    }

    public Date getScheduledTime() {
        String time = StorageUtil.loadString(context, PREFS_TIMER);
        return time == null ? null : new Date(Long.parseLong(time));
    }

    public void cancelTimer() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pauseIntent());
        StorageUtil.clearKey(context, PREFS_TIMER);
    }
}
