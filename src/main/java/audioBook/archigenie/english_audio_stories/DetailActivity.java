/*
 * Shows one story as a web page and drives the shared audio player service from a control bar, a
 * seek bar and menu items. GetDataAsyncTask registers playerViewListener with the service and
 * starts either the track passed in the intent extras or the service's current track. The service
 * then reports back through that listener: updateData stores the track and runs FillDataAsyncTask
 * to rebuild the page from the database, and the other callbacks keep the seek bar, labels and
 * buttons in step with playback. Text selected in the web view is read through a script, reveals
 * the floating button, and goes to the dictionary dialog when that button is tapped. Static
 * counters shared with MainActivity and a two-minute timer update ad flags, and finish pauses
 * playback, shows an interstitial and bumps the visit counter.
 */
package audioBook.archigenie.english_audio_stories;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.dialog.CountdownDialog;
import audioBook.archigenie.english_audio_stories.dialog.SleepTimerDialog;
import audioBook.archigenie.english_audio_stories.dictionarylibrary.DictionaryDialogGlobe;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.parent.BASEActivity;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;
import audioBook.archigenie.english_audio_stories.timer.TimerManager;
import audioBook.archigenie.english_audio_stories.util.Connectivity;
import audioBook.archigenie.english_audio_stories.util.DialogUtil;
import audioBook.archigenie.english_audio_stories.util.FileUtils;
import audioBook.archigenie.english_audio_stories.util.MUtil;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;
import audioBook.archigenie.english_audio_stories.util.UIUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import org.json.JSONObject;

public class DetailActivity extends BASEActivity implements KEYConstants {
    public static Integer bool = 0;
    /**
     * Holds the latest selection read from the web view after quote and newline cleanup; it is
     * static, so every instance of this activity shares it.
     */
    public static String selection = "";
    public static String str_style = "";
    /**
     * Read in this class only by the log line in the timer's onFinish.
     */
    public static int isActiveAds3 = 0;
    /**
     * Set to false when a page starts loading and to true in onPageFinished.
     */
    boolean loadingFinished = false;
    /**
     * Shown while the web view has a non-empty selection and hidden when the selection is empty or
     * a page is being refilled; tapping it sends the selection to the dictionary.
     */
    FloatingActionButton floatingActionButton;
    JavaScriptInterface JSInterface;
    /**
     * Scroll offset captured in initConfigView and reapplied to the web view 300 ms later.
     */
    int positionY;
    DictionaryDialogGlobe dicDialogGlobe;
    private int tableIndex = 1;
    /**
     * Track being shown, taken from the intent extras, the service's current track or updateData;
     * its id, title, image, audio and favorite keys feed the page, title bar, icons and print job.
     */
    private JSONObject trackObject;

    /**
     * Mirrors the stored "REPEAT" flag, which defaults to true and selects the repeat-one icon
     * when set.
     */
    private boolean repeatTrack;

    /**
     * Mirrors the stored "PREFS_SHUFFLE" flag, which defaults to false.
     */
    private boolean shuffle;

    private AdView adView;
    private FrameLayout adContainerView;

    /**
     * Both fields are static, so at most one two-minute timer is started across instances:
     * isCompteurActive is 1 from the moment a timer starts until its onFinish resets it to 0.
     */
    public static CountDownTimer mCountDownTimer;
    public static int isCompteurActive = 0;

    @BindView(R.id.adsView)
    LinearLayout adsView;

    @BindView(R.id.player_seekbar)
    SeekBar seekBar;

    @BindView(R.id.txt_player_duration)
    TextView txtDuration;

    @BindView(R.id.txt_player_progress)
    TextView txtProgress;

    @BindView(R.id.btn_player_download)
    ImageButton btnDown;

    @BindView(R.id.btn_player_speed)
    TextView btnSpeed;

    @BindView(R.id.btn_player_play)
    ImageButton btnPlay;

    @BindView(R.id.btn_player_next)
    ImageButton btnNext;

    @BindView(R.id.btn_player_prev)
    ImageButton btnPrev;

    @BindView(R.id.btn_player_backward)
    ImageButton btnBackward;

    @BindView(R.id.btn_player_forward)
    ImageButton btnForward;

