/*
 * Shows a searchable list for one table loaded through DatabaseIO, and plays or speaks an entry
 * when it is tapped. getExtras picks the table from the intent and starts GetDataAsyncTask, whose
 * background query fills both the adapter and its filter list; the search box then narrows that
 * list through the adapter's filter. The floating button flips the favorite flag and reruns the
 * same task, so the list is reloaded rather than filtered locally. Tapping a row either hands its
 * title to SpeechUtil or streams its audio through a single MediaPlayer field that onDestroy
 * releases.
 */
package audioBook.archigenie.english_audio_stories;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import audioBook.archigenie.english_audio_stories.adapter.MainAdapter;
import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.parent.BASEActivity;
import audioBook.archigenie.english_audio_stories.util.Connectivity;
import audioBook.archigenie.english_audio_stories.util.MUtil;
import audioBook.archigenie.english_audio_stories.util.SpeechUtil;
import audioBook.archigenie.english_audio_stories.util.UIUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.json.JSONObject;

public class ItemActivity extends BASEActivity implements KEYConstants {

    @BindView(android.R.id.empty)
    ProgressBar progressBar;

    @BindView(android.R.id.list)
    ObservableListView mListView;

    /**
     * Passed to every database query; starts false and is flipped by each floating button tap
     * before the list is reloaded with it.
     */
    private boolean favorite;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;

    /**
     * Holds at most one player; a new tap releases the old one and onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Parsed from the EXTRAS string for tables other than 9 and 11; GetDataAsyncTask reads its id
     * or title for tables 10, 12, 15 and 19.
     */
    private JSONObject jsonObject;

    private MainAdapter itemAdapter;
    /**
     * Stays 9 when the activity is started with no extras, so the list then loads table 9 with the
     * default query key.
     */
    private int tableIndex = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(ItemActivity.this);

        this.itemAdapter = new MainAdapter(this, R.layout.fragment_list_item, new ArrayList<JSONObject>());

        mListView.setAdapter(itemAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        mListView.setScrollViewCallbacks(this);
        // While the adapter holds no rows the progress bar is shown in place of the list, which
        // covers the time before the first query returns.
        mListView.setEmptyView(progressBar);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorite = !favorite;
                // Shows ic_fab_favorite while favorite is false and ic_fab_list once it is true.
                UIUtil.setImageResource(floatingActionButton, favorite == false ? R.drawable.ic_fab_favorite : R.drawable.ic_fab_list);
                new GetDataAsyncTask().execute(context);
            }
        });

        getExtras();
    }

    private void getExtras() {
        try {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Bundle.getInt returns 0 when TABLE_INDEX is absent, which falls into the else
                // branch and so needs EXTRAS.
                tableIndex = bundle.getInt("TABLE_INDEX");
                // Tables 9 and 11 need no EXTRAS JSON, so jsonObject stays null for them.
                if (tableIndex == 9 || tableIndex == 11) {
                    String strTitle = tableIndex == 9 ? "Most Common Phrase" : "Most Common Words";
                    setTitle(strTitle);
                } else {
                    jsonObject = new JSONObject(bundle.getString("EXTRAS"));
                    String strTitle = jsonObject.getString("title");
                    setTitle(strTitle);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try, so the list still loads when reading the extras fails, using whatever
        // tableIndex and jsonObject were set by then.
        new GetDataAsyncTask().execute();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// Click Related Methods {{//////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {

                // These tables are spoken aloud instead of played from a remote audio file
                if (tableIndex == 15 || tableIndex == 19) {
                    JSONObject jsonObject = itemAdapter.getItem(position);
                    SpeechUtil speechUtil = SpeechUtil.getInstance(getApplicationContext());
                    if (speechUtil != null) {
                        speechUtil.say(jsonObject.getString("title"));
                    }

                    // Returning here keeps these tables from also reaching the MediaPlayer code
                    // below.
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failure while reading or speaking the row also skips the playback block.
                return;
            }

            // The remote audio is prepared in the background and starts once it is ready, so the
            // tap does not wait on the UI thread.
            try {

                // Without a connection no player is created, and the previous one is not released
                // and keeps playing.
                if (Connectivity.isConnected(context)) {
                    JSONObject jsonObject = itemAdapter.getItem(position);

                    // The previous row's player is released, so only one row plays at a time.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    // An invalid audio value throws here and is caught below, leaving mediaPlayer
                    // as a fresh, unprepared player.
                    mediaPlayer.setDataSource(jsonObject.getString("audio"));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // The listener is registered before prepareAsync so the prepared callback
                    // cannot be missed, and playback starts only from that callback.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                    mediaPlayer.prepareAsync();

                } else {
                    MUtil.toastMessage(context, getString(R.string.no_connection_message));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// Click Related Methods }}//////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// AsyncTask Related Methods {{//////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private class GetDataAsyncTask extends AsyncTask<Context, Void, ArrayList<JSONObject>> {

        @Override
        protected ArrayList<JSONObject> doInBackground(Context... params) {
            try {

                // Chooses the query key per table: tables 10, 12 and 15 pass the id from EXTRAS,
                // 19 passes its title, and any other table passes "999"; for example tableIndex 9
                // runs getItems(9, "999", favorite).
                switch (tableIndex) {

                    case 10:
                    case 12:
                    case 15:
                        return DatabaseIO.database(context).getItems(tableIndex, jsonObject.getString("id"), favorite);

                    case 19:
                        return DatabaseIO.database(context).getItems(tableIndex, jsonObject.getString("title"), favorite);

                    default:
                        return DatabaseIO.database(context).getItems(tableIndex, "999", favorite);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returned after any failure, which makes onPostExecute leave the list and the hidden
            // button as they are.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The button is hidden while a query runs, so it cannot be tapped to start a second,
            // overlapping load.
            floatingActionButton.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(ArrayList<JSONObject> jsonObjects) {
            super.onPostExecute(jsonObjects);
            if (jsonObjects == null) return;

            try {
                // The adapter and its filterList are both replaced with the same rows, so a later
                // search filters the full new result.
                itemAdapter.clear();
                itemAdapter.filterList.clear();
                itemAdapter.addAll(jsonObjects);
                itemAdapter.filterList.addAll(jsonObjects);
                itemAdapter.notifyDataSetChanged();
                itemAdapter.setTableIndex(tableIndex);

                // For table 15 the button stays hidden after the load, so the favorite flag cannot
                // be toggled there.
                if (tableIndex != 15)
                    floatingActionButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// AsyncTask Related Methods }}//////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem mSearch = menu.findItem(R.id.menu_search);
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(mSearch);
        if (mSearchView != null) {
            // Each text change is passed to the adapter's filter; submit returns false so
            // SearchView keeps its default submit handling.
            mSearchView.setOnQueryTextListener(onQueryTextListener);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Releasing the player here frees it when the activity goes away, even while audio is
        // still playing or preparing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    private SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            itemAdapter.filter(newText);
            return false;
        }
    };

}
