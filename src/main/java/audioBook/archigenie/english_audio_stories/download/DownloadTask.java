/*
 * Queues one audio track for download through the system DownloadManager on an AsyncTask worker
 * thread, and returns the queued download's id or null. Only the first JSONObject passed to
 * execute is used. Its "audio" URL is the source and its "title" is the notification title, and
 * the file goes into FileUtils.getFileDir under the name FileUtils.fileName gives the URL. When
 * FileUtils already finds the file, nothing is queued and onComplete is reported at once. The
 * callbacks run on the worker thread, not the UI thread.
 */
package audioBook.archigenie.english_audio_stories.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.util.FileUtils;

import java.io.File;

import org.json.JSONObject;

public class DownloadTask extends AsyncTask<JSONObject, Integer, Long> implements KEYConstants {

    private static final String TAG = "DownloadTask";
    private CallbackListener.DownloadCallback downloadCallback;
    private Context context;
    /**
     * Chooses whether the system shows a download notification; false hides it.
     */
    private boolean visible;

    public DownloadTask(Context context, CallbackListener.DownloadCallback downloadCallback, boolean visible) {
        this.context = context;
        this.downloadCallback = downloadCallback;
        this.visible = visible;
    }

    @Override
    protected Long doInBackground(JSONObject... tracks) {
        try {
            // An empty call counts as nothing to do and reports onComplete rather than onError.
            if (tracks == null || tracks.length == 0) {
                if (downloadCallback != null) {
                    downloadCallback.onComplete();
                }
                return null;
            }
            JSONObject jsonObject = tracks[0];
            // An object without "audio" reports onError. A missing "title" throws inside the
            // builder chain; that is caught below and reported as onError too.
            if (jsonObject.has("audio")) {
                String url = jsonObject.getString("audio");
                // When a local copy is found the network is skipped, and the else branch reports
                // onComplete.
                if (!FileUtils.fileExists(context, url)) {
                    Uri uri = Uri.parse(url);
                    // The destination is a file URI in the app's file directory, named from the
                    // URL by FileUtils.fileName.
                    Uri diskFile = Uri.fromFile(new File(FileUtils.getFileDir(context) + "/" + FileUtils.fileName(url)));
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(visible ? DownloadManager.Request.VISIBILITY_VISIBLE : DownloadManager.Request.VISIBILITY_HIDDEN);
                    request.setAllowedOverRoaming(false)
                            .setTitle(jsonObject.getString("title"))
                            .setDescription(context.getString(R.string.app_name))
                            .setDestinationUri(diskFile);
                    // Mobile data is allowed alongside Wi-Fi, while roaming is excluded above.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    if (downloadCallback != null) {
                        // onStart fires before enqueue, so if enqueue throws, the caller sees
                        // onStart followed by onError.
                        downloadCallback.onStart();
                    }
                    // The id returned here is the one the system later sends as EXTRA_DOWNLOAD_ID
                    // in its completion broadcast, which DownloadReceiver looks up.
                    return downloadManager.enqueue(request);
                } else {
                    if (downloadCallback == null) {
                        return null;
                    }
                    downloadCallback.onComplete();
                }
            } else {
                if (downloadCallback == null) {
                    return null;
                }
                downloadCallback.onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (downloadCallback != null) {
                downloadCallback.onError();
            }
        }
        // Every path other than a successful enqueue returns null.
        return null;
    }

}
