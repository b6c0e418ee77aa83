/*
 * Turns taps on notification buttons into MusicPlayerService calls, chosen by the string extra
 * "ACTION". Unknown or missing actions, and a missing service instance, do nothing.
 */
package audioBook.archigenie.english_audio_stories.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The empty default lets an intent without the extra fall through the switch, since
        // switching on a null String would throw NullPointerException.
        String action = "";

        if (intent.hasExtra("ACTION")) {
            action = intent.getStringExtra("ACTION");
        }

        // The instance is fetched once, and each case checks it for null before calling the
        // service.
        final MusicPlayerService playerService = MusicPlayerService.getInstance();
        switch (action) {
            case "PLAY":
                if (playerService != null)
                    try {
                        playerService.playMedia();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case "PAUSE":
                if (playerService != null)
                    try {
                        playerService.pauseMedia(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case "NEXT":
                if (playerService != null)
                    try {
                        playerService.nextAudio();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case "PREVIOUS":
                if (playerService != null)
                    try {
                        playerService.previousAudio();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                break;
            case "KILL":
                if (playerService != null) {
                    try {
                        // Unlike the other actions, exceptions from kill are swallowed without
                        // logging.
                        playerService.kill();
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }
}
