/*
 * Receives media-button broadcasts, such as those from headsets or Bluetooth remotes, and maps
 * each key onto the running MusicPlayerService. Only key-down events act, and nothing happens when
 * the service has no instance.
 */
package audioBook.archigenie.english_audio_stories.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;

public class BluetoothReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Key-up events are ignored, so one press together with its release triggers one
            // action.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                MusicPlayerService playerService = MusicPlayerService.getInstance();
                if (playerService != null) {
                    switch (keyEvent.getKeyCode()) {
                        // All four play and pause keys toggle. Playing media pauses and paused
                        // media resumes, while any other service state leaves the key without
                        // effect.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            try {
                                if (playerService.isPlaying()) {
                                    playerService.pauseMedia(true);
                                } else if (playerService.isPause()) {
                                    playerService.playMedia();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            try {
                                playerService.nextAudio();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            try {
                                playerService.previousAudio();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            try {
                                // Exceptions from kill are swallowed without logging.
                                playerService.kill();
                            } catch (Exception e) {
                            }
                            break;
                        case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                            // Skip forward passes false and skip backward passes true, and the
                            // service decides the size of the step.
                            playerService.seekTime(false);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                            playerService.seekTime(true);
                            break;

                    }
                }
            }
        }
    }
}
