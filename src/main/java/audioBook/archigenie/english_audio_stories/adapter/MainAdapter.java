/*
 * Binds story records held as JSON objects into list rows, each showing a title, an optional
 * description, a favorite toggle, a download-or-delete button for the audio file and an avatar
 * image. getView reads the static jsonObjects list through getItem and reuses row views through
 * Holder. Favorite taps are saved through DatabaseIO first, and the JSON object is then updated in
 * place. tableIndex, set through setTableIndex before rows are bound, allows the download button
 * only below 100 and tap-to-speak on the avatar only above 11. filter rebuilds jsonObjects from
 * filterList, so filterList must already hold the full set.
 */
package audioBook.archigenie.english_audio_stories.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.download.DownloadTask;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.util.Connectivity;
import audioBook.archigenie.english_audio_stories.util.DialogUtil;
import audioBook.archigenie.english_audio_stories.util.FileUtils;
import audioBook.archigenie.english_audio_stories.util.SpeechUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainAdapter extends ArrayAdapter<JSONObject> implements KEYConstants {

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private static class Holder {
        private TextView title;
        private TextView subtitle;
        private ImageButton favoriteButton;
        private ImageButton downloadButton;
        private ImageView avatar;
    }

    /**
     * Static, so each new MainAdapter replaces the list that getCount and getItem read in every
     * instance. filter clears and refills this same list object, which is also the one handed to
     * the constructor.
     */
    public static ArrayList<JSONObject> jsonObjects;
    /**
     * Starts empty and filter copies from it, so if nothing fills it, even an empty query leaves
     * the list empty.
     */
    public ArrayList<JSONObject> filterList;
    /**
     * Defaults to 0, which shows download buttons and sets no speech listener on the avatar.
     */
    private int tableIndex = 0;
    private Typeface typeface;

    public MainAdapter(Context context, int resource, ArrayList<JSONObject> list) {
        super(context, resource, list);
        jsonObjects = list;
        filterList = new ArrayList<JSONObject>();
    }

    @Override
    public int getCount() {
        return jsonObjects.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the slot, not the story, when filter drops rows.
        return position;
    }

    @Override
    public JSONObject getItem(int position) {
        return jsonObjects.get(position);
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        final JSONObject item = this.getItem(position);
        View view = convertView;
        final Holder holder;

        // Fonts are loaded from assets only when a row is inflated; recycled rows keep the
        // typefaces they already have.
        if (convertView == null) {
            holder = new Holder();
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.main_list_item, parent, false);

            holder.title = (TextView) view.findViewById(R.id.title);
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            holder.title.setTypeface(typeface);

            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
            holder.subtitle.setTypeface(typeface);

            holder.favoriteButton = (ImageButton) view.findViewById(R.id.favoriteButton);
            holder.downloadButton = (ImageButton) view.findViewById(R.id.downloadButton);

            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }

        // One catch covers all binding. A missing key such as "title" or "image" throws
        // JSONException and skips every later step, so a recycled row keeps its old content for
        // those views.
        try {
            holder.title.setText(item.getString("title"));

            if (item.has("desc")) {
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(item.getString("desc"));
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }

            // "1" marks a favorite; any other value shows the unfavorited selector.
            if (item.has("favorite")) {
                holder.favoriteButton.setVisibility(View.VISIBLE);
                if (item.getString("favorite").equals("1")) {
                    holder.favoriteButton.setBackgroundResource(R.drawable.btn_favorited_selector);
                } else {
                    holder.favoriteButton.setBackgroundResource(R.drawable.btn_favorite_selector);
                }
                holder.favoriteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The value is read at tap time, not bind time, so repeated taps
                            // alternate. When it is "1", updateFavorite gets true and, on any
                            // result other than -1, the key becomes "0". Otherwise it gets false
                            // and the key becomes "1". The JSON object is changed in place, so the
                            // next bind shows the new state.
                            if (item.getString("favorite").equals("1")) {
                                long affected = DatabaseIO.database(getContext()).updateFavorite(item.getInt("id"), true, tableIndex);
                                if (affected != -1) {
                                    holder.favoriteButton.setBackgroundResource(R.drawable.btn_favorite_selector);
                                    getItem(position).put("favorite", "0");
                                }
                            } else {
                                long affected = DatabaseIO.database(getContext()).updateFavorite(item.getInt("id"), false, tableIndex);
                                if (affected != -1) {
                                    holder.favoriteButton.setBackgroundResource(R.drawable.btn_favorited_selector);
                                    getItem(position).put("favorite", "1");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                holder.favoriteButton.setVisibility(View.GONE);
            }

            // File presence is checked on the device at each bind. After a delete,
            // notifyDataSetChanged rebinds the row and this branch switches the button back to
            // download.
            if (item.has("audio") && tableIndex < 100) {
                holder.downloadButton.setVisibility(View.VISIBLE);
                if (!FileUtils.fileExists(getContext(), item.getString("audio"))) {
                    holder.downloadButton.setBackgroundResource(R.drawable.btn_download_selector);
                    holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                DownloadTask downloadTask = new DownloadTask(getContext(), null, true);
                                downloadTask.execute(item);
                                // Hiding the button right after execute keeps a second tap from
                                // starting another download of the same item.
                                holder.downloadButton.setVisibility(View.GONE);
                                holder.downloadButton.setClickable(false);
                            } catch (Exception e) {

                            }
                        }
                    });
                } else {
                    holder.downloadButton.setBackgroundResource(R.drawable.ic_delete_selector);
                    holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The file is deleted only inside the dialog callback, and only if
                                // DialogUtil returned a dialog to show.
                                AlertDialog dialog = DialogUtil.deleteDialog(getContext(),
                                        getContext().getString(R.string.delete_audio_message),
                                        new CallbackListener.DialogListener() {
                                            @Override
                                            public void onCallback(String s) {
                                                try {
                                                    FileUtils.deleteFile(getContext(), item.getString("audio"));
                                                    notifyDataSetChanged();
                                                } catch (Exception e) {

                                                }
                                            }
                                        });
                                if (dialog != null) dialog.show();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            } else {
                holder.downloadButton.setVisibility(View.GONE);
            }

            // Without connectivity the "image" key is never read, so a missing image fails only
            // when connected.
            if (Connectivity.isConnected(getContext())) {
                Picasso.get().load(item.getString("image"))
                        .resize(50, 50)
                        .into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.ic_headphone_selector_icone);
            }

            // The avatar speaks only when tableIndex is 12 or more.
            if (tableIndex > 11) {
                speakOut(holder, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Loads the image of the row at position into any given view, scaled to 50 by 50 pixels.
     * Throws JSONException when that row has no "image".
     */
    public void imagePrincipale(ImageView mIconView, int position) throws JSONException {
        Picasso.get().load(getItem(position).getString("image"))
                .resize(50, 50)
                .into(mIconView);
    }

    private void speakOut(final Holder holder, final JSONObject item) {
        try {
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getInstance may return null, in which case the tap does nothing. The title
                    // is read at tap time.
                    SpeechUtil speechUtil = SpeechUtil.getInstance(getContext());
                    if (speechUtil != null) {
                        try {
                            speechUtil.say(item.getString("title"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Matches by a case-insensitive substring test on "title" in the default locale. For example,
     * with filterList titles "The Fox", "Fox Tales" and "Lion", the query "FOX" becomes "fox" and
     * keeps the first two in their original order. An empty query restores every entry. An object
     * without "title" throws after the clear, which leaves only the matches found so far and skips
     * notifyDataSetChanged.
     */
    public void filter(String charText) {
        try {
            charText = charText.toLowerCase(Locale.getDefault());
            jsonObjects.clear();
            if (charText.length() == 0) {
                jsonObjects.addAll(filterList);
            } else {
                for (JSONObject object : filterList) {
                    if (object.getString("title").toLowerCase(Locale.getDefault()).contains(charText)) {
                        jsonObjects.add(object);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect when rows are next bound; rows already on screen keep their buttons and
     * listeners until then.
     */
    public void setTableIndex(int tableIndex) {
        this.tableIndex = tableIndex;
    }
}
