/*
 * Converts dp to whole pixels by the system display density, rounding to nearest: 10 dp at density
 * 2.75 gives 28.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.content.res.Resources;

public class ViewUtils {
    public static int convertDpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
