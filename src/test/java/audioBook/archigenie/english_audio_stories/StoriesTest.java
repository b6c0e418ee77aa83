/*
 * Tests of the story lists reached from the launcher. They cover category listing and search,
 * favourites, starting a story with its playlist saved, the phrase list and its audio, the "Recent
 * lesson" entry, and per-row download and delete. setUp starts the app anew for each test.
 * openCategory clicks a menu position and builds the activity that the click starts. Each list
 * item is a JSONObject, so titles are read from the item's "title" field.
 */
package audioBook.archigenie.english_audio_stories;

import static audioBook.archigenie.english_audio_stories.TestSupport.click;
import static audioBook.archigenie.english_audio_stories.TestSupport.follow;
import static audioBook.archigenie.english_audio_stories.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.util.FileUtils;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
    /**
     * Both fields are rebuilt in setUp before every test.
     */
    private TabActivity launcher;
    private ListView menu;

    @Before
    public void setUp() {
        launcher = TestSupport.startApp();
        menu = launcher.findViewById(android.R.id.list);
    }

    /**
     * The menu position selects the category; follow builds the activity that the click started.
     */
    private MainActivity openCategory(int position) {
        click(menu, position);
        return follow(launcher, MainActivity.class);
    }

    private static ListView list(android.app.Activity activity) {
        return activity.findViewById(android.R.id.list);
    }

    private static String title(ListView list, int position) throws Exception {
        return ((JSONObject) list.getAdapter().getItem(position)).getString("title");
    }

    @Test
    public void categoryListsItsStoriesAndSearchNarrowsThem() throws Exception {
        // Position 1 is the "1001 nights" category with three stories.
        MainActivity activity = openCategory(1);
        assertEquals("1001 nights", activity.getTitle().toString());
        assertEquals(3, list(activity).getAdapter().getCount());
        assertEquals("The Fisherman and the Jinn", title(list(activity), 0));

        // The menu is built by calling onCreateOptionsMenu on a fresh MenuBuilder, so the
        // SearchView can be driven directly.
        MenuBuilder options = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(options);
        SearchView search = (SearchView) options.findItem(R.id.menu_search).getActionView();
        // The query is not submitted; the list filters as the text changes. Matching ignores case,
        // since "ALI" finds "Ali Baba".
        search.setQuery("ALI", false);
        assertEquals(1, list(activity).getAdapter().getCount());
        assertEquals("Ali Baba and the Forty Thieves", title(list(activity), 0));
        // Clearing the query restores all three stories.
        search.setQuery("", false);
        assertEquals(3, list(activity).getAdapter().getCount());
    }

    @Test
    public void favouriteToggledOnARowPersistsAndTheFabListsFavouritesOnly() throws Exception {
        MainActivity activity = openCategory(2);
        ListView list = list(activity);
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.favoriteButton).performClick();
        // Reading the database shows the toggle is stored, not only shown in the row; the last
        // argument limits the result to favourites.
        ArrayList<JSONObject> favourites = DatabaseIO.database(activity).getItems(2, "Aesop", true);
        assertEquals(1, favourites.size());
        assertEquals("The Tortoise and the Hare", favourites.get(0).getString("title"));

        // The floating button switches to the favourites list; idling lets the list reload.
        activity.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("The Tortoise and the Hare", title(list, 0));

        // Toggled off again: no favourite is left, and the favourites list is empty.
        list.getAdapter().getView(0, null, list).findViewById(R.id.favoriteButton).performClick();
        // The button switches between the lists, so after two clicks the favourites view is
        // showing again, reloaded without the removed story.
        activity.findViewById(R.id.fab).performClick();
        activity.findViewById(R.id.fab).performClick();
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tappingAStoryStoresThePlaylistAndOpensIt() throws Exception {
        MainActivity activity = openCategory(2);
        // The second story in the two-story Aesop category is tapped.
        click(list(activity), 1);

        Context context = activity.getApplicationContext();
        // The whole category is saved as the playlist, with the tapped index 1 and category 2, so
        // the player can move between stories.
        assertEquals(2, StorageUtil.loadAudio(context, StorageUtil.PREFS_AUDIO_LIST).size());
        assertEquals(1, StorageUtil.loadInt(context, StorageUtil.PREFS_AUDIO_INDEX));
        assertEquals(2, StorageUtil.loadInt(context, StorageUtil.PREFS_CATE_INDEX));
        // The story screen is started for a result, so it shows up among activities started for
        // result.
        android.content.Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped story has id 5.
        assertEquals(5, new JSONObject(intent.getStringExtra("EXTRAS")).getInt("id"));
    }

    @Test
    public void itemActivityListsTheMostCommonPhrases() throws Exception {
        // TABLE_INDEX 9 selects the most common phrases table.
        android.content.Intent intent = new android.content.Intent(launcher, ItemActivity.class).putExtra("TABLE_INDEX", 9);
        ItemActivity activity = org.robolectric.Robolectric.buildActivity(ItemActivity.class, intent).setup().get();
        idle();
        assertEquals("Most Common Phrase", activity.getTitle().toString());
        assertEquals(2, list(activity).getAdapter().getCount());
        assertEquals("How are you?", title(list(activity), 0));
    }

    @Test
    public void tappedPhrasesPlayOneAtATimeWithoutHoldingTheScreen() {
        // Every MediaPlayer the app creates is recorded in creation order.
        ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Each source takes 3000 ms to prepare, long enough to show whether a tap waits for
        // preparation.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TestSupport.DURATION, 3000));
        android.content.Intent intent = new android.content.Intent(launcher, ItemActivity.class).putExtra("TABLE_INDEX", 9);
        ActivityController<ItemActivity> controller = org.robolectric.Robolectric.buildActivity(ItemActivity.class, intent).setup();
        idle();
        // With both taps returning in under 3000 ms, neither tap blocked the main thread waiting
        // for preparation.
        long tapped = SystemClock.uptimeMillis();
        click(list(controller.get()), 0);
        click(list(controller.get()), 1);
        assertTrue(SystemClock.uptimeMillis() - tapped < 3000);

        // Advancing three seconds lets the second player finish preparing and start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, players.size());
        // The first player was released when the second phrase was tapped, so only one plays at a
        // time.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(1)).getState());
        // Destroying the activity releases the player that is still playing.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void recentLessonReopensTheStoredStory() throws Exception {
        // With no story stored yet, "Recent lesson" starts nothing.
        click(menu, 61);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        MainActivity category = openCategory(1);
        // Opening the third story, id 3, stores it as the recent lesson.
        click(list(category), 2);
        click(menu, 61);
        // The recent lesson now reopens that stored story.
        DetailActivity detail = follow(launcher, DetailActivity.class);
        assertEquals(3, new JSONObject(detail.getIntent().getStringExtra("EXTRAS")).getInt("id"));
    }

    @Test
    public void rowDownloadQueuesTheAudioAndDeleteRemovesTheFile() throws Exception {
        MainActivity activity = openCategory(2);
        ListView list = list(activity);
        // The download button of the first story, whose audio is queued on click.
        View download = list.getAdapter().getView(0, null, list).findViewById(R.id.downloadButton);
        download.performClick();
        idle();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request was queued, for the story's audio address.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("https://stories.example/audio/fox.mp3", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        // Once the download is queued, the button hides so it cannot queue a second request.
        assertEquals(View.GONE, download.getVisibility());

        // An empty file at the path the app derives from the audio address acts as a finished
        // download.
        File file = new File(FileUtils.filePath(activity, "https://stories.example/audio/fox.mp3"));
        assertTrue(file.createNewFile());
        // With the file present, the same button asks for confirmation to delete; the positive
        // button confirms.
        list.getAdapter().getView(0, null, list).findViewById(R.id.downloadButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Idling runs the delete, after which the file no longer exists.
        assertFalse(file.exists());

        // A recycled row that showed the button, rebound to a row without audio, hides it.
        View recycled = list.getAdapter().getView(0, null, list);
        ((JSONObject) list.getAdapter().getItem(1)).remove("audio");
        // The item's JSON was changed in place, so rebinding the recycled view must hide the
        // button for an item without audio.
        assertEquals(View.GONE, list.getAdapter().getView(1, recycled, list).findViewById(R.id.downloadButton).getVisibility());
    }
}
