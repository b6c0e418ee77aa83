/*
 * Shows one story's HTML content in a web view. onCreate binds the views and hides the progress
 * bar once the web view finishes a page. It then parses the story JSON from the intent extra, sets
 * the screen title from it, and loads the HTML that DatabaseIO returns for the story's id.
 */
package audioBook.archigenie.english_audio_stories;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.parent.BASEActivity;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableWebView;

import org.json.JSONObject;

/**
 * Shows the content of the story given as JSON in EXTRAS.
 */
public class ContentActivity extends BASEActivity implements KEYConstants {

    @BindView(R.id.webView)
    ObservableWebView webView;

    @BindView(android.R.id.empty)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        // Scroll events from the web view are reported to this activity.
        webView.setScrollViewCallbacks(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner stays visible until the loaded page has finished.
                progressBar.setVisibility(View.GONE);
            }
        });
        try {
            // A missing extra or malformed JSON throws here, and the catch below prints it.
            JSONObject story = new JSONObject(getIntent().getStringExtra(KEY_EXTRAS));
            setTitle(story.getString(KEY_TITLE));
            // Passes the category index MainActivity stored on tap, but the row is found by id.
            String content = DatabaseIO.database(this).getContentWithId(story.getInt(KEY_ID), StorageUtil.loadInt(this, StorageUtil.PREFS_CATE_INDEX));
            // The content is loaded as HTML text with no base URL.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
