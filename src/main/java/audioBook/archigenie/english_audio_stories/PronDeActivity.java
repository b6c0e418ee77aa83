/*
 * Shows one pronunciation entry from the intent's JSON extra. The level becomes the screen title,
 * and the title and description fill the text views. A speak button plays the entry's audio
 * through OtherPlayer, and the player is stopped on destroy.
 */
package audioBook.archigenie.english_audio_stories;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.parent.BASEActivity;
import audioBook.archigenie.english_audio_stories.player.OtherPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one pronunciation entry, given as JSON in EXTRAS, and plays its audio.
 */
public class PronDeActivity extends BASEActivity implements KEYConstants {
    private OtherPlayer otherPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pron_de);
        otherPlayer = new OtherPlayer(this, null);
        try {
            JSONObject entry = new JSONObject(getIntent().getStringExtra(KEY_EXTRAS));
            // optString gives "" for a missing level or description, but a missing title throws
            // and skips the rest of the setup.
            setTitle(entry.optString(KEY_LEVEL));
            ((TextView) findViewById(R.id.title)).setText(entry.getString(KEY_TITLE));
            ((TextView) findViewById(R.id.subtitle)).setText(entry.optString(KEY_DESC));
            final String audio = entry.optString(KEY_AUDIO);
            View speak = findViewById(R.id.speak);
            // With no audio key, optString returns "", which hides the button.
            speak.setVisibility(TextUtils.isEmpty(audio) ? View.GONE : View.VISIBLE);
            // The audio path is captured as final so the lambda can use it on every tap.
            speak.setOnClickListener(v -> otherPlayer.play(audio));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any playing clip before the activity goes away.
        otherPlayer.stop();
        super.onDestroy();
    }
}
