/*
 * An Android bound service that plays story audio from a playlist of JSON tracks through a single
 * MediaPlayer, with a State field that every control method checks before acting. play() either
 * resumes the current track or builds a new MediaPlayer and hands it to the Player AsyncTask,
 * which sets a local file or a network URL as the source and prepares it asynchronously. The
 * prepared listener then calls playMedia(), which starts playback, starts a position-polling
 * thread and reports to the registered listeners. Audio focus, headphone unplug, network and
 * download broadcasts feed back into pause, resume and retry. Clients reach the instance through
 * the binder, and the playlist and track index are persisted through StorageUtil.
 */
package audioBook.archigenie.english_audio_stories.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.download.DownloadReceiver;
import audioBook.archigenie.english_audio_stories.download.DownloadTask;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.notifier.NotificationPlayer;
import audioBook.archigenie.english_audio_stories.receiver.BluetoothReceiver;
import audioBook.archigenie.english_audio_stories.util.Connectivity;
import audioBook.archigenie.english_audio_stories.util.FileUtils;
import audioBook.archigenie.english_audio_stories.util.MUtil;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class MusicPlayerService extends Service implements KEYConstants, AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "MusicPlayerService";

    /**
     * NO means nothing loaded yet; PREPARE means prepareAsync is running; PAUSE comes from the
     * user, an unplug or a finished track; LOSS_PAUSE comes from a focus loss and is the only
     * pause that focus gain resumes; STOP follows stop or error; WAITING means no file and no
     * network, and the network receiver retries from it.
     */
    public enum State {
        NO, PREPARE, PLAYING, PAUSE, LOSS_PAUSE, STOP ,WAITING
    }


    /**
     * Restored from the "recent" storage entry by loadPlayList. It stays null until then, and
     * nextAudio and previousAudio do nothing while it is null or empty.
     */
    private ArrayList<JSONObject> playlist;
    /**
     * Index into playlist, with -1 meaning no track has been chosen yet. It is persisted under
     * "audioIndex" after each next or previous step.
     */
    private int trackPosition = -1;

    /**
     * Seek steps in milliseconds used by seekTime, 5 seconds each way.
     */
    private int backwardTime = 5000;
    private int forwardTime = 5000;

    /**
     * Set by PlayerServiceBinder.getService and cleared at the start of onDestroy.
     */
    public static MusicPlayerService mInstance;
    private MediaPlayer mediaPlayer;
    /**
     * Read by play() and download() as a JSON object with an int "id", a "title" and an "audio"
     * value that is a file name or a URL.
     */
    private JSONObject currentTrack;
    private State state = State.NO;

    private CallbackListener.NotificationListener notificationListener;
    private CallbackListener.PlayerViewListener playerViewListener;
    private ArrayList<CallbackListener.ActivityListener> activityListeners;
    private NotificationPlayer notificationService;
    /**
     * 0.0f means no speed has been chosen, so setSpeed falls back to the stored "SPEED"
     * preference.
     */
    private float speed = 0.0f;




    private final IBinder mBinder = new PlayerServiceBinder();
    private ComponentName remoteControlReceiver;
    private AudioManager audioManager;

    public static MusicPlayerService getInstance() {
        return mInstance;
    }

    /**
     * The list is created on first use, and contains() stops a listener from being added twice, so
     * kill() calls each listener once.
     */
    public void registerCallbackActivityListener(CallbackListener.ActivityListener listener) {
        if (activityListeners == null)
            activityListeners = new ArrayList<CallbackListener.ActivityListener>();
        if (!activityListeners.contains(listener))
            activityListeners.add(listener);
    }

    /**
     * Only one view listener is held; a later registration replaces the earlier one.
     */
    public void registerServicePlayerListener(CallbackListener.PlayerViewListener controller){
        this.playerViewListener = controller;
    }

    public void registerNotificationListener(CallbackListener.NotificationListener listener){
        this.notificationListener = listener;
    }


    /**
     * Called from the background thread in configService and undone by unRegisterBroadcastReceiver
     * in onDestroy.
     */
    private void registerDownloadReceiver() {
        registerReceiver(downloadManagerReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }
    /**
     * Tracks whether networkChangeReceiver is registered, so it is registered at most once and
     * unregistered only when registered; Android throws on unregistering a receiver that is not
     * registered.
     */
    private boolean registerNetWorkChange;

    private void registerNetworkReceiver() {
        if (!registerNetWorkChange) {
            registerNetWorkChange = true;
            registerReceiver(networkChangeReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }


    /**
     * Focus changes after a grant arrive in onAudioFocusChange. playTrack calls this before every
     * play().
     */
    private boolean requestAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * Routes media button presses to BluetoothReceiver. The component is kept in
     * remoteControlReceiver so unRegisterBluetoothReceiver can remove the same one; exceptions are
     * swallowed.
     */
    public void registerBluetoothReceiver() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            remoteControlReceiver = new ComponentName(this.getPackageName(),
                    BluetoothReceiver.class.getName());
            audioManager.registerMediaButtonEventReceiver(remoteControlReceiver);
        } catch (Exception e) {

        }
    }

    private void abandonAudioFocus() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    /**
     * Android sends ACTION_AUDIO_BECOMING_NOISY when audio output is about to move to the speaker,
     * for example when headphones are unplugged.
     */
    private void registerBecomingNoisyReceiver() {
        registerReceiver(becomingNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
    }

    public void unRegisterServicePlayerListener() {
        playerViewListener = null;
    }

    public void unRegisterCallbackListener(CallbackListener.ActivityListener listener) {
        if (activityListeners != null && activityListeners.contains(listener))
            activityListeners.remove(listener);
    }

    /**
     * Removes the two receivers that configService registers; called from onDestroy.
     */
    private void unRegisterBroadcastReceiver() {
        unregisterReceiver(downloadManagerReceiver);
        unregisterReceiver(becomingNoisyReceiver);
    }

    private void unRegisterNetWorkReceiver() {
        if (registerNetWorkChange){
            registerNetWorkChange = false;
            unregisterReceiver(networkChangeReceiver);
        }
    }

    private void unRegisterBluetoothReceiver() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.unregisterMediaButtonEventReceiver(remoteControlReceiver);
        } catch (Exception e) {

        }
    }


    /**
     * Clients call getService() on the returned binder to get this instance and set mInstance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        configService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * mInstance is cleared first so getInstance() returns null during teardown. The player is then
     * released before receivers, focus, listeners, the notification and the media button receiver
     * are dropped; all steps share one try block.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mInstance = null;
        try {
            stopMedia();
            unRegisterBroadcastReceiver();
            unRegisterNetWorkReceiver();
            abandonAudioFocus();
            if (notificationListener != null)
                notificationListener = null;
            if (playerViewListener != null)
                playerViewListener = null;
            if (activityListeners != null)
                activityListeners = null;
            if (notificationService != null) {
                notificationService.destroyNotificationIfExists();
                notificationService = null;
            }
            unRegisterBluetoothReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from onCreate: the notification helper and the media button receiver are set up
     * here, and the noisy and download receivers are registered on a separate thread whose errors
     * are only printed.
     */
    private void configService() {
        notificationService = new NotificationPlayer(this);
        registerBluetoothReceiver();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    registerBecomingNoisyReceiver();
                    registerDownloadReceiver();
                }catch (Exception e){e.printStackTrace();}
            }
        }).start();
    }

    /**
     * Acts only from PAUSE, PREPARE or LOSS_PAUSE, so a call while PLAYING, STOP, WAITING or NO
     * does nothing. Coming from PREPARE with the AUTO_START preference false, the track is left
     * prepared in PAUSE instead of starting; every other accepted state starts playback and
     * becomes PLAYING.
     */
    public void playMedia() {
        try{
            if (mediaPlayer == null)
                return;
            if (state == State.PAUSE || state == State.PREPARE || state == State.LOSS_PAUSE) {
                boolean autoStart = StorageUtil.loadBool(getApplicationContext(), "AUTO_START", true);
                if (state == State.PREPARE && !autoStart) {
                    state = State.PAUSE;
                } else {
                    mediaPlayer.start();
                    state = State.PLAYING;
                }
                // Started even when the state ended as PAUSE; the polling loop then exits at once
                // because isPlaying() is false.
                updateTimeAudio();
                // Duration in milliseconds, used as the upper bound in seekTime and sent to the
                // view.
                finalTime = mediaPlayer.getDuration();
                if (playerViewListener != null) {
                    if (state == State.PLAYING)
                        playerViewListener.onPlaying();
                    playerViewListener.onPreparedAudio(finalTime);
                    playerViewListener.onPreparing(false);
                }
                // With no notification listener yet, a notification is built, which
                // createNotificationPlayer does only while playing; otherwise the existing
                // notification is told playback resumed.
                if (notificationListener == null)
                    createNotificationPlayer();
                else {
                    if (state == State.PLAYING)
                        notificationListener.onPlaying();
                }
            }
        }catch (Exception ignored){
        }
    }



    /**
     * Acts only from PLAYING. pause=true gives PAUSE, for the user and for unplugging, and
     * pause=false gives LOSS_PAUSE, for focus loss, so only the latter resumes on focus gain.
     * Leaving PLAYING also ends the polling thread's loop.
     */
    public void pauseMedia(boolean pause) {
        try {
            if (mediaPlayer != null) {
                if (state == State.PLAYING) {
                    mediaPlayer.pause();
                    state = pause ? State.PAUSE : State.LOSS_PAUSE;
                    if (playerViewListener != null)
                        playerViewListener.onPaused();
                    if (notificationListener != null)
                        notificationListener.onPaused();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void stopMedia() {
        // The state is set before release. A released player cannot be reused, so the reference is
        // cleared. A player that is preparing or in error cannot be stopped but is released too.
        state = State.STOP;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }


    /**
     * Releases the player before stopSelf, so onDestroy's own stopMedia finds no player to
     * release.
     */
    public void stopService() {
        stopMedia();
        stopSelf();
    }


    /**
     * Shuffle picks a random index; otherwise the index advances and wraps: with 3 tracks,
     * position 2 goes to 0, and -1 (nothing chosen) goes to 0. The chosen index is saved under
     * "audioIndex" after play() starts it.
     */
    public void nextAudio() {
        if (playlist == null || playlist.size() == 0) {
        } else {
            try {
                boolean shuffle = StorageUtil.loadBool(this, "PREFS_SHUFFLE", false);
                int playIndex = trackPosition;
                if (shuffle) {
                    Random mRandom = new Random();
                    // Redraws until the index differs from trackPosition, so shuffle never repeats
                    // the current track back to back, unless it is the only one.
                    while (playIndex == trackPosition && playlist.size() > 1)
                        playIndex = mRandom.nextInt((playlist.size()));
                } else {
                    if (trackPosition < playlist.size() - 1)
                        playIndex = trackPosition + 1;
                    else playIndex = 0;
                }
                trackPosition = playIndex;
                play(playlist.get(trackPosition));
                StorageUtil.storeInt(getApplicationContext(), "audioIndex", trackPosition);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Steps back and wraps from the first track to the last: with 3 tracks, position 0 becomes 3
     * and then 2. An index outside the playlist throws inside the try and is ignored, so nothing
     * plays.
     */
    public void previousAudio() {
        if (playlist == null || playlist.size() == 0) {
        } else {
            try {
                if (trackPosition == 0) {
                    trackPosition = playlist.size();
                }
                trackPosition = trackPosition - 1;
                play(playlist.get(trackPosition));
                StorageUtil.storeInt(getApplicationContext(), "audioIndex", trackPosition);
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Tracks are matched by their "id". For the same track the view and notification are
     * refreshed, a playing track has its duration resent, a paused one goes to playMedia, and a
     * track whose player was released gets a new player. A different track stops and releases the
     * old player first. Any exception, such as a missing key, is printed and play() returns.
     */
    private void play(JSONObject track) {
        try {
            if (currentTrack != null && currentTrack.getInt("id") == track.getInt("id")) {
                if (playerViewListener != null)
                    playerViewListener.updateData(currentTrack);
                if (notificationListener != null)
                    notificationListener.updateTitle(currentTrack.getString("title"));

                if (mediaPlayer != null) {
                    if (isPlaying()) {
                        finalTime = mediaPlayer.getDuration();
                        if (playerViewListener != null) {
                            playerViewListener.onDuration(finalTime);
                            playerViewListener.onPlaying();
                            playerViewListener.onPreparing(false);
                            if (FileUtils.fileExists(getApplicationContext(), currentTrack.getString("audio"))) playerViewListener.onDownloadSuccess();
                        }
                    } else {
                        playMedia();
                        if (FileUtils.fileExists(getApplicationContext(), currentTrack.getString("audio")))
                            playerViewListener.onDownloadSuccess();
                    }
                } else {
                    if (currentTrack.has("audio")) {
                        String audio = currentTrack.getString("audio");
                        // The new player is stored in the field before the task runs, so
                        // stopMedia, seekTo and setSpeed act on it while it prepares.
                        mediaPlayer = new MediaPlayer();
                        Player player = new Player(mediaPlayer);
                        player.execute(audio);
                    }
                }
            } else {
                currentTrack = track;
                if (currentTrack != null) {
                    if (playerViewListener != null)
                        playerViewListener.updateData(currentTrack);
                    if (notificationListener != null)
                        notificationListener.updateTitle(currentTrack.getString("title"));
                    if (mediaPlayer != null)
                        stopMedia();
                    if (currentTrack.has("audio")) {
                        String audio = currentTrack.getString("audio");
                        mediaPlayer = new MediaPlayer();
                        Player player = new Player(mediaPlayer);
                        player.execute(audio);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * onPreExecute runs on the main thread and attaches the listeners before doInBackground sets
     * the source. doInBackground returns false only when there is neither a local file nor a
     * network, and onPostExecute then arms the network retry.
     */
    private class Player extends AsyncTask<String, Integer, Boolean> {
        private MediaPlayer mPlayer;
        public Player(MediaPlayer mPlayer) {
            this.mPlayer = mPlayer ;
        }
        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                String audio = strings[0];
                // A downloaded file is preferred over streaming. Without a file, the URL is
                // streamed with each space written as %20, so "my story.mp3" is requested as
                // "my%20story.mp3".
                if (FileUtils.fileExists(getApplicationContext(), audio)) {
                    mPlayer.setDataSource(getApplicationContext(), Uri.parse(FileUtils.filePath(getApplicationContext(), audio)));
                    // PREPARE is set first, as the prepared callback may run before this thread
                    // goes on.
                    state = State.PREPARE;
                    mPlayer.prepareAsync();
                    // setSpeed works on the mediaPlayer field, not mPlayer. With speed still 0.0f
                    // it loads the stored preference first; any exception it meets is swallowed.
                    setSpeed(speed);
                    if (playerViewListener != null){
                        playerViewListener.onPreparing(false);
                        playerViewListener.onDownloadSuccess();
                    }
                } else {
                    if (Connectivity.isConnected(getApplicationContext())) {
                        mPlayer.setDataSource(audio.replaceAll(" ", "%20"));
                        state = State.PREPARE;
                        mPlayer.prepareAsync();
                        setSpeed(speed);
                        if (playerViewListener != null)
                            playerViewListener.onPreparing(true);
                    }else {
                        // This task's player is released and both references are cleared, the
                        // field only if no newer play() replaced it, so play() builds a new player
                        // when the network receiver retries currentTrack.
                        mPlayer.release();
                        if (mediaPlayer == mPlayer)
                            mediaPlayer = null;
                        mPlayer = null;
                        if (playerViewListener != null){
                            playerViewListener.onPreparing(false);
                            playerViewListener.onPaused();
                        }
                        state = State.WAITING;
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every path except the offline one returns true, including one that caught an
            // exception, so only the offline path triggers the network retry.
            return true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The view is told the previous audio has completed so it resets before the new track
            // prepares.
            if (playerViewListener != null)
                playerViewListener.onCompletedAudio();
            if (mPlayer != null) {
                mPlayer.setOnPreparedListener(onPreparedListener);
                mPlayer.setOnCompletionListener(onCompletionListener);
                mPlayer.setOnErrorListener(onErrorListener);
            }
        }

        @Override
        protected void onPostExecute(Boolean connect) {
            super.onPostExecute(connect);
            if (!connect){
                registerNetworkReceiver();
                MUtil.toastMessage(getApplicationContext(), getString(R.string.no_connection_message));
            }
        }
    }


    /**
     * DownloadReceiver receives the system download-complete broadcast and forwards it here. A
     * completed download marks the track as available offline in the view, and an error only
     * clears the downloading indicator.
     */
    private DownloadReceiver downloadManagerReceiver = new DownloadReceiver(new CallbackListener.DownloadCallback() {
        @Override
        public void onComplete() {
            try{
                if (playerViewListener != null){
                    playerViewListener.onDownloading(false);
                    playerViewListener.onDownloadSuccess();
                }
            }catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void onError() {
            if (playerViewListener != null)
                playerViewListener.onDownloading( false);
        }

        @Override
        public void onStart() {

        }
    });

    /**
     * Persists trackPosition on a separate thread; WriteDataAsyncTask calls it after restoring the
     * index.
     */
    private void updateRead() {
        Thread updateReadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StorageUtil.storeInt(getApplicationContext(), "audioIndex", trackPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        updateReadThread.start();
    }


    /**
     * On a background thread, restores trackPosition from "audioIndex" and the playlist from
     * "recent". The stored list is copied into a new ArrayList; when no data is stored, the
     * playlist is left as it was, while trackPosition has already been restored.
     */
    private class WriteDataAsyncTask extends AsyncTask<ArrayList<JSONObject>, Context, Void> {
        @Override
        protected Void doInBackground(ArrayList<JSONObject>[] params) {
            try {
                trackPosition = StorageUtil.loadInt(getApplicationContext(), "audioIndex");
                ArrayList<JSONObject> data = StorageUtil.loadAudio(getApplicationContext(), "recent");
                if (data == null)
                    return null;
                playlist = new ArrayList<>(data);
                updateRead();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

    }

    /**
     * Returns before the task finishes, so playlist can still be null right after the call, and
     * nextAudio and previousAudio then do nothing.
     */
    public void loadPlayList() {
        WriteDataAsyncTask task = new WriteDataAsyncTask();
        task.execute();
    }


    /**
     * Entry point for clients and for the network retry: focus is requested before play() so focus
     * changes reach onAudioFocusChange while this track plays.
     */
    public void playTrack(JSONObject item) {
        try {
            requestAudioFocus();
            play(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * rewind=false seeks forward and rewind=true rewinds. Forward needs the new position to be at
     * most finalTime: with a position of 58000 and a duration of 60000, the target 63000 is
     * refused. Rewind needs a result above 0: from 5000, the target 0 is refused.
     */
    public void seekTime(boolean rewind) {
        try{
            if (mediaPlayer == null)
                return;
            if (state == State.PAUSE || state == State.PLAYING || state == State.LOSS_PAUSE) {
                if (!rewind) {
                    // startTime is the last position written by the polling thread every 200 ms.
                    // It is updated here before the seek so quick repeated presses add up; from
                    // 10000, two forward presses give 15000 and then 20000.
                    if ((int) startTime + forwardTime <= finalTime) {
                        startTime = startTime + forwardTime;
                        seekTo((int) startTime);
                        MUtil.toastMessage(getApplicationContext(), getString(R.string.forward_message));
                    } else {
                        MUtil.toastMessage(getApplicationContext(), getString(R.string.cannot_forward_message));
                    }
                } else {
                    if ((int) startTime - backwardTime > 0) {
                        startTime = startTime - backwardTime;
                        seekTo((int) startTime);
                        MUtil.toastMessage(getApplicationContext(), getString(R.string.rewind_message));
                    } else {
                        MUtil.toastMessage(getApplicationContext(), getString(R.string.cannot_rewind_message));
                    }
                }
            }
        }catch (Exception ignored){
        }
    }

    /**
     * No-op while no player exists; errors from the player, for example on a state that does not
     * allow seeking, are only printed.
     */
    public void seekTo(int timeMillis) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.seekTo(timeMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Downloads currentTrack through DownloadTask, whose callbacks drive the view's downloading
     * indicator. With the WIFI_ONLY preference true and no Wi-Fi, no task starts, so no callback
     * fires and the indicator stays unchanged.
     */
    public void download(boolean downloadIfConnected) {
        DownloadTask task = new DownloadTask(getApplicationContext(), new CallbackListener.DownloadCallback() {
            @Override
            public void onStart() {
                if(playerViewListener != null)
                    playerViewListener.onDownloading(true);
            }
            @Override
            public void onComplete() {
                if(playerViewListener != null)
                    playerViewListener.onDownloading(false);
            }
            @Override
            public void onError() {
                if (playerViewListener != null)
                    playerViewListener.onDownloading(false);
            }
        },downloadIfConnected);
        boolean wifi =  StorageUtil.loadBool(getApplicationContext(),"WIFI_ONLY",false);
        if (!wifi)
            task.execute(currentTrack);
        else {
            if (Connectivity.isConnectedWifi(getApplicationContext()))
                task.execute(currentTrack);
        }
    }

    /**
     * Asks the view and each registered activity listener to close; playback itself is left to
     * them and to stopService.
     */
    public void kill() {
        try {
            if (playerViewListener != null)
                playerViewListener.onKill();
            if (activityListeners != null) {
                for (CallbackListener.ActivityListener listener : activityListeners) {
                    listener.onCallback();
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Only on API 23 or later, where MediaPlayer.setPlaybackParams exists. A nonzero argument is
     * kept; 0.0f loads the stored "SPEED" string, so "1.5" gives 1.5f. The chosen speed is kept
     * even without a player and is applied again when the next track prepares.
     */
    public void setSpeed(float speed) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (speed != 0.0f)
                    this.speed = speed;
                else this.speed = Float.parseFloat(StorageUtil.loadString(getApplicationContext(), "SPEED", "1"));
                if (mediaPlayer != null)
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(this.speed));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pauses as a user pause, so regaining audio focus later does not resume playback.
     */
    private BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pauseMedia(true);
        }
    };

    /**
     * Acts only in WAITING. The state is reset to NO before playTrack, and the receiver
     * unregisters itself after one retry, so each offline failure gets at most one automatic
     * retry.
     */
    private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (Connectivity.isConnected(context)) {
                if (state == State.WAITING){
                    MUtil.toastMessage(context,getString(R.string.audio_auto_message));
                    state = State.NO;
                    playTrack(currentTrack);
                    unRegisterNetWorkReceiver();
                }
            }
        }
    };

    /**
     * Sets PAUSE first because playMedia only starts from a pause or prepare state. With REPEAT
     * true, which is the default, the track restarts from 0; otherwise nextAudio moves on.
     */
    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            try{
                state = State.PAUSE;
                if (playerViewListener != null)
                    playerViewListener.onCompletedAudio();
                if (notificationListener != null)
                    notificationListener.onCompletedAudio();
                boolean repeat = StorageUtil.loadBool(MusicPlayerService.getInstance(), "REPEAT", true);
                if (repeat) {
                    seekTo(0);
                    playMedia();
                } else nextAudio();
            }catch (Exception e){e.printStackTrace();}
        }
    };

    MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener. STOP ends the polling and keeps the controls off the player.
            state = State.STOP;
            if (playerViewListener == null)
                return true;
            playerViewListener.onPreparing(false);
            return true;
        }
    };

    /**
     * playMedia runs here in PREPARE state, so the track starts, or stays paused when AUTO_START
     * is false. With CACHE_KEY true, which is the default, the view is also told through onCache.
     */
    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            playMedia();
            boolean cache_play = StorageUtil.loadBool(getApplicationContext(), "CACHE_KEY", true);
            if (cache_play) {
                if (playerViewListener != null)
                    playerViewListener.onCache();
            }
        }
    };


    /**
     * Gain resumes only LOSS_PAUSE and restores full volume after ducking; ducking lowers volume
     * to 0.1 on both channels; a transient or full loss pauses into LOSS_PAUSE. A gain with no
     * player throws in setVolume, and that exception is ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (state == State.LOSS_PAUSE) {
                    playMedia();
                }
                try{
                    mediaPlayer.setVolume(1.0f, 1.0f);
                }catch (Exception ignored){}
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer != null) {
                    mediaPlayer.setVolume(0.1f, 0.1f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                pauseMedia(false);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the service state, not MediaPlayer.isPlaying(); the polling thread and play() both
     * depend on this.
     */
    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    /**
     * Counts both user pauses and focus-loss pauses.
     */
    public boolean isPause() {
        return state == State.PAUSE || state == State.LOSS_PAUSE;
    }

    public ArrayList<JSONObject> getPlaylist() {
        return playlist;
    }


    public class PlayerServiceBinder extends Binder {
        public MusicPlayerService getService() {
            // mInstance is set only once a client calls getService(). Until then, and after
            // onDestroy, getInstance() returns null.
            mInstance = MusicPlayerService.this;
            return mInstance;
        }
    }


    /**
     * Builds a notification only while playing, with a titled current track, a notification helper
     * present and no notification listener registered; while a listener is registered, updates go
     * through it instead.
     */
    public void createNotificationPlayer() {
        if (isPlaying())
            if (currentTrack != null && currentTrack.has("title")) {
                try {
                    if (notificationService != null && notificationListener == null)
                        notificationService.createNotificationPlayer(currentTrack.getString("title"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }



    public JSONObject getCurrentTrack() {
        return currentTrack;
    }


    /**
     * finalTime is the track length in milliseconds; startTime is the last polled playback
     * position, also moved by seekTime.
     */
    private int finalTime = 0;
    private long startTime = 0;

    /**
     * Each call starts a new thread that reads the position every 200 ms and sends it to the view
     * until the state leaves PLAYING. The listed exceptions, such as a released player or a null
     * reference, are printed and the loop goes on until the state changes.
     */
    private void updateTimeAudio() {
        Thread updateTimeAudio = new Thread() {
            @Override
            public void run() {
                while (isPlaying()) {
                    try {
                        startTime = mediaPlayer.getCurrentPosition();
                        if (playerViewListener != null)
                            playerViewListener.onTimeChanged(startTime);
                        sleep(200);
                    } catch (IllegalStateException | InterruptedException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        updateTimeAudio.start();
    }


    /**
     * Removes the notification but leaves playback and the service running.
     */
    public void destroyNotification() {
        if (notificationService != null)
            notificationService.destroyNotificationIfExists();
    }
}
