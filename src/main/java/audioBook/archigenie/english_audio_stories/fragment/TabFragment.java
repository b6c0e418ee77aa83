/*
 * Shows one tab of the home menu as a scrolling list and turns taps on rows into navigation. The
 * section number stored by newInstance picks the list data and, on each tap, which
 * position-to-screen mapping applies. Most rows open MainActivity with a TABLE_INDEX derived from
 * the position, and a few fixed rows launch other screens or actions. onCreateView binds the
 * views, sets the adapter and then posts the listener setup. An upward scroll hides the action bar
 * and a downward one shows it again.
 */
package audioBook.archigenie.english_audio_stories.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import audioBook.archigenie.english_audio_stories.DetailActivity;
import audioBook.archigenie.english_audio_stories.ItemActivity;
import audioBook.archigenie.english_audio_stories.MainActivity;
import audioBook.archigenie.english_audio_stories.PronActivity;
import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.adapter.MenuAdapter;
import audioBook.archigenie.english_audio_stories.common.Config;
import audioBook.archigenie.english_audio_stories.service.MusicPlayerService;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;
import audioBook.archigenie.english_audio_stories.util.StoreUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;

import org.json.JSONObject;

public class TabFragment extends Fragment implements ObservableScrollViewCallbacks {

    @BindView(android.R.id.list)
    ObservableListView mListView;
    @BindView(android.R.id.empty)
    ProgressBar emptyView;
    /**
     * The section is read from the arguments at tap time, so this needs the bundle set by
     * newInstance. A missing bundle throws and the outer catch swallows it.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Section 1 offsets table positions by 8 before passing them on, after handling
                // its fixed rows first.
                if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {
                    if(position==1 ||position==3 ){
                        Intent intent = new Intent(getContext(), ItemActivity.class);
                        // Position 1 opens ItemActivity with TABLE_INDEX 9, and position 3 opens
                        // it with 11.
                        intent.putExtra("TABLE_INDEX", position+8);
                        startActivity(intent);
                        return;
                    }
                    // Rows 63 and 64 are actions (more apps and email) rather than tables, so they
                    // return before any MainActivity launch.
                    if(position==63){
                        StoreUtil.moreApp(getContext());
                        return;
                    }
                    if(position==64){
                        StoreUtil.sendEmail(getContext());
                        return;
                    }

                    try {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        // For example, position 5 in section 1 opens MainActivity with TABLE_INDEX
                        // 13.
                        intent.putExtra("TABLE_INDEX", 8+position);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Every section other than 1 lands here and passes positions through
                    // unchanged. Row 61 reopens the most recently played track.
                    if (position == 61) {
                        ArrayList<JSONObject> objects = StorageUtil.loadAudio(getContext(), "recent");
                        if (objects == null || objects.size() == 0) {
                            return;
                        }
                        // The saved index picks an entry in the "recent" list, and -1 means none
                        // was saved. An index past the end of the list throws, and the outer catch
                        // handles it.
                        int recentIndex = StorageUtil.loadInt(getContext(), "audioIndex");
                        if (recentIndex != -1) {
                            JSONObject jsonObject = objects.get(recentIndex);
                            // The detail screen opens only while a MusicPlayerService instance
                            // exists; otherwise the tap does nothing.
                            if (jsonObject != null && MusicPlayerService.getInstance() != null){
                                    Intent intent = new Intent(getContext(), DetailActivity.class);
                                    // The track is passed as its JSON text under "EXTRAS".
                                    intent.putExtra("EXTRAS", jsonObject.toString());
                                    startActivity(intent);
                            }
                        }
                    } else if (position == 66) {
                        startActivity(new Intent(getContext(), PronActivity.class));
                    } else {
                        Log.e("DebugTab_i",String.valueOf(position));
                        if (position == 63) {
                            StoreUtil.moreApp(getContext());
                            return;
                        }
                        if(position==64){
                            StoreUtil.sendEmail(getContext());

                            return;
                        }

                        // Here TABLE_INDEX equals the position, so position 5 opens table 5.
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("TABLE_INDEX", position);
                        startActivity(intent);

                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Stores the section in the argument bundle, which the fragment framework keeps when it
     * recreates the fragment, so initViews and the click listener can read it later.
     */
    public static TabFragment newInstance(int section) {
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, section);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment, container, false);
        // Binding has to come before initViews, which uses mListView and emptyView.
        ButterKnife.bind(TabFragment.this, view);
        initViews();
        return view;
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // The cast requires the host to be an AppCompatActivity with a support action bar;
        // otherwise the cast or isShowing throws.
        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // An UP scroll hides the bar and a DOWN scroll shows it again; other states leave it as
        // is. The isShowing checks avoid repeated hide or show calls.
        if (scrollState == ScrollState.UP) {
            if (ab.isShowing()) {
                ab.hide();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!ab.isShowing()) {
                ab.show();
            }
        }
    }

    private void initViews() {
        int sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        // Section 0 lists Config.items and every other section lists Config.mores; MenuAdapter
        // also receives the section.
        mListView.setAdapter(new MenuAdapter(getContext(), sectionNumber == 0 ? Config.items : Config.mores, sectionNumber));
        // The progress bar is shown in place of the list while the adapter has no rows.
        mListView.setEmptyView(emptyView);
        // Posted, so the listeners are set on the UI thread that owns the list view.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                configViews();
            }
        });
    }

    private void configViews() {
        mListView.setOnItemClickListener(onItemClickListener);
        mListView.setScrollViewCallbacks(this);
    }

}
