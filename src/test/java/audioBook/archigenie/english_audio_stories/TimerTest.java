/*
 * Drives the sleep timer through the story screen's menu and checks what it leaves behind: an
 * alarm at the chosen delay, the time TimerManager stores, and the countdown and pause
 * notifications. Every test begins in setUp, which opens the story at row 0 of the category at
 * menu position 1 and waits until the service is playing, so the alarm has music to pause. Tests
 * fire the alarm by sending its PendingIntent instead of advancing the clock.
 */
package audioBook.archigenie.english_audio_stories;

import static audioBook.archigenie.english_audio_stories.TestSupport.idle;
import static audioBook.archigenie.english_audio_stories.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import audioBook.archigenie.english_audio_stories.notifier.CountdownNotifier;
import audioBook.archigenie.english_audio_stories.notifier.PauseMusicNotifier;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;
import audioBook.archigenie.english_audio_stories.timer.TimerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private DetailActivity detail;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        detail = TestSupport.openStory(TestSupport.startApp(), 1, 0);
        waitFor(() -> MusicPlayerService.getInstance().isPlaying());
        alarms = shadowOf((AlarmManager) detail.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) detail.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The same menu item is clicked whether or not a timer is pending, and each case expects a
     * different dialog; the tag names the one the caller expects, and the assertion reports that
     * tag if it is missing.
     */
    private View openTimerMenu(String tag) {
        shadowOf(detail).clickMenuItem(R.id.menu_timer_off);
        idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog.getView();
    }

    private void startTimer(int hours, int minutes) {
        View view = openTimerMenu("sleepTimerDialog");
        ((NumberPicker) view.findViewById(R.id.hours_picker)).setValue(hours);
        ((NumberPicker) view.findViewById(R.id.minutes_picker)).setValue(minutes);
        // idle runs the work the click posted to the main looper, so the alarm and notification
        // exist before the test looks for them.
        view.findViewById(R.id.start_timer_button).performClick();
        idle();
    }

    @Test
    public void startSchedulesThePauseAndPostsTheCountdown() {
        long now = System.currentTimeMillis();
        startTimer(0, 20);
        long at = alarms.getNextScheduledAlarm().triggerAtTime;
        // Worked example: 20 minutes is 1,200,000 ms after now; the 5 s tolerance covers the time
        // spent between reading the clock and the click.
        assertTrue(Math.abs(at - now - 20 * 60000L) < 5000);
        assertEquals(at, TimerManager.get(detail).getScheduledTime().getTime());
        assertNotNull(shadowOf(notifications).getNotification(CountdownNotifier.NOTIFICATION_ID));
    }

    @Test
    public void pendingTimerShowsTheCountdownAndStopCancelsIt() {
        startTimer(1, 5);
        View view = openTimerMenu("countdownDialog");
        String remaining = ((TextView) view.findViewById(R.id.time_remaining_view)).getText().toString();
        // 1 h 5 min shows as 65:00 in minutes and seconds; 64:59 is also accepted in case a second
        // passes before the view is read.
        assertTrue(remaining, remaining.equals("65:00") || remaining.equals("64:59"));

        view.findViewById(R.id.stop_timer_button).performClick();
        idle();
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(TimerManager.get(detail).getScheduledTime());
        assertNull(shadowOf(notifications).getNotification(CountdownNotifier.NOTIFICATION_ID));
    }

    @Test
    public void alarmPausesThePlayingMusicAndPostsTheNotice() throws Exception {
        startTimer(0, 20);
        // Sending the alarm's operation stands in for the alarm going off, without waiting the 20
        // minutes.
        alarms.peekNextScheduledAlarm().operation.send();
        idle();
        assertTrue(MusicPlayerService.getInstance().isPause());
        assertNotNull(shadowOf(notifications).getNotification(PauseMusicNotifier.NOTIFICATION_ID));
        assertNull(TimerManager.get(detail).getScheduledTime());
        assertNull(shadowOf(notifications).getNotification(CountdownNotifier.NOTIFICATION_ID));
    }

    @Test
    public void alarmWithNothingPlayingOnlyClearsTheTimer() throws Exception {
        // setUp leaves music playing, so this test relies on this click to stop it before the
        // timer starts.
        detail.btnPlay.performClick();
        startTimer(0, 20);
        alarms.peekNextScheduledAlarm().operation.send();
        idle();
        assertNull(TimerManager.get(detail).getScheduledTime());
        assertNull(shadowOf(notifications).getNotification(PauseMusicNotifier.NOTIFICATION_ID));
    }
}
