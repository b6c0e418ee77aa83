/*
 * Methods marked @JavascriptInterface can be called from WebView page scripts: jsSelectWord
 * ignores its word, jsError prints it to standard error, and showLog logs it at verbose level.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class TextSelectionListener {
    public static final String INTERFACE_NAME = "TextSelection";

    @JavascriptInterface
    public void jsSelectWord(String word) {
    }

    @JavascriptInterface
    public void jsError(String word) {
        System.err.println("Javascript error: " + word);
    }

    @JavascriptInterface
    public void showLog(String word) {
        Log.v("javascript", word);
    }
}
