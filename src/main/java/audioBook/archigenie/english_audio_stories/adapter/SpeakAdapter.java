/*
 * Builds one list row per section heading: the row shows the section's title in a bold font loaded
 * from assets, then fills a PredicateLayout with one child view per database record fetched for
 * that title. Tapping a record's title calls the callback's showAds and opens PronDeActivity with
 * the record's JSON as the "EXTRAS" string. Tapping its speak button, shown only when the record
 * has audio, passes the record to onCallback. Rows are recycled through a Holder stored as the
 * view's tag, so inflating the layout and loading the font happen only for new views.
 */
package audioBook.archigenie.english_audio_stories.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.PronDeActivity;
import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.common.Item;
import audioBook.archigenie.english_audio_stories.common.SectionItem;
import audioBook.archigenie.english_audio_stories.database.DatabaseIO;
import audioBook.archigenie.english_audio_stories.database.KEYConstants;
import audioBook.archigenie.english_audio_stories.listener.CallbackListener;
import audioBook.archigenie.english_audio_stories.util.IntentUtil;
import audioBook.archigenie.english_audio_stories.views.PredicateLayout;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Keeps its own reference to the same list it hands to ArrayAdapter, so getView reads the rows the
 * adapter counts.
 */
public class SpeakAdapter extends ArrayAdapter<Item> implements KEYConstants {
    private LayoutInflater vi;
    private ArrayList<Item> items;
    /**
     * May be null: both click handlers check it first, and a title tap still opens the activity
     * when it is null.
     */
    private CallbackListener.AdapterCallback adapterCallback;

    public SpeakAdapter(Context context, ArrayList<Item> items, CallbackListener.AdapterCallback adapterCallback) {
        super(context, 0, items);
        this.items = items;
        this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adapterCallback = adapterCallback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        View v;
        // A null convertView means no recycled row is available, so the layout is inflated and
        // looked up once here.
        if (convertView == null) {
            holder = new Holder();
            v = vi.inflate(R.layout.pron_list_item, null);
            holder.title = (TextView) v.findViewById(R.id.list_item_section_text);
            // The font is created only for newly inflated rows; recycled rows keep the typeface
            // already set on their title.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            holder.title.setTypeface(myTypeface);

            holder.predicateLayout = (PredicateLayout) v.findViewById(R.id.predicate_layout);
            // Stores the Holder on the view so a recycled row skips findViewById on later binds.
            v.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            v = convertView;
        }

        // Any exception while binding, such as a failed SectionItem cast or a JSONException from a
        // missing "title", is printed, and the row is returned with whatever was filled before it.
        try {
            Item item = items.get(position);
            if (item != null) {
                final SectionItem itemSection = (SectionItem) item;
                holder.title.setText(itemSection.getTitle());
                // A recycled row still holds the previous section's record views; without this
                // they would pile up under the new title.
                holder.predicateLayout.removeAllViews();

                // The query runs on every bind and is keyed by the section title, so scrolling a
                // row back into view queries again.
                ArrayList<JSONObject> listItems = DatabaseIO.database(getContext()).getItems(7, itemSection.getTitle(), false);
                for (final JSONObject entry : listItems) {
                    View rowPoint = vi.inflate(R.layout.pron_predicate_item, null);
                    TextView title = (TextView) rowPoint.findViewById(R.id.title);
                    title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (adapterCallback != null) {
                                adapterCallback.showAds();
                            }
                            Intent intent = new Intent(getContext(), PronDeActivity.class);
                            // The record travels as its JSON text, so the receiving activity must
                            // parse "EXTRAS" back into an object.
                            intent.putExtra("EXTRAS", entry.toString());
                            IntentUtil.startActivity(getContext(), intent);
                        }
                    });
                    // getString throws when "title" is absent, which ends the loop and skips the
                    // rest of this section's records.
                    title.setText(entry.getString("title"));

                    ImageButton speak = (ImageButton) rowPoint.findViewById(R.id.speak);
                    // An entry without "audio" reads as empty and gets no speak button.
                    if (!TextUtils.isEmpty(entry.optString("audio"))) {
                        speak.setVisibility(View.VISIBLE);
                        speak.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (adapterCallback != null) {
                                    adapterCallback.onCallback(entry);
                                }
                            }
                        });
                    } else {
                        speak.setVisibility(View.GONE);
                    }

                    // Records are added in the order getItems returns them.
                    holder.predicateLayout.addView(rowPoint, new ViewGroup.LayoutParams(20, 20));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return v;
    }

    private static class Holder {

        private TextView title;
        private PredicateLayout predicateLayout;
    }
}
