/*
 * Tests of the pronunciation screens. They cover the list of sections, in which each section lays
 * out its entries in a wrapping row layout, and the entry detail screen. They also cover a content
 * screen that shows a story's text. Every media data source the app sets is recorded through the
 * media info provider, so a test can check which audio was played last.
 */
package audioBook.archigenie.english_audio_stories;

import static audioBook.archigenie.english_audio_stories.TestSupport.follow;
import static audioBook.archigenie.english_audio_stories.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.player.OtherPlayer;
import audioBook.archigenie.english_audio_stories.views.PredicateLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PronTest {
    /**
     * Filled by the media info provider in the order sources are set, so the last element is the
     * most recent audio.
     */
    private final ArrayList<DataSource> played = new ArrayList<DataSource>();
    private PronActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.startApp();
        // Called for each data source a player is given; the MediaInfo gives a duration of
        // DURATION and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(TestSupport.DURATION, 0);
        });
        // The app is started first so the pronunciation screen is built on top of its loaded
        // state.
        activity = Robolectric.buildActivity(PronActivity.class).setup().get();
        list = activity.findViewById(android.R.id.list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void sectionsListTheirEntriesInRowsAndSpeakPlaysTheAudio() {
        // Two sections, vowels and consonants, each shown as a single list row.
        assertEquals(2, list.getAdapter().getCount());
        View vowels = list.getAdapter().getView(0, null, list);
        assertEquals("Vowels", text(vowels, R.id.list_item_section_text));
        PredicateLayout entries = vowels.findViewById(R.id.predicate_layout);
        assertEquals(2, entries.getChildCount());
        assertEquals("/iː/ sheep", text(entries.getChildAt(0), R.id.title));

        // Wide enough for both entries: one row; narrower than both: the second wraps below.
        entries.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laid out at the same width it was measured at, so child positions follow the
        // measurement.
        entries.layout(0, 0, 2000, entries.getMeasuredHeight());
        assertEquals(entries.getChildAt(0).getTop(), entries.getChildAt(1).getTop());
        assertTrue(entries.getChildAt(1).getLeft() >= entries.getChildAt(0).getRight());
        // Ten pixels wider than the first entry, so the first fits on a row but the second no
        // longer fits beside it.
        int width = entries.getChildAt(0).getMeasuredWidth() + 10;
        entries.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        entries.layout(0, 0, width, entries.getMeasuredHeight());
        // The second entry now starts at or below the first one's bottom edge and at the same left
        // edge.
        assertTrue(entries.getChildAt(1).getTop() >= entries.getChildAt(0).getBottom());
        assertEquals(entries.getChildAt(0).getLeft(), entries.getChildAt(1).getLeft());

        // The speak button of the first vowel entry; idling lets the player be given its source.
        entries.getChildAt(0).findViewById(R.id.speak).performClick();
        idle();
        assertEquals(DataSource.toDataSource("https://stories.example/audio/sheep.mp3"), played.get(played.size() - 1));

        // An entry without audio has no speak button.
        ViewGroup consonants = list.getAdapter().getView(1, null, list).findViewById(R.id.predicate_layout);
        // The second consonant entry has no audio, so its speak button is GONE rather than merely
        // hidden.
        assertEquals(View.GONE, consonants.getChildAt(1).findViewById(R.id.speak).getVisibility());
    }

    @Test
    public void entryTitleOpensTheEntryScreen() {
        View vowels = list.getAdapter().getView(0, null, list);
        ViewGroup entries = vowels.findViewById(R.id.predicate_layout);
        // Clicking an entry's title, not its speak button, opens the detail screen for that entry.
        entries.getChildAt(1).findViewById(R.id.title).performClick();
        PronDeActivity entry = follow(activity, PronDeActivity.class);
        assertEquals("/ɪ/ ship", text(entry.getWindow().getDecorView(), R.id.title));
        assertEquals("short i, as in ship, sit, big", text(entry.getWindow().getDecorView(), R.id.subtitle));
        // The detail screen takes its title from the section the entry belongs to.
        assertEquals("Vowels", entry.getTitle().toString());

        entry.findViewById(R.id.speak).performClick();
        idle();
        assertEquals(DataSource.toDataSource("https://stories.example/audio/ship.mp3"), played.get(played.size() - 1));

        // Played to its end, the entry's player no longer counts as playing.
        OtherPlayer player = ReflectionHelpers.getField(entry, "otherPlayer");
        assertTrue(player.isPlaying());
        // Advancing the clock by the full duration lets playback reach its end and fire
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestSupport.DURATION));
        assertFalse(player.isPlaying());
    }

    @Test
    public void contentActivityShowsTheStoryContent() {
        // The story is passed as a JSON string under "EXTRAS", and the screen reads its id and
        // title from it.
        Intent intent = new Intent(activity, ContentActivity.class).putExtra("EXTRAS", "{\"id\":4,\"title\":\"The Fox and the Grapes\"}");
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        assertEquals("The Fox and the Grapes", content.getTitle().toString());
        // The story text is loaded with loadDataWithBaseURL, so the check searches the data handed
        // to that call.
        assertTrue(shadowOf(content.webView).getLastLoadDataWithBaseURL().data.contains("They were sour anyway."));
    }
}
