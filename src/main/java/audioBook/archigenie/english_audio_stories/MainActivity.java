/*
 * Lists the stories of one category and opens a tapped one. The table index comes from the intent
 * (1 if absent), and the category title comes from Config.items. GetDataAsyncTask fills an
 * initially empty MainAdapter from DatabaseIO off the UI thread. The floating button switches
 * between all stories and favourites and reloads, and so does a return from DetailActivity. The
 * search view filters the adapter as text changes. A tap saves the shown list, the position and
 * the table index through StorageUtil before DetailActivity starts.
 */
package audioBook.archigenie.english_audio_stories;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;

import audioBook.archigenie.english_audio_stories.adapter.MainAdapter;
import audioBook.archigenie.english_audio_stories.common.Config;
import audioBook.archigenie.english_audio_stories.common.EntryItem;
import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.parent.BASEActivity;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;
import audioBook.archigenie.english_audio_stories.util.UIUtil;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the stories of the category at TABLE_INDEX in Config.items, filters them by title and
 * opens a tapped one in DetailActivity with the shown list as the playlist.
 */
public class MainActivity extends BASEActivity implements KEYConstants {
    /**
     * DetailActivity's timer sets this to 2 to allow the next interstitial.
     */
    public static int isActiveAds2 = 0;
    /**
     * Story screens finished so far; DetailActivity starts its timer only for the first three.
     */
    public static int counter = 0;

    private ObservableListView mListView;
    private ProgressBar progressBar;
    private FloatingActionButton floatingActionButton;
    private MainAdapter mainAdapter;
    /**
     * Stored for ContentActivity and given to the adapter; the query itself keys on the category
     * title.
     */
    private int tableIndex;
    private String category;
    /**
     * False lists all stories of the category, true only those whose favorite column is "1".
     */
    private boolean favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mListView = findViewById(android.R.id.list);
        progressBar = findViewById(android.R.id.empty);
        floatingActionButton = findViewById(R.id.fab);

        // The cast assumes the item at this index is an EntryItem; a SectionItem there would throw
        // ClassCastException.
        tableIndex = getIntent().getIntExtra(KEY_TABLE_INDEX, 1);
        // This title doubles as the database key, matched against the level column.
        category = ((EntryItem) Config.items.get(tableIndex)).getTitle();
        setTitle(category);

        mainAdapter = new MainAdapter(this, R.layout.main_list_item, new ArrayList<JSONObject>());
        mainAdapter.setTableIndex(tableIndex);
        mListView.setAdapter(mainAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        mListView.setScrollViewCallbacks(this);
        // The progress bar shows whenever the adapter has no items, so an empty favourites list
        // also keeps it shown.
        mListView.setEmptyView(progressBar);

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, the first tap sets favorite to true, switches the icon to the list
                // icon for the way back, and reloads only favourites.
                favorite = !favorite;
                UIUtil.setImageResource(floatingActionButton, favorite ? R.drawable.ic_fab_list : R.drawable.ic_fab_favorite);
                new GetDataAsyncTask().execute();
            }
        });
        // Initial load; the list stays empty until onPostExecute runs.
        new GetDataAsyncTask().execute();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list as shown, search and favourites applied, becomes the playlist.
            StorageUtil.storeAudio(context, new ArrayList<JSONObject>(MainAdapter.jsonObjects), StorageUtil.PREFS_AUDIO_LIST);
            // The position indexes the playlist just stored, since it was copied from the list as
            // shown.
            StorageUtil.storeInt(context, StorageUtil.PREFS_AUDIO_INDEX, position);
            StorageUtil.storeInt(context, StorageUtil.PREFS_CATE_INDEX, tableIndex);
            Intent intent = new Intent(context, DetailActivity.class);
            // The tapped row's JSON is passed as a string; ContentActivity and PronDeActivity
            // parse the same extra.
            intent.putExtra(KEY_EXTRAS, mainAdapter.getItem(position).toString());
            // Started for a result so onActivityResult can reload afterwards.
            startActivityForResult(intent, Config.DETAIL_REQUEST_CODE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Favourites may have changed on the story screen.
        if (requestCode == Config.DETAIL_REQUEST_CODE) {
            new GetDataAsyncTask().execute();
        }
    }

    /**
     * Each run replaces the adapter contents wholesale. Tasks started with execute() run one after
     * another, so the last one started writes last.
     */
    private class GetDataAsyncTask extends AsyncTask<Void, Void, ArrayList<JSONObject>> {
        @Override
        protected ArrayList<JSONObject> doInBackground(Void... params) {
            // A title key, not "999", makes DatabaseIO match rows whose level equals the category,
            // narrowed to favourite "1" when favorite is set.
            return DatabaseIO.database(context).getItems(tableIndex, category, favorite);
        }

        @Override
        protected void onPostExecute(ArrayList<JSONObject> jsonObjects) {
            // The shown items and filterList are both reset with the same rows, so a later filter
            // call works on the fresh data.
            mainAdapter.clear();
            mainAdapter.filterList.clear();
            mainAdapter.addAll(jsonObjects);
            mainAdapter.filterList.addAll(jsonObjects);
            mainAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit adds nothing, because the list is already filtered on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Refilters on every keystroke; returning false leaves the view's default handling
                // in place.
                mainAdapter.filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
