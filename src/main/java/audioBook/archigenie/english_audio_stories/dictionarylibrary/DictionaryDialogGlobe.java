/*
 * Shows a translation dialog for a word. The constructor parses Language.lang into Language
 * objects. translate builds the dialog once, shows the word and starts TranslateTask. The chosen
 * language key persists under PREFS_LANGUAGE (default "es"), and picking another in the spinner
 * stores it and refetches. Buttons speak the word, save it with its current translation as
 * Vocabulary, and open ListVocDicActivity. Answers for a word no longer shown are dropped.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import audioBook.archigenie.english_audio_stories.R;
import audioBook.archigenie.english_audio_stories.dictionarylibrary.entities.Vocabulary;
import audioBook.archigenie.english_audio_stories.util.MUtil;
import audioBook.archigenie.english_audio_stories.util.SpeechUtil;
import audioBook.archigenie.english_audio_stories.util.StorageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A dialog with a word and its translation into the chosen language, fetched from the translation
 * server (R.string.translate_server). The word can be said, saved to the word list, and the list
 * opened.
 */
public class DictionaryDialogGlobe {
    /**
     * Preference key holding the selected language key.
     */
    public static final String PREFS_LANGUAGE = "DIC_LANGUAGE";

    private final Activity activity;
    /**
     * Kept in spinner order, so a spinner position indexes this list directly.
     */
    private final ArrayList<Language> languages = new ArrayList<Language>();
    private AlertDialog dialog;
    private TextView wordView;
    private TextView translationView;
    /**
     * The word now shown; TranslateTask compares against it on completion.
     */
    private String word;
    /**
     * Null until a fetch succeeds, and reset to null at each new fetch.
     */
    private String translation;

    public DictionaryDialogGlobe(Activity activity) {
        this.activity = activity;
        try {
            // The catch prints any parse error and keeps the languages read before it, which may
            // be none.
            JSONArray array = new JSONArray(Language.lang);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Language language = new Language();
                language.setId(object.getString("key"));
                language.setName(object.getString("name"));
                languages.add(language);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void translate(String word) {
        this.word = word;
        // The dialog and its views are built once and reused on later calls.
        if (dialog == null) {
            buildDialog();
        }
        wordView.setText(word);
        dialog.show();
        // Every call starts a new fetch, even for the same word.
        fetchTranslation();
    }

    private String languageKey() {
        // Falls back to "es" when no language has been saved.
        return StorageUtil.loadString(activity, PREFS_LANGUAGE, "es");
    }

    private void buildDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_dictionary, null);
        wordView = view.findViewById(R.id.dic_word);
        translationView = view.findViewById(R.id.dic_translation);
        ((MaxHeightScrollView) view.findViewById(R.id.dic_scroll)).changeMaxHeight(200);

        ArrayList<String> names = new ArrayList<String>();
        int selected = 0;
        String chosen = languageKey();
        for (Language language : languages) {
            // names.size() before the add is the matching entry's index; with no match, the first
            // language stays selected.
            if (language.getId().equals(chosen)) selected = names.size();
            names.add(language.getName());
        }
        Spinner languageView = view.findViewById(R.id.dic_language);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageView.setAdapter(adapter);
        // If this selection fires onItemSelected, the stored key matches and nothing is refetched.
        languageView.setSelection(selected);
        languageView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String key = languages.get(position).getId();
                // Only an actual change of language is stored and refetched.
                if (!key.equals(languageKey())) {
                    StorageUtil.storeString(activity, PREFS_LANGUAGE, key);
                    fetchTranslation();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        view.findViewById(R.id.dic_speak).setOnClickListener(v -> SpeechUtil.getInstance(activity).say(word));
        view.findViewById(R.id.dic_add).setOnClickListener(v -> {
            // Saves the translation as currently held, which is null while a fetch is pending or
            // after a failure.
            new DicApp(activity).getDaoSession().getVocabularyDao().insert(new Vocabulary(null, word, translation));
            MUtil.toastMessage(activity, activity.getString(R.string.word_added));
        });
        view.findViewById(R.id.dic_list).setOnClickListener(v -> activity.startActivity(new Intent(activity, ListVocDicActivity.class)));
        // The OK button has no listener and only closes the dialog.
        dialog = new AlertDialog.Builder(activity).setView(view).setPositiveButton(android.R.string.ok, null).create();
    }

    private void fetchTranslation() {
        // Cleared so an older translation is neither shown nor saved for the new request.
        translation = null;
        translationView.setText(null);
        new TranslateTask().execute(word, languageKey());
    }

    /**
     * Asks the server for params[0] in the language params[1]; the answer is the translation as
     * plain text, or an error message with a status other than 200.
     */
    private class TranslateTask extends AsyncTask<String, Void, String> {
        /**
         * Snapshot of the word when the task is created, checked in onPostExecute.
         */
        private final String asked = word;
        private String error;

        @Override
        protected String doInBackground(String... params) {
            try {
                // For example, the word "good day" with "fr" appends ?q=good+day&tl=fr, because
                // URLEncoder turns spaces into +.
                URL url = new URL(activity.getString(R.string.translate_server) + "?q=" + URLEncoder.encode(params[0], "UTF-8")
                        + "&tl=" + URLEncoder.encode(params[1], "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    int code = connection.getResponseCode();
                    // For a non-200 status, the error stream is read so the server's message
                    // becomes the error.
                    InputStream in = code == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
                    // The "\\A" delimiter reads the whole stream as one token. An empty or absent
                    // body throws, and the catch records that.
                    String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
                    if (code != HttpURLConnection.HTTP_OK) throw new IOException(body);
                    return body;
                } finally {
                    // Disconnects on success and on failure alike.
                    connection.disconnect();
                }
            } catch (Exception e) {
                // A null message becomes the text "null".
                error = String.valueOf(e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // An answer for a word that is no longer shown is dropped.
            if (!asked.equals(word)) return;
            translation = result;
            // A failure shows translate_failed formatted with the recorded error.
            translationView.setText(result != null ? result : activity.getString(R.string.translate_failed, error));
        }
    }
}
