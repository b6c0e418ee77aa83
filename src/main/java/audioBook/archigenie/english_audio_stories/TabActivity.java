/*
 * Starts the app. It records connectivity once in isConnect, adds TabFragment for section 0 on
 * first creation only, and binds MusicPlayerService for the activity's lifetime. On connection it
 * registers killListener with the service. The service calls that listener to remove the
 * notification and close the task. onDestroy unregisters the listener before unbinding.
 */
package audioBook.archigenie.english_audio_stories;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

import audioBook.archigenie.english_audio_stories.fragment.TabFragment;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;
import audioBook.archigenie.english_audio_stories.util.Connectivity;

/**
 * The launcher: shows the menu of section 0 and keeps MusicPlayerService bound while the app's
 * screens are open.
 */
public class TabActivity extends AppCompatActivity {
    /**
     * 1 when the device was online at start; MenuAdapter then loads the category covers.
     */
    public static int isConnect = 0;

    /**
     * Null until onServiceConnected and again after onServiceDisconnected, hence the null checks.
     */
    private MusicPlayerService playerService;

    /**
     * Called by MusicPlayerService.kill (the notification's KILL, the media STOP key).
     */
    private CallbackListener.ActivityListener killListener = new CallbackListener.ActivityListener() {
        @Override
        public void onCallback() {
            if (playerService != null) {
                playerService.destroyNotification();
            }
            // Finishes the activity and removes its task from recents as well.
            finishAndRemoveTask();
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The service's own binder class hands back the service instance.
            playerService = ((MusicPlayerService.PlayerServiceBinder) binder).getService();
            playerService.registerCallbackActivityListener(killListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the connection is lost, not on unbindService.
            playerService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        // Checked only at creation; later connectivity changes do not update it.
        isConnect = Connectivity.isConnected(this) ? 1 : 0;
        // After recreation, the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, TabFragment.newInstance(0))
                    .commit();
        }
        // BIND_AUTO_CREATE creates the service if it is not running.
        bindService(new Intent(this, MusicPlayerService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (playerService != null) {
            // Unregistered first so the service drops its reference to this activity's listener.
            playerService.unRegisterCallbackListener(killListener);
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
