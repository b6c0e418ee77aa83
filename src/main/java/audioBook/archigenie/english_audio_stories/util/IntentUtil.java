package audioBook.archigenie.english_audio_stories.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentUtil {
    /**
     * A context that is not an activity can start one only in a new task.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
