/*
 * Starts the app in Robolectric as a launcher tap would and prints its menu; the example asserts
 * nothing. It registers the image provider and binds a real music service, builds the launch
 * activity, and then prints each adapter row. Section rows are printed framed by "==", and other
 * rows by their position and title.
 */
package audioBook.archigenie.english_audio_stories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as a device would and prints the rows of the launcher screen:
 * mvn -q test -Dtest=LauncherExample
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void start() {
        // Robolectric's application, whose shadow takes the service binding below.
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: the manifest's provider, and the real service, whose binder answers
        // TabActivity's bind call.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setupService creates the service and runs its onCreate, so its binder is ready to hand
        // out.
        MusicPlayerService service = Robolectric.setupService(MusicPlayerService.class);
        // Registers the binder under the service's component, so a bindService call for it
        // connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class), service.onBind(null));

        // The launch intent comes from the package manager, so the manifest's launcher entry
        // decides what is started.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        TabActivity activity = (TabActivity) Robolectric.buildActivity(TabActivity.class, launch).setup().get();
        // Runs the posted work, including the bind callback, before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        // Each row is inflated twice with no convertView, once per lookup. A row with a section
        // header prints that header, and any other row prints its title.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView section = adapter.getView(i, null, list).findViewById(R.id.list_item_section_text);
            TextView title = adapter.getView(i, null, list).findViewById(R.id.title);
            System.out.println(section != null ? "== " + section.getText() + " ==" : i + ". " + title.getText());
        }
    }
}
