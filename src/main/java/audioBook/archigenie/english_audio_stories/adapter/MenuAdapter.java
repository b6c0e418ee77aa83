/*
 * Turns a list of Item objects into menu rows. Items whose isSection() is true get a section
 * header; the rest get a title, subtitle and icon row. Each getView call inflates a fresh view and
 * loads its typefaces from assets, so no view state carries over between rows. Icons depend only
 * on the absolute adapter position, which also counts section rows. Positions 61, 63 and 64 get
 * fixed drawables, with 61 also depending on tabIndex. Positions 1 to 60 get a remote cover image
 * through Picasso, but only while TabActivity.isConnect equals 1.
 */
package audioBook.archigenie.english_audio_stories.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.TabActivity;
import audioBook.archigenie.english_audio_stories.common.EntryItem;
import audioBook.archigenie.english_audio_stories.common.Item;
import audioBook.archigenie.english_audio_stories.common.SectionItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;

public class MenuAdapter extends ArrayAdapter<Item> {

    /**
     * Obtained once in the constructor from the given context and reused for every row.
     */
    private LayoutInflater vi;
    /**
     * Selects the icon at position 61; it is set only in the constructor.
     */
    private int tabIndex;

    /**
     * The same list given to ArrayAdapter, so getView reads exactly the items the base class
     * counts.
     */
    private ArrayList<Item> items;
    /**
     * Reassigned on every bind; it holds no state between calls.
     */
    private Typeface typeface;

    TabActivity tabActivity;

