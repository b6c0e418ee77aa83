/*
 * Wraps the Android TextToSpeech engine in one lazily created helper. getInstance builds the
 * engine, the engine reports back through onInit, and say speaks only after that setup has worked.
 * onDestroy shuts the engine down and clears both statics.
 */
package audioBook.archigenie.english_audio_stories.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * There is one shared instance. The first context passed to getInstance is kept until onDestroy.
 */
public class SpeechUtil implements TextToSpeech.OnInitListener {
    private static SpeechUtil helper;
    /**
     * The engine is static, so a direct call to the public constructor replaces the engine that
     * the shared helper uses.
     */
    private static TextToSpeech textToSpeech;
    private Context context;
    /**
     * True only after onInit succeeds, and until then say does nothing.
     */
    private boolean status;
    public SpeechUtil(Context context) {
        this.context = context;
        // Engine setup runs asynchronously and ends in onInit.
        textToSpeech = new TextToSpeech(context, this);
    }

    public static SpeechUtil getInstance(Context context) {
        if (helper == null) {
            helper = new SpeechUtil(context);
        }

        return helper;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                this.status = true;
                textToSpeech.setLanguage(Locale.US);
                // A speech rate that can't be parsed throws here and resets status to false, which
                // leaves the helper unable to speak.
                setSpeechRate();
            } catch (Exception e) {
                this.status = false;
            }
        }
    }

    public void say(String text) {
        try {
            if (textToSpeech != null && status) {
                // Slashes become spaces, so "and/or" is spoken as "and or".
                text = text.replaceAll("/", " ");
                // QUEUE_FLUSH drops any speech still queued or playing.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
            }
        } catch (Exception ignore) {}
    }

    private void setSpeechRate() {
        // The rate is stored as text, for example "1.5" for 1.5 times normal speed, and defaults
        // to "1".
        String value = StorageUtil.loadString(context, StorageUtil.PREFS_SPEECH_RATE, "1");
        textToSpeech.setSpeechRate(Float.parseFloat(value));
    }

    /**
     * This sets the engine and helper to null, so the next getInstance builds a new engine.
     */
    public void onDestroy() {
        try {
            // Don't forget to shutdown tts!
            if (textToSpeech != null) {
                textToSpeech.stop();
                textToSpeech.shutdown();
                textToSpeech = null;
            }
            helper = null;
        } catch (Exception ignore) {
        }
    }
}
