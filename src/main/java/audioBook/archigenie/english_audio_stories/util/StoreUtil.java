/*
 * Opens the developer store page and a feedback e-mail, both addressed from string resources. Both
 * go through IntentUtil, so a non-activity context also works.
 */
package audioBook.archigenie.english_audio_stories.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import audioBook.archigenie.english_audio_stories.R;

/**
 * Opens the store page of the maker's apps and an e-mail to the maker.
 */
public class StoreUtil {
    public static void moreApp(Context context) {
        IntentUtil.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.store_developer))));
    }

    public static void sendEmail(Context context) {
        // ACTION_SENDTO with a mailto URI limits the choice to e-mail apps; the subject is the app
        // name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        IntentUtil.startActivity(context, intent);
    }
}
