package audioBook.archigenie.english_audio_stories;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as the launcher does, with the host's part done here: the manifest's provider,
 * the service's binder for the bind call, AsyncTasks run in place and one-minute media.
 */
final class TestSupport {
    static final int DURATION = 60000;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static TabActivity startApp() {
        Application app = app();
        MusicPlayerService.mInstance = null;
        MainActivity.counter = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        Robolectric.setupContentProvider(PicassoProvider.class);
        MusicPlayerService service = Robolectric.setupService(MusicPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.onBind(null));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        TabActivity activity = Robolectric.buildActivity(TabActivity.class, launch).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor(() -> list.getOnItemClickListener() != null && MusicPlayerService.getInstance() != null);
        return activity;
    }

    /**
     * From the launcher: the category at menuPosition, then its story at row.
     */
    static DetailActivity openStory(TabActivity launcher, int menuPosition, int row) {
        click(launcher.findViewById(android.R.id.list), menuPosition);
        MainActivity category = follow(launcher, MainActivity.class);
        click(category.findViewById(android.R.id.list), row);
        return follow(category, DetailActivity.class);
    }

    /**
     * Starts the activity that the given one started last.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for the work the app does on its own threads.
     */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met");
    }
}
