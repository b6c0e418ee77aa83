/*
 * Checks the launcher screen after a full start. It checks the order and text of all 65 menu rows,
 * checks that the player service gets bound, and checks the intents that the "More app" and
 * "Feedback" rows start.
 */
package audioBook.archigenie.english_audio_stories;

import static audioBook.archigenie.english_audio_stories.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Inflates a fresh row for the position and reads the text of the given view inside it.
     */
    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheMenuAndBindsThePlayer() throws Exception {
        TabActivity activity = TestSupport.startApp();
        ListView list = activity.findViewById(android.R.id.list);

        // 65 rows: the header, 60 stories at positions 1 to 60, "Recent lesson", the "Abouts"
        // header, "More app" and "Feedback".
        assertEquals(65, list.getAdapter().getCount());
        assertEquals("English Story", text(list, 0, R.id.list_item_section_text));
        for (int i = 1; i <= 60; i++) {
            // Expected titles are read by reflection from the static constants KEY_LEVEL_TOME1 to
            // KEY_LEVEL_TOME60, so row i must match constant i.
            assertEquals(KEYConstants.class.getField("KEY_LEVEL_TOME" + i).get(null), text(list, i, R.id.title));
        }
        // Row 2's subtitle is the description of its story.
        assertEquals("Aesop lived in Ancient Greece in the 6th Century BC. His fables are usually short and end with a moral. "
                + "The plot often involves a silly mistake or a cunning trick.", text(list, 2, R.id.subtitle));
        assertEquals("Recent lesson", text(list, 61, R.id.title));
        assertEquals("Abouts", text(list, 62, R.id.list_item_section_text));
        assertEquals("More app", text(list, 63, R.id.title));
        assertEquals("Feedback", text(list, 64, R.id.title));
        // Set to 1 once the activity's bind to the music service has connected.
        assertEquals(1, TabActivity.isConnect);
        assertNotNull(MusicPlayerService.getInstance());
    }

    @Test
    public void moreAppOpensTheStoreAndFeedbackAnEmail() {
        TabActivity activity = TestSupport.startApp();
        ListView list = activity.findViewById(android.R.id.list);

        // Position 63 is "More app", which opens the developer's store page.
        click(list, 63);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.store_developer), store.getDataString());

        // Position 64 is "Feedback", which starts a mailto intent to the configured address.
        click(list, 64);
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + activity.getString(R.string.feedback_email), email.getDataString());
    }
}
