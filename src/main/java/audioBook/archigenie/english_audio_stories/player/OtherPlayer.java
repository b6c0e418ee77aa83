/*
 * Plays one audio track at a time on its own MediaPlayer, apart from MusicPlayerService, and
 * reports progress to a PlayerViewListener. play() releases any earlier player, creates a new one
 * and hands it to a background task. That task uses the local file if one exists, otherwise the
 * URL when the device is connected, and starts asynchronous preparation. When preparation
 * finishes, a playing service is paused, playback starts, state becomes PLAYING and a polling
 * thread reports position and duration. The state field is shared by the controls, the completion
 * listener and the polling thread, which keeps running only while state is PLAYING.
 */
package audioBook.archigenie.english_audio_stories.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;
import audioBook.archigenie.english_audio_stories.util.Connectivity;
import audioBook.archigenie.english_audio_stories.util.FileUtils;
import audioBook.archigenie.english_audio_stories.util.MUtil;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;

public class OtherPlayer {

    private MediaPlayer mediaPlayer;

    /**
     * Only PLAYING counts for isPlaying, which decides both whether the polling loop keeps going
     * and whether continueAudio does anything.
     */
    private State state = State.NO;

    private Context context;
    private CallbackListener.PlayerViewListener playerViewListener;

    public OtherPlayer(Context context, CallbackListener.PlayerViewListener playerViewListener) {
        this.context = context;
        this.playerViewListener = playerViewListener;
    }

    public void play(String path) {
        // Releasing first keeps a single player alive, and setting state to STOP ends the old
        // player's polling thread.
        stop();
        mediaPlayer = new MediaPlayer();
        // onPreExecute runs on the calling thread and attaches the listeners before doInBackground
        // sets the data source and starts preparing.
        new PlayerAsyncTask(mediaPlayer).execute(path);
    }

    public void pauseAudio() {
        try {
            if (mediaPlayer != null) {
                // State changes before the pause so the polling thread leaves its loop on its next
                // check.
                state = State.PAUSE;
                mediaPlayer.pause();
                if (playerViewListener != null)
                    playerViewListener.onPaused();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void continueAudio() {
        // The isPlaying check makes a call during playback do nothing, and a null player, as after
        // stop, is skipped.
        if (!isPlaying() && mediaPlayer != null) {
            mediaPlayer.start();
            state = State.PLAYING;
            // A new polling thread is needed because the previous one ended once state left
            // PLAYING.
            updateTimeAudio();

            if (playerViewListener != null) {
                playerViewListener.onPlaying();
                playerViewListener.onPreparing(false);
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                // A player that is still preparing cannot be stopped, but it is released.
                e.printStackTrace();
            } finally {
                // The finally block releases the player even when stop throws, and the null field
                // makes later pause, seek and continue calls skip it.
                mediaPlayer.release();
                mediaPlayer = null;
                state = State.STOP;
            }
        }
    }

    public void seekTo(int timeMillis) {
        if (mediaPlayer != null) {
            try {
                // timeMillis is a position in milliseconds from the start of the track, and any
                // error is only logged.
                mediaPlayer.seekTo(timeMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSpeed(float speed) {
        try {
            // setPlaybackParams exists only from API 23, so on older devices this method does
            // nothing. A speed of 1.0 is normal and 1.5 plays half again as fast, and errors are
            // dropped without logging.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mediaPlayer != null)
                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            }
        } catch (Exception ignored) {
        }
    }

    MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            MusicPlayerService musicPlayerService = MusicPlayerService.getInstance();
            // Pausing the service first keeps two players from sounding at the same time.
            if (musicPlayerService != null && musicPlayerService.isPlaying()) {
                musicPlayerService.pauseMedia(true);
            }

            mp.start();

            state = State.PLAYING;
            updateTimeAudio();
            if (playerViewListener != null) {
                playerViewListener.onPlaying();
                playerViewListener.onPreparedAudio(mp.getDuration());
                playerViewListener.onPreparing(false);

                // The cache flag counts as true when the key was never stored, and onCache is
                // reached only when a listener is set.
                boolean isCache = StorageUtil.loadBool(context, "CACHE_KEY", true);
                if (isCache) {
                    playerViewListener.onCache();
                }
            }
        }
    };

    MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Leaving PLAYING ends the polling thread, and continueAudio can start the track again.
            state = State.PAUSE;
            try {
                if (playerViewListener != null)
                    playerViewListener.onCompletedAudio();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    // Reports position and duration to the listener every 200 ms while playing
    private void updateTimeAudio() {
        Thread thread = new Thread() {
            public void run() {
                // The loop reads state on each pass, so leaving PLAYING ends the thread within one
                // 200 ms sleep. Errors are logged and the loop goes on.
                while (isPlaying()) {
                    try {
                        if (playerViewListener != null) {
                            playerViewListener.onTimeChanged(mediaPlayer.getCurrentPosition());
                            playerViewListener.onDuration(mediaPlayer.getDuration());
                        }

                        Thread.sleep(200);
                    } catch (IllegalStateException | InterruptedException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    public enum State {
        NO, PREPARE, PLAYING, PAUSE, LOSS_PAUSE, STOP, WAITING
    }

    /**
     * The task keeps the player it was given, so it works on the player from its own play call
     * even after the field is replaced.
     */
    private class PlayerAsyncTask extends AsyncTask<String, Integer, Boolean> {

        private MediaPlayer mPlayer;

        PlayerAsyncTask(MediaPlayer mPlayer) {
            this.mPlayer = mPlayer;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (mPlayer != null) {
                mPlayer.setOnPreparedListener(onPreparedListener);
                mPlayer.setOnCompletionListener(onCompletionListener);
                mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        if (playerViewListener != null)
                            playerViewListener.onPreparing(false);
                        // Returning false makes MediaPlayer go on to call the completion listener,
                        // so the view also receives onCompletedAudio.
                        return false;
                    }
                });
            }
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                String audioUrl = strings[0];

                if (FileUtils.fileExists(context, audioUrl)) {
                    // A local copy takes priority over streaming, and its location comes from
                    // FileUtils.filePath, parsed as a Uri.
                    mPlayer.setDataSource(context, Uri.parse(FileUtils.filePath(context, audioUrl)));
                    mPlayer.prepareAsync();
                    if (playerViewListener != null)
                        playerViewListener.onPreparing(false);
                } else {
                    if (Connectivity.isConnected(context)) {
                        mPlayer.setDataSource(audioUrl);
                        mPlayer.prepareAsync();
                        if (playerViewListener != null)
                            playerViewListener.onPreparing(true);
                    } else {
                        // No local file and no connection: this task's player is released and
                        // cleared, also from the field unless a newer play() replaced it, and false
                        // makes onPostExecute show the no-connection message.
                        mPlayer.release();
                        if (mediaPlayer == mPlayer)
                            mediaPlayer = null;
                        mPlayer = null;
                        return false;
                    }
                }

            } catch (Exception e) {
                // A failure here still returns true, so no message is shown, but loading ends.
                e.printStackTrace();
                if (playerViewListener != null)
                    playerViewListener.onPreparing(false);
            }

            // true is returned from both source paths and after any exception, so only the offline
            // case shows the message.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // onPostExecute runs on the main thread, so the toast can be shown here.
            if (!aBoolean) {
                MUtil.toastMessage(context, context.getString(R.string.no_connection_message));
            }
        }
    }
}