    /**
     * Passes 0 as the resource id because getView inflates its own layouts and never asks
     * ArrayAdapter to build a view.
     */
    public MenuAdapter(Context context, ArrayList<Item> items, int tabIndex) {
        super(context, 0, items);
        this.items = items;
        this.tabIndex = tabIndex;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A null entry returns convertView unchanged, which may itself be null.
        final Item item = items.get(position);
        if (item == null) return v;

        // isSection
        if (item.isSection()) {
            SectionItem si = (SectionItem) item;
            // convertView is ignored, so every call builds a new row. Because no parent is passed,
            // the root's layout parameters from XML are not applied.
            v = vi.inflate(R.layout.fragment_list_section, null);

            // Setting a click listener, even null, makes the view clickable, so the header
            // consumes taps instead of passing them to the list's item click handling.
            // setOnLongClickListener(null) likewise makes it long-clickable, which is why
            // setLongClickable(false) must come after it.
            v.setOnClickListener(null);
            v.setOnLongClickListener(null);
            v.setLongClickable(false);

            TextView sectionView = (TextView) v.findViewById(R.id.list_item_section_text);
            // Section titles use the bold asset font. The same file is loaded again for entry
            // titles, and each call creates a new Typeface.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            sectionView.setTypeface(typeface);

            sectionView.setText(si.getTitle());

        } else {
            EntryItem ei = (EntryItem) item;
            v = vi.inflate(R.layout.fragment_list_item, null);

            TextView title = (TextView) v.findViewById(R.id.title);
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
            title.setTypeface(typeface);

            TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf");
            subtitle.setTypeface(typeface);

            // A null title leaves the TextView showing no text rather than failing.
            title.setText(ei.getTitle());

            // isEmpty treats both null and "" as empty, so the subtitle is hidden rather than
            // shown blank.
            if (!TextUtils.isEmpty(ei.getSubtitle())) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(ei.getSubtitle());
            } else {
                subtitle.setVisibility(View.GONE);
            }

            try {
                // The position passed is the adapter position including section rows, so inserting
                // or removing any row above an entry shifts which icon it receives.
                setIcon((ImageView) v.findViewById(R.id.avatar), position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Both kinds of row return the newly inflated view; ArrayAdapter's view recycling is
        // bypassed.
        return v;
    }

    /**
     * Checks run in order: the three fixed positions first, regardless of connectivity, then the
     * remote images. Position 0, position 62, values above 64, and positions 1 to 60 while
     * isConnect is not 1 set nothing, so the icon stays as the freshly inflated layout provides
     * it. Example: position 61 with tabIndex 2 gets the headphone icon, and position 20 with
     * isConnect 1 loads its remote image.
     */
    private void setIcon(ImageView iconView, int position) throws JSONException {
        if (position == 61) {
            // tabIndex 0 shows the pronunciation icon; any other tab shows the headphone icon.
            int imageResource = (tabIndex == 0) ? R.drawable.ic_pronunciation : R.drawable.ic_headphone;
            iconView.setImageResource(imageResource);
        } else if (position == 63) {
            iconView.setImageResource(R.drawable.ic_more_selector);
        } else if (position == 64) {
            iconView.setImageResource(R.drawable.ic_feedback_selector);
        } else if (TabActivity.isConnect == 1) {

            /** Category cover image for each list position */
            if (position == 1)
                Picasso.get().load("http://images.example/api/image/stories/cat/img1e_882974f5-2a1b-435c-bef3-3b545b22f30b_1024x1024.jpg")
                        .resize(50, 50)
                        .into(iconView);
            // Each test is a separate if, not else-if, but the positions differ, so at most one
            // load runs per call. Every request scales the image to 50 by 50 pixels before setting
            // it on the view.
            if (position == 2)
                Picasso.get().load("http://images.example/api/image/stories/cat/Aesops-Fables.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 3)
                Picasso.get().load("http://images.example/api/image/stories/cat/978-93-5102-099-8.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 4)
                Picasso.get().load("http://images.example/api/image/stories/cat/grimm-s-fairy-tales-barnes-noble-collectible-editions.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 5)
                Picasso.get().load("http://images.example/api/image/stories/cat/51CARXQDTVL._SX316_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 6)
                Picasso.get().load("http://images.example/api/image/stories/cat/61yP+XhZ8KL._SX331_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 7)
                Picasso.get().load("http://images.example/api/image/stories/cat/027850.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 8)
                Picasso.get().load("http://images.example/api/image/stories/cat/51Mf4zif8cL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 9)
                Picasso.get().load("http://images.example/api/image/stories/cat/9780789427946.jpg")
                        .resize(50, 50)
                        .into(iconView);
            // Picasso loads asynchronously, so the row is returned before the image arrives, and
            // the icon appears once the load finishes.
            if (position == 10)
                Picasso.get().load("http://images.example/api/image/stories/cat/9780141321073.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 11)
                Picasso.get().load("http://images.example/api/image/stories/cat/23389329.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 12)
                Picasso.get().load("http://images.example/api/image/stories/cat/30568_1.JPG.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 13)
                Picasso.get().load("http://images.example/api/image/stories/cat/61+RsMzLhcL._SX324_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 14)
                Picasso.get().load("http://images.example/api/image/stories/cat/771690.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 15)
                Picasso.get().load("http://images.example/api/image/stories/cat/51bie+nEasL._SX331_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 16)
                Picasso.get().load("http://images.example/api/image/stories/cat/Return-of-Sherlock-Holmes.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 17)
                Picasso.get().load("http://images.example/api/image/stories/cat/61zo5tTQk2L._SX335_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 18)
                Picasso.get().load("http://images.example/api/image/stories/cat/25476974.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 19)
                Picasso.get().load("http://images.example/api/image/stories/cat/screen-0.jpg")
                        .resize(50, 50)
                        .into(iconView);
            // resize(50, 50) fixes both width and height without centerCrop or centerInside, so a
            // cover that is not square is stretched to a square.
            if (position == 20)
                Picasso.get().load("http://images.example/api/image/stories/cat/21.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 21)
                Picasso.get().load("http://images.example/api/image/stories/cat/29.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 22)
                Picasso.get().load("http://images.example/api/image/stories/cat/32.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 23)
                Picasso.get().load("http://images.example/api/image/stories/cat/34.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 24)
                Picasso.get().load("http://images.example/api/image/stories/cat/35.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 25)
                Picasso.get().load("http://images.example/api/image/stories/cat/43.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 26)
                Picasso.get().load("http://images.example/api/image/stories/cat/216.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 27)
                Picasso.get().load("http://images.example/api/image/stories/cat/52.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 28)
                Picasso.get().load("http://images.example/api/image/stories/cat/171.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 29)
                Picasso.get().load("http://images.example/api/image/stories/cat/53.png")
                        .resize(50, 50)
                        .into(iconView);
            // Because each row view is new, Picasso has no earlier request on this ImageView to
            // cancel. No placeholder or error drawable is given, so a pending or failed load
            // leaves the view as inflated.
            if (position == 30)
                Picasso.get().load("http://images.example/api/image/stories/cat/5975472_1.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 31)
                Picasso.get().load("http://images.example/api/image/stories/cat/64.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 32)
                Picasso.get().load("http://images.example/api/image/stories/cat/41Ajk9MDutL._SX319_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 33)
                Picasso.get().load("http://images.example/api/image/stories/cat/51rrvoHxmAL._SY445_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 34)
                Picasso.get().load("http://images.example/api/image/stories/cat/225-Beyond-the-City.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 35)
                Picasso.get().load("http://images.example/api/image/stories/cat/9780941807524-uk.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 36)
                Picasso.get().load("http://images.example/api/image/stories/cat/51qIp5HR5TL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 37)
                Picasso.get().load("http://images.example/api/image/stories/cat/51UllfThIAL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 38)
                Picasso.get().load("http://images.example/api/image/stories/cat/9781435162181_p0_v1_s550x406.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 39)
                Picasso.get().load("http://images.example/api/image/stories/cat/139.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 40)
                Picasso.get().load("http://images.example/api/image/stories/cat/51kPtZRPKJL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 41)
                Picasso.get().load("http://images.example/api/image/stories/cat/2940013136762_p0_v1_s550x406.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 42)
                Picasso.get().load("http://images.example/api/image/stories/cat/152.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 43)
                Picasso.get().load("http://images.example/api/image/stories/cat/51SI6FrSiFL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 44)
                Picasso.get().load("http://images.example/api/image/stories/cat/59.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 45)
                Picasso.get().load("http://images.example/api/image/stories/cat/51AIadKZ-6L._SX311_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 46)
                Picasso.get().load("http://images.example/api/image/stories/cat/185.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 47)
                Picasso.get().load("http://images.example/api/image/stories/cat/164.png")
                        .resize(50, 50)
                        .into(iconView);
            // Position 60 requests the same address at the same size, so once either is loaded,
            // Picasso's memory cache can serve the other.
            if (position == 48)
                Picasso.get().load("http://images.example/api/image/stories/cat/51FfDxASpWL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 49)
                Picasso.get().load("http://images.example/api/image/stories/cat/66.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 50)
                Picasso.get().load("http://images.example/api/image/stories/cat/200px-Crimeandpunishmentcover.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 51)
                Picasso.get().load("http://images.example/api/image/stories/cat/51WtDlHRFuL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            // Nothing links an image to an item except its position, so adding, removing or
            // reordering menu entries means renumbering these checks.
            if (position == 52)
                Picasso.get().load("http://images.example/api/image/stories/cat/618+SPwTdVL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 53)
                Picasso.get().load("http://images.example/api/image/stories/cat/67.png")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 54)
                Picasso.get().load("http://images.example/api/image/stories/cat/51gHbSAwFYL._SX326_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 55)
                Picasso.get().load("http://images.example/api/image/stories/cat/51M0okPhZoL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 56)
                Picasso.get().load("http://images.example/api/image/stories/cat/61qBASBUpQL._SY344_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 57)
                Picasso.get().load("http://images.example/api/image/stories/cat/9781605015996_p0_v1_s1200x630.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 58)
                Picasso.get().load("http://images.example/api/image/stories/cat/41oRRotv2KL.jpg")
                        .resize(50, 50)
                        .into(iconView);
            if (position == 59)
                Picasso.get().load("http://images.example/api/image/stories/cat/51GfJdGYDyL._SX337_BO1,204,203,200_.jpg")
                        .resize(50, 50)
                        .into(iconView);
            // This is the last remote image. Positions 61, 63 and 64 were handled by the earlier
            // branches and never reach this chain, and position 62 gets no icon.
            if (position == 60)
                Picasso.get().load("http://images.example/api/image/stories/cat/51FfDxASpWL.jpg")
                        .resize(50, 50)
                        .into(iconView);
        }
    }
}
