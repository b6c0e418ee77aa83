/*
 * Robolectric tests that open a story's detail screen and check it together with
 * MusicPlayerService. Each test starts the app through TestSupport, opens a story and waits until
 * the service plays. It then works the screen's buttons, the notification's buttons, media keys,
 * the download manager and the network state. The service is reached through its static instance,
 * and waitFor polls conditions so the checks tolerate playback that starts or changes
 * asynchronously. Results are read from the service's current track and playlist, from toasts,
 * from stored preferences and from shadows of platform services.
 */
package audioBook.archigenie.english_audio_stories;

import static audioBook.archigenie.english_audio_stories.TestSupport.idle;
import static audioBook.archigenie.english_audio_stories.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;

import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.notifier.NotificationPlayer;
import audioBook.archigenie.english_audio_stories.receiver.NotificationReceiver;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private TabActivity launcher;
    private Context app;

    @Before
    public void setUp() {
        // Each test starts from a fresh app and its first screen.
        launcher = TestSupport.startApp();
        app = TestSupport.app();
    }

    private DetailActivity playFirstStory() {
        DetailActivity detail = TestSupport.openStory(launcher, 1, 0);
        // Playback starts asynchronously, so tests begin only once the service reports that it is
        // playing.
        waitFor(() -> service().isPlaying());
        return detail;
    }

    private static MusicPlayerService service() {
        // Returns null once the service has been destroyed, as a later test checks.
        return MusicPlayerService.getInstance();
    }

    private static int trackId() throws Exception {
        // Tracks in the opened playlist carry ids 1, 2 and 3, in the order the buttons step
        // through them.
        return service().getCurrentTrack().getInt("id");
    }

    private static void playing(boolean playing) {
        waitFor(() -> service().isPlaying() == playing);
    }

    @Test
    public void storyPageShowsTheStoryAndHandsTheTrackToTheService() throws Exception {
        DetailActivity detail = playFirstStory();
        assertEquals("The Fisherman and the Jinn", detail.getTitle().toString());
        // The story page is loaded as data with a base URL, so the shadow keeps the HTML string
        // for the checks below.
        String page = shadowOf(detail.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.startsWith("<html>"));
        assertTrue(page.contains("<h2>The Fisherman and the Jinn</h2>"));
        assertTrue(page.contains("copper jar"));
        assertTrue(page.endsWith("<script>\n</script>\n</body></html>"));
        assertEquals(1, trackId());
        // The playlist holds the three stories that the buttons move through.
        assertEquals(3, service().getPlaylist().size());
    }

    @Test
    public void playerButtonsDriveThePlayback() throws Exception {
        DetailActivity detail = playFirstStory();
        // The play button toggles: this press pauses and the next one resumes.
        detail.btnPlay.performClick();
        assertTrue(service().isPause());
        detail.btnPlay.performClick();
        playing(true);

        detail.btnNext.performClick();
        playing(true);
        assertEquals(2, trackId());
        detail.btnPrev.performClick();
        // From track 2, two steps back go to 1 and then wrap to the last track, 3.
        detail.btnPrev.performClick();
        playing(true);
        assertEquals(3, trackId());
        // Next from the last track wraps to the first.
        detail.btnNext.performClick();
        playing(true);
        assertEquals(1, trackId());

        detail.btnShuffle.performClick();
        // With shuffle on, each of five presses must move to a track other than the current one.
        for (int i = 0; i < 5; i++) {
            int before = trackId();
            detail.btnNext.performClick();
            assertNotEquals(before, trackId());
        }
    }

    @Test
    public void switchingFromAPausedTrackReleasesItsPlayerAndAnErrorStopsPlayback() {
        ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Records every MediaPlayer the code creates, in order, so the first and the latest can be
        // inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DetailActivity detail = playFirstStory();
        detail.btnPlay.performClick();
        // Moving on from the paused track must release its player, which the shadow reports as
        // END.
        detail.btnNext.performClick();
        playing(true);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());

        // The latest player is the one now playing; a server-died error from it must stop
        // playback.
        shadowOf(players.get(players.size() - 1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertFalse(service().isPlaying());
    }

    @Test
    public void shuffleOnAOneTrackPlaylistPlaysThatTrackAgain() throws Exception {
        // Opens the category in row 1 of the launcher list.
        TestSupport.click(launcher.findViewById(android.R.id.list), 1);
        MainActivity category = TestSupport.follow(launcher, MainActivity.class);
        MenuBuilder options = new MenuBuilder(category);
        // A MenuBuilder lets the options menu be created without a shown action bar, so the search
        // view can be driven directly.
        category.onCreateOptionsMenu(options);
        ((SearchView) options.findItem(R.id.menu_search).getActionView()).setQuery("ALI", false);
        // The search for "ALI" is expected to leave one story, with id 2, and the first row opens
        // it.
        TestSupport.click(category.findViewById(android.R.id.list), 0);
        DetailActivity detail = TestSupport.follow(category, DetailActivity.class);
        playing(true);
        detail.btnShuffle.performClick();

        // nextAudio runs on a daemon thread with a 5 s join. A shuffle that can never pick a
        // different track therefore fails the test instead of hanging it; with one track it must
        // replay that track.
        Thread next = new Thread(service()::nextAudio);
        next.setDaemon(true);
        next.start();
        next.join(5000);
        assertFalse(next.isAlive());
        assertEquals(2, trackId());
        assertTrue(service().isPlaying());
    }

    @Test
    public void leavingTheStoryAfterTheServiceIsDestroyedClosesIt() {
        DetailActivity detail = playFirstStory();
        // Destroying the service clears its static instance; finishing the screen afterwards must
        // not need it.
        service().onDestroy();
        assertNull(MusicPlayerService.getInstance());
        detail.finish();
        assertTrue(detail.isFinishing());
    }

    /**
     * The player's clock runs on while the test waits, so the position is taken within a second.
     */
    private static void atPosition(DetailActivity detail, int millis) {
        waitFor(() -> Math.abs(detail.seekBar.getProgress() - millis) < 1000);
    }

    @Test
    public void rewindForwardAndSeekBarMoveThePosition() {
        DetailActivity detail = playFirstStory();
        // At position 0, rewind is refused with its own toast.
        detail.btnBackward.performClick();
        assertEquals(app.getString(R.string.cannot_rewind_message), ShadowToast.getTextOfLatestToast());
        // Each forward press skips about 5 s, so two presses from 0 reach about 10000 ms, and one
        // rewind returns to about 5000 ms.
        detail.btnForward.performClick();
        detail.btnForward.performClick();
        assertEquals(app.getString(R.string.forward_message), ShadowToast.getTextOfLatestToast());
        atPosition(detail, 10000);
        detail.btnBackward.performClick();
        assertEquals(app.getString(R.string.rewind_message), ShadowToast.getTextOfLatestToast());
        atPosition(detail, 5000);

        // A user change to the seek bar seeks the player. From 2 s before the end, a skip forward
        // is refused.
        shadowOf(detail.seekBar).getOnSeekBarChangeListener().onProgressChanged(detail.seekBar, TestSupport.DURATION - 2000, true);
        atPosition(detail, TestSupport.DURATION - 2000);
        detail.btnForward.performClick();
        assertEquals(app.getString(R.string.cannot_forward_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatReplaysTheTrackAndOffGoesToTheNext() throws Exception {
        DetailActivity detail = playFirstStory();
        // Advancing the main looper's clock by the track length lets the track reach its end;
        // track 1 then plays again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestSupport.DURATION));
        playing(true);
        assertEquals(1, trackId());

        detail.btnRepeat.performClick();
        // The stored repeat flag, read with true as the default, must now be false.
        assertTrue(!StorageUtil.loadBool(app, StorageUtil.PREFS_REPEAT, true));
        // With repeat off, the end of track 1 moves on to track 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TestSupport.DURATION));
        playing(true);
        assertEquals(2, trackId());
    }

    @Test
    public void speedAndTextSizeChoicesPersistAndApply() {
        DetailActivity detail = playFirstStory();
        // The click handlers are called with a null view. List item 4 must store "1.5" as the
        // speed, and item 3 must store "LARGER" and apply it to the web view.
        detail.btnSpeedOnClick(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("1.5", StorageUtil.loadString(app, StorageUtil.PREFS_SPEED));
        assertEquals("1.5x", detail.btnSpeed.getText().toString());

        detail.btnTextSizeOnClick(null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("LARGER", StorageUtil.loadString(app, StorageUtil.PREFS_WEB_TEXT_SIZE));
        assertEquals(WebSettings.TextSize.LARGER, detail.webView.getSettings().getTextSize());
    }

    @Test
    public void favouriteButtonFlipsTheStoryInDatabaseAndPlaylist() throws Exception {
        DetailActivity detail = playFirstStory();
        // The favourite flag must change to "1" both in the database and in the service's own
        // playlist entry.
        detail.btnFavor.performClick();
        assertEquals("1", DatabaseIO.database(app).getItems(1, "1001 nights", true).get(0).getString("favorite"));
        assertEquals("1", service().getPlaylist().get(0).getString("favorite"));
    }

    @Test
    public void downloadQueuesTheAudioAndItsSuccessShowsDone() {
        DetailActivity detail = playFirstStory();
        // With the permission granted, the download button queues a request instead of asking for
        // the permission.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.btnDown.performClick();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow numbers requests from 0, so the newest request has id count minus one.
        long id = shadowOf(manager).getRequestCount() - 1;
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals("https://stories.example/audio/fisherman.mp3", shadowOf(request).getUri().toString());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The completion broadcast carries the download id; a successful status switches the
        // button to its done icon.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        assertEquals(R.drawable.ic_download_done_normal, shadowOf(detail.btnDown.getBackground()).getCreatedFromResId());

        // A failure for a reason the list does not name, as an HTTP status is, ends the download.
        detail.btnDown.performClick();
        long failed = shadowOf(manager).getRequestCount() - 1;
        shadowOf(shadowOf(manager).getRequest(failed)).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, failed));
        idle();
        // After the failed download, the progress view is hidden.
        assertEquals(View.GONE, detail.progressPlay.getVisibility());
    }

    private void press(int requestCode) throws Exception {
        // FLAG_NO_CREATE returns only a PendingIntent that already exists, so a non-null result
        // proves the notification registered a button with this request code. Sending it then
        // reaches NotificationReceiver.
        PendingIntent button = PendingIntent.getBroadcast(app, requestCode, new Intent(app, NotificationReceiver.class), PendingIntent.FLAG_NO_CREATE);
        assertNotNull(button);
        button.send();
        idle();
    }

    @Test
    public void notificationPlayerDrivesTheServiceAndKillClosesTheScreens() throws Exception {
        DetailActivity detail = playFirstStory();
        // Pausing the screen is what posts the player notification.
        detail.onPause();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(NotificationPlayer.NOTIFICATION_ID));

        press(NotificationPlayer.PAUSE_ID);
        assertTrue(service().isPause());
        press(NotificationPlayer.PLAY_ID);
        playing(true);
        press(NotificationPlayer.NEXT_ID);
        assertEquals(2, trackId());
        press(NotificationPlayer.PREVIOUS_ID);
        assertEquals(1, trackId());

        // The kill button removes the notification and finishes both the story screen and the
        // launcher.
        press(NotificationPlayer.KILL_ID);
        assertNull(shadowOf(notifications).getNotification(NotificationPlayer.NOTIFICATION_ID));
        assertTrue(detail.isFinishing());
        assertTrue(launcher.isFinishing());
    }

    private void mediaKey(int keyCode) {
        // Only the key-down event is sent, as a media button broadcast to the app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
        idle();
    }

    @Test
    public void mediaButtonsReachTheService() throws Exception {
        DetailActivity detail = playFirstStory();
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(service().isPause());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        playing(true);
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(2, trackId());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(1, trackId());
        playing(true);

        // Skip forward and skip backward act like the on-screen buttons, about 5 s per step.
        mediaKey(KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD);
        mediaKey(KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD);
        assertEquals(app.getString(R.string.forward_message), ShadowToast.getTextOfLatestToast());
        atPosition(detail, 10000);
        mediaKey(KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD);
        assertEquals(app.getString(R.string.rewind_message), ShadowToast.getTextOfLatestToast());
        atPosition(detail, 5000);

        // Stop finishes the story screen.
        mediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void offlineTrackWaitsAndPlaysWhenTheConnectionReturns() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so the test can restore it later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network reads as offline, so opening the story only shows the
        // no-connection toast and does not play.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TestSupport.openStory(launcher, 1, 0);
        assertEquals(app.getString(R.string.no_connection_message), ShadowToast.getTextOfLatestToast());
        assertTrue(!service().isPlaying());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connectivity broadcast tells the app the network is back; it must announce this with
        // a toast and start playing.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(app.getString(R.string.audio_auto_message), ShadowToast.getTextOfLatestToast());
        playing(true);
    }
}
