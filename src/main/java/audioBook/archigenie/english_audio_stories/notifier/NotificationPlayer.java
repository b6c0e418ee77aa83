/*
 * Builds and refreshes a single media-control notification for the audio player. buildNotification
 * registers this object as the player service's notification listener, picks a builder by SDK
 * level and posts the result under NOTIFICATION_ID. The listener callbacks call
 * createNotificationPlayer again, so the layout switches between the playing and paused variants.
 * Each button fires a broadcast to NotificationReceiver whose ACTION extra names the command. The
 * title field is shared state: it is set by buildNotification or updateTitle and must be set
 * before the RemoteViews are built, because they read it.
 */
package audioBook.archigenie.english_audio_stories.notifier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import audioBook.archigenie.english_audio_stories.DetailActivity;
import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.receiver.NotificationReceiver;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;

public class NotificationPlayer implements CallbackListener.NotificationListener {

    /**
     * Each button uses its own request code because the button intents differ only in extras, and
     * extras do not make PendingIntents distinct. With a shared code, FLAG_UPDATE_CURRENT would
     * collapse all buttons into one intent carrying the last action.
     */
    public static final int NEXT_ID = 0, PREVIOUS_ID = 1, PLAY_ID = 2, PAUSE_ID = 3, KILL_ID = 4;
    /**
     * ACTION is the extra key, and the other strings are its values, which NotificationReceiver
     * receives.
     */
    public static final String
            NEXT = "NEXT",
            PREVIOUS = "PREVIOUS",
            PLAY = "PLAY",
            PAUSE = "PAUSE",
            KILL = "KILL",
            ACTION = "ACTION";


    private BitmapFactory.Options options = new BitmapFactory.Options();
    private Notification notification;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationCompat;
    private MusicPlayerService playerService;

    private String title;
    private Context context;

    /**
     * The same id is passed to every notify, so each rebuild replaces the one notification rather
     * than adding another.
     */
    public static final int NOTIFICATION_ID = 100;

    public NotificationPlayer(Context context) {
        this.context = context;
        options.inScaled = true;
    }

    public void createNotificationPlayer(String title) {
        // The preference defaults to true when it is missing, so the notification shows unless it
        // has been turned off. Any exception thrown while building, including from a null service
        // instance, is swallowed here so the playback callbacks never fail.
        if (StorageUtil.loadBool(context, "NOTIFICATION_KEY", true)) {
            try {
                buildNotification(title);
            } catch (Exception e) {
            }
        }
    }


    /**
     * MusicPlayerService.getInstance() must return a live service, because
     * createNotificationPlayerView reads its playing state.
     */
    public void buildNotification(String title) {
        this.title = title;
        Intent intent = new Intent(context, DetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        playerService = MusicPlayerService.getInstance();
        playerService.registerNotificationListener(this);

        // The manager is looked up once and cached for later rebuilds and for
        // destroyNotificationIfExists.
        if (notificationManager == null) {
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        /** Check the Android Version */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {

                // The channel id "BBC" must match the one given to the builder. Re-creating a
                // channel with an existing id does not add a second channel.
                NotificationChannel notificationChannel = new NotificationChannel("BBC",
                        context.getString(R.string.app_name),
                        NotificationManager.IMPORTANCE_HIGH);

                notification = new Notification.Builder(
                        context, "BBC")
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification, options))
                        .setCustomContentView(createNotificationPlayerView())
                        .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                        .setCategory("social")
                        .setChannelId("BBC").build();

                // The channel is registered before notify, because on Android O and later a
                // notification posted to an unknown channel is not shown.
                if (notificationManager != null) {
                    /** Registering notification */
                    notificationManager.createNotificationChannel(notificationChannel);
                    notificationManager.notify(NOTIFICATION_ID, notification);
                }
            } catch (Exception ignored) {
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            // On Android N through O, setCustomContentView is available and no channel is needed.
            notification = new Notification.Builder(
                    context)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setCustomContentView(createNotificationPlayerView())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification, options))
                    .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                    .setCategory("social").build();

            if (notificationManager != null) {
                /** Registering notification */
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop through Marshmallow, the older setContent call sets the custom layout
            // instead.
            notification = new Notification.Builder(
                    context)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContent(createNotificationPlayerView())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification, options))
                    .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                    .setCategory("social").build();

            if (notificationManager != null) {
                /** Registering notification */
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        } else {
            // Below Lollipop, NotificationCompat is used, and the channel id it is given has no
            // effect.
            notificationCompat = new NotificationCompat.Builder(context, "BBC")
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification, options))
                    .setContent(createNotificationPlayerView())
                    .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                    .setCategory("social");

            if (notificationManager != null) {
                notificationManager.notify(NOTIFICATION_ID, notificationCompat.build());
            }
        }
    }

    private RemoteViews createNotificationPlayerView() {
        RemoteViews views;
        // The layout follows the service's current state. For example, while audio is playing,
        // notification_play is inflated and its pause button sends PAUSE with request code 3;
        // otherwise notification_pause is inflated and its play button sends PLAY with code 2.
        if (playerService.isPlaying()) {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_play);
            views.setOnClickPendingIntent(R.id.btn_pause_notification, buildPendingIntent(PAUSE, PAUSE_ID));
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.notification_pause);
            views.setOnClickPendingIntent(R.id.btn_play_notification, buildPendingIntent(PLAY, PLAY_ID));
        }

        views.setTextViewText(R.id.txt_current_notification, title);
        views.setImageViewResource(R.id.icon_player, R.mipmap.ic_launcher);
        // Next, previous and kill are wired the same way in both layouts.
        views.setOnClickPendingIntent(R.id.btn_next_notification, buildPendingIntent(NEXT, NEXT_ID));
        views.setOnClickPendingIntent(R.id.btn_prev_notification, buildPendingIntent(PREVIOUS, PREVIOUS_ID));
        views.setOnClickPendingIntent(R.id.btn_kill_notification, buildPendingIntent(KILL, KILL_ID));
        return views;
    }

    private PendingIntent buildPendingIntent(String action, int requestCodeAction) {
        Intent onIntent = new Intent(context.getApplicationContext(), NotificationReceiver.class);
        onIntent.putExtra(ACTION, action);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and refreshes its action
        // extra.
        return PendingIntent.getBroadcast(context.getApplicationContext(), requestCodeAction, onIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onCompletedAudio() {
        // Rebuilding with the stored title makes the button reflect whatever isPlaying reports at
        // the moment of the callback.
        createNotificationPlayer(title);
    }

    @Override
    public void onPaused() {
        createNotificationPlayer(title);
    }

    @Override
    public void onPlaying() {
        createNotificationPlayer(title);
    }

    @Override
    public void updateTitle(String title) {
        // The title is stored here as well, so it is kept even when the preference check skips the
        // rebuild.
        this.title = title;
        createNotificationPlayer(title);
    }

    public void destroyNotificationIfExists() {
        // If no notification was ever built, the manager is still null and nothing is cancelled.
        if (notificationManager != null) {
            try {
                notificationManager.cancel(NOTIFICATION_ID);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
