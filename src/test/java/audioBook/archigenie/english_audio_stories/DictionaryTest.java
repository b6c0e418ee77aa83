/*
 * Robolectric tests of the dictionary features: translating a word selected on a story page,
 * saving words to the vocabulary list and reopening them, and the app-promotion dialog. A Python
 * translation server is started once for the whole class. Startup waits until the server accepts
 * connections, and the server is killed after the last test. The helpers drive the story's WebView
 * by answering the JavaScript callback that a button click or a touch-down leaves behind. The
 * selection is passed as a JSON-quoted string, the form in which a page returns a value to
 * evaluateJavascript.
 */
package audioBook.archigenie.english_audio_stories;

import static audioBook.archigenie.english_audio_stories.TestSupport.follow;
import static audioBook.archigenie.english_audio_stories.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.dictionarylibrary.ListVocDicActivity;
import audioBook.archigenie.english_audio_stories.dictionarylibrary.PromoteApp;
import audioBook.archigenie.english_audio_stories.util.SpeechUtil;

import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {
    /**
     * Shared by every test in the class and kept only so stopServer can end the process.
     */
    private static Process server;

    /**
     * The translation server stand-in, on the port that R.string.translate_server names.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // inheritIO sends the script's output to the test console; the port given to the script
        // must match the port probed below.
        server = new ProcessBuilder("python3", "stubs/translate_server.py", "8765").inheritIO().start();
        // Up to 100 probes 50 ms apart, so startup may take about five seconds before the test
        // gives up.
        for (int i = 0; i < 100; i++) {
            // A successful connect means the server is listening; try-with-resources closes the
            // probe socket straight away.
            try (Socket ignored = new Socket("127.0.0.1", 8765)) {
                return;
            } catch (Exception notYet) {
                // Connection refused or failed: the server is not up yet, so wait and retry.
                Thread.sleep(50);
            }
        }
        // Reached only after all 100 probes have failed.
        throw new AssertionError("translation server did not start");
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after every test in the class has finished.
        server.destroy();
    }

    /**
     * Clicking the floating button makes the activity ask the page for its selection. The test
     * answers with the given string, so "\"\"" stands for an empty selection. Idling lets the
     * dialog show and the translation reply arrive before the latest dialog is returned.
     */
    private static Dialog select(DetailActivity detail, String selection) {
        detail.floatingActionButton.performClick();
        shadowOf(detail.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(selection);
        // Runs posted main-thread work, including delivery of the server's translation into the
        // dialog.
        idle();
        return ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Touches the story while the page holds the given selection.
     */
    private static int touch(DetailActivity detail, String selection) {
        // Down time and event time are both now; (10, 10) only needs to fall inside the WebView.
        long now = SystemClock.uptimeMillis();
        // The touch-down makes the activity query the selection again, and the answer decides
        // whether the floating button is shown.
        detail.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(detail.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(selection);
        return detail.floatingActionButton.getVisibility();
    }

    /**
     * Assumes the view with that id is a TextView and throws ClassCastException otherwise.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void selectionTranslatedThroughTheFabShowsTheServersAnswer() {
        DetailActivity detail = TestSupport.openStory(TestSupport.startApp(), 1, 0);
        // An empty selection opens no dialog and produces the toast whose text the next line
        // checks.
        select(detail, "\"\"");
        assertEquals(detail.getString(R.string.noshar), ShadowToast.getTextOfLatestToast());

        // The server replies "Casa" for "house", and the dialog shows both the word and that
        // reply.
        Dialog dialog = select(detail, "\"house\"");
        assertEquals("house", text(dialog, R.id.dic_word));
        assertEquals("Casa", text(dialog, R.id.dic_translation));

        // French: apertium's pair is not installed here, and the dialog shows the server's error.
        Spinner languages = dialog.findViewById(R.id.dic_language);
        // The spinner is searched by label, so the test does not depend on where French sits in
        // the list.
        for (int i = 0; i < languages.getCount(); i++) {
            if ("French".equals(languages.getItemAtPosition(i))) languages.setSelection(i);
        }
        // Changing the language sends a new request; idling lets its reply, here an error text,
        // reach the dialog.
        idle();
        // The actual text is passed as the failure message so a mismatch shows what the server
        // said.
        assertTrue(text(dialog, R.id.dic_translation), text(dialog, R.id.dic_translation).contains("eng-fra"));

        // The translate button follows the page's selection, not the word left on the clipboard.
        assertEquals(View.VISIBLE, touch(detail, "\"cat\""));
        assertEquals(View.GONE, touch(detail, "\"\""));

        // Speech still works after the speech helper was destroyed.
        SpeechUtil.getInstance(detail).onDestroy();
        // After the helper is destroyed, this click leads to a new engine. The test completes that
        // engine's initialisation by hand and then clicks again, so the word is spoken once the
        // engine is ready.
        dialog.findViewById(R.id.dic_speak).performClick();
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        dialog.findViewById(R.id.dic_speak).performClick();
        assertEquals("house", shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void savedWordIsListedAndTranslatedAgain() {
        TabActivity launcher = TestSupport.startApp();
        // Built before any word is saved, so the list is empty and the no-data view is visible.
        ListVocDicActivity empty = Robolectric.buildActivity(ListVocDicActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noData).getVisibility());

        DetailActivity detail = TestSupport.openStory(launcher, 1, 0);
        Dialog dialog = select(detail, "\"house\"");
        // Add stores the word with its translation; the list button then starts the vocabulary
        // screen.
        dialog.findViewById(R.id.dic_add).performClick();
        dialog.findViewById(R.id.dic_list).performClick();
        // Takes the intent the story activity started and builds the activity it names.
        ListVocDicActivity words = follow(detail, ListVocDicActivity.class);
        ListView list = words.findViewById(R.id.listVocs);
        // The row is built straight from the adapter with no convertView, so it reflects the saved
        // entry.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("house", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Casa", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // Clicking a saved word asks the server again; idling lets the new dialog receive "Casa".
        list.performItemClick(row, 0, 0);
        idle();
        Dialog again = ShadowAlertDialog.getLatestDialog();
        assertEquals("Casa", text(again, R.id.dic_translation));
    }

    @Test
    public void promoteShowsTheAppAndInstallOpensItsStorePage() {
        TabActivity launcher = TestSupport.startApp();
        ConnectivityManager connectivity = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the dialog still shows because its app data is supplied directly
        // through init.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PromoteApp promote = new PromoteApp(launcher);
        // One app entry whose description contains HTML markup and whose groups list is empty.
        promote.init("[{\"package\":\"com.example.words\",\"image\":\"/img/words.png\",\"title\":\"Words\","
                + "\"description\":\"Learn <b>words</b>\",\"groups\":[]}]");
        promote.show();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Words", text(dialog, R.id.appTitle));
        // The markup is stripped from the displayed description and only its text remains.
        assertEquals("Learn words", text(dialog, R.id.appDescription));

        dialog.findViewById(R.id.install).performClick();
        Intent store = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the prefix from resources followed by the package name given in the
        // JSON.
        assertEquals(launcher.getString(R.string.store_app) + "com.example.words", store.getDataString());
    }
}
