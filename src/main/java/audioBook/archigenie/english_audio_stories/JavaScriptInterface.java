/*
 * Holds a Context and exposes changeActivity to WebView JavaScript through the
 * @JavascriptInterface annotation.
 */
package audioBook.archigenie.english_audio_stories;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class JavaScriptInterface {
    Context mContext;

    JavaScriptInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public void changeActivity() {
    }
}
