/*
 * Base activity for screens with an observable scroll view and ads. It keeps a context field set
 * in onCreate. It hides the action bar when a scroll gesture ends moving up and shows it when one
 * ends moving down. It also adds a banner to a given layout, and shows an interstitial, which does
 * nothing until loadADS has loaded an ad.
 */
package audioBook.archigenie.english_audio_stories.parent;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import audioBook.archigenie.english_audio_stories.MainActivity;
import audioBook.archigenie.english_audio_stories.common.Config;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the app's list and detail screens: hides the action bar while the content scrolls up and
 * holds the banner and interstitial ads.
 */
public class BASEActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {
    protected Context context;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses read context after this point; it is null before onCreate runs.
        context = this;
    }

    public void loadADS(Context context) {
        // Each call replaces the previous ad. Loading runs in the background, so isLoaded stays
        // false until it completes.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Config.ADMOB_INTER_ADS_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void admobBanner(Context context, LinearLayout layout) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(Config.ADMOB_BANNER_ADS_ID);
        adView.setAdSize(AdSize.BANNER);
        // Clearing first leaves a single banner in the layout even when this is called again.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only once DetailActivity's timer has set isActiveAds2 to 2, and then
     * waits for the next timer.
     */
    public void showAdmobInterstitialAd() {
        // The null check covers a call made before loadADS ever ran.
        if (MainActivity.isActiveAds2 == 2 && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            MainActivity.isActiveAds2 = 0;
        }
    }

    /**
     * Only the end of a gesture matters here, so scroll and down events are ignored.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        ActionBar ab = getSupportActionBar();
        // A theme without an action bar makes this null, and then nothing changes.
        if (ab == null) return;
        // The isShowing checks skip calls that would change nothing; any other scroll state, such
        // as STOP, leaves the bar as it is.
        if (scrollState == ScrollState.UP && ab.isShowing()) {
            ab.hide();
        } else if (scrollState == ScrollState.DOWN && !ab.isShowing()) {
            ab.show();
        }
    }
}
