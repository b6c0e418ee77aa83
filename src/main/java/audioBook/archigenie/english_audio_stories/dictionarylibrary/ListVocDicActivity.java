/*
 * Lists every saved Vocabulary row from the dictionary database. Tapping a row passes its word to
 * DictionaryDialogGlobe.translate. With no rows, the list is hidden and a message is shown
 * instead.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.dictionarylibrary.adapter.VocListViewAdapter;
import audioBook.archigenie.english_audio_stories.dictionarylibrary.entities.Vocabulary;
import audioBook.archigenie.english_audio_stories.dictionarylibrary.entities.VocabularyDao;

import java.util.List;

public class ListVocDicActivity extends AppCompatActivity {
    ListView listView;
    List<Vocabulary> vocs;
    VocListViewAdapter adapter;
    TextView noData;
    DictionaryDialogGlobe dictionaryDialogGlobe;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_voc_dic);
        DicApp app = new DicApp(this);
        VocabularyDao vocabularyDao = app.getDaoSession().getVocabularyDao();
        setTitle("Word Lists!");
        // Rows are loaded only here; onResume redraws from this same list object without querying
        // the database again.
        vocs = vocabularyDao.loadAll();
        listView = (ListView) findViewById(R.id.listVocs);
        noData = (TextView) findViewById(R.id.noData);
        // The adapter and the dialog are created only when rows exist, so both stay null for an
        // empty list.
        if(vocs.size() > 0){
            listView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            dictionaryDialogGlobe = new DictionaryDialogGlobe(this);
            adapter = new VocListViewAdapter(this, vocs);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is built over vocs itself, so a list position indexes the same
                    // row here.
                    dictionaryDialogGlobe.translate(vocs.get(position).getWord());
                }
            });
        }else{
            listView.setVisibility(View.GONE);
            noData.setText("No word is added in the list, please look up and add word to list first!");
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        // Null when the list was empty at creation; the empty message then stays until the
        // activity is recreated.
        if(adapter!= null){
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }
}
