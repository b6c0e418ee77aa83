/*
 * Builds the pronunciation screen. Every row of table index 7 is loaded, since the key "999" asks
 * for the whole list. One SectionItem is made per distinct level, in first-seen order, and handed
 * to SpeakAdapter. The adapter calls back through AdapterCallback: onCallback plays an entry's
 * audio through OtherPlayer, and showAds shows an interstitial. The player is stopped when the
 * activity is destroyed.
 */
package audioBook.archigenie.english_audio_stories;

import android.os.Bundle;

import audioBook.archigenie.english_audio_stories.adapter.SpeakAdapter;
import audioBook.archigenie.english_audio_stories.common.Item;
import audioBook.archigenie.english_audio_stories.common.SectionItem;
import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.parent.BASEActivity;
import audioBook.archigenie.english_audio_stories.player.OtherPlayer;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the pronunciation sections, each with its entries, and plays an entry's audio.
 */
public class PronActivity extends BASEActivity implements KEYConstants, CallbackListener.AdapterCallback {
    /**
     * Created in onCreate and reused for every clip until onDestroy stops it.
     */
    private OtherPlayer otherPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);
        loadADS(context);
        otherPlayer = new OtherPlayer(this, null);

        // One section per level of the pronunciation table, in the table's order.
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<Item> sections = new ArrayList<Item>();
        // Rows come ordered by id, so the sections follow the first id of each level. For example,
        // levels A, A, B, A give the sections A, B.
        for (JSONObject entry : DatabaseIO.database(this).getItems(7, "999", false)) {
            String level = entry.optString(KEY_LEVEL);
            // Keeps only the first occurrence of each level, so duplicates never produce a second
            // header.
            if (!titles.contains(level)) {
                titles.add(level);
                sections.add(new SectionItem(level));
            }
        }
        ObservableListView listView = findViewById(android.R.id.list);
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setScrollViewCallbacks(this);
        // The adapter gets only the section items, plus this activity as its callback.
        listView.setAdapter(new SpeakAdapter(this, sections, this));
    }

    @Override
    public void showAds() {
        showAdmobInterstitialAd();
    }

    @Override
    public void onCallback(JSONObject jsonObject) {
        try {
            // A row without audio throws JSONException here, which is printed, and nothing plays.
            otherPlayer.play(jsonObject.getString(KEY_AUDIO));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super so playback does not outlive the screen.
        otherPlayer.stop();
        super.onDestroy();
    }
}
