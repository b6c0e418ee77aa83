/*
 * Groups the callback interfaces that the app's components use to report events to each other; the
 * class itself holds no state or logic. In this document only DownloadCallback is used.
 * DownloadTask reports onStart, onComplete or onError while it queues a track, and
 * DownloadReceiver reports onComplete or onError when the download finishes.
 */
package audioBook.archigenie.english_audio_stories.listener;

import org.json.JSONObject;

public class CallbackListener {
    // Download Callback
    public interface DownloadCallback {
        void onStart();

        void onComplete();

        void onError();
    }

    //AdapterCallback
    public interface AdapterCallback {
        void showAds();

        void onCallback(JSONObject jsonObject);
    }

    public interface DialogListener {
        void onCallback(String data);
    }

    //Activity Listener
    public interface ActivityListener {
        void onCallback();
    }

    public interface NotificationListener {
        void onPaused();

        void onPlaying();

        void updateTitle(String title);

        void onCompletedAudio();
    }

    public interface PlayerViewListener {
        void onCache();

        void onCompletedAudio();

        void onDuration(int duration);

        void updateData(JSONObject data);

        void onPaused();

        void onPlaying();

        void onPreparing(boolean prepairing);

        void onPreparedAudio(int duration);

        void onDownloadSuccess();

        void onKill();

        void onDownloading(boolean downloading);

        void onTimeChanged(long millis);
    }
}
