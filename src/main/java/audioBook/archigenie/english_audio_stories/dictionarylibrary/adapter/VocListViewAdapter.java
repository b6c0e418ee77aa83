/*
 * Shows each Vocabulary in the platform's two-line list row, with the word on the first line and
 * its translation on the second.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.dictionarylibrary.entities.Vocabulary;

import java.util.List;

/**
 * One row a saved word: the word and the translation it was saved with.
 */
public class VocListViewAdapter extends ArrayAdapter<Vocabulary> {

    public VocListViewAdapter(Context context, List<Vocabulary> vocabularies) {
        // Passing text1 as the field id lets the base adapter create and recycle the rows; getView
        // then overwrites the text it puts there.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, vocabularies);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call reuses convertView or inflates a new row, and writes the item's toString
        // into text1; the next lines replace that text.
        View view = super.getView(position, convertView, parent);
        Vocabulary vocabulary = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(vocabulary.getWord());
        ((TextView) view.findViewById(android.R.id.text2)).setText(vocabulary.getTranslation());
        return view;
    }
}
