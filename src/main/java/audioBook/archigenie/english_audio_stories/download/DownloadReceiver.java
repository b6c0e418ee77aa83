/*
 * Reacts to a download broadcast by looking up that download's row in the system DownloadManager
 * and turning its status into a call on the DownloadCallback given at construction. A successful
 * download reports onComplete. A failed one is removed from the DownloadManager and reports
 * onError. Pending, running or paused statuses report nothing, and any exception while querying is
 * reported as onError.
 */
package audioBook.archigenie.english_audio_stories.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import audioBook.archigenie.english_audio_stories.listener.CallbackListener;

public class DownloadReceiver extends BroadcastReceiver {

    /**
     * Set once in the constructor and used for every outcome reported by onReceive.
     */
    private CallbackListener.DownloadCallback downloadCallback;

    public DownloadReceiver(CallbackListener.DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            // Limits the query to the single download named by the broadcast; the extra defaults
            // to -1 when the broadcast does not carry it.
            query.setFilterById(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            Cursor cursor = downloadManager.query(query);
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);


            // An empty result, such as a download that no longer exists, skips reporting entirely.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(columnIndex);
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL: {
                        downloadCallback.onComplete();
                        break;
                    }
                    case DownloadManager.STATUS_FAILED: {
                        int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                        int reason = cursor.getInt(columnReason);
                        // Every reason, the listed codes and any HTTP status such as 404, removes
                        // the entry and reports onError.
                        switch (reason) {
                            case DownloadManager.ERROR_CANNOT_RESUME:
                            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                            case DownloadManager.ERROR_UNKNOWN:
                            case DownloadManager.ERROR_FILE_ERROR:
                            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                            default: {
                                // The id is read back from the row rather than from the intent.
                                // DownloadManager.remove drops the entry together with any file it
                                // wrote.
                                long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                                downloadManager.remove(id);
                                downloadCallback.onError();
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            cursor.close();
        } catch (Exception ex) {
            downloadCallback.onError();
            ex.printStackTrace();
        }
    }
}