    @BindView(R.id.btn_player_repeat)
    ImageButton btnRepeat;

    @BindView(R.id.btn_player_shuffle)
    ImageButton btnShuffle;

    @BindView(R.id.btn_player_textsize)
    ImageButton btnTextSize;

    @BindView(R.id.btn_player_favorite)
    ImageButton btnFavor;

    @BindView(R.id.webView)
    ObservableWebView webView;


    @BindView(R.id.player)
    RelativeLayout playerGroup;

    @BindView(R.id.player_progress)
    ProgressBar progressPlay;

    /**
     * Page-level spinner, shown by GetDataAsyncTask.onPreExecute and hidden when the web view
     * finishes loading a page.
     */
    @BindView(android.R.id.empty)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding has to follow setContentView and come before initConfigView, which dereferences
        // the bound views straight away.
        ButterKnife.bind(this);
        initConfigView();

        // Runs in the background to register the player listener and start the track; every later
        // page fill is driven by the service's updateData callback.
        new GetDataAsyncTask().execute();
        loadADS(getApplicationContext());
       // Admob ADS

        Log.d("TAG_isActiveAds2",String.valueOf(MainActivity.isActiveAds2));
        Log.d("TAG_isActiveAds2",String.valueOf(MainActivity.counter));


        adContainerView = findViewById(R.id.adView);
        // This first loadBanner call runs before layout, so getAdSize sees a zero container width
        // and falls back to the screen width. The posted call runs after layout and replaces that
        // view with one sized to the container's real width, because loadBanner clears the
        // container each time.
        adContainerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                });
        loadBanner();



        // A timer starts only while fewer than three detail screens have been finished and none is
        // running. For example, counter values 0, 1 and 2 allow a start, while 3 or more never do,
        // since finish only ever increments the counter.
        if (MainActivity.counter < 3 && isCompteurActive == 0) {
            mCountDownTimer = createTimer();
            isCompteurActive = 1;

        }


        // Works only while a network is connected, otherwise it shows a toast. The selection is
        // fetched again at tap time rather than taken from the static field.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isConnectingToInternet()) {
                    // evaluateJavascript hands the script result back as a JSON-encoded value, so
                    // the text arrives wrapped in quotes with line breaks written as backslash-n.
                    webView.evaluateJavascript("(function(){return window.getSelection().toString()})()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                    // The selection is copied to the clipboard and then read back
                                    // from it, so the word passed to the dictionary is the
                                    // clipboard's text and the user keeps a copy.
                                    ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData.newPlainText("label", s);
                                    if (clipBoard == null) return;
                                    clipBoard.setPrimaryClip(clipData);

                                    try {
                                        // Quotes are stripped and each two-character backslash-n
                                        // sequence becomes a space. For example, a selection of
                                        // "big" on one line and "dog" on the next arrives as the
                                        // quoted text big\ndog and ends up as big dog.
                                        selection = String.valueOf(clipBoard.getPrimaryClip().getItemAt(0).getText());
                                        selection = selection.replace("\"", "");
                                        selection = selection.replace("\\n", " ");


                                        // An empty selection arrives as two quote characters and
                                        // is empty after stripping, which leads to the toast
                                        // instead of a lookup.
                                        if (!selection.equals("")) {


                                            translateWord(selection);

                                            try {
                                                // Dismiss the text selection in the web view
                                                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE, 0, 0).dispatch(webView);
                                            } catch (Exception e) {
                                                throw new AssertionError(e);
                                            }
                                        } else {
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noshar), Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.connectionfail), Toast.LENGTH_SHORT).show();
                }
            }
        });




        // Every touch re-reads the selection, so the floating button follows the current selection
        // state. Returning false lets the web view still handle the touch itself for scrolling and
        // text selection.
        webView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Without a connection the selection is not read and the floating button keeps
                // whatever visibility it had.
                if (isConnectingToInternet()) {
                    webView.evaluateJavascript("(function(){return window.getSelection().toString()})()",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {

                                    try {
                                        // The raw JSON result is cleaned the same way as in the
                                        // button handler, without the clipboard round trip.
                                        selection = String.valueOf(s);
                                        selection = selection.replace("\"", "");
                                        selection = selection.replace("\\n", " ");

                                        if (!selection.equals("")) {
                                            Log.v("Tomas_Select", "SELECTION:" + selection);
                                            // A non-empty selection reveals the button, then the
                                            // key event below dismisses the highlight while the
                                            // static field keeps the text.
                                            floatingActionButton.setVisibility(View.VISIBLE);
                                            try {
                                                // Dismiss the text selection in the web view
                                                new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE, 0, 0).dispatch(webView);
                                            } catch (Exception e) {
                                                throw new AssertionError(e);
                                            }
                                        } else {

                                            floatingActionButton.setVisibility(View.GONE);

                                        }
                                    } catch (Exception ignored) {

                                    }
                                }
                            });
                }
                return false;
            }


        });

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Each call builds a fresh ad view, empties the container so only one view is ever attached,
     * sizes it from getAdSize and starts loading it.
     */
    private void loadBanner() {

        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // The container is still 0 px wide when this is called before layout, which is the case
        // handled just below.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The ad library expects the width in density-independent pixels. For example, a 1080 px
        // container at density 2.75 gives 392.7, which the int cast truncates to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get Current Orientation Adaptive Banner Ad Sizes
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //Timer
    public CountDownTimer createTimer() {
        // The timer runs for 120000 ms, which is two minutes, and ticks every 1000 ms, logging the
        // whole seconds left. onFinish sets MainActivity's ad flag and clears isCompteurActive so
        // that a later onCreate may start another timer.
        return new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.d("TAG_createTimer", String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                MainActivity.isActiveAds2 = 2;
                isCompteurActive = 0;
                Log.d("TAG_createTimer", String.valueOf(isActiveAds3));
            }
        }.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // When the activity leaves the foreground while audio is still playing, the service is
        // asked to build its notification player.
        MusicPlayerService service = MusicPlayerService.getInstance();
        if (service != null && service.isPlaying()) {
            service.createNotificationPlayer();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail, menu);
        // The menu items complement the control bar. Screens 1080 px wide or less get text size
        // and speed in the menu, while initConfigView shows the bar buttons only above 1080 px. In
        // both places speed is offered only from API 23.
        if (UIUtil.getWidth(getApplicationContext()) <= 1080) {
            menu.findItem(R.id.menu_text_size).setVisible(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                menu.findItem(R.id.menu_speed_player).setVisible(true);
            }

        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Posts the lookup to the UI thread, so it can be called from the web view's script callback
     * or any other thread.
     */
    public void translateWord(String word) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                dicDialogGlobe.translate(word);

            }

        });

    }

    private boolean isConnectingToInternet() {

        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no active network at all, as well as when the active one is
        // not connected.
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // Every branch falls through to the superclass call, so the item is always reported as
        // handled the way the base activity decides.
        switch (id) {
            case R.id.menu_speed_player:
                btnSpeedOnClick(null);
                break;
            case R.id.menu_text_size:
                try {
                    btnTextSizeOnClick(null);
                } catch (Exception ignored) {
                }
                break;
            case R.id.menu_print:
                createWebPrintJob(webView);
                break;
            case R.id.menu_timer_off:
                try {
                    // If no sleep time is scheduled, or the scheduled time has already passed, the
                    // dialog for setting one is shown. Otherwise the countdown dialog shows what
                    // remains; for example, a time scheduled ten minutes ahead leads to the
                    // countdown dialog.
                    Date dateNow = TimerManager.get(this).getScheduledTime();
                    Date datetime1 = new Date();
                    if (dateNow == null || (dateNow != null && dateNow.getTime() <= datetime1.getTime())) {
                        SleepTimerDialog sleepTimerDialog = SleepTimerDialog.getInstance();
                        sleepTimerDialog.show(getSupportFragmentManager(), "sleepTimerDialog");
                    } else if (dateNow.getTime() > datetime1.getTime()) {
                        CountdownDialog countdownDialog = CountdownDialog.getInstance();
                        countdownDialog.show(getSupportFragmentManager(), "countdownDialog");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Prints the web view's current page only once a track is known. The job name is the app name
     * followed directly by the title with no separator, so "Stories" and "The Fox" give
     * "StoriesThe Fox"; a missing title key ends in the silent catch.
     */
    private void createWebPrintJob(WebView webView) {
        try {
            if (trackObject != null) {
                PrintDocumentAdapter printDocumentAdapter = webView.createPrintDocumentAdapter();
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                printManager.print(getString(R.string.app_name) + trackObject.getString("title"), printDocumentAdapter, new PrintAttributes.Builder().build());
            }
        } catch (Exception ignored) {
        }
    }

    private void initConfigView() {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);


        // The activity itself receives the observable web view's scroll callbacks.
        webView.setScrollViewCallbacks(this);

        webView.setBackgroundColor(getResources().getColor(R.color.colorBackground));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This flag and the page spinner are only toggled here and in onPageFinished, so
                // they follow whichever page load happened most recently.
                loadingFinished = false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                loadingFinished = true;

            }
        });
        // The stored value must be the name of a WebSettings.TextSize constant such as "NORMAL";
        // valueOf throws IllegalArgumentException for any other string. The text size dialog
        // stores its choice under the same key.
        String textSize = StorageUtil.loadString(getApplicationContext(), "WEB_TEXT_SIZE", "NORMAL");
        webView.getSettings().setTextSize(WebSettings.TextSize.valueOf(textSize));
        // JavaScript is needed both for the selection script and for page scripts, which can reach
        // the Java object under the name JSInterface.
        webView.getSettings().setJavaScriptEnabled(true);
        JSInterface = new JavaScriptInterface(this);
        webView.addJavascriptInterface(JSInterface, "JSInterface");

        // Disable file and content access
        WebSettings websettings = webView.getSettings();
        websettings.setAllowFileAccessFromFileURLs(false);
        websettings.setAllowUniversalAccessFromFileURLs(false);
        websettings.setAllowFileAccess(false);
        websettings.setAllowContentAccess(false);

        // Reads the offset right after setup and scrolls back to it 300 ms later, once the web
        // view has had time to render.
        positionY = webView.getScrollY();
        webView.postDelayed(new Runnable() {

            @Override
            public void run() {
                webView.scrollTo(0, positionY);
            }

        }, 300L);

        // Created once here and reused by every translateWord call.
        dicDialogGlobe = new DictionaryDialogGlobe(this);

        // The controls start cleared and disabled; they are enabled again when the service reports
        // onPreparing(false).
        resetPlayerInfo();
        showProgressBar();

        repeatTrack = StorageUtil.loadBool(getApplicationContext(), "REPEAT", true);
        UIUtil.setBackgroundResource(btnRepeat, repeatTrack ? R.drawable.btn_repeat_one_selector : R.drawable.btn_repeat_all_selector);

        shuffle = StorageUtil.loadBool(getApplicationContext(), "PREFS_SHUFFLE", false);
        UIUtil.setBackgroundResource(btnShuffle, shuffle ? R.drawable.btn_shuffle_selector : R.drawable.btn_shuffle_off_selector);

        // Wide screens get the text size and speed buttons in the bar, with the speed label
        // restored from storage. For example, a stored "1.25" is shown as "1.25x", and the default
        // "1.0" as "1.0x".
        if (UIUtil.getWidth(getApplicationContext()) > 1080) {
            btnTextSize.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                btnSpeed.setVisibility(View.VISIBLE);
                String speedPlayer = StorageUtil.loadString(getApplicationContext(), "SPEED", "1.0");
                btnSpeed.setText(speedPlayer + "x");
            }

        }
    }

    /**
     * Passes true to the service's seekTime, while the forward button passes false; the jump
     * itself is decided by the service.
     */
    public void btnRewindOnClick(View view) {
        try {
            MusicPlayerService service = MusicPlayerService.getInstance();
            if (service != null) {
                service.seekTime(true);
            }
        } catch (Exception ignored) {
        }
    }

    public void btnForwardOnClick(View view) {
        try {
            MusicPlayerService service = MusicPlayerService.getInstance();
            if (service != null) {
                service.seekTime(false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * updateFavorite receives the current state, and on success the playlist entry and icon are
     * set to the opposite state. For example, a track whose favorite is "1" gets "0" in the
     * playlist and the not-favorited icon.
     */
    public void btnFavoriteOnClick(View view) {
        try {
            if (trackObject != null) {
                int cateIndex = StorageUtil.loadInt(getApplicationContext(), "cateIndex");
                // Any value other than "1", including "0", counts as not favorited.
                boolean isFavorited = trackObject.getString("favorite").equals("1");
                long affected = DatabaseIO.database(getApplicationContext()).updateFavorite(trackObject.getInt("id"), isFavorited, cateIndex);
                if (affected != -1) {
                    // Keep the playlist entry in sync with the database
                    MusicPlayerService service = MusicPlayerService.getInstance();
                    if (service != null && service.getPlaylist() != null && service.getPlaylist().size() != 0) {
                        // The entry is found by the stored "audioIndex", so that index has to
                        // match the playlist position of this track. The icon is only updated when
                        // the service has a non-empty playlist.
                        service.getPlaylist().get(StorageUtil.loadInt(getApplicationContext(), "audioIndex")).put("favorite", isFavorited ? "0" : "1");
                        UIUtil.setBackgroundResource(btnFavor, isFavorited ? R.drawable.btn_favorite_selector : R.drawable.btn_favorited_selector);
                    }

                }
            }
        } catch (Exception ignored) {
        }
    }

    public void btnShuffleOnClick(View view) {
        try {
            // The new value is saved before the icon changes, so the stored preference already
            // holds it even if the icon update fails.
            shuffle = !shuffle;
            StorageUtil.storeBool(this, "PREFS_SHUFFLE", shuffle);
            UIUtil.setBackgroundResource(btnShuffle, shuffle ? R.drawable.btn_shuffle_selector : R.drawable.btn_shuffle_off_selector);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The display is cleared and the controls disabled before the service is asked for the
     * previous track. If that call throws, the controls come back at once; otherwise they wait for
     * onPreparing(false).
     */
    public void btnPrevOnClick(View view) {
        MusicPlayerService service = MusicPlayerService.getInstance();
        if (service != null) {
            resetPlayerInfo();
            showProgressBar();
            try {
                service.previousAudio();
            } catch (Exception ex) {
                dismissProgressBar();
                ex.printStackTrace();
            }
        }
    }

    /**
     * Follows the same sequence as btnPrevOnClick, but asks for the next track.
     */
    public void btnNextOnClick(View view) {
        MusicPlayerService service = MusicPlayerService.getInstance();
        if (service != null) {
            resetPlayerInfo();
            showProgressBar();
            try {
                service.nextAudio();
            } catch (Exception ex) {
                dismissProgressBar();
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pauses when the service reports playing and starts playback in every other state; nothing
     * happens when no service instance exists.
     */
    public void btnPlayOnClick(View view) {
        try {
            MusicPlayerService service = MusicPlayerService.getInstance();
            if (service != null) {
                if (service.isPlaying()) {
                    service.pauseMedia(true);
                } else if (service.isPause()) {
                    service.playMedia();
                } else {
                    service.playMedia();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void btnRepeatOnClick(View view) {
        try {
            // The flag is flipped, stored under "REPEAT" and reflected in the icon: true shows
            // repeat-one, false shows repeat-all.
            repeatTrack = !repeatTrack;
            StorageUtil.storeBool(getApplicationContext(), "REPEAT", repeatTrack);
            UIUtil.setBackgroundResource(btnRepeat, repeatTrack ? R.drawable.btn_repeat_one_selector : R.drawable.btn_repeat_all_selector);
        } catch (Exception ignored) {
        }
    }

    /**
     * The connection is checked before the permission, so an offline user gets the toast even
     * without permission. When permission is not granted, nothing is downloaded here, and
     * onRequestPermissionsResult starts a download once a granted result arrives.
     */
    public void btnDownloadOnClick(View view) {
        if (!Connectivity.isConnected(getApplicationContext())) {
            MUtil.toastMessage(getApplicationContext(), getString(R.string.no_connection_message));
            return;
        }
        if (MUtil.isStoragePermissionGranted(this)) {
            MusicPlayerService service = MusicPlayerService.getInstance();
            if (service != null) {
                service.download(true);
            }
        }
    }

    /**
     * Shows the speed dialog, or does nothing if DialogUtil returns no dialog; any exception is
     * swallowed.
     */
    public void btnSpeedOnClick(View view) {
        try {
            Dialog dialog = DialogUtil.speedDialog(this, new CallbackListener.DialogListener() {
                @Override
                public void onCallback(String params) {

                    // The dialog hands over the label, for example "1.5x"; the stored speed has
                    // no trailing "x", for example "1.5", which Float.parseFloat reads as 1.5f.
                    // The service and storage are only touched when the choice differs from the
                    // stored value.
                    if (params.endsWith("x")) {
                        params = params.substring(0, params.length() - 1);
                    }
                    String loadSpeed = StorageUtil.loadString(getApplicationContext(), "SPEED", "1.0");
                    if (!loadSpeed.equals(params)) {
                        btnSpeed.setText(params + "x");
                        MusicPlayerService service = MusicPlayerService.getInstance();
                        if (service != null) {
                            service.setSpeed(Float.parseFloat(params));
                        }
                        StorageUtil.storeString(getApplicationContext(), "SPEED", params);
                    }
                }
            });
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Only changes made by the user are sent to the service. onTimeChanged also moves the bar in
     * code, and without the fromUser check each progress update would seek the player again.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            MusicPlayerService service = MusicPlayerService.getInstance();
            if (fromUser && service != null) {
                service.seekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    /**
     * When a different size is chosen, it is applied to the web view, the page is rebuilt by
     * FillDataAsyncTask, and the choice is stored. Picking the stored size again does nothing.
     */
    public void btnTextSizeOnClick(View view) {
        try {
            Dialog dialog = DialogUtil.textSizeDialog(this, new CallbackListener.DialogListener() {
                @Override
                public void onCallback(String params) {
                    String loadStyle = StorageUtil.loadString(getApplicationContext(), "WEB_TEXT_SIZE", "NORMAL");
                    if (!loadStyle.equals(params)) {
                        if (webView != null) {
                            webView.getSettings().setTextSize(WebSettings.TextSize.valueOf(params));
                            new FillDataAsyncTask().execute();
                        }
                        StorageUtil.storeString(getApplicationContext(), "WEB_TEXT_SIZE", params);
                    }
                }
            });
            if (dialog != null) {
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Receives the callbacks from the service once GetDataAsyncTask has registered it, until
     * onDestroy unregisters it.
     */
    CallbackListener.PlayerViewListener playerViewListener = new CallbackListener.PlayerViewListener() {

        @Override
        public void updateData(JSONObject trackObject) {
            // A null track is still stored, but the page is left as it was.
            DetailActivity.this.trackObject = trackObject;
            if (DetailActivity.this.trackObject != null) {
                new FillDataAsyncTask().execute();
            }
        }

        @Override
        public void onPreparedAudio(int duration) {
            // The bar's maximum is the track duration, so progress from onTimeChanged and the
            // value sent to seekTo share the duration's units.
            seekBar.setMax(duration);
            try {
                playerGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        txtDuration.setText(UIUtil.toTimeAudio(duration));
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onDuration(final int duration) {
            seekBar.setMax(duration);
            try {
                playerGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        txtDuration.setText(UIUtil.toTimeAudio(duration));
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onCompletedAudio() {
            // On completion the bar and both labels go back to zero; the play icon only changes
            // through onPaused or onPlaying.
            resetPlayerInfo();
        }

        @Override
        public void onPaused() {
            // The tag mirrors the icon that is shown, so the current play state can be read from
            // the button.
            UIUtil.setBackgroundResource(btnPlay, R.drawable.btn_play_selector);
            playerGroup.post(new Runnable() {
                @Override
                public void run() {
                    btnPlay.setTag(R.drawable.ic_play_normal);
                }
            });
        }

        @Override
        public void onPlaying() {
            UIUtil.setBackgroundResource(btnPlay, R.drawable.btn_pause_selector);
            playerGroup.post(new Runnable() {
                @Override
                public void run() {
                    btnPlay.setTag(R.drawable.ic_pause_normal);
                }
            });
        }

        @Override
        public void onTimeChanged(final long time) {
            // Setting progress in code gives fromUser false, so the seek listener does not send
            // the change back to the service.
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    seekBar.setProgress((int) time);
                }
            });

            try {
                playerGroup.post(new Runnable() {
                    @Override
                    public void run() {
                        txtProgress.setText(UIUtil.toTimeAudio(time));
                    }
                });
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onPreparing(boolean preparing) {
            // While the player prepares, the spinner shows and the controls are disabled; when
            // preparing ends, both are restored.
            if (preparing) {
                try {
                    showProgressBar();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                dismissProgressBar();
            }
        }

        @Override
        public void onCache() {
            // Automatic caching needs the "CACHE_KEY" setting, which defaults to true, plus a
            // connection and storage permission; if any of these is missing, this callback does
            // nothing.
            if (StorageUtil.loadBool(getApplicationContext(), "CACHE_KEY", true)) {
                if (Connectivity.isConnected(getApplicationContext())) {
                    if (MUtil.isStoragePermissionGranted(DetailActivity.this)) {
                        MusicPlayerService service = MusicPlayerService.getInstance();
                        if (service != null) {
                            service.download(false);
                        }
                    }
                }
            }
        }

        @Override
        public void onDownloading(boolean isDownloading) {
            // The spinner follows isDownloading, but the download button is hidden in both cases;
            // dismissProgressBar is what makes it visible again.
            playerGroup.post(new Runnable() {
                @Override
                public void run() {
                    progressPlay.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
                    btnDown.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onDownloadSuccess() {
            // After a successful download the done icon is shown and the button stops taking taps.
            UIUtil.setBackgroundResource(btnDown, R.drawable.ic_download_done_normal);
            playerGroup.post(new Runnable() {
                @Override
                public void run() {
                    btnDown.setClickable(false);
                }
            });
        }

        @Override
        public void onKill() {
            // The service can close this screen through the same finish path as the back button.
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is unregistered after the superclass teardown, so service callbacks no
        // longer touch this activity's views.
        resetPlayerInfo();
        try {
            MusicPlayerService service = MusicPlayerService.getInstance();
            if (service != null) {
                service.unRegisterServicePlayerListener();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Playback is paused before the interstitial is shown and the counter that onCreate checks
        // is incremented; the launching intent is returned unchanged as RESULT_OK data.
        MusicPlayerService service = MusicPlayerService.getInstance();
        if (service != null) {
            service.pauseMedia(true);
        }
        showAdmobInterstitialAd();
        MainActivity.counter++;
        // Prepare data intent
        Intent intent = getIntent();

        // Activity finished ok, return the data
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // If request is cancelled, the result arrays are empty.
        if (grantResults != null && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MusicPlayerService service = MusicPlayerService.getInstance();
            if (service != null) {
                service.download(false);
            }
        }
    }

    /**
     * Shows the player loading indicator and disables the player controls.
     */
    private void showProgressBar() {
        try {
            playerGroup.post(new Runnable() {
                @Override
                public void run() {
                    progressPlay.setVisibility(View.VISIBLE);
                    btnDown.setVisibility(View.GONE);
                }
            });
        } catch (Exception ignored) {
        }
        // The same six controls are enabled again by dismissProgressBar, so the two methods must
        // stay in step.
        btnPlay.setClickable(false);
        btnDown.setClickable(false);
        btnNext.setClickable(false);
        btnPrev.setClickable(false);
        btnBackward.setClickable(false);
        btnForward.setClickable(false);
    }

    /**
     * Hides the player loading indicator and enables the player controls.
     */
    private void dismissProgressBar() {
        try {
            playerGroup.post(new Runnable() {
                @Override
                public void run() {
                    progressPlay.setVisibility(View.GONE);
                    btnDown.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception ignored) {
        }
        btnPlay.setClickable(true);
        btnDown.setClickable(true);
        btnNext.setClickable(true);
        btnPrev.setClickable(true);
        btnForward.setClickable(true);
        btnBackward.setClickable(true);
    }

    /**
     * Resets the seek bar and the progress and duration labels.
     */
    private void resetPlayerInfo() {
        try {
            // The bar is reset directly, while the two labels are reset through a posted runnable.
            seekBar.setProgress(0);
            playerGroup.post(new Runnable() {
                @Override
                public void run() {
                    txtProgress.setText(getString(R.string.zero_progress));
                    txtDuration.setText(getString(R.string.zero_progress));
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs once from onCreate. It always returns null, so onPostExecute gets null and ignores it.
     */
    private class GetDataAsyncTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            MusicPlayerService service = MusicPlayerService.getInstance();
            if (service == null) {
                // Without a running service nothing is registered, no track is played, and the
                // page is never filled.
                return null;
            }
            // The listener is registered before playTrack so that the first callbacks, including
            // updateData, reach this activity.
            service.registerServicePlayerListener(playerViewListener);
            try {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    // The extras carry the track as a JSON string under "EXTRAS"; a launch with no
                    // extras falls back to the service's current track.
                    trackObject = new JSONObject(bundle.getString("EXTRAS"));
                    Log.d("Tomas_Audio",String.valueOf(trackObject));

                } else {
                    trackObject = service.getCurrentTrack();
                }
                if (trackObject == null) {
                    return null;
                }
                service.playTrack(trackObject);
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // After the background work, a banner is placed in adsView and the service loads its
            // playlist.
            admobBanner(getApplicationContext(), adsView);

            MusicPlayerService service = MusicPlayerService.getInstance();
            if (service != null) {
                //load playlist for DetailActivity
                service.loadPlayList();
            }
        }
    }

    /**
     * Rebuilds the page for trackObject. It is started by updateData and by a text size change.
     */
    private class FillDataAsyncTask extends AsyncTask<Context, Void, String> {


        @Override
        protected String doInBackground(Context... params) {
            try {
                // With no track, null is returned and onPostExecute leaves the web view unchanged.
                if (trackObject == null) {
                    return null;
                } else {
                    // Content is looked up by track id and the stored "cateIndex", then wrapped
                    // into a full page.
                    return processHtmlWithObject(DatabaseIO.database(getApplicationContext()).
                            getContentWithId(trackObject.getInt("id"), StorageUtil.loadInt(getApplicationContext(), "cateIndex")));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            floatingActionButton.setVisibility(View.GONE);
            // Runs on the UI thread before the query, setting the title, the favorite icon and the
            // download icon; a missing key skips the remaining steps.
            try {
                setTitle(trackObject.getString("title"));
                UIUtil.setBackgroundResource(btnFavor, trackObject.getString("favorite").equals("1") ? R.drawable.btn_favorited_selector : R.drawable.btn_favorite_selector);
                // Shows the done icon when the track's audio file already exists locally,
                // otherwise the normal download icon.
                if (FileUtils.fileExists(getApplicationContext(), trackObject.getString("audio"))) {
                    UIUtil.setBackgroundResource(btnDown, R.drawable.ic_download_done_normal);
                } else {
                    UIUtil.setBackgroundResource(btnDown, R.drawable.btn_download_selector);
                }
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onPostExecute(String html) {
            super.onPostExecute(html);
            if (!TextUtils.isEmpty(html)) {
                // An empty or null result leaves the current page in place. The page is loaded
                // with no base URL, as UTF-8 HTML.
                webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }

        /**
         * Loads an asset file as a string.
         *
         * @param fileName asset file name
         * @return the file content, or an empty string on failure
         */
        public String LoadData(String fileName) {
            String text = "";
            try {
                InputStream is = getAssets().open(fileName);
                // The buffer is sized from available(), and the bytes are decoded with the
                // platform default charset. On an IOException an empty string is returned and the
                // page is built without that part.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                text = new String(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return text;
        }

        private String processHtmlWithObject(String html) {
            // Collect data
            String styles = LoadData("styles.txt");
            String script = LoadData("scripte.txt");
            // The page is assembled in a fixed order: styles asset, title heading, image, content
            // div, script asset, then closing tags.
            StringBuilder builder = new StringBuilder(styles);
            try {
                StorageUtil.loadBool(getApplicationContext(), "NIGHT_MODE", false);
                String imageUrl = trackObject.getString("image");
                builder.append("<h2>" + trackObject.getString("title") + "</h2>");
                // The image is added only while a network is connected.
                if (isConnectingToInternet()) {
                    builder.append("<img border=\"0\" src=" + imageUrl + " class=\"responsive\">");
                }
                builder.append("<div>" + html + "</div>");
                builder.append(script);
                builder.append("</body>");
                builder.append("</html>");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return builder.toString();
        }

    }
}
