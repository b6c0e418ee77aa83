/*
 * Handles the end of the sleep timer. It cancels the timer and its countdown notification, then
 * pauses the service if it is playing and posts a notification saying playback was paused.
 */
package audioBook.archigenie.english_audio_stories.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import audioBook.archigenie.english_audio_stories.notifier.CountdownNotifier;
import audioBook.archigenie.english_audio_stories.notifier.PauseMusicNotifier;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;
import audioBook.archigenie.english_audio_stories.timer.TimerManager;

public class PauseMusicReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive fetches the shared manager and notifier, so pauseMusic can also be called with
        // other instances.
        pauseMusic(context, TimerManager.get(context), CountdownNotifier.get(context));
    }

    /**
     * Cancel the timer and pause the music being played by the player service
     */
    public void pauseMusic(Context context, TimerManager mgr, CountdownNotifier notifier) {
        // The timer and countdown are cleared first, even when nothing is playing.
        mgr.cancelTimer();
        notifier.cancelNotification();
        try {
            MusicPlayerService playerService = MusicPlayerService.getInstance();
            if (playerService != null) {
                if (playerService.isPlaying()) {
                    // This call passes false, while the button receivers pass true, and the
                    // notification appears only when something was actually paused.
                    playerService.pauseMedia(false);
                    //Show notification
                    PauseMusicNotifier.get(context).postNotification();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
