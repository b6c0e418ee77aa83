/*
 * Wraps an Activity to check whether a package is installed, open it, and report whether the
 * device is online. gotoApp falls back to a view intent whose URI is the store_app string followed
 * by the package name, and isInternetConnected defers to Connectivity.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.util.Connectivity;

/**
 * Finds, opens or offers other apps for PromoteApp.
 */
public class TrungstormsixHelper {
    private final Activity activity;

    public TrungstormsixHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is installed; flags 0 ask for no extra details.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the app when it is installed, else its store page.
     */
    public void gotoApp(String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent covers both a missing package and one with no launcher activity.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_app) + packageName));
        }
        activity.startActivity(intent);
    }

    public boolean isInternetConnected() {
        return Connectivity.isConnected(activity);
    }
}
