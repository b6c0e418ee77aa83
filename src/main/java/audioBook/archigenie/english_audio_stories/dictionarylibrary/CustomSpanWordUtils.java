/*
 * Makes every word of a TextView tappable: init splits the text with a US-locale BreakIterator and
 * attaches one span from getClickableSpan to each word. A tap passes the word to the
 * TranslateWordListenner and highlights it briefly. onClick sets selected and redraws,
 * updateDrawState paints the background once and clears the flag, and a delayed invalidate 500 ms
 * later redraws the word plain.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.text.BreakIterator;
import java.util.Locale;

public class CustomSpanWordUtils {
    /**
     * Returns a ClickableSpan to be set on each word
     */
    public static ClickableSpan getClickableSpan(final String word, final TranslateWordListenner translateWordListenner) {
        return new ClickableSpan() {
            final String mWord = word;
            boolean selected = false;

            @Override
            public void onClick(View widget) {
                try {
                    System.out.println(mWord);
                    translateWordListenner.translateWord(mWord);
                    selected = true;
                    widget.invalidate();
                    // Cancelling the pending clear first means rapid repeat taps on the same word
                    // restart the 500 ms window instead of stacking redraws.
                    widget.removeCallbacks(clearSelected);
                    clearSelected.setView(widget);
                    widget.postDelayed(clearSelected, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setUnderlineText(false); // set to false to remove underline
                if (selected) {
                    ds.bgColor = Color.parseColor("#a8d1ff");
                    // The flag is consumed by the first draw, so any later redraw, even one before
                    // the 500 ms pass, draws the word without a background.
                    selected = false;
                }
            }

            ClearSelectedRunable clearSelected = new ClearSelectedRunable();

            class ClearSelectedRunable implements Runnable {
                private View view;

                @Override
                public void run() {
                    if (view != null) {
                        view.invalidate();
                    }
                }

                public void setView(View view) {
                    this.view = view;
                }
            }


        };
    }

    /**
     * Called to initialize each TextView that is gonna contain our text.
     *
     * @param textView the TextView to initialize
     */
    public static void init(final TextView textView, final TranslateWordListenner translateWordListenner) {
        String sentence = textView.getText().toString();
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Throws ClassCastException unless the text was set as a Spannable; spans are added to
        // that same text object.
        Spannable spans = (Spannable) textView.getText();// must be a spannable
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(sentence);
        int start = iterator.first();
        // Walks consecutive boundaries; for "Hi, you" the segments are "Hi", ",", " " and "you".
        // Empty text returns DONE at once, so no spans are added.
        for (int end = iterator.next(); end != BreakIterator.DONE; start = end, end = iterator.next()) {
            String word = sentence.substring(start, end);
            // Only segments starting with a letter or digit get spans, so in that example "Hi" and
            // "you" are clickable and the comma and space are not.
            if (Character.isLetterOrDigit(word.charAt(0))) {
                ClickableSpan clickSpan = getClickableSpan(word, translateWordListenner);
                spans.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
