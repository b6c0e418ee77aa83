/*
 * Opens the SQLite database dic_vocabulary.sqlite through the generated DaoMaster helper with a
 * writable connection, and keeps one DaoSession for handing out DAOs.
 */
package audioBook.archigenie.english_audio_stories.dictionarylibrary;

import android.content.Context;

import audioBook.archigenie.english_audio_stories.dictionarylibrary.entities.DaoMaster;
import audioBook.archigenie.english_audio_stories.dictionarylibrary.entities.DaoSession;

public class DicApp {
    public static String secret = "YOUR_SECRET";
    public static final boolean ENCRYPTED = false;
    private DaoSession daoSession;
    private static final String DATABASE_NAME = "dic_vocabulary.sqlite";
    public DicApp(Context context){
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME);
        // Each DicApp opens its own helper and session, so every caller that constructs one gets
        // separate instances.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }
    public DaoSession getDaoSession() {
        return daoSession;
    }

}
